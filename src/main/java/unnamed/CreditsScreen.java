/*
 * Shows the about page: a framed background, the wrapped title, author and source lines, and a
 * Kembali label in the touch bar. The right soft key, or a touch released in the bar's right
 * third, returns to the current view.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import quran.Quran;

public final class CreditsScreen extends Canvas {
    private Image buffer;

    public CreditsScreen() {
        this.setFullScreenMode(true);
        // Draws into the shared full-screen buffer, so it relies on Bootstrap.init() having
        // already run.
        this.buffer = ImageAssets.blankImage;
    }

    protected final void paint(Graphics g) {
        Graphics bufGfx = this.buffer.getGraphics();
        bufGfx.setColor(Palette.color(24));
        bufGfx.fillRect(0, 0, this.getWidth(), this.getHeight());
        bufGfx.setColor(Palette.color(27));
        // Two outlines are drawn, one at the screen edge and one 2 pixels inside it.
        bufGfx.drawRect(2, 2, this.getWidth() - 5, this.getHeight() - 5);
        bufGfx.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);

        int availWidth = this.getWidth() - 10;
        int bottom = this.getHeight() - TouchBar.barHeight();
        // Each block starts 5 pixels below where the previous wrapped text ended, and drawing
        // stops above the touch bar.
        int y = TextRenderer.drawWrapped(bufGfx, "Mobile Quran Tajwid Berwarna & Terjemah v.1.1.7", 5, 10, availWidth, bottom);
        y = TextRenderer.drawWrapped(bufGfx, "Cahaya Labs", 5, y + 5, availWidth, bottom);
        y = TextRenderer.drawWrapped(bufGfx, "Teks Arab dan terjemah Indonesia: paket quran-json (lisensi CC BY-SA 4.0), teks Utsmani dari The Noble Qur'an Encyclopedia", 5, y + 5, availWidth, bottom);

        TouchBar.drawNavigation(this, bufGfx);
        g.drawImage(this.buffer, 0, 0, 0);
    }

    protected final void keyPressed(int keyCode) {
        if (KeyMapper.gameAction(keyCode) == -7) {
            Quran.instance.gotoView();
        }
    }

    protected final void pointerPressed(int x, int y) {
        // A press only highlights the Kembali label. The release handler clears the highlight and
        // returns.
        if (x > this.getWidth() - this.getWidth() / 3 && y > this.getHeight() - TouchBar.barHeight()) {
            TouchBar.handlePress(this, 2);
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (TouchBar.isDragging()) {
            TouchBar.handleRelease(this);
        }
        if (x > this.getWidth() - this.getWidth() / 3 && y > this.getHeight() - TouchBar.barHeight()) {
            this.keyPressed(-7);
        }
    }
}
