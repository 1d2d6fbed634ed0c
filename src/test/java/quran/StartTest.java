package quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.Settings;

public class StartTest {
    @Test
    public void startReachesReaderAndRestoresNumbers() throws Exception {
        Quran quran = Emulator.start();
        assertEquals(-1, Emulator.waitFor(ReaderCanvas.class).mode);

        Settings.writeNum1(42);
        Settings.num1 = 0;
        quran.run();
        assertEquals(42, Settings.num1);
        assertSame(Emulator.waitFor(ReaderCanvas.class), Emulator.current());
    }
}
