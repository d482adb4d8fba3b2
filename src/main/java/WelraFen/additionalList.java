/*
 * Implicit list titled "Task" that returns to parent on every command. Any command except BACK,
 * including Choose and selecting an entry, also passes the selected entry's text to
 * MIDlet1.pumplist.execCommand. The creator must set parent, because a null parent makes
 * setCurrent(null) ask for the application to be moved to the background.
 */
package WelraFen;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class additionalList extends List implements CommandListener {
    public additionalList() {
        super("Task",List.IMPLICIT);
        try {

            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    Displayable parent=null;
    Vector itemsIndex = new Vector();

    private void jbInit() throws Exception {
        this.setCommandListener(this);
        this.addCommand(new Command("Back", Command.BACK, 1));
        this.addCommand(new Command("Choose", Command.OK, 1));
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.BACK)
         Display.getDisplay(MIDlet1.instance).setCurrent(parent);
         else
         {Display.getDisplay(MIDlet1.instance).setCurrent(parent);
          // The parent screen is requested first, then the chosen text is handed to pumplist.
          MIDlet1.pumplist.execCommand(this.getString(this.getSelectedIndex()));
          }
    }


}
