/*
 * Shows the download queue as an implicit list and turns its menu commands into actions on the
 * selected task. Row i of this list, row i of MIDlet1.displayable1 and item i of MIDlet1.pumpdata
 * all describe the same task. Each pumpdata item is a Vector: slot 4 holds the task's httpThread,
 * and the other slots carry the URL, path, file name, priority, resume flag, credentials and a
 * from/to scale. Starting a task clears the thread's isPaused flag and runs it on a new Thread,
 * while pausing and stopping only set that flag.
 */
package WelraFen;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class pumpList extends List implements CommandListener {

    /**
     * Any exception while adding commands is printed, and the list keeps only the commands added
     * before it.
     */
    public pumpList() {
      super("List of downloads", List.IMPLICIT);
      try {
        jbInit();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    /**
     * Field initializers run before the constructor body, so jbInit already sees this arrow.
     * execCommand rebuilds the same three submenu labels from it, which keeps them matching.
     */
    private String rightArrow = ">";
    /**
     * Only Back is typed BACK, which commandAction handles on its own; the other nine commands are
     * item commands that are dispatched by their label.
     */
    private void jbInit() throws Exception {
            this.setCommandListener(this);
            this.addCommand(new Command("Back", Command.BACK, 1));
            this.addCommand(new Command("Add", Command.ITEM, 1));
            this.addCommand(new Command("Edit", Command.ITEM, 1));
            this.addCommand(new Command("Remove", Command.ITEM, 1));
            this.addCommand(new Command("Home", Command.ITEM, 1));
            this.addCommand(new Command("Pause", Command.ITEM, 1));
            this.addCommand(new Command("Stop", Command.ITEM, 1));
            this.addCommand(new Command("Task "+rightArrow, Command.ITEM, 1));
            this.addCommand(new Command("Logs "+rightArrow, Command.ITEM, 1));
            this.addCommand(new Command("List "+rightArrow, Command.ITEM, 1));
    }
    /**
     * BACK returns to MIDlet1.displayable1. Every other command, including the implicit select
     * fired by picking a row, goes to execCommand by its label.
     */
    public void commandAction(Command c,Displayable d) {
        if (c.getCommandType() == c.BACK) {
            Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.displayable1);
        }
        else {
             // The label is matched against each known label in turn by comparing hash codes. A
             // label that matches none falls through to the final branch, which opens the task
             // monitor.
             execCommand(c.getLabel());
        }
    }
    //event's command handlers
    public void execCommand(String cLabel) {
          //add task
          if (cLabel.hashCode() == "Add".hashCode()) {
              // Adding only opens a blank task form; this list is not changed here.
              addPumpTask pumptask = new addPumpTask();
              Display.getDisplay(MIDlet1.instance).setCurrent(pumptask);
          }
          //edit task
          else if (cLabel.hashCode() == "Edit".hashCode()) {
              // With no row selected (index -1), Edit does nothing.
              if (this.getSelectedIndex() == -1) return;
              addPumpTask pumptask = new addPumpTask();
              // Setting isEdit is the only difference from the Duplicate branch below, which fills
              // the same fields.
              pumptask.isEdit = true;
              //get properties's selected item
              String url = String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(0));
              String path = String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(1));
              String filename = String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(2));
              int priority = Integer.parseInt(String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(3)));
              boolean isContinue = false;
              // The resume flag is set only when slot 5's text hashes like "true"; any other text
              // leaves it false.
              if (String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(5)).hashCode() == "true".hashCode()) {
                isContinue = true;
              }
              String userName = String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(6));
              String password = String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(7));
              int scaleFrom = Integer.parseInt(String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(8)));
              int scaleTo = Integer.parseInt(String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(9)));
              //apply to editing form
              pumptask.textField1.setString(url);
              pumptask.textField2.setString(path);
              pumptask.textField3.setString(filename);
              pumptask.gauge1.setValue(priority);
              // Choice 0 of the form's multiple group carries the resume flag.
              pumptask.multipleGroup.setSelectedIndex(0, isContinue);
              pumptask.textField4.setString(userName);
              pumptask.textField5.setString(password);
              pumptask.scaleFrom.setValue(scaleFrom);
              pumptask.scaleTo.setValue(scaleTo);
              Display.getDisplay(MIDlet1.instance).setCurrent(pumptask);
          }
          //duplicate task
          else if (cLabel.hashCode() == "Duplicate".hashCode()) {
              // Duplicate fills a new form from the selected row but leaves isEdit unset.
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                addPumpTask pumptask = new addPumpTask();
                //get properties's selected item
                String url = String.valueOf(MIDlet1.pumpdata.getItem(selIndex).elementAt(0));
                String path = String.valueOf(MIDlet1.pumpdata.getItem(selIndex).elementAt(1));
                String filename = String.valueOf(MIDlet1.pumpdata.getItem(selIndex).elementAt(2));
                int priority = Integer.parseInt(String.valueOf(MIDlet1.pumpdata.getItem(selIndex).elementAt(3)));
                boolean isContinue = false;
                // getSelectedIndex() returns the same value as selIndex here, because nothing
                // changes the selection in between.
                if (String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(5)).hashCode() == "true".hashCode()) {
                  isContinue = true;
                }
                String userName = String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(6));
                String password = String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(7));
                int scaleFrom = Integer.parseInt(String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(8)));
                int scaleTo = Integer.parseInt(String.valueOf(MIDlet1.pumpdata.getItem(this.getSelectedIndex()).elementAt(9)));
                //apply to editing form
                pumptask.textField1.setString(url);
                pumptask.textField2.setString(path);
                pumptask.textField3.setString(filename);
                pumptask.gauge1.setValue(priority);
                pumptask.multipleGroup.setSelectedIndex(0, isContinue);
                pumptask.textField4.setString(userName);
                pumptask.textField5.setString(password);
                pumptask.scaleFrom.setValue(scaleFrom);
                pumptask.scaleTo.setValue(scaleTo);
                Display.getDisplay(MIDlet1.instance).setCurrent(pumptask);
              }
          }
          //remove selected task
          else if (cLabel.hashCode() == "Remove".hashCode()) {
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                // The row text is the task's URL. It is passed to the timer thread as the key of
                // the task to remove.
                String deletedURL = this.getString(selIndex);
                MIDlet1.timerthread.removeTask(deletedURL);
                httpThread httpthread = (httpThread) MIDlet1.pumpdata.getItem(selIndex).elementAt(4);
                // The download is only flagged to pause before its entry is dropped from pumpdata.
                httpthread.isPaused = true;
                // All three deletions use the same index, so this list, displayable1 and pumpdata
                // stay aligned.
                this.delete(selIndex);
                MIDlet1.displayable1.delete(selIndex);
                MIDlet1.pumpdata.removeItem(selIndex);
              }
          }
          //start selected task
          else if (cLabel.hashCode() == "Home".hashCode()) {
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                String itemText = this.getString(selIndex);
                Image image = null;
                // If the icon fails to load, image stays null and the row is reinserted without an
                // icon.
                try {
                  image = Image.createImage("/images/download/started.png");
                }
                catch (IOException ex) {
                }
                // Deleting and reinserting at the same index swaps in the started icon while
                // keeping the row's text and position.
                this.delete(selIndex);
                this.insert(selIndex, itemText, image);
                httpThread httpthread = (httpThread) MIDlet1.pumpdata.getItem(selIndex).elementAt(4);
                httpthread.isPaused = false;
                // The flag is cleared before start, so the new Thread runs the download unpaused.
                // Each press wraps the same httpThread in a fresh Thread.
                Thread t = new Thread(httpthread);
                t.start();
              }
          }
          //pause selected task
          else if (cLabel.hashCode() == "Pause".hashCode()) {
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                httpThread httpthread = (httpThread) MIDlet1.pumpdata.getItem(selIndex).elementAt(4);
                // Pause only sets the flag; the row icon is left unchanged.
                httpthread.isPaused = true;
              }
          }
          //stop selected task
          else if (cLabel.hashCode() == "Stop".hashCode()) {
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                httpThread httpthread = (httpThread) MIDlet1.pumpdata.getItem(selIndex).elementAt(4);
                httpthread.isPaused = true;
                // Stop differs from Pause only by also resetting bytesread to 0.
                httpthread.bytesread = 0;
              }
          }
          //import list
          else if (cLabel.hashCode() == "Import list".hashCode()) {
              // The browser receives this list as its parent.
              browserOml browser = new browserOml();
              browser.parent = this;
              Display.getDisplay(MIDlet1.instance).setCurrent(browser);
          }
          //export list
          else if (cLabel.hashCode() == "Export list".hashCode()) {
              // The export folder comes from slot 3 of the "View" store and falls back to
              // c:/other/ when that slot is empty. It is joined directly to the file name, so it
              // must end with a slash.
              String path = new dataStore().loadStore("View", 3);
              if (path.hashCode() == "".hashCode()) path = "c:/other/";
              // The list replaces the file of an earlier export.
              try {
                // Opening the file for writing and deleting it clears any earlier downloads.oml.
                // Any failure here, such as the file not existing, is ignored and the export goes
                // ahead.
                FileConnection old = (FileConnection) Connector.open("file:///" + path + "downloads.oml", Connector.WRITE);
                old.delete();
                old.close();
              }
              catch (Throwable t) {
              }
              // pumpdata.getList() supplies the content written to path + downloads.oml.
              new logExportUtility().exportText(MIDlet1.pumpdata.getList(), path + "downloads.oml");
          }
          //start all
          else if (cLabel.hashCode() == "Start all".hashCode()) {
              // Delete plus insert leaves size() unchanged, so the loop visits every row once and
              // starts one thread per task.
              for (int selIndex = 0; selIndex < this.size(); selIndex++) {
                String itemText = this.getString(selIndex);
                Image image = null;
                try {
                  image = Image.createImage("/images/download/started.png");
                }
                catch (IOException ex) {
                }
                this.delete(selIndex);
                this.insert(selIndex, itemText, image);
                httpThread httpthread = (httpThread) MIDlet1.pumpdata.getItem(selIndex).elementAt(4);
                httpthread.isPaused = false;
                Thread t = new Thread(httpthread);
                t.start();
              }
          }
          //pause all
          else if (cLabel.hashCode() == "Pause all".hashCode()) {
              // Pause all only flags every task; no icons change.
              for (int selIndex = 0; selIndex < this.size(); selIndex++) {
                httpThread httpthread = (httpThread) MIDlet1.pumpdata.getItem(selIndex).elementAt(4);
                httpthread.isPaused = true;
              }
          }
          //change priority
          else if (cLabel.hashCode() == "Change priority".hashCode()) {
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                // The priority manager receives the row index, which is also the pumpdata index.
                priorityManager prioritymanager = new priorityManager(selIndex);
                Display.getDisplay(MIDlet1.instance).setCurrent(prioritymanager);
              }
          }
          //show log
          else if (cLabel.hashCode() == "Log download".hashCode()) {
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                Image image = null;
                try {
                  image = Image.createImage("/images/download/logitem.png");
                }
                catch (IOException ex1) {
                }
                //get selected url
                String itemText = this.getString(selIndex);
                // Logs are keyed by the row text, which is the task's URL. Each log entry becomes
                // one row of a new logList with the log icon.
                Vector log = MIDlet1.logdata.getLog(itemText);
                logList loglist = new logList();
                for (int c = 0; c < log.size(); c++) {
                  loglist.append(String.valueOf(log.elementAt(c)), image);
                }
                Display.getDisplay(MIDlet1.instance).setCurrent(loglist);
              }
          }
          //export logs of task
          else if (cLabel.hashCode() == "Export tax".hashCode()) {
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                //get selected url
                String itemText = this.getString(selIndex);
                logExportForm logexportform = new logExportForm();
                logexportform.textField1.setString(itemText);
                try {
                  logexportform.textField2.setString(itemText.substring(itemText.lastIndexOf('/') + 1, itemText.lastIndexOf('.')) + ".log");
                }
                catch (Throwable t) {
                  logexportform.textField2.setString("MobilePump.log");
                }
                Display.getDisplay(MIDlet1.instance).setCurrent(logexportform);
              }
          }
          //delete log of task
          else if (cLabel.hashCode() == "Clear log".hashCode()) {
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                //get selected url
                String itemText = this.getString(selIndex);
                // Only the log is cleared; the task row and its download are kept.
                MIDlet1.logdata.removeLog(itemText);
              }
          }
          //submenus
          //--------tasks--------//
          else if (cLabel.hashCode() == ("Task "+this.rightArrow).hashCode()) {
              // Each submenu is a new additionalList with this list as its parent, and its entries
              // use labels that execCommand matches above.
              additionalList additionallist = new additionalList();
              additionallist.parent = this;
              Image image = null;
              Image image1 = null;
              try {
                // An IOException stops the remaining icon loads, so later entries are appended
                // without icons.
                image = Image.createImage("/images/wnd/duplicate_img.png");
                image1 = Image.createImage("/images/wnd/priority_img.png");
              }
              catch (IOException ex1) {
              }
              additionallist.append("Duplicate", image);
              additionallist.append("Change priority", image1);
              Display.getDisplay(MIDlet1.instance).setCurrent(additionallist);
          }
          //--------logs--------//
          else if (cLabel.hashCode() == ("Logs "+this.rightArrow).hashCode()) {
              additionalList additionallist = new additionalList();
              additionallist.parent = this;
              Image image = null;
              Image image1 = null;
              Image image2 = null;
              try {
                image = Image.createImage("/images/wnd/log_img.png");
                image1 = Image.createImage("/images/wnd/export_log_img.png");
                image2 = Image.createImage("/images/wnd/clearlog_img.png");
              }
              catch (IOException ex1) {
              }
              additionallist.append("Log download", image);
              // "Export tax" must stay identical to the label checked in the export-logs branch.
              additionallist.append("Export tax", image1);
              additionallist.append("Clear log", image2);
              Display.getDisplay(MIDlet1.instance).setCurrent(additionallist);
          }
          //--------list--------//
          else if (cLabel.hashCode() == ("List "+this.rightArrow).hashCode()) {
              additionalList additionallist = new additionalList();
              additionallist.parent = this;
              Image image = null;
              Image image1 = null;
              Image image2 = null;
              Image image3 = null;
              try {
                image = Image.createImage("/images/wnd/import_list_img.png");
                image1 = Image.createImage("/images/wnd/export_list_img.png");
                // Start all and Pause all reuse the started and paused download icons.
                image2 = Image.createImage("/images/download/started.png");
                image3 = Image.createImage("/images/download/paused.png");
              }
              catch (IOException ex1) {
              }
              additionallist.append("Import list", image);
              additionallist.append("Export list", image1);
              additionallist.append("Start all", image2);
              additionallist.append("Pause all", image3);
              Display.getDisplay(MIDlet1.instance).setCurrent(additionallist);
          }
          else {
              // Unmatched labels, such as the select command from picking a row, open a
              // taskMonitor for the selected download. The monitor is shown before its own thread
              // starts.
              int selIndex = this.getSelectedIndex();
              if (selIndex != -1) {
                httpThread httpthread = (httpThread) MIDlet1.pumpdata.getItem(selIndex).elementAt(4);
                taskMonitor taskmonitor = new taskMonitor(httpthread);
                Thread t = new Thread(taskmonitor);
                Display.getDisplay(MIDlet1.instance).setCurrent(taskmonitor);
                t.start();
              }
          }

    }

    /**
     * Starts the specified task
     */
    public void startTask(String url) {
        // If no row text matches url, selIndex stays 0 and the first row is the one restarted.
        int selIndex = 0;
        for (int c = 0; c < this.size(); c++) {
          // A row is matched when the hash code of its text equals that of url.
          if (this.getString(c).hashCode() == url.hashCode()) {
            selIndex = c;
            break;
          }
        }
        Image image = null;
        try {
          image = Image.createImage("/images/download/started.png");
        }
        catch (IOException ex) {
        }
        // This does the same icon swap and thread start as the Home command, but it picks the row
        // by URL instead of by the current selection.
        this.delete(selIndex);
        this.insert(selIndex, url, image);
        httpThread httpthread = (httpThread) MIDlet1.pumpdata.getItem(selIndex).elementAt(4);
        httpthread.isPaused = false;
        Thread t = new Thread(httpthread);
        t.start();
    }
}
