/*
 * Form that collects a log source, a folder and a file name, then writes that log to a file on the
 * device. The "Choose a folder" command opens a logSave browser, which writes the chosen folder
 * into textField3 and returns here. "Export" joins the folder and the file name and passes them,
 * with the source, to logExportUtility. Back shows MIDlet1.pumplist without exporting.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class logExportForm extends Form implements CommandListener
{
  public logExportForm()
  {
    super("Export tax");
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
   * Source key that exportLog passes to MIDlet1.logdata.getLog; the URL constraint only shapes how
   * the device accepts input.
   */
  TextField textField1 = new TextField("","",150,TextField.URL);
  TextField textField2 = new TextField("","",150,TextField.ANY);
  /**
   * Holds the folder that logSave writes back, for example "C:/logs/". The export path then
   * becomes "C:/logs/" plus the file name, so the folder text must end in '/'.
   */
  TextField textField3 = new TextField("","",150,TextField.ANY);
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
        "Choose a folder",
        Command.HELP,
        1));
    this.addCommand(new
        Command(
        "Export",
        Command.OK,
        1));
    textField1.setLabel("URL:");
    textField1.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
    this.append(textField1);
    this.append(this.textField2);
    this.append(this.textField3);
    textField2.setLabel("File name:");
    textField2.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
    textField3.setLabel("Park conservation:");
    textField3.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
  }

  public void commandAction(Command command, Displayable displayable)
  {
    if(command.getCommandType() ==Command.BACK)
    {
      Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);
    }
    else if(command.getCommandType() ==Command.HELP)
    {
      // The constructor argument is the form that Set returns to and fills in; parent is what the
      // browser's Cancel shows, so both point back here.
      logSave logsave = new logSave(this);
      logsave.parent = this;
      Display.getDisplay(MIDlet1.instance).setCurrent(logsave);
    }
    else if(command.getCommandType()==Command.OK)
    {
      logExportUtility logexportutility = new logExportUtility();
      // Target file is the chosen folder followed by the file name
      logexportutility.exportLog(textField1.getString(), textField3.getString() + textField2.getString());
    }
  }
}
