/*
 * A full-screen canvas that can hand input to a numeric TextBox to edit a CodeBuffer. promptCode()
 * opens the box preloaded with the buffer's text, up to 32 characters. OK copies the box's text
 * back into the buffer, and both OK and Kembali return to this canvas and repaint it. promptCode()
 * must run before any command arrives, because it sets the buffer and box.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public abstract class ScreenBase extends Canvas implements CommandListener {
    private Display display;
    private TextBox promptBox;
    private CodeBuffer promptBuffer;

    public ScreenBase(Display display) {
        this.display = display;
        this.setFullScreenMode(true);
    }

    protected void promptCode(CodeBuffer buffer, String title) {
        this.promptBuffer = buffer;
        this.promptBox = new TextBox(title, buffer.toString(), 32, TextField.NUMERIC);
        this.promptBox.addCommand(new Command("OK", Command.OK, 1));
        this.promptBox.addCommand(new Command("Kembali", Command.BACK, 1));
        this.promptBox.setCommandListener(this);
        this.display.setCurrent(this.promptBox);
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.OK) {
            this.promptBuffer.set(this.promptBox.getString());
        }
        this.display.setCurrent(this);
        this.repaint();
    }
}
