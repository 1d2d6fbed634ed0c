/*
 * Shows a paged help screen with the app title, contact lines, key controls and the tajwid colour
 * legend, drawn into an offscreen buffer. paint walks the fourteen items in order, skipping those
 * before the current page's start in pageStates and stopping once y passes contentBottom, then
 * records where the next page begins. keyPressed moves between pages with up and down and leaves
 * with the right soft key. The pointer handlers turn vertical swipes and taps on the right of the
 * touch bar into those same key codes.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import quran.Quran;

public final class TajwidLegendScreen extends Canvas {
    private Image buffer;
    /**
     * Index of the page shown; pageStates[page] is the first item that page draws.
     */
    private int page;
    /**
     * Each page starts at least one item after the one before, so page never passes 13 and
     * pageStates[page + 1] stays within these 15 entries; entry 0 is never rewritten, so page 0
     * always starts at item 0.
     */
    private int[] pageStates;
    /**
     * Last item drawn on the current page; 13 means the final legend entry is on screen and there
     * is nothing further to page to.
     */
    private int lineIndex;
    /**
     * Items may start only above this, which keeps one text line plus the touch bar free at the
     * bottom.
     */
    private int contentBottom;
    private int pressX = 0;
    private int pressY = 0;
    private int releaseX = 0;
    private int releaseY = 0;

    public TajwidLegendScreen() {
        this.setFullScreenMode(true);
        this.initState();
    }

    private void initState() {
        this.page = 0;
        this.pageStates = new int[15];
        for (int i = 0; i < this.pageStates.length; i++) {
            this.pageStates[i] = 0;
        }
        this.lineIndex = 0;

        this.contentBottom = this.getHeight() - TextRenderer.font.lineHeight()
                - TouchBar.barHeight();
        // The shared blank image acts as the buffer until sizeChanged creates one of the screen's
        // size.
        this.buffer = ImageAssets.blankImage;
    }

    protected final void paint(Graphics g) {
        Graphics bufGfx = this.buffer.getGraphics();
        bufGfx.setColor(Palette.color(24));
        bufGfx.fillRect(0, 0, this.getWidth(), this.getHeight());
        bufGfx.setColor(Palette.color(27));

        bufGfx.drawRect(2, 2, this.getWidth() - 5, this.getHeight() - 5);
        bufGfx.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);

        int y = 10; // Padding
        int availWidth = this.getWidth() - 10; // Padding right

        // Each item is drawn only when the page starts at or before it and the previous item ended
        // above contentBottom; drawWrapped returns the y below its text, and the larger gaps
        // separate groups of items.
        if (this.pageStates[this.page] <= 0) {
            y  = TextRenderer.drawWrapped(bufGfx, "Mobile Quran Tajwid Berwarna & Terjemah v.1.1.7", 5, 10, availWidth, this.contentBottom);
            y += 2;
            this.lineIndex = 0;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 1) {
            y  = TextRenderer.drawWrapped(bufGfx, "Email: cs@vendor.example          Cracked By Anon!..", 5, y, availWidth, this.contentBottom);
            y += 2;
            this.lineIndex = 1;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 2) {
            y  = TextRenderer.drawWrapped(bufGfx, "Website: www.vendor.example", 5, y, availWidth, this.contentBottom);
            y += 5;
            this.lineIndex = 2;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 3) {
            y  = TextRenderer.drawWrapped(bufGfx, "Petunjuk kontrol:", 5, y, availWidth, this.contentBottom);
            y += 3;
            this.lineIndex = 3;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 4) {
            y  = TextRenderer.drawWrapped(bufGfx, "Atas / 2, Bawah / 8: pindah antar item ke atas / bawah, scroll dalam satu halaman", 5, y, availWidth, this.contentBottom);
            y += 2;
            this.lineIndex = 4;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 5) {
            y  = TextRenderer.drawWrapped(bufGfx, "Kiri / 4, Kanan / 6: pindah antar item ke kiri / kanan, pindah antar halaman berikut / sebelum", 5, y, availWidth, this.contentBottom);
            y += 2;
            this.lineIndex = 5;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 6) {
            y  = TextRenderer.drawWrapped(bufGfx, "Navigasi Tengah: pilih / ok", 5, y, availWidth, this.contentBottom);
            y += 2;
            this.lineIndex = 6;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 7) {
            y  = TextRenderer.drawWrapped(bufGfx, "5: beralih dari mode tilawah ke tarjamah atau sebaliknya", 5, y, availWidth, this.contentBottom);
            y += 2;
            this.lineIndex = 7;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 8) {
            y  = TextRenderer.drawWrapped(bufGfx, "1, 3: lakukan pencarian lagi ke halaman berikut / sebelum", 5, y, availWidth, this.contentBottom);
            y += 5;
            this.lineIndex = 8;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 9) {
            y  = TextRenderer.drawWrapped(bufGfx, "Petunjuk Warna Tajwid:", 5, y, availWidth, this.contentBottom);
            y += 3;
            this.lineIndex = 9;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 10) {
            // Each legend entry gets a swatch 5 pixels wide and one text line tall in its tajwid
            // colour, with the label starting at x = 20.
            bufGfx.setColor(Palette.color(Palette.IKHFA));
            bufGfx.fillRect(5, y, 5, TextRenderer.font.lineHeight());
            y  = TextRenderer.drawWrapped(bufGfx, "Ikhfa", 20, y, availWidth, this.contentBottom);
            y += 2;
            this.lineIndex = 10;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 11) {
            bufGfx.setColor(Palette.color(Palette.IDGHAM));
            bufGfx.fillRect(5, y, 5, TextRenderer.font.lineHeight());
            y  = TextRenderer.drawWrapped(bufGfx, "Idgham", 20, y, availWidth, this.contentBottom);
            y += 2;
            this.lineIndex = 11;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 12) {
            bufGfx.setColor(Palette.color(Palette.IQLAB));
            bufGfx.fillRect(5, y, 5, TextRenderer.font.lineHeight());
            y = TextRenderer.drawWrapped(bufGfx, "Iqlab", 20, y, availWidth, this.contentBottom);
            y += 2;
            this.lineIndex = 12;
        }

        if ((y < this.contentBottom) && this.pageStates[this.page] <= 13) {
            bufGfx.setColor(Palette.color(Palette.QALQALAH));
            bufGfx.fillRect(5, y, 5, TextRenderer.font.lineHeight());
            // Being the final item, its end y is not kept.
            TextRenderer.drawWrapped(bufGfx, "Qalqalah", 20, y, availWidth, this.contentBottom);
            this.lineIndex = 13;
        }

        // A page that holds only its first item goes on with the next one.
        this.pageStates[this.page + 1] = Math.max(this.lineIndex, this.pageStates[this.page] + 1);

        TouchBar.drawNavigation(this, bufGfx);

        // The marker at the bottom centre appears while later items remain.
        if (this.lineIndex < 13) {
            bufGfx.drawImage(ImageAssets.marker, (this.getWidth() / 2) - 4, this.getHeight() - 8, 0);
        }

        g.drawImage(this.buffer, 0, 0, 0);
    }

    protected final void keyPressed(int keyCode) {
        // -7 right soft key, -2 down, -1 up
        if (KeyMapper.gameAction(keyCode) == -7) {
            Quran.instance.gotoView();
            return;
        }

        // Down advances only while the final item is not yet shown, which stops paging on the last
        // page.
        if (KeyMapper.gameAction(keyCode) == -2) {
            if (this.lineIndex < 13) {
                this.page++;
                this.repaint();
            }
        } else if (KeyMapper.gameAction(keyCode) == -1 && this.page > 0) {
                this.page--;
                this.repaint();
        }
    }

    protected final void pointerReleased(int x, int y) {
        this.releaseX = x;
        this.releaseY = y;

        // A touch bar press is finished first; then a vertical move over 25 pixels pages like the
        // up or down key, with dragging down going back, and a tap in the right third of the touch
        // bar acts as the right soft key.
        if (TouchBar.isDragging()) {
            TouchBar.handleRelease(this);
        }

        int third = this.getWidth() / 3;
        if ((this.releaseY - this.pressY) > 25) {
            this.keyPressed(-1);
        } else if ((this.pressY - this.releaseY) > 25) {
            this.keyPressed(-2);
        } else if (this.releaseX > (this.getWidth() - third) && this.releaseY > this.getHeight() - TouchBar.barHeight()) {
            this.keyPressed(-7);
        }
    }

    protected final void pointerPressed(int x, int y) {
        this.pressX = x;
        this.pressY = y;
        int third = this.getWidth() / 3;
        // Only the right third of the touch bar reacts to presses here, matching the right soft
        // key handled on release.
        if (this.pressX > this.getWidth() - third && this.pressY > (this.getHeight() - TouchBar.barHeight())) {
            TouchBar.handlePress(this, 2);
        }
    }

    protected final void pointerDragged(int x, int y) {
    }

    /**
     * Resizing allocates a matching buffer, recomputes contentBottom for the new height and
     * returns to page 0, since the stored page starts belong to the old layout.
     */
    protected final void sizeChanged(int w, int h) {
        this.buffer = Image.createImage(w, h);
        this.contentBottom = h - TextRenderer.font.lineHeight()
                - TouchBar.barHeight();
        this.page = 0;
    }
}
