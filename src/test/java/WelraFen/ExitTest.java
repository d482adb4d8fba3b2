/*
 * Exits the MIDlet through the menu's Exit command, then checks that the emulator no longer has a
 * context for it and that the queue was written to the pumpTasks record.
 */
package WelraFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so it has a test JVM of its own. */
public class ExitTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void exitSavesTheQueueAndEndsTheMidlet() throws Exception {
        dataStore datastore = new dataStore();
        datastore.saveStore("Save", "true");
        datastore.saveStore("Save", "true");
        MIDlet1.pumpdata.addItem("http://127.0.0.1/a.bin", "c:/other/", "", 5, null, true, "", "", 0, 0);
        Phone.press(MIDlet1.displayable1, "Exit");
        assertNull(MIDletBridge.getMIDletContext(MIDlet1.instance));
        // The record holds one line per task, with its fields joined by tabs in the order addItem
        // takes them. The null fifth argument leaves no field, so ten arguments give nine fields.
        assertEquals("http://127.0.0.1/a.bin\tc:/other/\t\t5\ttrue\t\t\t0\t0\n", datastore.loadStore("pumpTasks", 1));
    }
}
