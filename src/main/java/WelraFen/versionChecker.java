/*
 * Asks an update server for the newest version number, compares it with MIDlet1.version and tells
 * the user the outcome on this form. When the number is higher, the download link is added to the
 * shown list MIDlet1.pumplist and, with its own httpThread, to MIDlet1.pumpdata, using the folder
 * "c:/other/". Back returns to parent at any time, even while the check is still running.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

/**
 * The version check runs in a thread that the constructor starts, and its answer replaces
 * "Please wait...".
 */
public class versionChecker
    extends Form
    implements CommandListener {

    public versionChecker() {
        super ("Check for updates");
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen Back returns to; the caller must set it.
     */
    Displayable  parent = null;
    StringItem   stringItem1 = new StringItem ("", "");
    versionLoader versionloader = new versionLoader ();

    private void jbInit() throws Exception {
        this.setCommandListener(this);
        this.addCommand (new Command ("Back", Command.BACK, 1));
        stringItem1.setLayout (StringItem.LAYOUT_LEFT |
                               StringItem.LAYOUT_TOP |
                               StringItem.LAYOUT_EXPAND |
                               StringItem.LAYOUT_VEXPAND);
        stringItem1.setText ("Please wait...");
        new Thread (new Runnable () { public void run () {
        try {
            // The item is added from the worker thread, so the form may show nothing until this
            // runs.
            versionChecker.this.append (stringItem1);
            // Text that is not a plain integer throws and is handled by the catch below.
            int version = Integer.parseInt (versionloader.checkFor (versionloader.versionURL));

            if (version > MIDlet1.version) {
                String url = versionloader.latestURL;
                MIDlet1.pumplist.append (url , // text for element
                                         Image.createImage ("/images/download/paused.png"));
                httpThread httpthread = new httpThread (MIDlet1.displayable1,
                                                        url,
                                                        "c:/other/", "", 5, true, "", "", 0, 0);
                MIDlet1.pumpdata.addItem (url,
                                          "c:/other/",
                                          "", 5, httpthread, true, "", "", 0, 0);

                // Only the first two digits are shown: 12 reads "1.2", and 123 also reads "1.2".
                stringItem1.setText (
                    "A newer version " +
                    String.valueOf (version).charAt (0) +
                    "." +
                    String.valueOf (version).charAt (1) +
                    "\nLink to download it added to the list of downloads"
                    );
            }
            else {
                stringItem1.setText ("You already have the latest version");
            }
        }
        catch (Throwable ex) {
            // Any Throwable from the fetch, parse, icon load or download setup lands here, so
            // every failure shows this one message.
            stringItem1.setText ("Update server unavailable");
        }
        }}).start ();
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.BACK)
            Display.getDisplay (MIDlet1.instance).setCurrent (parent);
    }
}
