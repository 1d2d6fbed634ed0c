/*
 * Draws text in a single small proportional font and the TEXT colour, either on one line or
 * word-wrapped down to a bottom limit.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
    public static final TextRenderer font = new TextRenderer(
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    public final Font face;

    private TextRenderer(Font face) {
        this.face = face;
    }

    public int lineHeight() {
        return this.face.getHeight();
    }

    public static void drawText(Graphics g, String text, int x, int y) {
        g.setColor(Palette.color(Palette.TEXT));
        g.setFont(font.face);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static int drawWrapped(Graphics g, String text, int x, int y, int width, int bottom) {
        int start = 0;
        while (start < text.length() && y < bottom) {
            // The line takes words while they fit, and at least one.
            int end = text.indexOf(' ', start);
            int next = end < 0 ? text.length() : end;
            // For example, with width 60, if "ab cd" measures 50 and "ab cd ef" measures 70, the
            // line is "ab cd" and the next one starts at "ef". A single word wider than width
            // still fills a line by itself.
            while (next < text.length()) {
                int after = text.indexOf(' ', next + 1);
                if (after < 0) {
                    after = text.length();
                }
                if (font.face.substringWidth(text, start, after - start) > width) {
                    break;
                }
                next = after;
            }
            drawText(g, text.substring(start, next), x, y);
            y += font.lineHeight();
            // Skips the space that ended the line. The method returns the y just below the last
            // line drawn.
            start = next + 1;
        }
        return y;
    }
}
