/*
 * This Services menu has two entries: one clears the stored logs and queued tasks, and one opens a
 * version checker. Choosing an entry dispatches on the selected row index. Back shows the parent
 * Displayable set by the caller.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class serviceList extends List implements CommandListener {
    public serviceList() {
      super("Services", List.IMPLICIT);
      try {
        jbInit();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    Displayable parent = null;
    private void jbInit() throws Exception {
        this.setCommandListener(this);
        // Row order defines the switch cases in commandAction, so reordering these appends means
        // the cases must change too.
        this.append("Clear database", Image.createImage("/images/prop/img_clear.png"));
        this.append("Check for updates", Image.createImage("/images/prop/img_checkversion.png"));
        this.addCommand(new Command("Back", Command.BACK, 1));
        this.addCommand(new Command("Choose", Command.OK, 1));
    }
    public void commandAction(Command c,Displayable d) {
        if (c.getCommandType() == c.BACK) {
          Display.getDisplay(MIDlet1.instance).setCurrent(this.parent);
        }
        else {
          // Both the Choose command and the implicit select reach this point. Index -1 or any
          // other unknown value falls to default and does nothing.
          int index = this.getSelectedIndex();
          switch (index) {
            case 0:
              dataStore datastore = new dataStore();
              // Both the "logs" and "pumpTasks" stores are deleted. The screen stays as it is.
              datastore.deleteStore("logs");
              datastore.deleteStore("pumpTasks");
              break;
            case 1:
              versionChecker versionchecker = new versionChecker();
              // The checker gets this list as its parent so it can come back here.
              versionchecker.parent = this;
              Display.getDisplay(MIDlet1.instance).setCurrent(versionchecker);
              break;
            default:
          }
        }
    }
}
