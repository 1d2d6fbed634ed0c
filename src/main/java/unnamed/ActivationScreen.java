/*
 * Shows payment and activation instructions as a paged text screen, takes a numeric activation
 * code and sends it with a device identifier to an activation server over HTTP. The constructor
 * builds the device identifier once. paint lays the instruction items out into an offscreen image
 * page by page, records in pageStates where the following page starts, and places the code entry
 * box after the last item. keyPressed drives both the paging and the submission, and the pointer
 * handlers turn swipes and taps into the same key codes. After a submission, showResult switches
 * paint and keyPressed to a result view until the right soft key dismisses it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import quran.Quran;

public final class ActivationScreen extends ScreenBase {
    private Image offscreen;
    /**
     * Index of the instruction page being shown, starting at 0; paging down is only possible while
     * the code box is off screen.
     */
    private int pageIndex;
    /**
     * pageStates[p] holds the index of the first instruction item drawn on page p; paint writes
     * the entry for the next page each time it draws a page, so pages are reached in order from
     * page 0.
     */
    private int[] pageStates;
    /**
     * Index, 0 to 7, of the last instruction item paint drew on the current page; the code box
     * goes after item 7.
     */
    private int lineIndex;
    /**
     * Lowest y at which a new item may still start; it keeps room at the bottom for the code box
     * and the touch bar.
     */
    private int contentBottom;
    /**
     * Top of the code box on screen, or 0 when the box was not drawn on the current page;
     * keyPressed and pointerReleased test it for exactly that.
     */
    private int codeBoxY;
    private int codeBoxHeight;
    /**
     * paint tests activated before rejected, so a verified reply shows success even though
     * rejected is also set at that point.
     */
    private boolean showResult;
    private boolean activated;
    private boolean rejected;
    /**
     * Identifier sent as the last URL path segment when a code is submitted; built once in the
     * constructor.
     */
    private String deviceId;
    private String resultMessage;
    /**
     * Press and release points, compared in pointerReleased to tell a swipe from a tap.
     */
    private int pressX = 0;
    private int pressY = 0;
    private int releaseX = 0;
    private int releaseY = 0;
    private CodeBuffer codeBuffer;

    public ActivationScreen() {
        super(Quran.instance.getDisplay());

        // Get device IMEI/identifier
        if ((this.deviceId = System.getProperty("phone.imei")) != null) {
            // The first of these properties that is set becomes the identifier, and in every
            // branch an SMS centre property, when present, is appended after a dash.
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId).append("-")
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        } else if ((this.deviceId = System.getProperty("com.nokia.IMEI")) != null) {
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId).append("-")
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        } else if ((this.deviceId = System.getProperty("com.nokia.mid.imei")) != null) {
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId).append("-")
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        } else if ((this.deviceId = System.getProperty("com.sonyericsson.imei")) != null) {
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId).append("-")
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        } else if ((this.deviceId = System.getProperty("IMEI")) != null) {
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId).append("-")
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        } else if ((this.deviceId = System.getProperty("com.motorola.IMEI")) != null) {
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId).append("-")
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        } else if ((this.deviceId = System.getProperty("com.samsung.imei")) != null) {
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId).append("-")
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        } else if ((this.deviceId = System.getProperty("com.siemens.imei")) != null) {
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId).append("-")
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        } else if ((this.deviceId = System.getProperty("microedition.platform")) != null) {
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId).append("-")
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        } else {
            // With no identifier property, the text already ends in a dash, so the SMS centre is
            // appended without another one.
            this.deviceId = "unknown-";
            if (System.getProperty("wireless.messaging.sms.smsc") != null) {
                this.deviceId = new StringBuffer().append(this.deviceId)
                        .append(System.getProperty("wireless.messaging.sms.smsc")).toString();
            }
        }
        // Slashes, plus signs and spaces become dashes so the identifier fits into one URL path
        // segment; for example identifier "AB/1" with SMS centre "+12" gives "AB/1-+12", which
        // ends up as "v.1.1.7-AB-1--12" after the prefix below.
        this.deviceId = this.deviceId.replace('/', '-');
        this.deviceId = this.deviceId.replace('+', '-');
        this.deviceId = this.deviceId.replace(' ', '-');
        this.deviceId = new StringBuffer().append("v.1.1.7-").append(this.deviceId).toString();

        this.rejected = false;
        this.activated = false;
        this.showResult = false;
        this.pageIndex = 0;

        // One entry per instruction item; entry 0 is never written again, so the first page always
        // starts at item 0.
        this.pageStates = new int[8];
        for (int i = 0; i < this.pageStates.length; i++) {
            this.pageStates[i] = 0;
        }
        this.lineIndex = 0;

        // One text line plus 2 pixels above and below, matching the 2-pixel offset used when
        // drawing the code text.
        this.codeBoxHeight = TextRenderer.font.lineHeight() + 4;
        this.contentBottom = this.getHeight() - this.codeBoxHeight
                - TouchBar.barHeight();
        this.codeBuffer = new CodeBuffer(1);
        // The shared blank image serves as the drawing buffer until sizeChanged allocates one of
        // the screen's size.
        this.offscreen = ImageAssets.blankImage;
    }

    protected final void paint(Graphics g) {
        // Everything is drawn into the offscreen image and copied to the screen at the end, the
        // same image that keyPressed updates directly when only the code box changes.
        Graphics bufGfx = this.offscreen.getGraphics();
        bufGfx.setColor(
                Palette.color(24));

        bufGfx.fillRect(0, 0, this.getWidth(), this.getHeight());

        bufGfx.setColor(
                Palette.color(27));

        bufGfx.drawRect(2, 2, this.getWidth() - 5, this.getHeight() - 5);
        bufGfx.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);

        // In the failure case the stored response or exception text is placed 2 pixels below where
        // the wrapped heading ended.
        if (this.showResult) {
            int y = 10;
            int availWidth = this.getWidth() - 10;
            if (this.activated) {
                TextRenderer.drawWrapped(bufGfx, "Terima kasih. Aktivasi berhasil !!!", 5, y, availWidth, this.contentBottom);
            } else if (this.rejected) {
                TextRenderer.drawWrapped(bufGfx, "Aktivasi ditolak. Cek kode aktivasinya apakah sudah digunakan atau diisi dengan benar !!!", 5, y, availWidth, this.contentBottom);
            } else {
                y = TextRenderer.drawWrapped(bufGfx, "Aktivasi gagal !!!", 5, y, availWidth, this.contentBottom);
                y += 2;
                TextRenderer.drawWrapped(bufGfx, this.resultMessage, 5, y, availWidth, this.contentBottom);
            }

            TouchBar.drawOverlay(this, bufGfx);
        } else {
            // Reset so that a page which does not reach the code box reports it as not shown.
            this.codeBoxY = 0;
            int y = 10;
            int availWidth = this.getWidth() - 10;

            // Each item is drawn only if the page starts at or before it and the previous item
            // left y above contentBottom; drawWrapped returns the y below its text, and lineIndex
            // ends as the last item drawn.
            if (this.pageStates[this.pageIndex] <= 0) {
                y  = TextRenderer.drawWrapped(bufGfx, "Pastikan Anda telah mentransfer Rp. 25.123,- (123 diganti dengan 3 digit terakhir nomor hape yang dipakai) ke salah satu rekening di bawah ini:", 5, y, availWidth, this.contentBottom);
                y += 5;
                this.lineIndex = 0;
            }

            if ((y < this.contentBottom) && this.pageStates[this.pageIndex] <= 1) {
                y  = TextRenderer.drawWrapped(bufGfx, "Bank Central Asia, KCP Wisma Relasi", 5, y, availWidth, this.contentBottom);
                y += 2;
                this.lineIndex = 1;
            }

            if ((y < this.contentBottom) && this.pageStates[this.pageIndex] <= 2) {
                y  = TextRenderer.drawWrapped(bufGfx, "Rek. 1234567890 An. Budi Santoso", 5, y, availWidth, this.contentBottom);
                y += 4;
                this.lineIndex = 2;
            }

            if ((y < this.contentBottom) && this.pageStates[this.pageIndex] <= 3) {
                y  = TextRenderer.drawWrapped(bufGfx, "Bank Mandiri, KCP Taman Kebon Jeruk", 5, y, availWidth, this.contentBottom);
                y += 2;
                this.lineIndex = 3;
            }

            if ((y < this.contentBottom) && this.pageStates[this.pageIndex] <= 4) {
                y  = TextRenderer.drawWrapped(bufGfx, "Rek. 9876543210987 An. Siti Rahma", 5, y, availWidth, this.contentBottom);
                y += 4;
                this.lineIndex = 4;
            }

            if ((y < this.contentBottom) && this.pageStates[this.pageIndex] <= 5) {
                y  = TextRenderer.drawWrapped(bufGfx, "Kirimkan nomor rekening dan nama transfer Anda, tanggal dan berita transfer, serta nomor hape yang dipakai ke", 5, y, availWidth, this.contentBottom);
                y += 2;
                this.lineIndex = 5;
            }

            if ((y < this.contentBottom) && this.pageStates[this.pageIndex] <= 6) {
                y  = TextRenderer.drawWrapped(bufGfx, "Email: cs@vendor.example", 5, y, availWidth, this.contentBottom);
                y += 5;
                this.lineIndex = 6;
            }

            if ((y < this.contentBottom) && this.pageStates[this.pageIndex] <= 7) {
                y  = TextRenderer.drawWrapped(bufGfx, "Anda akan menerima balasan email yang berisi kode aktivasi yang harus anda isi dalam kotak dibawah", 5, y, availWidth, this.contentBottom);
                y += 5;
                this.lineIndex = 7;
            }

            // The box appears only after the final item and only if space remains, so codeBoxY
            // becomes nonzero only on the last page.
            if ((this.lineIndex == 7) && (y < this.contentBottom)) {
                this.codeBoxY = y;
                bufGfx.setColor(
                        Palette.color(4));

                bufGfx.fillRect(5, this.codeBoxY, this.getWidth() - 10,this.codeBoxHeight);
                bufGfx.setColor(
                        Palette.color(26));

                bufGfx.drawRect(5, this.codeBoxY, this.getWidth() - 10,this.codeBoxHeight);
                // The trailing underscore serves as the input cursor after the typed digits.
                TextRenderer.drawText(bufGfx, new StringBuffer().append(this.codeBuffer.toString()).append("_").toString(), 10, this.codeBoxY + 2);
            }

            // The next page begins with the last item drawn here, which drawWrapped may have cut
            // at contentBottom; if items 0 to 3 are drawn on page 0, pageStates[1] becomes 3 and
            // page 1 draws item 3 again at its top.
            this.pageStates[this.pageIndex + 1] = this.lineIndex;

            TouchBar.drawBar(this, bufGfx);

            // The marker at the bottom centre signals further pages; it is left out once the code
            // box is on screen.
            if (this.codeBoxY == 0) {
                bufGfx.drawImage(ImageAssets.marker, (this.getWidth() / 2) - 4, this.getHeight() - 8, 0);
            }
        }

        g.drawImage(this.offscreen, 0, 0, 0);
    }

    protected final void keyPressed(int keyCode) {
        // In the result view only the right soft key does anything; every other key is ignored.
        if (this.showResult) {
            // right soft key leaves the result view
            if (KeyMapper.gameAction(keyCode) == -7) {
                this.rejected = false;
                this.showResult = false;
                // A successful activation leaves this screen, otherwise the instructions come back
                // so the code can be corrected.
                if (this.activated)
                    Quran.instance.gotoView();
                else
                    this.repaint();

                return;
            }

            return;
        }

        // left soft key submits the activation code
        if (KeyMapper.gameAction(keyCode) == -6) {
            // The URL ends with "i" plus the typed code, then a slash and the device identifier,
            // or the literal "platform" when the identifier is empty.
            String url;
            if (this.deviceId == null || this.deviceId.length() <= 0) {
                url = new StringBuffer()
                        .append("http://id.vendor.example/index.php/activator/activateiden/i")
                        .append(this.codeBuffer.toString()).append("/").append("platform").toString();
            } else {
                url = new StringBuffer()
                        .append("http://id.vendor.example/index.php/activator/activateiden/i")
                        .append(this.codeBuffer.toString()).append("/").append(this.deviceId).toString();
            }

            // The result view is switched on before the request, and the request runs
            // synchronously inside this handler, so the repaint below shows whichever outcome the
            // request produced.
            this.resultMessage = "";
            this.showResult = true;

            try {
                HttpConnection conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
                int rc = conn.getResponseCode();
                if (rc == HttpConnection.HTTP_OK) {
                    InputStream in = conn.openInputStream();
                    int len = 0;
                    int len_read = 0;
                    // At most 128 bytes of the reply are read: the loop stops when the buffer is
                    // full or read returns -1 at end of stream.
                    byte[] buf = new byte[128];
                    while ((len < buf.length) && ((len_read = in.read(buf, len, buf.length - len)) >= 0))
                        len += len_read;

                    in.close();
                    String message = new String(buf, 0, len);
                    // Any 200 reply counts as rejected unless ActivationChecker.verify accepts its
                    // text, in which case activated becomes true as well and wins in paint.
                    this.rejected = true;
                    if (ActivationChecker.verify(message)) {
                        TouchBar.onActivation();
                        this.activated = true;
                    }
                } else {
                    // Non-200 replies set neither flag, so paint shows the failure heading
                    // followed by this status text.
                    this.resultMessage = new StringBuffer().append("Response: ").append(conn.getResponseMessage()).toString();
                }

                conn.close();
            } catch (IOException e) {
                // Connection and read failures also show the failure heading, with the exception
                // message beneath it.
                this.resultMessage = new StringBuffer().append("Exception: ").append(e.getMessage()).toString();
            }

            this.repaint();

            return;
        }

        // right soft key
        if (KeyMapper.gameAction(keyCode) == -7) {
            // Outside the result view the right soft key leaves the screen without submitting
            // anything.
            Quran.instance.gotoView();
            return;
        }

        // -2 down, -1 up, -8 clear
        if (KeyMapper.gameAction(keyCode) == -2) {
            // Paging down is allowed only while the code box is not on screen, which holds on
            // every page before the last.
            if (this.codeBoxY == 0) {
                this.pageIndex++;
                this.repaint();
            }
        } else if (KeyMapper.gameAction(keyCode) == -1) {
            if (this.pageIndex > 0) {
                this.pageIndex--;
                this.repaint();
            }
        } else if (KeyMapper.gameAction(keyCode) == -8) {
            // Clearing and digit entry redraw only the code box inside the offscreen image before
            // asking for a repaint.
            this.codeBuffer.clear();
            Graphics bufGfx = this.offscreen.getGraphics();
            bufGfx.setColor(
                    Palette.color(4));

            bufGfx.fillRect(5, this.codeBoxY, this.getWidth() - 10,this.codeBoxHeight);
            bufGfx.setColor(
                    Palette.color(26));

            bufGfx.drawRect(5, this.codeBoxY, this.getWidth() - 10,this.codeBoxHeight);
            TextRenderer.drawText(bufGfx, new StringBuffer().append(this.codeBuffer.toString()).append("_").toString(), 10, this.codeBoxY + 2);
            this.repaint();
        } else if ((KeyMapper.gameAction(keyCode) >= Canvas.KEY_NUM0) && (KeyMapper.gameAction(keyCode) <= Canvas.KEY_NUM9)) {
            // Digits are recognised by the mapped value falling in the KEY_NUM0 to KEY_NUM9 range,
            // and that mapped value is what goes to the buffer.
            this.codeBuffer.append(KeyMapper.gameAction(keyCode));
            Graphics bufGfx = this.offscreen.getGraphics();
            bufGfx.setColor(
                    Palette.color(4));

            bufGfx.fillRect(5, this.codeBoxY, this.getWidth() - 10,this.codeBoxHeight);
            bufGfx.setColor(
                    Palette.color(26));

            bufGfx.drawRect(5, this.codeBoxY, this.getWidth() - 10,this.codeBoxHeight);
            TextRenderer.drawText(bufGfx, new StringBuffer().append(this.codeBuffer.toString()).append("_").toString(), 10, this.codeBoxY + 2);
            this.repaint();
        } else {
            // Any other key opens the code prompt from ScreenBase on the current buffer.
            this.promptCode(this.codeBuffer, "Kode Aktivasi: ");
        }
    }

    protected final void pointerReleased(int x, int y) {
        this.releaseX = x;
        this.releaseY = y;

        // A touch bar press begun in pointerPressed is completed before the gesture is classified.
        if (TouchBar.isDragging()) {
            TouchBar.handleRelease(this);
        }

        // A vertical move of more than 25 pixels is a swipe: dragging down goes to the previous
        // page and dragging up to the next, through the codes keyPressed handles; shorter moves
        // ending in the left or right third of the touch bar act as the left or right soft key.
        int third = this.getWidth() / 3;
        if ((this.releaseY - this.pressY) > 25) {
            this.keyPressed(-1);
            return;
        } else if ((this.pressY - this.releaseY) > 25) {
            this.keyPressed(-2);
            return;
        } else if (this.releaseX < third && this.releaseY > this.getHeight() - TouchBar.barHeight()) {
            this.keyPressed(-6);

            return;
        }

        if (this.releaseX > (this.getWidth() - third) && this.releaseY > this.getHeight() - TouchBar.barHeight()) {
            this.keyPressed(-7);

            return;
        }

        // A tap inside the code box opens the code prompt, but only when the box is on screen,
        // that is codeBoxY > 0.
        if (this.codeBoxY > 0 &&
                (this.releaseX > 5 && this.releaseX < (this.getWidth() - 10) && this.releaseY > this.codeBoxY && this.releaseY < this.codeBoxY + this.codeBoxHeight)) {
            this.promptCode(this.codeBuffer, "Kode Aktivasi: ");
        }
    }

    /**
     * Stores the press point for pointerReleased and, when the press falls in the left or right
     * third of the touch bar, tells TouchBar which side, 1 or 2, is held.
     */
    protected final void pointerPressed(int x, int y) {
        this.pressX = x;
        this.pressY = y;

        int third = this.getWidth() / 3;
        if (this.pressX < third && this.pressY > this.getHeight() - TouchBar.barHeight()) {
            TouchBar.handlePress(this, 1);
            return;
        }

        if (this.pressX > (this.getWidth() - third) && this.pressY > this.getHeight() - TouchBar.barHeight()) {
            TouchBar.handlePress(this, 2);
        }
    }

    protected final void pointerDragged(int x, int y) {
    }

    /**
     * A new size gets an offscreen image of that size and a recomputed contentBottom; the view
     * returns to page 0 because the stored page starts came from the old layout.
     */
    protected final void sizeChanged(int w, int h) {
        this.offscreen = Image.createImage( w, h );
        this.contentBottom = h - this.codeBoxHeight - TouchBar.barHeight();
        this.pageIndex = 0;
    }
}
