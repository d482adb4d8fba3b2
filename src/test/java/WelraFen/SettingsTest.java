/*
 * Checks each settings form by its row in the settings list: view, network, buffer, the services
 * list with its three forms, storage, clear database and timer. Each form is checked for its
 * defaults on a new phone, changed, saved and opened again to see the changes. The tests share one
 * settings screen and return to it after each form, so any test can open the next one. Saving the
 * timer in its second mode also stops the running timer thread.
 */
package WelraFen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each settings form opens with its defaults on a new phone, saves, and shows the saved values again. */
public class SettingsTest {
    /**
     * The settings list opened in start. A test that leaves it must open it again and store the
     * new screen here.
     */
    static propList settings;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.press(MIDlet1.displayable1, "Settings");
        settings = Phone.showing(propList.class);
    }

    /**
     * Waits for the settings list first, because a form's OK or Back shows it from the emulator's
     * own thread.
     */
    static <T> T open(int row, Class<T> type) throws Exception {
        Phone.shows(settings);
        Phone.select(settings, row);
        return Phone.showing(type);
    }

    static <T> T openService(int row, Class<T> type) throws Exception {
        // The services list stays shown after a service form closes, so it is reused if current;
        // otherwise it is opened from settings row 3.
        servicesProperties services = Phone.current() instanceof servicesProperties
                ? (servicesProperties) Phone.current() : open(3, servicesProperties.class);
        Phone.select(services, row);
        return Phone.showing(type);
    }

    static boolean[] checks(ChoiceGroup group) {
        // getSelectedFlags fills an array as long as the group, one flag per entry in order.
        boolean[] checks = new boolean[group.size()];
        group.getSelectedFlags(checks);
        return checks;
    }

    static void ok(Displayable form, String label, Displayable parent) throws Exception {
        Phone.press(form, label);
        // Waits for the parent so that the next step starts from the screen the form returns to.
        Phone.shows(parent);
    }

    @Test
    public void listsItsEntriesAndBackReturnsToTheMenu() throws Exception {
        // Eight rows, numbered 0 to 7; row 7 is Timer and has an icon.
        assertEquals(8, settings.size());
        assertEquals("Timer", settings.getString(7));
        assertTrue(settings.getImage(7) != null);
        Phone.press(settings, "Back");
        Phone.shows(MIDlet1.displayable1);
        Phone.press(MIDlet1.displayable1, "Settings");
        // Back and then Settings again give the list that the other tests use through this field.
        settings = Phone.showing(propList.class);
    }

    @Test
    public void displaysNetworkAndBuffer() throws Exception {
        viewProperties view = open(0, viewProperties.class);
        assertArrayEquals(new boolean[] {true, true}, checks(view.choiceGroup1));
        assertEquals("http://www.", view.textField1.getString());
        assertEquals("c:/other/", view.textField2.getString());
        view.choiceGroup1.setSelectedIndex(1, false);
        view.textField2.setString("c:/");
        // Save returns to settings, and reopening the form shows the saved check and folder read
        // back.
        ok(view, "Save", settings);
        view = open(0, viewProperties.class);
        assertArrayEquals(new boolean[] {true, false}, checks(view.choiceGroup1));
        assertEquals("c:/", view.textField2.getString());
        ok(view, "Back", settings);

        networkProp network = open(1, networkProp.class);
        // textField8 defaults to 5000 and is set to 100. textField2 is never changed and still
        // reads GET after OK, so an untouched field keeps its value.
        assertEquals("5000", network.textField8.getString());
        assertFalse(network.choiceGroup1.isSelected(0));
        assertEquals("Mozilla/4.0", network.textField1.getString());
        assertEquals("GET", network.textField2.getString());
        network.textField8.setString("100");
        network.choiceGroup1.setSelectedIndex(0, true);
        network.textField1.setString("Phone/1.0");
        network.textField6.setString("keep-alive");
        ok(network, "OK", settings);
        network = open(1, networkProp.class);
        assertEquals("100", network.textField8.getString());
        assertTrue(network.choiceGroup1.isSelected(0));
        assertEquals("Phone/1.0", network.textField1.getString());
        assertEquals("GET", network.textField2.getString());
        assertEquals("keep-alive", network.textField6.getString());
        ok(network, "Back", settings);

        bufferProp buffer = open(2, bufferProp.class);
        assertEquals(0, buffer.bufferTypeGroup.getSelectedIndex());
        assertEquals("2048", buffer.bufferSizeField.getString());
        // The ceiling is not changed, so it must still read 65536 after the buffer type, size and
        // logging are saved.
        assertEquals("65536", buffer.bufferCeilingField.getString());
        assertFalse(buffer.logChangesGroup.isSelected(0));
        buffer.bufferTypeGroup.setSelectedIndex(1, true);
        buffer.bufferSizeField.setString("512");
        buffer.logChangesGroup.setSelectedIndex(0, true);
        ok(buffer, "OK", settings);
        buffer = open(2, bufferProp.class);
        assertEquals(1, buffer.bufferTypeGroup.getSelectedIndex());
        assertEquals("512", buffer.bufferSizeField.getString());
        assertEquals("65536", buffer.bufferCeilingField.getString());
        assertTrue(buffer.logChangesGroup.isSelected(0));
        ok(buffer, "Back", settings);
    }

    @Test
    public void managementServicesStorageAndTimer() throws Exception {
        sendreceiveProp sendreceive = openService(0, sendreceiveProp.class);
        // Each service form returns to its parent, the services list, which openService then
        // reuses.
        assertArrayEquals(new boolean[] {false, false, true}, checks(sendreceive.choiceGroup1));
        sendreceive.choiceGroup1.setSelectedFlags(new boolean[] {true, false, false});
        ok(sendreceive, "OK", sendreceive.parent);
        sendreceive = openService(0, sendreceiveProp.class);
        assertArrayEquals(new boolean[] {true, false, false}, checks(sendreceive.choiceGroup1));
        ok(sendreceive, "Back", sendreceive.parent);

        overloadProp overload = openService(1, overloadProp.class);
        assertArrayEquals(new boolean[] {true, true, false, true}, checks(overload.choiceGroup1));
        overload.choiceGroup1.setSelectedFlags(new boolean[] {false, true, true, false});
        ok(overload, "OK", overload.parent);
        overload = openService(1, overloadProp.class);
        assertArrayEquals(new boolean[] {false, true, true, false}, checks(overload.choiceGroup1));
        ok(overload, "Back", overload.parent);

        logsProp logs = openService(2, logsProp.class);
        assertTrue(logs.choiceGroup1.isSelected(0));
        logs.choiceGroup1.setSelectedIndex(0, false);
        ok(logs, "OK", logs.parent);
        logs = openService(2, logsProp.class);
        assertFalse(logs.choiceGroup1.isSelected(0));
        ok(logs, "Back", logs.parent);
        // Back on the services list returns to settings, where open(4) expects to start.
        Phone.press(logs.parent, "Back");

        saveProp save = open(4, saveProp.class);
        // Both storage flags are off by default; only the first is turned on here.
        assertArrayEquals(new boolean[] {false, false}, checks(save.choiceGroup1));
        save.choiceGroup1.setSelectedFlags(new boolean[] {true, false});
        ok(save, "OK", settings);
        save = open(4, saveProp.class);
        assertArrayEquals(new boolean[] {true, false}, checks(save.choiceGroup1));
        ok(save, "Back", settings);

        timerProperties timer = open(7, timerProperties.class);
        assertEquals(0, timer.choiceGroup1.getSelectedIndex());
        assertEquals("10000", timer.textField1.getString());
        // One thread runs timerThread.run in the default first mode. After Save with mode 1, the
        // test waits for that thread to end, and reopening the form shows mode 1 and 500.
        assertEquals(1, Phone.running("WelraFen.timerThread.run"));
        timer.choiceGroup1.setSelectedIndex(1, true);
        timer.textField1.setString("500");
        ok(timer, "Save", settings);
        Phone.waitFor(() -> Phone.running("WelraFen.timerThread.run") == 0);
        timer = open(7, timerProperties.class);
        assertEquals(1, timer.choiceGroup1.getSelectedIndex());
        assertEquals("500", timer.textField1.getString());
        ok(timer, "Back", settings);
    }

    @Test
    public void clearDatabaseDeletesTheQueueAndTheLogs() throws Exception {
        dataStore datastore = new dataStore();
        // Records are written straight to the store so the clear has something to delete.
        datastore.saveStore("pumpTasks", "a task");
        datastore.saveStore("logs", "a log");
        serviceList services = open(5, serviceList.class);
        Phone.select(services, 0);
        // After row 0 of the clear list is chosen, both records load as empty strings.
        assertEquals("", datastore.loadStore("pumpTasks", 1));
        assertEquals("", datastore.loadStore("logs", 1));
        Thread.sleep(100);
        // The pause gives the emulator time to change screens; the clear list must still be the
        // current screen.
        assertTrue(Phone.current() == services);
        Phone.press(services, "Back");
    }
}
