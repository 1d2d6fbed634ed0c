/*
 * Opens the activation, help and credits screens from the reader and checks that each one leads
 * back to it; backToReader calls gotoView before every test, so each test starts from the reader.
 * The activation tests point the HTTP proxy at a local port, either one served by
 * stubs/ActivationServer.java running as a child process or one with nothing listening. They then
 * read the screen's fields through Emulator.field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import quran.Emulator;
import quran.Quran;
import quran.ReaderCanvas;

public class ScreensTest {
    private static Quran quran;

    @BeforeClass
    public static void start() throws Exception {
        quran = Emulator.start();
    }

    @Before
    public void backToReader() throws Exception {
        quran.gotoView();
        Emulator.waitFor(ReaderCanvas.class);
    }

    private static ActivationScreen openActivation(int proxyPort) throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        quran.action(0);
        return Emulator.waitFor(ActivationScreen.class);
    }

    private static int freePort() throws Exception {
        // Binding port 0 lets the operating system choose a free port; the socket closes on return
        // and only the number is kept.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void typedCodeIsRefusedThroughTheStandIn() throws Exception {
        int port = freePort();
        // Runs the server source file with this JVM's own java launcher and passes the port; the
        // server's error output goes to this process.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/ActivationServer.java", String.valueOf(port)).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // Blocks until the server prints its first line, so the app does not connect before it
            // listens.
            assertTrue(out.readLine().startsWith("listening"));

            ActivationScreen screen = openActivation(port);
            // These keys leave "4" in the TextBox that -5 opens; the test then replaces it with
            // 4567 and confirms.
            screen.keyPressed(Canvas.KEY_NUM1);
            screen.keyPressed(Canvas.KEY_NUM2);
            screen.keyPressed(-8);
            screen.keyPressed(Canvas.KEY_NUM4);
            screen.keyPressed(-5);
            TextBox box = Emulator.waitFor(TextBox.class);
            assertEquals("4", box.getString());
            box.setString("4567");
            Emulator.command(new Command("OK", Command.OK, 1));
            Emulator.waitFor(ActivationScreen.class).keyPressed(-6);

            // The server prints one path per request, so this line is the path the app sent, and
            // it must carry the typed code after "i".
            String path = out.readLine();
            assertTrue(path, path.startsWith("/index.php/activator/activateiden/i4567/v.1.1.7-"));
            // Every request gets the same body, so the screen must mark itself rejected, Settings
            // must stay locked and Bootstrap.activated must stay false.
            assertTrue((Boolean) Emulator.field(screen, "rejected"));
            assertTrue(Settings.isLocked());
            assertFalse(Bootstrap.activated);
        } finally {
            // Stops the child process even when an assertion fails, so the server does not outlive
            // the test.
            server.destroy();
        }
    }

    @Test
    public void unreachableServerShowsTheFailureAndBackReturnsToReader() throws Exception {
        // Nothing listens on a port just found free, so sending fails: rejected stays false and
        // resultMessage holds the exception text.
        ActivationScreen screen = openActivation(freePort());
        screen.keyPressed(-6);
        assertFalse((Boolean) Emulator.field(screen, "rejected"));
        assertTrue((String) Emulator.field(screen, "resultMessage"),
                ((String) Emulator.field(screen, "resultMessage")).startsWith("Exception: "));
        // It takes two presses of -7 to get from the failure back to the reader.
        screen.keyPressed(-7);
        screen.keyPressed(-7);
        Emulator.waitFor(ReaderCanvas.class);
    }

    @Test
    public void helpPagesDownAndUp() throws Exception {
        quran.action(1);
        TajwidLegendScreen screen = Emulator.waitFor(TajwidLegendScreen.class);
        // Runs any pending paint before the next key and before page and lineIndex are read.
        screen.serviceRepaints();
        screen.keyPressed(-2);
        screen.serviceRepaints();
        assertEquals(1, Emulator.field(screen, "page"));
        assertTrue((Integer) Emulator.field(screen, "lineIndex") > 3);
        screen.keyPressed(-1);
        assertEquals(0, Emulator.field(screen, "page"));

        // With the height cut to 60, fourteen presses of -2 must end with lineIndex at 13.
        screen.sizeChanged(screen.getWidth(), 60);
        for (int i = 0; i < 14; i++) {
            screen.keyPressed(-2);
            screen.serviceRepaints();
        }
        assertEquals(13, Emulator.field(screen, "lineIndex"));
        screen.keyPressed(-7);
        Emulator.waitFor(ReaderCanvas.class);
    }

    @Test
    public void creditsReturnToReader() throws Exception {
        // Key -7 must leave the credits screen for the reader.
        quran.action(2);
        Emulator.waitFor(CreditsScreen.class).keyPressed(-7);
        Emulator.waitFor(ReaderCanvas.class);
    }
}
