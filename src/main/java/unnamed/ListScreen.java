/*
 * Shows a form for a search or a jump and passes the entered values to the app when OK is pressed.
 * Kembali just returns to the current view. Each call reports whether anything was found, and a
 * miss is answered with an alert queued after the return to the reader.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import quran.Quran;

/**
 * The forms behind menu commands 6 to 9: kind 1 Cari Ayat, 2 Cari Terjemah, 3 Ke Surat/Ayat and
 * 4 Ke Juz/Halaman.
 */
public final class ListScreen extends Form implements CommandListener, Runnable {
    private static final String[] TITLES = { "Cari Ayat", "Cari Terjemah", "Ke Surat/Ayat", "Ke Juz/Halaman" };
    private int kind;
    private TextField first;
    private TextField second;

    public ListScreen(int kind) {
        // kind must be 1 to 4, because it indexes TITLES starting from 1.
        super(TITLES[kind - 1]);
        this.kind = kind;
        // Search forms take one free-text field of up to 50 characters. Jump forms take two
        // numeric fields.
        if (kind <= 2) {
            this.first = new TextField("Kata kunci:", "", 50, TextField.ANY);
        } else if (kind == 3) {
            this.first = new TextField("Surat:", "", 3, TextField.NUMERIC);
            this.second = new TextField("Ayat:", "", 3, TextField.NUMERIC);
        } else {
            this.first = new TextField("Juz:", "", 2, TextField.NUMERIC);
            this.second = new TextField("Halaman:", "", 3, TextField.NUMERIC);
        }
        this.append(this.first);
        if (this.second != null) {
            this.append(this.second);
        }
        this.addCommand(new Command("OK", Command.OK, 1));
        this.addCommand(new Command("Kembali", Command.BACK, 1));
        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            Quran.instance.gotoView();
            return;
        }

        boolean found;
        if (this.kind == 1) {
            found = Quran.instance.searchAyat(this.first.getString());
        } else if (this.kind == 2) {
            found = Quran.instance.searchTerjemah(this.first.getString());
        } else if (this.kind == 3) {
            found = Quran.instance.gotoAyat(number(this.first), number(this.second));
        } else if (number(this.first) != 0) {
            Quran.instance.tilawah(number(this.first), number(this.second));
            Quran.instance.gotoView();
            found = true;
        } else {
            found = Quran.instance.gotoPage(number(this.second));
        }

        if (!found) {
            // The alert follows the switch to the reader: an alert shown over the form leaves
            // MicroEmulator's text input holding the keys.
            Quran.instance.gotoView();
            Quran.instance.getDisplay().callSerially(this);
        }
    }

    public void run() {
        Quran.instance.alert("Tidak ditemukan !!!");
    }

    /**
     * Empty or non-numeric input reads as 0, which kind 4 takes to mean that no juz was given.
     */
    private static int number(TextField field) {
        try {
            return Integer.parseInt(field.getString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
