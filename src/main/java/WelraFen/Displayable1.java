/*
 * Main screen of the download monitor: a form with no items, whose menu commands an anonymous
 * listener turns into screen changes. The listener checks the EXIT type first, then the labels of
 * the ITEM commands, then the HELP and BACK types. Anything else goes to MIDlet1.pumplist. Every
 * target screen is shown through the display of the shared MIDlet1.instance.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Displayable1 extends Form {
  public Displayable1() {
    super("Monitor downloads");
   this.setCommandListener(new CommandListener() {
       public void commandAction(Command c, Displayable d) {
              // Exit makes the same dataStore.refreshAll call as "Save queue" before MIDlet1.quit,
              // so that call runs on every exit through this menu.
              if (c.getCommandType()==Command.EXIT) {
                dataStore data=new dataStore();
                data.refreshAll();
                 MIDlet1.quit();
              } else
              if (c.getLabel().hashCode()==("Downloads").hashCode()) {
                Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);
              } else
              if (c.getLabel().hashCode()==("Settings").hashCode()) {
                Display.getDisplay(MIDlet1.instance).setCurrent(new propList());
              } else
              if (c.getLabel().hashCode()==("Add").hashCode()) {
                addPumpTask pumptask=new addPumpTask();
                Display.getDisplay(MIDlet1.instance).setCurrent(pumptask);
              } else
              if (c.getLabel().hashCode()==("Check update").hashCode()) {
                versionChecker versionchecker=new versionChecker();
                // The version checker gets the shared main form held in MIDlet1.displayable1 as
                // its parent.
                versionchecker.parent=MIDlet1.displayable1;
                Display.getDisplay(MIDlet1.instance).setCurrent(versionchecker);
              } else
              if (c.getLabel().hashCode()==("Save queue").hashCode()) {
                dataStore data=new dataStore();
                data.refreshAll();
                // After the refresh, the main form is shown again instead of the download list.
                Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.displayable1);
              } else
              if (c.getCommandType()==Command.HELP) {
                Display.getDisplay(MIDlet1.instance).setCurrent(new helpCall());
              } else if (c.getCommandType()==Command.BACK) Display.getDisplay(MIDlet1.instance).setCurrent(null); else
              Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);

              }
       });

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * All eight commands have priority 1. Help and Collapse are told apart by type, and the five
   * ITEM commands by label. Collapse reaches setCurrent(null), which in MIDP asks for the
   * application to be moved to the background. An exception here is only printed by the
   * constructor, so the form still shows the commands added before it.
   */
  private void jbInit() throws Exception {
    this.addCommand(new Command("Exit",Command.EXIT,1));
    this.addCommand(new Command("Add",Command.ITEM,1));
    this.addCommand(new Command("Downloads",Command.ITEM,1));
    this.addCommand(new Command("Settings",Command.ITEM,1));
    this.addCommand(new Command("Check update",Command.ITEM,1));
    this.addCommand(new Command("Save queue",Command.ITEM,1));
    this.addCommand(new Command("Help", Command.HELP, 1));
    this.addCommand(new Command("Collapse", Command.BACK, 1));
  }
}
