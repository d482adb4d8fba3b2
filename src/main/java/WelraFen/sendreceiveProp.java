/*
 * This form holds three service checkboxes stored under "SendReceive". The constructor reads slots
 * 3, 2 and 1 into boxes 0, 1 and 2. OK writes the three states back in box order and then returns
 * to parent.
 */
package WelraFen;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;

public class sendreceiveProp extends Form implements CommandListener {
    public sendreceiveProp() {
      super("Setting the reception-transmission");
      try {
        jbInit();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    /**
     * This is the target of Back and OK, and the opener sets it, as servicesProperties does.
     */
    Displayable parent = null;
    dataStore datastore = new dataStore();
    private void jbInit() throws Exception {
        this.setCommandListener(this);
        this.addCommand(new Command("Back", Command.BACK, 1));
        this.addCommand(new Command("OK", Command.OK, 1));
        choiceGroup1.setLabel("Enabling, disabling services: ");
        choiceGroup1.setLayout(Item.LAYOUT_LEFT|Item.LAYOUT_TOP|Item.LAYOUT_EXPAND|Item.LAYOUT_VEXPAND);
        choiceGroup1.append("Performance", null);
        choiceGroup1.append("Getting file type", null);
        choiceGroup1.append("Request the name with no", null);
        // Boxes 0 and 1 are on only when their stored text hashes like "true", so an empty or
        // unknown value turns them off.
        if (datastore.loadStore("SendReceive", 3).hashCode() == "true".hashCode()) {
          choiceGroup1.setSelectedIndex(0, true);
        }
        else {
          choiceGroup1.setSelectedIndex(0, false);
        }
        if (datastore.loadStore("SendReceive", 2).hashCode() == "true".hashCode()) {
          choiceGroup1.setSelectedIndex(1, true);
        }
        else {
          choiceGroup1.setSelectedIndex(1, false);
        }
        // Box 2 has the opposite default: it stays on unless the stored text is "false", so an
        // empty store leaves it checked.
        if (datastore.loadStore("SendReceive", 1).hashCode() == "false".hashCode()) {
          choiceGroup1.setSelectedIndex(2, false);
        }
        else {
          choiceGroup1.setSelectedIndex(2, true);
        }
        this.append(choiceGroup1);
    }
    public void commandAction(Command c,Displayable d) {
        if (c.getCommandType() == c.BACK) {
          Display.getDisplay(MIDlet1.instance).setCurrent(this.parent);
        }
        else if (c.getCommandType() == c.OK) {
          // The states are saved in box order 0, 1, 2, each as "true" or "false" from
          // String.valueOf.
          datastore.saveStore("SendReceive", String.valueOf(choiceGroup1.isSelected(0)));
          datastore.saveStore("SendReceive", String.valueOf(choiceGroup1.isSelected(1)));
          datastore.saveStore("SendReceive", String.valueOf(choiceGroup1.isSelected(2)));
          Display.getDisplay(MIDlet1.instance).setCurrent(this.parent);
        }
    }
    /**
     * The field initializer runs before the constructor body, so jbInit sees this group even
     * though it is declared last.
     */
    ChoiceGroup choiceGroup1 = new ChoiceGroup("", ChoiceGroup.MULTIPLE);
}
