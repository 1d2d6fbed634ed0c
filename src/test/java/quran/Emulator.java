package quran;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet as the tests start it, on MicroEmulator's headless device, and waits for the
 * screens that Display.setCurrent shows later, on the event thread.
 */
public final class Emulator {
    public static Quran start() throws Exception {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "quran.Quran" });
        waitFor(ReaderCanvas.class);
        return Quran.instance;
    }

    public static Displayable current() {
        return Quran.instance.getDisplay().getCurrent();
    }

    public static <T> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (Quran.instance != null && Quran.instance.getDisplay() != null && type.isInstance(current())) {
                return type.cast(current());
            }
            Thread.sleep(25);
        }
        throw new AssertionError("not shown: " + type.getSimpleName() + ", but " + current());
    }

    /** Gives the current screen the command, as the device's soft key does. */
    public static void command(Command command) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, current());
    }

    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
