/*
 * Implicit list that shows no entries here. Any command, including the implicit select, returns to
 * MIDlet1.pumplist.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class logList extends List implements CommandListener
{
  public logList()
  {
    super("Log injection",List.IMPLICIT);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    this.setCommandListener(this);
    this.addCommand(new Command("Back",Command.EXIT,1));
  }

  /**
   * The command is not inspected, so the EXIT-typed Back and item selection both lead to the same
   * screen.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);
  }
}
