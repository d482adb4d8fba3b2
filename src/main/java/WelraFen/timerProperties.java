/*
 * Shows a form for turning a timer on or off and setting its update period in milliseconds, filled
 * from the "Timer" records of dataStore when it is built. Save writes both values back, then
 * either starts a thread on the shared MIDlet1.timerthread with isActive set or clears isActive;
 * Back and Save both return to parent.
 */
package WelraFen;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class timerProperties
    extends Form
    implements CommandListener {

    public timerProperties() {
        super ("Timer setting");
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen that Back and Save return to; it stays null unless the code opening this form assigns
     * it.
     */
    Displayable  parent = null;
    dataStore    datastore = new dataStore ();

    private void jbInit() throws Exception {
        this.setCommandListener(this);
        String  timerStatus, timerPeriod;
        try {
            timerStatus = datastore.loadStore ("Timer", 2);
            timerPeriod = datastore.loadStore ("Timer", 1);
        }
        catch (Throwable ex) {
            // Any failure while reading, not only an exception, leaves both strings empty, so the
            // default below applies.
            timerPeriod = "";
            timerStatus = "";
        }

        // An empty period means nothing was saved yet: the default becomes 10000 ms with status
        // "0", which selects "Yes", so the first Save turns the timer on.
        if (timerPeriod.hashCode () == "".hashCode ()) {
            timerPeriod = "10000";
            timerStatus = "0";
        }

        this.addCommand (new Command ("Back", Command.BACK, 1));
        this.addCommand (new Command ("Save", Command.OK, 1));
        choiceGroup1.setLabel ("Add a timer function");
        choiceGroup1.append ("Yes", null);
        choiceGroup1.append ("No", null);
        // The status is the saved selection index; text that is not 0 or 1 throws, and the
        // constructor only prints the trace.
        choiceGroup1.setSelectedIndex (Integer.parseInt (timerStatus), true);
        this.append (choiceGroup1);
        this.append (textField1);
        textField1.setLabel ("Update period (ms):");
        // NUMERIC limits entry to an integer, so the saved period is a number or empty.
        textField1.setConstraints (TextField.NUMERIC);
        textField1.setString (timerPeriod);

    }

    ChoiceGroup  choiceGroup1 = new ChoiceGroup("", Choice.EXCLUSIVE);
    TextField    textField1 = new TextField ("", "", 15, TextField.ANY);

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.BACK)
            Display.getDisplay (MIDlet1.instance).setCurrent (parent);
        else if (command.getCommandType() == Command.OK) {
            datastore.saveStore ("Timer", String.valueOf (choiceGroup1.getSelectedIndex ()));
            datastore.saveStore ("Timer", textField1.getString ());
            // Index 0 is "Yes". Each save with "Yes" starts another thread on the shared
            // timerthread, which takes over from the one before; "No" stops it.
            if (choiceGroup1.getSelectedIndex () == 0) {
                MIDlet1.timerthread.isActive = true;
                Thread thread = new Thread (MIDlet1.timerthread);
                thread.start ();
            }
            else
                MIDlet1.timerthread.isActive = false;

            Display.getDisplay (MIDlet1.instance).setCurrent (parent);
        }
    }
}
