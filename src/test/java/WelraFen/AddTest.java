/*
 * Drives the add-task form with JUnit through the Phone helper. Tests open the form from the main
 * menu, fill its fields, press its commands and check the rows, gauges, timer entries and
 * Information text that follow. @BeforeClass writes a ten-byte notes.txt into Phone.www, which the
 * Phone.url addresses reach. The tests share the MIDlet1 statics, so each one ends by leaving the
 * downloads list with Back.
 */
package WelraFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class AddTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Files.write(new File(Phone.www, "notes.txt").toPath(), "some notes".getBytes());
    }

    static addPumpTask openFromMenu() throws Exception {
        Phone.shows(MIDlet1.displayable1);
        Phone.press(MIDlet1.displayable1, "Add");
        return Phone.showing(addPumpTask.class);
    }

    /**
     * Returns the final Information text and goes Back, checking that the form is current again so
     * the next step starts from it.
     */
    static String info(addPumpTask form) throws Exception {
        Phone.press(form, "Information");
        loadInfo info = Phone.showing(loadInfo.class);
        // The answer arrives after the press returns, so the test polls until the placeholder is
        // gone.
        Phone.waitFor(() -> !last(info).equals("Please, wait..."));
        String text = last(info);
        Phone.press(info, "Back");
        Phone.shows(form);
        return text;
    }

    /** The last line of Information; "Please, wait..." until its answer has come. */
    static String last(loadInfo info) {
        try {
            // While the form has no items yet, the index is -1 and the exception counts as still
            // waiting.
            return ((StringItem) info.get(info.size() - 1)).getText();
        } catch (IndexOutOfBoundsException e) {
            return "Please, wait...";
        }
    }

    @Test
    public void saveAddsAPausedRowAndAGaugeAndASameUrlShowsAnAlert() throws Exception {
        addPumpTask form = openFromMenu();
        // The form opens with its default URL and folder.
        assertEquals("http://www.", form.textField1.getString());
        assertEquals("c:/other/", form.textField2.getString());
        form.textField1.setString(Phone.url("notes.txt"));
        Phone.press(form, "Save");
        Phone.shows(MIDlet1.pumplist);
        int row = MIDlet1.pumplist.size() - 1;
        assertEquals(Phone.url("notes.txt"), MIDlet1.pumplist.getString(row));
        // All three lists grow together, which keeps index i the same task in each.
        assertEquals(MIDlet1.pumplist.size(), MIDlet1.displayable1.size());
        assertEquals(MIDlet1.pumplist.size(), MIDlet1.pumpdata.listData.size());
        assertTrue(Phone.task(row).isPaused);
        // This is an identity check: the form item must be the task's own Gauge, not a copy.
        assertTrue(MIDlet1.displayable1.get(row) == Phone.task(row).loadingStatus);
        // With an empty save-as field, the label is the last segment of the URL.
        assertEquals("notes.txt", Phone.task(row).loadingStatus.getLabel());

        Phone.press(MIDlet1.pumplist, "Add");
        form = Phone.showing(addPumpTask.class);
        form.textField1.setString(Phone.url("notes.txt"));
        Phone.press(form, "Save");
        Alert alert = Phone.showing(Alert.class);
        assertEquals("Upload with this URL already exist", alert.getString());
        // The duplicate added no row; Cancel then leaves the form without saving.
        assertEquals(row + 1, MIDlet1.pumplist.size());
        Phone.press(alert, "OK");
        Phone.shows(form);
        Phone.press(form, "Cancel");
        Phone.shows(MIDlet1.pumplist);
        Phone.press(MIDlet1.pumplist, "Back");
    }

    @Test
    public void hourAndMinutePutTheTaskOnTheTimer() throws Exception {
        addPumpTask form = openFromMenu();
        form.textField1.setString(Phone.url("timed.txt"));
        // "Current time" fills the hour field from the clock, and the test then overwrites it with
        // 23:59.
        Phone.press(form, "Current time");
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.HOUR_OF_DAY)), form.textField6.getString());
        form.textField6.setString("23");
        form.textField7.setString("59");
        Phone.press(form, "Save");
        Phone.shows(MIDlet1.pumplist);
        String[] timed = (String[]) MIDlet1.timerthread.tasks.lastElement();
        assertEquals(Phone.url("timed.txt"), timed[0]);
        // The hour and minute reach timerThread as the "23:59" text that startDue compares.
        assertEquals("23:59", timed[1]);
        Phone.press(MIDlet1.pumplist, "Back");
    }

    @Test(timeout = 60000)
    public void addressFolderAndInformation() throws Exception {
        addPumpTask form = openFromMenu();
        // OK in addressBox copies the text into the URL field and its last segment into the
        // save-as field.
        Phone.press(form, "Address");
        addressBox address = Phone.showing(addressBox.class);
        address.setString(Phone.url("notes.txt"));
        Phone.press(address, "OK");
        Phone.shows(form);
        assertEquals(Phone.url("notes.txt"), form.textField1.getString());
        assertEquals("notes.txt", form.textField3.getString());

        Phone.press(form, "Selecting a folder");
        browserList browser = Phone.showing(browserList.class);
        assertEquals("c:/", browser.getString(0));
        // The browser starts at the root "c:/"; selecting row 0 opens it and lists "other/" first,
        // and Set returns the path to the form.
        Phone.select(browser, 0);
        assertEquals("other/", browser.getString(0));
        Phone.press(browser, "Set");
        Phone.shows(form);
        assertEquals("c:/other/", form.textField2.getString());

        // A size of 10.0 matches the ten bytes of "some notes" written in start().
        assertEquals("File name: /notes.txt\nFile type: text/plain\nSize(bytes): 10.0\nHost: 127.0.0.1\nProtocol: http",
                info(form));
        // MicroEmulator's HttpConnection answers a server it cannot reach with no type and size -1;
        // an address that cannot be opened at all gets the form's error text.
        form.textField1.setString("127.0.0.1/notes.txt");
        assertTrue(info(form).startsWith("Error getting data. Perhaps there is no network signal"));
        // The form does not wait for a server that is slow to answer.
        try (ServerSocket silent = new ServerSocket(0)) {
            form.textField1.setString("http://127.0.0.1:" + silent.getLocalPort() + "/notes.txt");
            Phone.press(form, "Information");
            assertEquals("Please, wait...", last(Phone.showing(loadInfo.class)));
        }
        // Back leaves that waiting loadInfo, whichever screen object it is.
        Phone.press(Phone.current(), "Back");
        Phone.press(form, "Cancel");
        Phone.shows(MIDlet1.pumplist);
        Phone.press(MIDlet1.pumplist, "Back");
    }
}
