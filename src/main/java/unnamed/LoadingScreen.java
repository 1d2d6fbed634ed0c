/*
 * Shows a loading label and a bar filled in tenths. setProgress() forces the paint through
 * serviceRepaints() before it returns. For example, progress 5 on a 120-wide screen fills (120 -
 * 20) * 5 / 10 = 50 pixels.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends Canvas {
    private int progress = 0;

    public LoadingScreen() {
        this.setFullScreenMode(true);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.repaint();
        this.serviceRepaints();
    }

    protected void paint(Graphics g) {
        int w = this.getWidth();
        int y = this.getHeight() / 2;
        g.setColor(Palette.color(24));
        g.fillRect(0, 0, w, this.getHeight());
        TextRenderer.drawText(g, "Memuat...", 10, y - TextRenderer.font.lineHeight() - 4);
        g.setColor(Palette.color(27));
        g.drawRect(10, y, w - 21, 8);
        g.setColor(Palette.color(Palette.BAR));
        g.fillRect(10, y, (w - 20) * this.progress / 10, 8);
    }
}
