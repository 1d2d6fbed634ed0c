/*
 * Checks the lifecycle in one test: the reader starts in mode -1. A pause and resume keeps the
 * same splash object, the same reader and index 3, and run restores Settings.num1 from what
 * writeNum1 stored.
 */
package quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Settings;

public class StartTest {
    @Test
    public void startReachesReaderKeepsItOnResumeAndRestoresNumbers() throws Exception {
        Quran quran = Emulator.start();
        ReaderCanvas reader = Emulator.waitFor(ReaderCanvas.class);
        assertEquals(-1, reader.mode);

        reader.showAyat(3, 2);
        Object splash = Emulator.field(quran, "splash");
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertSame(splash, Emulator.field(quran, "splash"));
        assertSame(reader, Emulator.waitFor(ReaderCanvas.class));
        assertEquals(3, reader.currentIndex);

        Settings.writeNum1(42);
        // Zeroing the in-memory value first means that reading 42 afterwards proves run reloaded
        // it.
        Settings.num1 = 0;
        quran.run();
        assertEquals(42, Settings.num1);
        assertSame(Emulator.waitFor(ReaderCanvas.class), Emulator.current());
    }
}
