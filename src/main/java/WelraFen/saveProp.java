/*
 * This form shows two checkboxes, one for keeping queued downloads and one for keeping logs, and
 * stores them in the "Save" data store. The constructor reads both flags when the form is built.
 * The OK command writes them back, and then control returns to whatever Displayable the caller put
 * in parent.
 */
package WelraFen;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

public class saveProp extends Form implements CommandListener {
    public saveProp() {
      super("Storage options");
      try {
        jbInit();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    /**
     * Back and OK both show this screen, so the opener sets it after construction.
     */
    Displayable parent = null;
    dataStore datastore = new dataStore();
    private void jbInit() throws Exception {
        this.setCommandListener(this);
        this.addCommand(new Command("Back", Command.BACK, 1));
        this.addCommand(new Command("OK", Command.OK, 1));
        boolean saveTasks = false;
        boolean saveLogs = false;
        // A flag counts as on only when the stored text hashes like "true". Slot 2 drives the
        // tasks box and slot 1 drives the logs box.
        if (datastore.loadStore("Save", 2).hashCode() == "true".hashCode()) {
          saveTasks = true;
        }
        if (datastore.loadStore("Save", 1).hashCode() == "true".hashCode()) {
          saveLogs = true;
        }
        // Image.createImage throws IOException if an icon is missing. The constructor catches it,
        // and the form is left without the group.
        choiceGroup1.append("Queues downloads", Image.createImage("/images/prop/img_tasks.png"));
        choiceGroup1.append("Logs", Image.createImage("/images/prop/img_log.png"));
        choiceGroup1.setSelectedIndex(0, saveTasks);
        choiceGroup1.setSelectedIndex(1, saveLogs);
        choiceGroup1.setLabel("Keep the following sites: ");
        choiceGroup1.setLayout(Item.LAYOUT_LEFT|Item.LAYOUT_TOP|Item.LAYOUT_EXPAND|Item.LAYOUT_VEXPAND);
        this.append(choiceGroup1);
    }
    public void commandAction(Command c,Displayable d) {
        if (c.getCommandType() == c.BACK) {
          Display.getDisplay(MIDlet1.instance).setCurrent(this.parent);
        }
        else if (c.getCommandType() == c.OK) {
          // The tasks flag is saved before the logs flag. saveStore is given no slot, so this call
          // order is all that separates the two values.
          datastore.saveStore("Save", String.valueOf(choiceGroup1.isSelected(0)));
          datastore.saveStore("Save", String.valueOf(choiceGroup1.isSelected(1)));
          Display.getDisplay(MIDlet1.instance).setCurrent(this.parent);
        }
    }
    /**
     * This is initialized before the constructor body runs, so jbInit can fill it even though it
     * is declared last.
     */
    ChoiceGroup choiceGroup1 = new ChoiceGroup("", ChoiceGroup.MULTIPLE);
}
