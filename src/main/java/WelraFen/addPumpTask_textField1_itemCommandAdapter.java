/*
 * A relay for one listener: it keeps the form it was built with and calls that form's handler with
 * the same command and item, adding no logic of its own.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * Hands the item commands of addPumpTask's URL field to addPumpTask.textField1_commandAction.
 */
class addPumpTask_textField1_itemCommandAdapter implements ItemCommandListener {
  private addPumpTask adaptee;

  addPumpTask_textField1_itemCommandAdapter(addPumpTask adaptee) {
    this.adaptee = adaptee;
  }

  public void commandAction(Command command, Item item) {
    adaptee.textField1_commandAction(command, item);
  }
}
