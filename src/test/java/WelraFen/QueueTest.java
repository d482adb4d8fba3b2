/*
 * Checks the timer, which starts a task at the hour and minute it was given. Also checks the Save
 * queue command, which keeps the queue and its logs across a restart only when storage is on. Both
 * tasks download small files written into the stub server's folder before the tests run.
 */
package WelraFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

public class QueueTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Files.write(new File(Phone.www, "queued.txt").toPath(), "queued".getBytes());
        Files.write(new File(Phone.www, "timed.txt").toPath(), "timed".getBytes());
    }

    /**
     * Opens a settings form from the main menu by its row: row 4 is the storage form and row 7 the
     * timer.
     */
    static <T> T setting(int row, Class<T> type) throws Exception {
        Phone.shows(MIDlet1.displayable1);
        Phone.press(MIDlet1.displayable1, "Settings");
        Phone.select(Phone.showing(propList.class), row);
        return Phone.showing(type);
    }

    static void storage(boolean tasks, boolean logs) throws Exception {
        saveProp save = setting(4, saveProp.class);
        // The two flags are, in order, whether tasks are stored and whether logs are stored.
        save.choiceGroup1.setSelectedFlags(new boolean[] {tasks, logs});
        Phone.press(save, "OK");
        Phone.press(Phone.showing(propList.class), "Back");
        Phone.shows(MIDlet1.displayable1);
    }

    @Test
    public void aTaskWithAnHourAndMinuteStartsAtThatTime() throws Exception {
        timerProperties timer = setting(7, timerProperties.class);
        timer.textField1.setString("100");
        Phone.press(timer, "Save");
        // The loop below waits while the clock is past second 55, so the hour and minute that
        // Current time fills in do not pass before the task is saved.
        Phone.press(Phone.showing(propList.class), "Back");
        while (Calendar.getInstance().get(Calendar.SECOND) > 55) Thread.sleep(500);

        Phone.press(MIDlet1.displayable1, "Add");
        addPumpTask form = Phone.showing(addPumpTask.class);
        form.textField1.setString(Phone.url("timed.txt"));
        Phone.press(form, "Current time");
        Phone.press(form, "Save");
        Phone.shows(MIDlet1.pumplist);
        int row = MIDlet1.pumplist.size() - 1;
        Phone.waitFor(() -> Phone.task(row).loadingStatus.getValue() == 100);
        // The file lands on the card under the name from its URL, and the timer's list of tasks is
        // empty once the task has started.
        assertEquals("timed", new String(Files.readAllBytes(new File(Phone.card, "timed.txt").toPath())));
        assertTrue(MIDlet1.timerthread.tasks.isEmpty());
        Phone.press(MIDlet1.pumplist, "Back");
    }

    @Test
    public void saveQueueKeepsTheQueueAndItsLogsForTheNextStartWhenStorageIsOn() throws Exception {
        storage(true, true);
        Phone.press(MIDlet1.displayable1, "Downloads");
        // Resume on, range 0 to 0; the row is then selected so that Home acts on it.
        int row = Phone.add(Phone.url("queued.txt"), "kept.txt", true, 0, 0);
        MIDlet1.pumplist.setSelectedIndex(row, true);
        Phone.press(MIDlet1.pumplist, "Home");
        Phone.waitFor(() -> Phone.task(row).loadingStatus.getValue() == 100);
        Phone.press(MIDlet1.pumplist, "Back");
        // The queue text and the number of log entries for the URL are taken before saving, to
        // compare after the restart.
        String queue = MIDlet1.pumpdata.getList();
        int logs = MIDlet1.logdata.getLog(Phone.url("queued.txt")).size();
        Phone.press(MIDlet1.displayable1, "Save queue");

        Phone.restart();
        assertEquals(queue, MIDlet1.pumpdata.getList());
        assertEquals(Phone.url("queued.txt"), MIDlet1.pumplist.getString(row));
        assertEquals(MIDlet1.pumplist.size(), MIDlet1.displayable1.size());
        // After the restart the task comes back paused, with its own file name.
        assertTrue(Phone.task(row).isPaused);
        assertEquals("kept.txt", Phone.task(row).fileName);
        assertEquals(logs, MIDlet1.logdata.getLog(Phone.url("queued.txt")).size());

        // With both flags off, Save queue leaves nothing for the next start: no rows and no logs.
        storage(false, false);
        Phone.press(MIDlet1.displayable1, "Save queue");
        Phone.restart();
        assertEquals(0, MIDlet1.pumplist.size());
        assertFalse(MIDlet1.logdata.logs.keys().hasMoreElements());
    }
}
