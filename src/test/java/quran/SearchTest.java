/*
 * Runs the search and go-to forms through menu actions and checks where the reader lands and how
 * the result keys move. form opens a form with a menu action, types into one or two text fields
 * and confirms with OK. waitForIndex then waits for the reader to be shown again before it reads
 * mode and currentIndex from the instance that start stored.
 */
package quran;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ListScreen;

public class SearchTest {
    private static Quran quran;
    private static ReaderCanvas reader;

    @BeforeClass
    public static void start() throws Exception {
        quran = Emulator.start();
        reader = Emulator.waitFor(ReaderCanvas.class);
    }

    /** Opens the form of that menu command, fills its fields and presses OK. */
    private static void form(int cmd, String first, String second) throws Exception {
        quran.action(cmd);
        Form form = Emulator.waitFor(ListScreen.class);
        ((TextField) form.get(0)).setString(first);
        // A null second value leaves the second field untouched; the single-text searches pass
        // null.
        if (second != null) {
            ((TextField) form.get(1)).setString(second);
        }
        Emulator.command(new Command("OK", Command.OK, 1));
    }

    private static void waitForIndex(int mode, int index) throws Exception {
        // Waits for the reader to be back on screen before the asserts, because OK hands control
        // to the app.
        Emulator.waitFor(ReaderCanvas.class);
        assertEquals(mode, reader.mode);
        assertEquals(index, reader.currentIndex);
    }

    @Test
    public void terjemahResultsPageForwardBackAndStopAtTheEnds() throws Exception {
        // The search lands at 17 in mode 2; key 1 moves to 25 and key 3 to 24, and a repeated
        // press leaves the index where it is. Key -5 followed by -2 gives 25 again.
        form(7, "KEJAHATAN", null);
        waitForIndex(2, 17);
        reader.keyPressed(Canvas.KEY_NUM1);
        assertEquals(25, reader.currentIndex);
        reader.keyPressed(Canvas.KEY_NUM1);
        assertEquals(25, reader.currentIndex);
        reader.keyPressed(Canvas.KEY_NUM3);
        assertEquals(24, reader.currentIndex);
        reader.keyPressed(Canvas.KEY_NUM3);
        assertEquals(24, reader.currentIndex);
        reader.keyPressed(-5);
        reader.keyPressed(-2);
        assertEquals(25, reader.currentIndex);
    }

    @Test
    public void ayatSearchIgnoresHarakatAndMarks() throws Exception {
        // The first result is index 0; one -2 reaches 12, and two more reach 13.
        form(6, "الله", null);
        waitForIndex(1, 0);
        reader.keyPressed(-2);
        assertEquals(12, reader.currentIndex);
        reader.keyPressed(-2);
        reader.keyPressed(-2);
        assertEquals(13, reader.currentIndex);
    }

    @Test
    public void nothingFoundGivesTheAlert() throws Exception {
        form(6, "كتابكم", null);
        assertEquals("Tidak ditemukan !!!", Emulator.waitFor(Alert.class).getString());
        // Leaving both go-to fields empty also yields the not-found alert rather than a position.
        form(8, "", "");
        assertEquals("Tidak ditemukan !!!", Emulator.waitFor(Alert.class).getString());
    }

    @Test
    public void goToLandsOnTheAyah() throws Exception {
        // Action 8 with 2 and 3 lands on index 9; action 9 accepts an empty first field, and with
        // 604 it lands on 12.
        form(8, "2", "3");
        waitForIndex(1, 9);
        form(9, "1", "2");
        waitForIndex(1, 7);
        form(9, "", "604");
        waitForIndex(1, 12);
    }
}
