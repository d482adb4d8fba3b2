/*
 * Full-screen text box for typing a download URL into the addPumpTask form it was created with. OK
 * copies the text into the form's URL field and derives a file name from it; both OK and Cancel
 * return to that form.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class addressBox extends TextBox
 implements CommandListener {
    addPumpTask parent;
    public addressBox(addPumpTask pumptask) {
        // Up to 768 characters, the same limit as the form's URL field; addPumpTask replaces the
        // initial text with its own default URL.
        super("Entering addresses","http://www.",768,TextField.EMAILADDR);
        parent=pumptask;

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setCommandListener(this);
        this.addCommand(new Command("OK",Command.OK,1));
        this.addCommand(new Command("Cancel",Command.CANCEL,1));
    }

    public void commandAction(Command command, Displayable displayable) {
      if (command.getCommandType()==Command.OK) {
       parent.textField1.setString(this.getString());
      // file name defaults to the last path segment of the URL
      try {parent.textField3.setString(this.getString().substring(this.getString().lastIndexOf('/')+1,this.getString().length()));
      } catch (Throwable ex3) {}
      }
      Display.getDisplay(MIDlet1.instance).setCurrent(parent);

    }
}
