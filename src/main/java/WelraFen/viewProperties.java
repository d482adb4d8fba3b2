/*
 * Shows a form with two check boxes, for whether check-out time and speed are displayed, and two
 * fields for a default URL and a default download path. The values are read from the "View"
 * records of dataStore when the form is built and written back on Save; Back and Save then return
 * to parent, which the caller sets.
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

public class viewProperties
    extends Form
    implements CommandListener {

    public viewProperties() {
        super ("Displays");
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    Displayable  parent = null;
    dataStore    datastore = new dataStore ();

    private void jbInit() throws Exception {
        this.setCommandListener(this);
        this.addCommand (new Command ("Back", Command.BACK, 1));
        this.addCommand (new Command ("Save", Command.OK, 1));
        choiceGroup1.setLabel ("Otorazit elements: ");
        choiceGroup1.setLayout (Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
        choiceGroup1.append ("Check-out time", null);
        choiceGroup1.append ("Speed", null);

        // Both boxes start checked; a stored "false" unchecks one, while empty text leaves it
        // checked.
        boolean isCheckOutTime = true;
        boolean isSpeed        = true;   String defaultPath = "";
        String defaultURL = "";
        // These reads are not wrapped in a try, so an exception from loadStore reaches the
        // constructor, which only prints it, and the form is left with no items.
        String  strz = datastore.loadStore ("View", 2);
        if (strz.hashCode () == "false".hashCode ())
            isCheckOutTime = false;
        strz = datastore.loadStore ("View", 1);
        if (strz.hashCode () == "false".hashCode ())
            isSpeed = false;

        // Records 4 and 3 hold the URL and path; empty text gets a starting value.
        defaultURL = datastore.loadStore ("View", 4);
        if (defaultURL.hashCode () == "".hashCode ())
            defaultURL = "http://www.";
        defaultPath = datastore.loadStore ("View", 3);
        if (defaultPath.hashCode () == "".hashCode ())
            defaultPath = "c:/other/";

        // In a MULTIPLE group each call sets one box and leaves the other as it is.
        choiceGroup1.setSelectedIndex (0, isCheckOutTime);
        choiceGroup1.setSelectedIndex (1, isSpeed);
        this.append (choiceGroup1);
        this.append (textField1);
        this.append (textField2);
        textField1.setLabel ("Title URL by default: ");
        textField1.setLayout (Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
        textField1.setString (defaultURL);
        textField2.setLabel ("The path by default: ");
        textField2.setLayout (Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
        textField2.setString (defaultPath);
    }

    ChoiceGroup  choiceGroup1 = new ChoiceGroup("", Choice.MULTIPLE);
    TextField    textField1 = new TextField ("", "", 256, TextField.ANY);
    TextField    textField2 = new TextField ("", "", 256, TextField.ANY);

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.BACK)
            Display.getDisplay (MIDlet1.instance).setCurrent (parent);
        else
        if (command.getCommandType() == Command.OK) {
            // Saved in the order URL, path, check-out flag, speed flag; the loads above use
            // records 4, 3, 2 and 1 for these same values.
            datastore.saveStore ("View", textField1.getString ());
            datastore.saveStore ("View", textField2.getString ());

            // Flags are stored as the text "true" or "false".
            datastore.saveStore ("View", String.valueOf (choiceGroup1.isSelected (0)));
            datastore.saveStore ("View", String.valueOf (choiceGroup1.isSelected (1)));

            Display.getDisplay (MIDlet1.instance).setCurrent (parent);
        }
    }
}
