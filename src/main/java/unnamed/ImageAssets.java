package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageAssets {
    /**
     * The full-screen buffer the screens draw into; set by Bootstrap.init().
     */
    public static Image blankImage;
    /**
     * The 8x8 "more below" arrow.
     */
    public static Image marker;
}
