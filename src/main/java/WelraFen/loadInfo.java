/*
 * A form with one Back command that it handles itself. addpumptask must be set before Back is
 * pressed, because Back shows that screen, and other command types are ignored.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * What addPumpTask's "Information" found out about the file and its server. Back returns to that
 * form.
 */
public class loadInfo extends Form implements CommandListener {
  public loadInfo() {
    super("Information");
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  addPumpTask addpumptask = null;

  private void jbInit() throws Exception {
    this.setCommandListener(this);
    this.addCommand(new Command("Back", Command.BACK, 1));
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command.getCommandType() == Command.BACK)
      Display.getDisplay(MIDlet1.instance).setCurrent(addpumptask);
  }
}
