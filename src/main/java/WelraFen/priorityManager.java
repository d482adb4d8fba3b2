/*
 * Form with a 0 to 10 gauge for changing the priority of one download task. It reads the
 * httpThread stored at element 4 of the task's Vector in MIDlet1.pumpdata and shows its prior. OK
 * applies the gauge value to the thread and copies it as text into element 3. Both commands return
 * to MIDlet1.pumplist.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;

public class priorityManager extends Form implements CommandListener
{
  /**
   * index is the task's index in MIDlet1.pumpdata.
   */
  public priorityManager(int index)
  {
    super("Change priority");
    this.index=index;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Must be a valid position in MIDlet1.pumpdata at construction. jbInit reads it at once, and a
   * failure there is caught by the constructor, leaving the gauge unappended.
   */
  private int index = 0;
  Gauge gauge1 = new Gauge("",true,10,0);

  private void jbInit() throws Exception
  {
    this.setCommandListener(this);
    this.addCommand(new
							     Command(
      "Back",
      Command.BACK,
      1));
    this.addCommand(new
							     Command(
      "OK",
      Command.OK,
      1));
    gauge1.setLabel("Priority");
    gauge1.setLayout(Item.LAYOUT_LEFT|Item.LAYOUT_TOP|Item.LAYOUT_EXPAND|Item.LAYOUT_VEXPAND);
    gauge1.setPreferredSize(-1,-1);
    httpThread ht = (httpThread)MIDlet1.pumpdata.getItem(this.index).elementAt(4);
    gauge1.setMaxValue(10);
    // Gauge clamps values to 0..10, so a prior of 12 shows as 10, and pressing OK would then set
    // 10.
    gauge1.setValue(ht.prior);
    this.append(gauge1);
  }

  public void commandAction(Command command, Displayable displayable)
  {
    if(command.getCommandType() ==Command.BACK)
    {
      Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);
    }
    else if(command.getCommandType()==Command.OK)
    {
      httpThread ht = (httpThread)MIDlet1.pumpdata.getItem(this.index).elementAt(4);
      ht.changePriority(this.gauge1.getValue());
      // Element 3 keeps the priority as text, for example "7", alongside the thread in element 4.
      MIDlet1.pumpdata.getItem(this.index).setElementAt(String.valueOf(this.gauge1.getValue()),3);
      Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);
    }
  }
}
