/*
 * Boots a MIDlet that shows a loading screen, then builds the Quran data and the reader canvas on
 * a background thread. It reads stored settings and the activation state, then hands the display
 * to the reader. Afterwards, action() turns integer menu commands into screens, reader moves,
 * search paging and three bookmark slots. The goto and search helpers turn QuranData lookups into
 * reader positions. Every method uses display and readerView, so none of them may run before
 * startApp and run() have set both.
 */
package quran;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.ActivationScreen;
import unnamed.Bootstrap;
import unnamed.CreditsScreen;
import unnamed.ListScreen;
import unnamed.LoadingScreen;
import unnamed.Settings;
import unnamed.TajwidLegendScreen;

public class Quran extends MIDlet implements Runnable {
    /**
     * Public static handle set in the constructor, giving code outside this class access to this
     * MIDlet.
     */
    public static Quran instance;
    private Display display;
    private LoadingScreen splash;
    private ReaderCanvas readerView;
    private QuranData quranData;

    public Quran() {
        instance = this;
    }

    /**
     * MIDP calls startApp again after a resume, and only the first call loads; a resume keeps the
     * reader where it was. The display field is null until the first call, so alert() and the goto
     * methods must not run before it.
     */
    public void startApp() {
        if (display != null) {
            return;
        }
        // The splash is made current before the worker thread starts, so the loading work in run()
        // happens off the calling thread while the splash shows progress.
        display = Display.getDisplay(this);
        splash = new LoadingScreen();
        display.setCurrent(splash);
        new Thread(this).start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void run() {
        // Each stage is followed by a splash progress value, climbing 3, 5, 7, 9 and finally 10.
        // The reader is built after quranData because its constructor takes that data.
        quranData = new QuranData();
        splash.setProgress(3);
        
        readerView = new ReaderCanvas(quranData);
        splash.setProgress(5);
        
        readerView.load();
        splash.setProgress(7);
        
        Bootstrap.init();
        
        // Each readNumN also sets its own field when a record parses, but returns 0 when the store
        // is empty or unreadable. Assigning the return value here therefore resets the field to 0
        // after a failed read.
        Settings.num0 = Settings.readNum0();
        Settings.num1 = Settings.readNum1();
        Settings.num2 = Settings.readNum2();
        Settings.num3 = Settings.readNum3();
        Settings.num4 = Settings.readNum4();
        Settings.num5 = Settings.readNum5();
        Settings.num6 = Settings.readNum6();
        Settings.num7 = Settings.readNum7();
        Settings.num8 = Settings.readNum8();
        Settings.num9 = Settings.readNum9();
        splash.setProgress(9);
        
        // This must run before any Settings.isLocked() call, because checkActivation sets the
        // state that isLocked compares. The result also picks which Bootstrap setup runs.
        if (Settings.checkActivation() == true) {
            Bootstrap.applyActivated();
        } else {
            Bootstrap.applyNotActivated();
        }
        splash.setProgress(10);
        
        // The reader replaces the splash only after data, settings and activation have all been
        // loaded.
        display.setCurrent(readerView);
    }

    /**
     * FOREVER keeps the alert up until the user dismisses it. Passing readerView makes the display
     * return to the reader afterwards, whichever screen was showing before.
     */
    public void alert(String pesan) {
        Alert al = new Alert("Cahaya Labs");
        al.setString(pesan);
        al.setTimeout(Alert.FOREVER);
        display.setCurrent(al, readerView);
    }

    /**
     * Dispatches a menu command number: 18 exits, 0 to 2 open new info screens, 3 to 5 drive the
     * reader, 6 to 9 open list screens, 10 and 11 page search results, 12 to 14 save and 15 to 17
     * load a bookmark slot. Other numbers do nothing. Several branches run only when
     * Settings.isLocked() returns true; otherwise they show an alert or, for loading, do nothing.
     */
    public void action(int cmd) {
        if (cmd == 18) {
            destroyApp(true);
            notifyDestroyed();
        } else if (cmd == 0) {
            display.setCurrent(new ActivationScreen());
        } else if (cmd == 1) {
            display.setCurrent(new TajwidLegendScreen());
        } else if (cmd == 2) {
            display.setCurrent(new CreditsScreen());
        } else if (cmd == 3) {
            readerView.openMenu();
        } else if (cmd == 4) {
            // Mode -1 starts from index 0, while any other mode reopens at the reader's current
            // index. For example, with currentIndex 120 in mode 1, command 4 calls showAyat(120,
            // 2).
            if (readerView.mode == -1) {
                readerView.showAyat(0, 2);
            } else {
                readerView.showAyat(readerView.currentIndex, 2);
            }
        } else if (cmd == 5) {
            if (readerView.mode == -1) {
                readerView.showTerjemah(0, 2);
            } else {
                readerView.showTerjemah(readerView.currentIndex, 2);
            }
        } else if (cmd == 6) {
            if (Settings.isLocked()) {
                display.setCurrent(new ListScreen(1));
            } else
                alert("Tidak berfungsi. Harus aktivasi dulu agar semua menu berfungsi !!!");
        } else if (cmd == 7) {
            if (Settings.isLocked()) {
                display.setCurrent(new ListScreen(2));
            } else
                alert("Tidak berfungsi. Harus aktivasi dulu agar semua menu berfungsi !!!");
        } else if (cmd == 8) {
            display.setCurrent(new ListScreen(3));
        } else if (cmd == 9) {
            display.setCurrent(new ListScreen(4));
        } else if (cmd == 10) {
            // The reader mode picks which search gets paged: mode 2 pages translation results,
            // mode 1 pages verse results, and any other mode ignores the command.
            if (readerView.mode == 2) {
                searchTarjamahNext();
            } else if (readerView.mode == 1) {
                searchAyatNext();
            }
        } else if (cmd == 11) {
            if (readerView.mode == 2) {
                searchTarjamahPrev();
            } else if (readerView.mode == 1) {
                searchAyatPrev();
            }
        } else if (cmd == 12) {
            // Saving needs isLocked() true and reader mode 1. The stored value is currentIndex
            // plus one, as saveBookmarkA shows.
            if (Settings.isLocked()) {
                if (readerView.mode == 1) {
                    saveBookmarkA(readerView.currentIndex);
                    alert("Penanda halaman 'A' sudah disimpan !!!");
                } else
                    alert("Gagal. Harus dalam mode 'tilawah' !!!");
            } else
                alert("Tidak berfungsi. Harus aktivasi dulu agar semua menu berfungsi !!!");
        } else if (cmd == 13) {
            if (Settings.isLocked()) {
                if (readerView.mode == 1) {
                    saveBookmarkB(readerView.currentIndex);
                    alert("Penanda halaman 'B' sudah disimpan !!!");
                } else
                    alert("Gagal. Harus dalam mode 'tilawah' !!!");
            } else
                alert("Tidak berfungsi. Harus aktivasi dulu agar semua menu berfungsi !!!");
        } else if (cmd == 14) {
            if (Settings.isLocked()) {
                if (readerView.mode == 1) {
                    saveBookmarkC(readerView.currentIndex);
                    alert("Penanda halaman 'C' sudah disimpan !!!");
                } else
                    alert("Gagal. Harus dalam mode 'tilawah' !!!");
            } else
                alert("Tidak berfungsi. Harus aktivasi dulu agar semua menu berfungsi !!!");
        } else if (cmd == 15) {
            if (Settings.isLocked()) {
                loadBookmarkA();
            }
        } else if (cmd == 16) {
            if (Settings.isLocked()) {
                loadBookmarkB();
            }
        } else if (cmd == 17) {
            if (Settings.isLocked()) {
                loadBookmarkC();
            }
        }
    }

    /**
     * Turns a juz and page into a flat index through QuranData and opens the reader there, without
     * switching the display.
     */
    public void tilawah(int juz, int page) {
        readerView.showAyat(quranData.findAyahIndex(juz, page), 2);
    }

    public void gotoView() {
        display.setCurrent(readerView);
    }

    /**
     * findAyahNumber returns 0 for no match and otherwise a one-based position, so the reader gets
     * hasil - 1; a result of 8 opens index 7. The boolean reports whether a match was found.
     */
    public boolean gotoAyat(int surat, int ayat) {
        int hasil;

        hasil = quranData.findAyahNumber(surat, ayat);

        if (hasil != 0) {
            readerView.showAyat(hasil - 1, 4);
            display.setCurrent(readerView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same zero-means-missing, one-based convention as gotoAyat, applied to a page
     * number.
     */
    public boolean gotoPage(int page) {
        int hasil;

        hasil = quranData.findPage(page);
        if (hasil != 0) {
            readerView.showAyat(hasil - 1, 4);
            display.setCurrent(readerView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null vector means nothing was found; the reader and the display then stay as they were and
     * false is returned. A new search passes 4 as the reader's second argument.
     */
    public boolean searchAyat(String katakunci) {
        Vector cari;

        cari = quranData.searchAyat(katakunci);

        if (cari != null) {
            readerView.showAyatResults(cari, 4);
            display.setCurrent(readerView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks QuranData for the next batch of the last verse search and passes 2 to the reader, where
     * a new search passes 4.
     */
    public boolean searchAyatNext() {
        Vector cari;

        cari = quranData.nextAyatResults();

        if (cari != null) {
            readerView.showAyatResults(cari, 2);
            display.setCurrent(readerView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirror of searchAyatNext for the preceding batch, passing 1 to the reader.
     */
    public boolean searchAyatPrev() {
        Vector cari;

        cari = quranData.prevAyatResults();

        if (cari != null) {
            readerView.showAyatResults(cari, 1);
            display.setCurrent(readerView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Translation counterpart of searchAyat, with the same rule that null means no match.
     */
    public boolean searchTerjemah(String katakunci) {
        Vector cari;

        cari = quranData.searchTerjemah(katakunci);

        if (cari != null) {
            readerView.showTerjemahResults(cari, 4);
            display.setCurrent(readerView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pages the last translation search forward, with 2 as the reader argument.
     */
    public boolean searchTarjamahNext() {
        Vector cari;

        cari = quranData.nextTerjemahResults();

        if (cari != null) {
            readerView.showTerjemahResults(cari, 2);
            display.setCurrent(readerView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pages the last translation search backward, with 1 as the reader argument.
     */
    public boolean searchTarjamahPrev() {
        Vector cari;

        cari = quranData.prevTerjemahResults();

        if (cari != null) {
            readerView.showTerjemahResults(cari, 1);
            display.setCurrent(readerView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the index plus one, because readBookmarkA also returns 0 for an empty or unreadable
     * slot; a stored 0 could not be told apart from that. Index 0 is saved as 1. The write's
     * success flag is ignored.
     */
    public void saveBookmarkA(int currentIndex) {
        Settings.writeBookmarkA(currentIndex + 1);

    }

    public void saveBookmarkB(int currentIndex) {
        Settings.writeBookmarkB(currentIndex + 1);

    }

    public void saveBookmarkC(int currentIndex) {
        Settings.writeBookmarkC(currentIndex + 1);

    }

    /**
     * Reads slot A and undoes the plus-one offset, so a stored 121 opens index 120. A result of 0
     * leaves the current screen unchanged.
     */
    public void loadBookmarkA() {
        int data;

        data = Settings.readBookmarkA();

        if (data != 0) {
            readerView.showAyat(data - 1, 2);
            display.setCurrent(readerView);
        }
    }

    /**
     * Same as loadBookmarkA, for slot B.
     */
    public void loadBookmarkB() {
        int data;

        data = Settings.readBookmarkB();

        if (data != 0) {
            readerView.showAyat(data - 1, 2);
            display.setCurrent(readerView);
        }
    }

    /**
     * Same as loadBookmarkA, for slot C.
     */
    public void loadBookmarkC() {
        int data;

        data = Settings.readBookmarkC();

        if (data != 0) {
            readerView.showAyat(data - 1, 2);
            display.setCurrent(readerView);
        }
    }

    /**
     * Switches the display to any given screen; startApp must have run first so that display is
     * set.
     */
    public void setView(Displayable screen) {
        display.setCurrent(screen);
    }

    public Display getDisplay() {
        return display;
    }
}
