/*
 * Starts the MIDlet on the headless emulator, sends -7 to the reader, and expects the emulator's
 * current MIDlet to no longer be this app.
 */
package quran;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void rightSoftKeyEndsTheMidlet() throws Exception {
        Quran quran = Emulator.start();
        assertSame(quran, MIDletBridge.getCurrentMIDlet());
        Emulator.waitFor(ReaderCanvas.class).keyPressed(-7);
        assertNotSame(quran, MIDletBridge.getCurrentMIDlet());
    }
}
