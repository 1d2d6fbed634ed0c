/*
 * Draws the reader on a full-screen canvas and turns keys, touches and menu choices into numbered
 * commands for Quran.instance.action. The show methods set the mode, the optional result list and
 * the selected item. select() then maps that position to an ayah index in currentIndex and
 * repaints. paint() draws items from the selected one down to the touch bar, each through
 * drawItem(), into the shared buffer image and then copies that image to the screen. A menu choice
 * is mapped through MENU_COMMANDS and issued later by run() on the event thread.
 */
package quran;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import unnamed.Bootstrap;
import unnamed.ImageAssets;
import unnamed.KeyMapper;
import unnamed.Palette;
import unnamed.TextRenderer;
import unnamed.TouchBar;

/**
 * The reader: mode -1 the start page, 1 tilawah (Arabic with tajwid colours), 2 tarjamah. It reads
 * on from an ayah, or shows only the ayat of a page of search results; the selected item is drawn
 * at the top.
 */
public class ReaderCanvas extends Canvas implements CommandListener, Runnable {
    private static final String[] MENU_LABELS = { "Aktivasi", "Tilawah", "Tarjamah", "Cari Ayat", "Cari Terjemah",
            "Ke Surat/Ayat", "Ke Juz/Halaman", "Hasil Berikut", "Hasil Sebelum", "Simpan Penanda A",
            "Simpan Penanda B", "Simpan Penanda C", "Buka Penanda A", "Buka Penanda B", "Buka Penanda C",
            "Petunjuk", "Tentang", "Keluar" };
    /**
     * Parallel to MENU_LABELS: the label at position i issues command MENU_COMMANDS[i]. For
     * example, "Cari Ayat" at position 3 issues 6, and "Keluar" issues 18.
     */
    private static final int[] MENU_COMMANDS = { 0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 1, 2, 18 };
    public int mode = -1;
    /**
     * The ayah index of the selected item, kept in step with position by select().
     */
    public int currentIndex = 0;
    private QuranData data;
    /**
     * The ayah indexes shown as search results, or null when reading on.
     */
    private Vector results;
    /**
     * The selected item: an ayah index when reading on, a position in results otherwise.
     */
    private int position;
    /**
     * Set only when an item is shown with from 4. The selected item is then drawn over a
     * highlight, and moving the selection clears it.
     */
    private boolean marked;
    private List menu;
    /**
     * 1 when the Aktivasi entry is left out of the menu. List positions are shifted by this amount
     * to reach MENU_COMMANDS.
     */
    private int menuOffset;
    /**
     * The command chosen in the menu, held until run() passes it on.
     */
    private int menuCommand;

    public ReaderCanvas(QuranData data) {
        this.setFullScreenMode(true);
        this.data = data;
    }

    public void load() {
        this.data.load();
    }

    public void showAyat(int index, int from) {
        this.show(1, null, index, from);
    }

    public void showTerjemah(int index, int from) {
        this.show(2, null, index, from);
    }

    public void showAyatResults(Vector results, int from) {
        this.show(1, results, 0, from);
    }

    public void showTerjemahResults(Vector results, int from) {
        this.show(2, results, 0, from);
    }

    /**
     * from: 2 selects the first item, 1 the last, 4 the first marked as the target of a jump.
     */
    private void show(int mode, Vector results, int index, int from) {
        this.mode = mode;
        this.results = results;
        this.marked = (from == 4);
        // With from 1 and a result list, the last result is selected, for example position 4 for
        // five results. Every other case selects index, which the results methods pass as 0.
        this.select((from == 1 && results != null) ? results.size() - 1 : index);
    }

    private void select(int position) {
        this.position = position;
        this.currentIndex = this.item(position);
        this.repaint();
    }

    private int item(int position) {
        // In results mode the stored Integers are ayah indexes, so position 2 maps to the ayah
        // named by the third result.
        return this.results == null ? position : ((Integer) this.results.elementAt(position)).intValue();
    }

    private int itemCount() {
        return this.results == null ? this.data.count : this.results.size();
    }

    protected void paint(Graphics g) {
        // Everything is drawn into the shared buffer image, and the finished frame reaches the
        // screen in a single drawImage at the end.
        Graphics buf = ImageAssets.blankImage.getGraphics();
        int width = this.getWidth();
        int bottom = this.getHeight() - TouchBar.barHeight();
        buf.setColor(Palette.color(24));
        buf.fillRect(0, 0, width, this.getHeight());

        if (this.mode == -1) {
            int y = TextRenderer.drawWrapped(buf, "Mobile Quran Tajwid Berwarna & Terjemah", 5, 10, width - 10, bottom);
            TextRenderer.drawWrapped(buf, "Tekan 5 untuk mulai membaca, atau buka Menu.", 5, y + 5, width - 10, bottom);
        } else {
            int y = 2;
            // Only items from the selected one down are drawn. The loop stops at the touch bar or
            // after the last item.
            for (int p = this.position; p < this.itemCount() && y < bottom; p++) {
                if (p == this.position && this.marked) {
                    // Measured first with nothing visible, so the highlight can go under the text.
                    buf.setClip(0, 0, 0, 0);
                    int end = this.drawItem(buf, this.item(p), y, bottom);
                    buf.setClip(0, 0, width, this.getHeight());
                    buf.setColor(Palette.color(Palette.HIGHLIGHT));
                    buf.fillRect(0, y, width, end - y);
                }
                y = this.drawItem(buf, this.item(p), y, bottom);
                // Each item gets a separator line one pixel below it and a 4-pixel gap before the
                // next item.
                buf.setColor(Palette.color(27));
                buf.drawLine(0, y + 1, width, y + 1);
                y += 4;
            }
        }

        TouchBar.drawLabels(this, buf, "Menu", "Keluar");
        g.drawImage(ImageAssets.blankImage, 0, 0, 0);
    }

    /**
     * Returns the y under the item.
     */
    private int drawItem(Graphics g, int index, int y, int bottom) {
        // Tarjamah: a surah:ayah heading line, then the translation wrapped one line below it.
        if (this.mode == 2) {
            TextRenderer.drawText(g, this.data.surat[index] + ":" + this.data.ayat[index], 5, y);
            return TextRenderer.drawWrapped(g, this.data.translation[index], 5, y + TextRenderer.font.lineHeight(),
                    this.getWidth() - 10, bottom);
        }

        // Tilawah: the words right to left, each in its tajwid colour, then the ayah number.
        String text = this.data.arabic[index] + " (" + this.data.ayat[index] + ")";
        // Words are placed from the right margin leftwards, and x is the right edge of the next
        // word.
        int right = this.getWidth() - 5;
        int x = right;
        int space = TextRenderer.font.face.charWidth(' ');
        g.setFont(TextRenderer.font.face);
        int start = 0;
        // start passes text.length() only after the last word, which ends the loop. y >= bottom
        // stops it once the screen is full.
        while (start <= text.length() && y < bottom) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            int color = Palette.TEXT;
            int mark = word.indexOf('#');
            if (mark >= 0) {
                // The digits after '#' are a Palette index, so "word#1" is drawn as "word" in
                // Palette.color(1).
                color = Integer.parseInt(word.substring(mark + 1));
                word = word.substring(0, mark);
            }
            int w = TextRenderer.font.face.stringWidth(word);
            // A word that would cross the left margin of 5 moves to a new line, unless it is the
            // first word on its line. This means a word wider than the screen is still drawn once.
            // For example, on a 176-wide screen right is 171, and a 40-wide word at x 30 wraps.
            if (x - w < 5 && x != right) {
                x = right;
                y += TextRenderer.font.lineHeight();
                if (y >= bottom) {
                    break;
                }
            }
            g.setColor(Palette.color(color));
            g.drawString(word, x - w, y, Graphics.TOP | Graphics.LEFT);
            // The next word ends one space width further left.
            x -= w + space;
            start = end + 1;
        }
        // The returned y is one line below the last line drawn.
        return y + TextRenderer.font.lineHeight();
    }

    protected void keyPressed(int keyCode) {
        // Key codes go through KeyMapper, so both soft-key numberings reach the same branches.
        int key = KeyMapper.gameAction(keyCode);
        if (key == -6) {
            // The left soft key issues command 3. The right soft key issues 18, the same command
            // as the Keluar menu item, which ExitTest expects to end the MIDlet.
            Quran.instance.action(3);
        } else if (key == -7) {
            Quran.instance.action(18);
        } else if (key == Canvas.KEY_NUM5) {
            // Key 5 issues the Tarjamah command (5) in tilawah mode and the Tilawah command (4)
            // otherwise, including on the start page.
            Quran.instance.action(this.mode == 1 ? 5 : 4);
        } else if (this.mode == -1) {
            // The start page has no items, so every other key is ignored there.
            return;
        } else if (key == Canvas.KEY_NUM1) {
            // Keys 1 and 3 issue the commands of the Hasil Berikut and Hasil Sebelum menu items.
            Quran.instance.action(10);
        } else if (key == Canvas.KEY_NUM3) {
            Quran.instance.action(11);
        } else if (key == -1 || key == Canvas.KEY_NUM2) {
            // Moving up or down shifts the selection by one item and stops at the first and last
            // items. The highlight is dropped.
            if (this.position > 0) {
                this.marked = false;
                this.select(this.position - 1);
            }
        } else if (key == -2 || key == Canvas.KEY_NUM8) {
            if (this.position < this.itemCount() - 1) {
                this.marked = false;
                this.select(this.position + 1);
            }
        } else if (this.results != null) {
            if (key == -5) {
                this.show(this.mode, null, this.currentIndex, 4);
            }
        } else if (key == -3 || key == Canvas.KEY_NUM4) {
            // The next page that the data holds.
            int i = this.currentIndex;
            // Scans forward past every ayah on the current page. When no later page exists, the
            // selection stays where it is.
            while (i < this.data.count && this.data.page[i] == this.data.page[this.currentIndex]) {
                i++;
            }
            if (i < this.data.count) {
                this.show(this.mode, null, i, 2);
            }
        } else if (key == -4 || key == Canvas.KEY_NUM6) {
            // The first ayah of the previous page that the data holds.
            int i = this.currentIndex;
            // First walks back to the start of the current page, then across the whole previous
            // page to its first ayah. For example, with pages 3,3,4,4 and index 2 or 3 selected, i
            // stops at 2 and then goes back to 0.
            while (i > 0 && this.data.page[i - 1] == this.data.page[this.currentIndex]) {
                i--;
            }
            if (i > 0) {
                int previous = this.data.page[i - 1];
                while (i > 0 && this.data.page[i - 1] == previous) {
                    i--;
                }
                this.show(this.mode, null, i, 2);
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        // Only the left and right thirds of the touch bar react. A press highlights the label
        // until it is released.
        if (y > this.getHeight() - TouchBar.barHeight()) {
            if (x < this.getWidth() / 3) {
                TouchBar.handlePress(this, 1);
            } else if (x > this.getWidth() - this.getWidth() / 3) {
                TouchBar.handlePress(this, 2);
            }
        }
    }

    protected void pointerReleased(int x, int y) {
        if (TouchBar.isDragging()) {
            // A release first clears any held highlight. A release inside a side third then acts
            // as the matching soft key.
            TouchBar.handleRelease(this);
        }
        if (y > this.getHeight() - TouchBar.barHeight()) {
            if (x < this.getWidth() / 3) {
                this.keyPressed(-6);
            } else if (x > this.getWidth() - this.getWidth() / 3) {
                this.keyPressed(-7);
            }
        }
    }

    public void openMenu() {
        // Aktivasi is offered only while the app is not activated.
        this.menuOffset = Bootstrap.activated ? 1 : 0;
        // A new List is built each time the menu opens, so its entries follow the activated flag
        // at that moment.
        this.menu = new List("Menu", List.IMPLICIT);
        for (int i = this.menuOffset; i < MENU_LABELS.length; i++) {
            this.menu.append(MENU_LABELS[i], null);
        }
        this.menu.addCommand(new Command("Kembali", Command.BACK, 1));
        this.menu.setCommandListener(this);
        Quran.instance.setView(this.menu);
    }

    public void commandAction(Command c, Displayable d) {
        // Every command, Kembali included, first returns to the current view. Only a selection
        // then goes on to issue a command.
        Quran.instance.gotoView();
        if (c == List.SELECT_COMMAND) {
            // For example, when activated (offset 1), Tilawah sits at list index 0 and gives
            // MENU_COMMANDS[1] = 4.
            this.menuCommand = MENU_COMMANDS[this.menu.getSelectedIndex() + this.menuOffset];
            // Queued behind the switch to the reader, so a screen or alert the command opens stays.
            Quran.instance.getDisplay().callSerially(this);
        }
    }

    public void run() {
        // Runs on the event thread, after the view switch that commandAction queued ahead of it.
        Quran.instance.action(this.menuCommand);
    }
}
