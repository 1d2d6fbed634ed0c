/*
 * Draws the bottom soft-key bar and tracks which side a touch is holding. pressed is static, so
 * every canvas shares one press state. handlePress sets it and handleRelease clears it, and both
 * repaint the canvas so the highlight appears or goes away.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TouchBar {
    /**
     * 0 when no label is held, 1 left, 2 right.
     */
    private static int pressed = 0;

    public static int barHeight() {
        // Tall enough for one line of text with 2 pixels above and below the label.
        return TextRenderer.font.lineHeight() + 4;
    }

    public static void drawBar(Canvas canvas, Graphics g) {
        drawLabels(canvas, g, "Kirim", "Kembali");
    }

    public static void drawNavigation(Canvas canvas, Graphics g) {
        drawLabels(canvas, g, null, "Kembali");
    }

    public static void drawOverlay(Canvas canvas, Graphics g) {
        drawLabels(canvas, g, null, "OK");
    }

    /**
     * A null left label leaves that side blank. The held side gets a highlight across its third of
     * the bar, and its label is drawn in the TEXT colour instead of index 4.
     */
    public static void drawLabels(Canvas canvas, Graphics g, String left, String right) {
        int w = canvas.getWidth();
        int y = canvas.getHeight() - barHeight();
        int third = w / 3;
        g.setColor(Palette.color(Palette.BAR));
        g.fillRect(0, y, w, barHeight());
        g.setFont(TextRenderer.font.face);
        if (left != null) {
            if (pressed == 1) {
                g.setColor(Palette.color(Palette.HIGHLIGHT));
                g.fillRect(0, y, third, barHeight());
            }
            g.setColor(Palette.color(pressed == 1 ? Palette.TEXT : 4));
            g.drawString(left, 3, y + 2, Graphics.TOP | Graphics.LEFT);
        }
        if (pressed == 2) {
            g.setColor(Palette.color(Palette.HIGHLIGHT));
            g.fillRect(w - third, y, third, barHeight());
        }
        g.setColor(Palette.color(pressed == 2 ? Palette.TEXT : 4));
        g.drawString(right, w - 3, y + 2, Graphics.TOP | Graphics.RIGHT);
    }

    public static void handlePress(Canvas canvas, int side) {
        pressed = side;
        canvas.repaint();
    }

    public static void handleRelease(Canvas canvas) {
        pressed = 0;
        canvas.repaint();
    }

    public static boolean isDragging() {
        return pressed != 0;
    }

    /**
     * Marks the app as activated through Bootstrap.
     */
    public static void onActivation() {
        Bootstrap.applyActivated();
    }
}
