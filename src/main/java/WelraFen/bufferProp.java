/*
 * Settings form for the buffer: it reads the buffer type, size, ceiling and log-changes flag from
 * the "Buffer" store into two choice groups and two numeric fields. On OK it writes them back and
 * returns to parent, which the caller must set first.
 */
package WelraFen;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class bufferProp extends Form implements CommandListener {
  public bufferProp() {
    super("Settings buffer");
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  dataStore datastore=new dataStore();


  /**
   * Screen shown after Back or OK; it stays null unless assigned after construction.
   */
  Displayable parent=null;

  private void jbInit() throws Exception {
    this.setCommandListener(this);
    this.addCommand(new Command("Back",Command.BACK,1));
    this.addCommand(new Command("OK",Command.OK,1));

    this.append(bufferTypeGroup);
    this.append(bufferSizeField);
    this.append(bufferCeilingField);
    this.append(logChangesGroup);

    int choiceIndex=0;
    String bufferSize="2048", bufferUp="65536";
    boolean isFix=false;

    // A failed load, such as a missing record or a non-numeric index, leaves the values not yet
    // read at their defaults: type 0, size 2048, ceiling 65536, flag off.
    try{

      choiceIndex=Integer.parseInt(datastore.loadStore("Buffer",1));
      bufferSize=datastore.loadStore("Buffer",2);
      bufferUp=datastore.loadStore("Buffer",3);

      // The flag is set only when record 4 hashes like "true", which is the text String.valueOf
      // gives for a selected box on OK.
      if (datastore.loadStore("Buffer",4).hashCode()=="true".hashCode()){isFix=true;};

    }catch (Throwable te1) {}

    bufferTypeGroup.setLabel("Buffer type:");
    bufferTypeGroup.setLayout(Item.LAYOUT_LEFT|Item.LAYOUT_TOP|Item.LAYOUT_EXPAND|Item.LAYOUT_VEXPAND);
    bufferTypeGroup.append("Floating (recommended)",null);
    bufferTypeGroup.append("Hand",null);
    bufferTypeGroup.setSelectedIndex(choiceIndex,true);


    bufferSizeField.setLabel("Buffer size (bytes):");
    bufferSizeField.setLayout(Item.LAYOUT_LEFT|Item.LAYOUT_TOP|Item.LAYOUT_EXPAND|Item.LAYOUT_VEXPAND);
    bufferSizeField.setString(bufferSize);

    bufferCeilingField.setLabel("The ceiling of buffer (bytes):");
    bufferCeilingField.setLayout(Item.LAYOUT_LEFT|Item.LAYOUT_TOP|Item.LAYOUT_EXPAND|Item.LAYOUT_VEXPAND);
    bufferCeilingField.setString(bufferUp);

    logChangesGroup.setLabel("Changes of buffer in the log");
    logChangesGroup.append("Yes, fixed",null);
    logChangesGroup.setSelectedIndex(0, isFix);


  }

  public void commandAction(Command command, Displayable displayable) {
    if (command.getCommandType()==Command.BACK) {
     Display.getDisplay(MIDlet1.instance).setCurrent(parent);
    }
    else if (command.getCommandType()==Command.OK) {
      // Writes go in the order flag, ceiling, size, type, while jbInit reads records 1 type, 2
      // size, 3 ceiling, 4 flag; keep both orders matched to how dataStore numbers records.
      datastore.saveStore("Buffer",String.valueOf(logChangesGroup.isSelected(0)));
      datastore.saveStore("Buffer",bufferCeilingField.getString());
      datastore.saveStore("Buffer",bufferSizeField.getString());
      datastore.saveStore("Buffer",String.valueOf(bufferTypeGroup.getSelectedIndex()));
      Display.getDisplay(MIDlet1.instance).setCurrent(parent);
    }
  }


  /**
   * Field initializers run before the constructor body, so these items already exist when jbInit
   * appends them.
   */
  ChoiceGroup bufferTypeGroup = new ChoiceGroup("", Choice.EXCLUSIVE);
  TextField bufferSizeField = new TextField("", "", 150, TextField.NUMERIC);
  TextField bufferCeilingField = new TextField("", "", 150, TextField.NUMERIC);
  ChoiceGroup logChangesGroup = new ChoiceGroup("", Choice.MULTIPLE);
}
