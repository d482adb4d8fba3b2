/*
 * Form that collects one download: URL, folder, file name, start hour and minute, priority, resume
 * flag, credentials and a start/end percentage. The default URL and folder come from dataStore.
 * commandAction dispatches by command type. OK first checks that no entry in MIDlet1.pumplist
 * already has the same URL, unless isEdit is set. It then stores the download in three places: an
 * icon entry in pumplist, an httpThread built from the form, and a record in MIDlet1.pumpdata. The
 * helper screens addressBox and browserList write straight back into textField1, textField2 and
 * textField3, and the HELP command reads the URL's headers on a separate thread.
 */
package WelraFen;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class addPumpTask extends
                      Form
 implements                       CommandListener {
    public addPumpTask() {
        super("Adding uploads");

        try {

            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per the labels set in jbInit, textField1 to textField5 hold the URL, folder, save-as name,
     * user name and password, each up to 768 characters.
     */
    TextField textField1 = new TextField("", "", 768, TextField.ANY);
    TextField textField2 = new TextField("", "", 768, TextField.ANY);
    TextField textField3 = new TextField("", "", 768, TextField.ANY);
    TextField textField4 = new TextField("", "", 768, TextField.ANY);
    TextField textField5 = new TextField("", "", 768, TextField.ANY);
    /**
     * Size 2, so hour and minute take at most two digits.
     */
    TextField textField6 = new TextField("", "", 2 , TextField.NUMERIC);
    /**
     * Minute of the scheduled start, read together with textField6 when OK is chosen.
     */
    TextField textField7 = new TextField("", "", 2 , TextField.NUMERIC);
    /**
     * Created with a maximum of 10, but jbInit lowers it to 9, so the priority passed on ranges
     * from 0 to 9.
     */
    Gauge gauge1=new Gauge("Priority",true, 10, 5);
    String[] optionStrings={"Resume interrupted"};
    /**
     * Single-option choice group; isSelected(0) is the resume flag given to both httpThread and
     * pumpdata.
     */
    ChoiceGroup multipleGroup = new ChoiceGroup("Resume (if supported by server)",ChoiceGroup.MULTIPLE,optionStrings,null);
    /**
     * scaleFrom and scaleTo both run from 0 to 100 and start at 0; their values are passed
     * unchanged to httpThread and pumpdata.
     */
    Gauge scaleFrom=new Gauge("Download starting with (%):",true, 100, 0);
    Gauge scaleTo=new Gauge("Download up to (%):",true, 100, 0);
    /**
     * When true, the duplicate-URL check is switched off and OK replaces the selected download
     * list entry instead of only adding one.
     */
    boolean isEdit=false;
    dataStore datastore=new dataStore();
    String defaultPath="";
    String defaultURL="";

    private void jbInit() throws Exception {
        this.setCommandListener(this);
        // Slot 4 of the "View" store gives the default URL and slot 3 the default folder. An empty
        // result is replaced by a built-in default.
        defaultURL=datastore.loadStore("View",4);
        if (defaultURL.hashCode()==("").hashCode()) defaultURL="http://www.";
        defaultPath=datastore.loadStore("View",3);
        if (defaultPath.hashCode()==("").hashCode()) defaultPath="c:/other/";
        textField1.setLabel("URL");
        textField1.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND);
        textField1.setString(defaultURL);
        textField1.setItemCommandListener(new addPumpTask_textField1_itemCommandAdapter(this));
        textField2.setLabel("The folder to save the");
        textField2.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND);
        textField2.setString(defaultPath);
        textField3.setLabel("Save as");
        textField3.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND);
        textField3.setString("");
        textField4.setLabel("If you need authorization (no-leave the field blank):");
        textField4.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND);
        textField4.setString("");
        textField5.setLabel("Password:");
        textField5.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND);
        textField5.setString("");
        textField6.setLabel("Run in (0-23 pm):");
        textField6.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND);
        textField6.setString("");
        textField7.setLabel("Minute (0-59):");
        textField7.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND);
        textField7.setString("");
        gauge1.setMaxValue(9);
        gauge1.setValue(5);
        gauge1.setLabel("Priority loading");
        scaleFrom.setMaxValue(100);
        scaleFrom.setValue(0);
        scaleTo.setMaxValue(100);
        scaleTo.setValue(0);

        // The display order differs from the field numbers: the time fields follow the file name,
        // and the credentials come after the resume option.
        this.append(textField1);
        this.append(textField2);
        this.append(textField3);
        this.append(textField6);
        this.append(textField7);
        this.append(gauge1);
        this.append(multipleGroup);
        this.append(textField4);
        this.append(textField5);
        this.append(scaleFrom);
        this.append(scaleTo);
        // commandAction tells these apart only by type: BACK cancels, OK saves, HELP shows header
        // information, ITEM opens the folder browser, SCREEN opens URL entry, and STOP fills in
        // the current time.
        this.addCommand(new Command("Cancel", Command.BACK, 1));
        this.addCommand(new Command("Save", Command.OK, 2));
        this.addCommand(new Command("Information", Command.HELP, 3));
        this.addCommand(new Command("Selecting a folder", Command.ITEM, 4));
        this.addCommand(new Command("Address", Command.SCREEN, 4));
        this.addCommand(new Command("Current time", Command.STOP, 4));
    }

    public void commandAction(Command command, Displayable displayable) {
        int itemIndex=-1;
        String itemString="";
        for (int c=0; c<MIDlet1.pumplist.size(); c++)
        { itemIndex=c;
          itemString=MIDlet1.pumplist.getString(itemIndex);
          if (itemString.hashCode()==textField1.getString().hashCode()) break;
          itemIndex=-1;
        }
        // In edit mode OK always saves, even when the URL is already listed.
        if (isEdit==true) itemIndex=-1;
        // BACK does not return early; the checks that follow test other command types, so none of
        // them runs.
        if (command.getCommandType() == Command.BACK)
            Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);

        if (command.getCommandType() == Command.OK && itemIndex==-1) {
            Image image=null;
            try {
                // A timer task is added only when both hour and minute are filled in; for example,
                // "7" and "30" give addTask(url, 7, 30) and the timer icon. Because the image is
                // loaded first, a failed load of the timer icon also skips addTask and leaves
                // image null.
                if ((textField6.getString().hashCode()!="".hashCode())&&(textField7.getString().hashCode()!="".hashCode()))
                    {image = Image.createImage("/images/download/ontimer.png");
                    MIDlet1.timerthread.addTask(textField1.getString(),Integer.parseInt(textField6.getString()),Integer.parseInt(textField7.getString()));
                    }
                    else  image = Image.createImage("/images/download/paused.png");
            }  catch (IOException ex) {};
          // pumplist, pumpdata and displayable1 are indexed alike, so the same selected index is
          // removed from each before the edited entry is appended at the end.
          if (isEdit==true) {
              int selIndex=MIDlet1.pumplist.getSelectedIndex();
              MIDlet1.pumpdata.removeItem(selIndex);
              MIDlet1.pumplist.delete(selIndex);
              MIDlet1.displayable1.delete(selIndex);
          }
              MIDlet1.pumplist.append(textField1.getString(),image);
              // The new thread gets the main form plus every form value; the same values, with the
              // thread, are then stored in pumpdata.
              httpThread httpthread=new httpThread(MIDlet1.displayable1,textField1.getString(),textField2.getString()
                                                   ,textField3.getString(),gauge1.getValue(),multipleGroup.isSelected(0)
                                                   ,textField4.getString(),textField5.getString(),scaleFrom.getValue(),scaleTo.getValue());
              MIDlet1.pumpdata.addItem(textField1.getString(),textField2.getString(),textField3.getString(),gauge1.getValue(),httpthread,
                  multipleGroup.isSelected(0),textField4.getString(),textField5.getString(),scaleFrom.getValue(),scaleTo.getValue()); //сохранение в массив
          Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);
        }
        if (command.getCommandType() == Command.HELP) {
        // The headers are read in a thread of their own, so that the form's commands return at once.
        new Thread(new Runnable() { public void run() {
        // Shows "Please, wait...", opens the URL read-only and reads the file name, type, host,
        // protocol and length, then closes the connection and replaces the text with a summary.
        // getLength returns -1 when the server gives no length, and the double is printed as
        // "-1.0"; a length of 1024 shows as "1024.0".
        HttpConnection c=null;
        loadInfo loadinfo=new loadInfo();
        try {
           loadinfo.addpumptask=addPumpTask.this;
           loadinfo.append("Please, wait...");
           Display.getDisplay(MIDlet1.instance).setCurrent(loadinfo);
           c = (HttpConnection)Connector.open(textField1.getString(), Connector.READ);
           String fileName = c.getFile();
           String fileType = c.getType();
           String host=c.getHost();
           String protocol=c.getProtocol();
           double size=c.getLength();
           c.close();
           loadinfo.deleteAll();
           String description="File name: "+fileName+'\n'+"File type: "+fileType+'\n'+"Size(bytes): "+String.valueOf(size)+'\n'+"Host: "+host+'\n'+"Protocol: "+protocol;
           loadinfo.append(description);

        } catch (Throwable ex) {
           // If opening the URL failed, c is still null and the inner catch absorbs the failed
           // close. The error text is appended after whatever the screen already shows.
           try {c.close();} catch (Throwable t) {};
           loadinfo.append("Error getting data. Perhaps there is no network signal, or it is not configured." + '\n' + ex.getMessage());}
        }}).start();
        }
        if (command.getCommandType() == Command.ITEM) {
          // The browser gets this form both as the target for textField2 and as the parent its
          // Cancel returns to.
          browserList browserlist=new browserList(this);
          browserlist.parent=this;
          Display.getDisplay(MIDlet1.instance).setCurrent(browserlist);
        }
        if (command.getCommandType() == Command.SCREEN) {
            // The address box starts from defaultURL instead of its own initial text; its OK
            // copies the result into textField1 and textField3.
            addressBox address=new addressBox(this);
            address.setString(defaultURL);
            Display.getDisplay(MIDlet1.instance).setCurrent(address);
        }
        if (itemIndex!=-1&&command.getCommandType() == Command.OK) {
            Image image=null;
            try {image=Image.createImage("/images/download/cryticalerror.png");
            }  catch (IOException ex) {};
            // The alert has no timeout; once it is dismissed, the display returns to this form.
            Alert alert = new Alert("Adding uploads","Upload with this URL already exist",image,AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            Display.getDisplay(MIDlet1.instance).setCurrent(alert,displayable);
        }
        if (command.getCommandType() == Command.STOP) {
            // Fills the time fields from the device clock, for example 14:05 gives "14" and "5";
            // the minute is not zero-padded.
            java.util.Calendar rightNow = java.util.Calendar.getInstance();
            this.textField6.setString(String.valueOf(rightNow.get(java.util.Calendar.HOUR_OF_DAY)));
            this.textField7.setString(String.valueOf(rightNow.get(java.util.Calendar.MINUTE)));

        }

    }



    public void textField1_commandAction(Command command, Item item) {
    }
}
