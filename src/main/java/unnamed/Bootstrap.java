/*
 * Prepares the shared images and holds the activation flag the reader's menu reads. init() must
 * run before any screen paints. It sizes the shared buffer from a full-screen LoadingScreen, draws
 * the 8x8 marker triangle, and names the activation store.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bootstrap {
    /**
     * Read by the reader's menu, which offers activation only while this is false.
     */
    public static boolean activated = false;

    public static void init() {
        Canvas screen = new LoadingScreen();
        ImageAssets.blankImage = Image.createImage(screen.getWidth(), screen.getHeight());

        ImageAssets.marker = Image.createImage(8, 8);
        Graphics g = ImageAssets.marker.getGraphics();
        g.setColor(Palette.color(24));
        g.fillRect(0, 0, 8, 8);
        g.setColor(Palette.color(27));
        g.fillTriangle(0, 2, 7, 2, 4, 7);

        Settings.activationStore = "AKTIVASI";
    }

    public static void applyActivated() {
        activated = true;
    }

    public static void applyNotActivated() {
        activated = false;
    }
}
