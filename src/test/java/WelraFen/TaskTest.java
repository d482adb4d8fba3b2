/*
 * Tests the per-task menus of the download list against one finished download. start() boots the
 * phone once, writes a 13-byte file into Phone.www, adds a task for its URL from "Downloads" and
 * waits until it reaches 100, so every test works on that task. The static row and url are shared
 * by all tests. submenu() selects row in pumplist, opens a menu and picks an entry by its label
 * from the additionalList that appears. The edit test points row at a task it creates and sets it
 * back to 0 before it ends, so the other tests still find the shared task at row 0.
 */
package WelraFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TaskTest {
    /**
     * Index in pumplist that submenu() and the Phone.task(row) lookups act on.
     */
    static int row;
    static String url;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        // "a task's file" is 13 ASCII bytes, which is the size the log test expects in "Completed:
        // 13 bytes".
        Files.write(new File(Phone.www, "task.txt").toPath(), "a task's file".getBytes());
        Phone.press(MIDlet1.displayable1, "Downloads");
        url = Phone.url("task.txt");
        row = Phone.add(url, "", true, 0, 0);
        Phone.press(MIDlet1.pumplist, "Home");
        // Waiting for 100 here means the monitor and log tests begin with a complete download and
        // a complete log.
        Phone.waitFor(() -> Phone.task(row).loadingStatus.getValue() == 100);
    }

    /**
     * Picks the entry by its visible text. If no entry matches, nothing is selected; if several
     * match, each one is selected in turn.
     */
    static void submenu(String menu, String entry) throws Exception {
        Phone.shows(MIDlet1.pumplist);
        // The row is selected before the menu is pressed, so the menu opens for the shared task
        // and not for whatever row was selected last.
        MIDlet1.pumplist.setSelectedIndex(row, true);
        Phone.press(MIDlet1.pumplist, menu);
        additionalList list = Phone.showing(additionalList.class);
        for (int c = 0; c < list.size(); c++) {
            if (list.getString(c).equals(entry)) Phone.select(list, c);
        }
    }

    @Test
    public void editReplacesTheTaskDuplicateFillsTheFormAndRemoveDropsIt() throws Exception {
        // The last two arguments come back as scaleFrom 10 and scaleTo 20 in the edit form below,
        // which shows that Edit fills the form from this task.
        int other = Phone.add(Phone.url("other.txt"), "", false, 10, 20);
        // Gauge count before the edit: Save must leave it unchanged (the task is replaced, not
        // added), and Remove must lower it by one.
        int gauges = MIDlet1.displayable1.size();
        MIDlet1.pumplist.setSelectedIndex(other, true);
        Phone.press(MIDlet1.pumplist, "Edit");
        addPumpTask form = Phone.showing(addPumpTask.class);
        assertEquals(Phone.url("other.txt"), form.textField1.getString());
        assertEquals(10, form.scaleFrom.getValue());
        assertEquals(20, form.scaleTo.getValue());
        form.textField3.setString("renamed.txt");
        Phone.press(form, "Save");
        Phone.shows(MIDlet1.pumplist);
        // The edited task is expected at the end of the list, at size - 1.
        int last = MIDlet1.pumplist.size() - 1;
        assertEquals(gauges, MIDlet1.displayable1.size());
        // Item fields as these tests read them: elementAt(0) is the URL, elementAt(2) the file
        // name and elementAt(3) the priority.
        assertEquals("renamed.txt", MIDlet1.pumpdata.getItem(last).elementAt(2));
        assertEquals("renamed.txt", Phone.task(last).fileName);

        // Moves submenu() onto the edited task, so the duplicate starts from "renamed.txt" and
        // scaleTo 20.
        row = last;
        submenu("Task >", "Duplicate");
        form = Phone.showing(addPumpTask.class);
        // A duplicate opens as a new task (isEdit false) but with the fields copied from the
        // source task.
        assertFalse(form.isEdit);
        assertEquals("renamed.txt", form.textField3.getString());
        assertEquals(20, form.scaleTo.getValue());
        Phone.press(form, "Cancel");

        Phone.shows(MIDlet1.pumplist);
        MIDlet1.pumplist.setSelectedIndex(last, true);
        Phone.press(MIDlet1.pumplist, "Remove");
        // After removing the last row, pumplist and pumpdata must both shrink to exactly `last`
        // entries.
        assertEquals(last, MIDlet1.pumplist.size());
        assertEquals(last, MIDlet1.pumpdata.listData.size());
        assertEquals(gauges - 1, MIDlet1.displayable1.size());
        // Puts row back on the task from start(), which the other tests depend on.
        row = 0;
    }

    @Test
    public void changePrioritySetsTheTasksPriority() throws Exception {
        submenu("Task >", "Change priority");
        priorityManager manager = Phone.showing(priorityManager.class);
        // 5 is the priority that the task from start() is expected to have before it is changed.
        assertEquals(5, manager.gauge1.getValue());
        manager.gauge1.setValue(9);
        Phone.press(manager, "OK");
        Phone.shows(MIDlet1.pumplist);
        assertEquals(9, Phone.task(row).prior);
        assertEquals("9", MIDlet1.pumpdata.getItem(row).elementAt(3));
        MIDlet1.pumplist.setSelectedIndex(row, true);
        Phone.press(MIDlet1.pumplist, "Edit");
        addPumpTask form = Phone.showing(addPumpTask.class);
        assertEquals(9, form.gauge1.getValue());
        Phone.press(form, "Cancel");
        Phone.shows(MIDlet1.pumplist);
        // The current thread is kept so that a later, different thread shows that the task was
        // restarted.
        Thread before = Phone.task(row).thread;
        Phone.press(MIDlet1.pumplist, "Stop");
        Phone.press(MIDlet1.pumplist, "Home");
        // Waits until a new thread has replaced the saved one and has finished. Only then is the
        // priority it ran with checked against the chosen 9.
        Phone.waitFor(() -> Phone.task(row).thread != before && !Phone.task(row).thread.isAlive());
        assertEquals(9, Phone.task(row).thread.getPriority());
    }

    @Test
    public void choosingARowOpensTheMonitorWhichDrawsTheProgressAndMovesWithTheKeys() throws Exception {
        Phone.shows(MIDlet1.pumplist);
        Phone.select(MIDlet1.pumplist, row);
        taskMonitor monitor = Phone.showing(taskMonitor.class);
        Phone.waitFor(() -> monitor.gaugeValue == 100);
        // A 60-pixel-high image is enough to take the row read below at y 30.
        Image image = Image.createImage(monitor.getWidth(), 60);
        monitor.paint(image.getGraphics());
        int[] pixel = new int[1];
        // Reads one pixel 10 pixels in from the right edge. The alpha byte is masked off, so only
        // the colour must be 0x00a000, which a bar drawn at 100 reaches.
        image.getRGB(pixel, 0, 1, monitor.getWidth() - 10, 30, 1, 1);
        assertEquals(0x00a000, pixel[0] & 0xffffff);

        // Key 6 moves gaugeX to 4, DOWN moves gaugeY to 4, and key 5 brings gaugeX back to 1.
        monitor.keyReleased(Canvas.KEY_NUM6);
        assertEquals(4, monitor.gaugeX);
        monitor.keyReleased(monitor.getKeyCode(Canvas.DOWN));
        assertEquals(4, monitor.gaugeY);
        monitor.keyReleased(Canvas.KEY_NUM5);
        assertEquals(1, monitor.gaugeX);
        Phone.press(monitor, "Back");
        Phone.shows(MIDlet1.pumplist);
        // MicroEmulator's left soft key reaches a full-screen canvas as a key.
        Phone.select(MIDlet1.pumplist, row);
        // Releasing that key code must close the monitor just as "Back" does.
        Phone.showing(taskMonitor.class).keyReleased(-6);
        Phone.shows(MIDlet1.pumplist);
    }

    @Test
    public void logsListExportAndClear() throws Exception {
        Vector<?> log = MIDlet1.logdata.getLog(url);
        // The last log line records the 13 bytes of task.txt.
        assertEquals("Completed: 13 bytes", log.lastElement());
        submenu("Logs >", "Log download");
        logList list = Phone.showing(logList.class);
        assertEquals(log.size(), list.size());
        // The log view lists the same entries as logdata, beginning with the connect line for the
        // URL.
        assertEquals("Connecting: " + url, list.getString(0));
        Phone.press(list, "Back");

        submenu("Logs >", "Export tax");
        logExportForm export = Phone.showing(logExportForm.class);
        // The export form comes filled with the task URL and the file name "task.log".
        assertEquals(url, export.textField1.getString());
        assertEquals("task.log", export.textField2.getString());
        Phone.press(export, "Choose a folder");
        logSave folders = Phone.showing(logSave.class);
        Phone.select(folders, 0);
        // Selecting entry 0 must leave "other/" as its label and no file connection open.
        assertEquals("other/", folders.getString(0));
        assertFalse(folders.fileconnection.isOpen());
        Phone.press(folders, "Set");
        Phone.shows(export);
        assertEquals("c:/other/", export.textField3.getString());
        Phone.press(export, "Export");
        Phone.shows(MIDlet1.pumplist);
        // The exported file must hold every log line, each ending with CRLF, including the last
        // one.
        assertEquals(String.join("\r\n", log.toArray(new String[0])) + "\r\n",
                new String(Files.readAllBytes(new File(Phone.card, "task.log").toPath())));

        submenu("Logs >", "Clear log");
        Phone.shows(MIDlet1.pumplist);
        // "Clear log" must empty the log for this URL rather than delete single entries.
        assertEquals(0, MIDlet1.logdata.getLog(url).size());
    }
}
