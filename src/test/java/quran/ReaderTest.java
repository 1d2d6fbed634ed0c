/*
 * Drives the shared reader canvas inside the emulator with key presses and menu actions, then
 * checks the resulting mode and currentIndex; it also checks lookups on a freshly loaded
 * QuranData. start runs the emulator once and waits for the reader, and every test uses that same
 * reader. Tests that depend on position therefore set their own starting point with showAyat or
 * showTerjemah first.
 */
package quran;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CreditsScreen;

public class ReaderTest {
    private static Quran quran;
    private static ReaderCanvas reader;

    @BeforeClass
    public static void start() throws Exception {
        quran = Emulator.start();
        reader = Emulator.waitFor(ReaderCanvas.class);
    }

    @Test
    public void fiveSwitchesModesOnTheSameAyah() {
        // From this start the first press of 5 gives mode 2 and the second gives mode 1, and both
        // leave the index at 2.
        reader.showAyat(0, 2);
        reader.keyPressed(Canvas.KEY_NUM8);
        reader.keyPressed(-2);
        reader.keyPressed(Canvas.KEY_NUM5);
        assertEquals(2, reader.mode);
        assertEquals(2, reader.currentIndex);
        reader.keyPressed(Canvas.KEY_NUM5);
        assertEquals(1, reader.mode);
        assertEquals(2, reader.currentIndex);
    }

    @Test
    public void leftAndRightGoToTheFirstAyahOfTheNextAndPreviousPage() {
        reader.showAyat(3, 2);
        // Starting at index 3, -3 steps to 7 and then to 12, and a further -3 leaves 12 unchanged;
        // 6 then steps back to 7, and -4 steps back to 0.
        reader.keyPressed(-3);
        assertEquals(7, reader.currentIndex);
        reader.keyPressed(-3);
        assertEquals(12, reader.currentIndex);
        reader.keyPressed(-3);
        assertEquals(12, reader.currentIndex);
        reader.keyPressed(Canvas.KEY_NUM6);
        assertEquals(7, reader.currentIndex);
        reader.keyPressed(-4);
        assertEquals(0, reader.currentIndex);
    }

    @Test
    public void bookmarkReturnsToItsAyahAndIsSavedOnlyInTilawah() throws Exception {
        reader.showAyat(9, 2);
        // Action 13 succeeds after showAyat but shows a different alert after showTerjemah. Action
        // 16 then returns to mode 1 at index 9, so the failed attempt did not replace the saved
        // position.
        quran.action(13);
        assertEquals("Penanda halaman 'B' sudah disimpan !!!", ((Alert) Emulator.current()).getString());
        reader.showTerjemah(20, 2);
        quran.action(13);
        assertEquals("Gagal. Harus dalam mode 'tilawah' !!!", ((Alert) Emulator.current()).getString());
        quran.action(16);
        assertEquals(1, reader.mode);
        assertEquals(9, reader.currentIndex);
    }

    @Test
    public void menuItemRunsItsCommand() throws Exception {
        // Key -21 opens a List whose item 16 must carry this label, and selecting it must bring up
        // CreditsScreen.
        reader.keyPressed(-21);
        List menu = Emulator.waitFor(List.class);
        assertEquals("Tentang", menu.getString(16));
        menu.setSelectedIndex(16, true);
        Emulator.command(List.SELECT_COMMAND);
        Emulator.waitFor(CreditsScreen.class);
    }

    @Test
    public void dataFindsAyatAndPages() {
        // Builds its own QuranData and loads it before any lookup, so this test does not touch the
        // reader. findAyahNumber(2, 6) and findPage(3) both give 0.
        QuranData data = new QuranData();
        data.load();
        assertEquals(10, data.findAyahNumber(2, 3));
        assertEquals(0, data.findAyahNumber(2, 6));
        assertEquals(8, data.findPage(2));
        assertEquals(0, data.findPage(3));
        assertEquals(7, data.findAyahIndex(1, 2));
        assertEquals(12, data.findAyahIndex(30, 2));
        assertEquals(26, data.findAyahIndex(30, 40));
    }
}
