/*
 * Tests downloads through httpThread from files in Phone.www into Phone.card, using the downloads
 * list's commands. Home starts the selected row, Pause and Stop halt it, and "List >" opens the
 * commands for the whole list. A seeded random file of 20971520 bytes takes long enough to pause
 * in the middle and gives exact bytes to compare. Settings are saved with dataStore in slot order,
 * oldest first, because loadStore reads the newest as slot 1. The tests share the statics, so each
 * adds its own rows and file names.
 */
package WelraFen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class DownloadTest {
    static byte[] data = new byte[20 * 1024 * 1024];

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        // A fixed seed gives the same content on every run.
        new Random(7).nextBytes(data);
        Files.write(new File(Phone.www, "big.bin").toPath(), data);
        Phone.press(MIDlet1.displayable1, "Downloads");
    }

    /**
     * Commands act on the selected row, so the row is selected first.
     */
    static void command(int row, String label) throws Exception {
        MIDlet1.pumplist.setSelectedIndex(row, true);
        Phone.press(MIDlet1.pumplist, label);
    }

    /**
     * Presses each entry with that label in the additional list, which then returns to the
     * downloads list.
     */
    static void listCommand(String label) throws Exception {
        Phone.press(MIDlet1.pumplist, "List >");
        additionalList list = Phone.showing(additionalList.class);
        for (int c = 0; c < list.size(); c++) {
            if (list.getString(c).equals(label)) Phone.select(list, c);
        }
        Phone.shows(MIDlet1.pumplist);
    }

    static void waitForEnd(httpThread task) throws Exception {
        // This also holds for a paused or failed task: it needs only a thread that ran and has
        // ended.
        Phone.waitFor(() -> task.thread != null && !task.thread.isAlive());
    }

    static byte[] file(String name) throws Exception {
        return Files.readAllBytes(new File(Phone.card, name).toPath());
    }

    @Test
    public void startDownloadsTheFileAndPauseThenStartResumesItWithARange() throws Exception {
        // A "Hand" buffer of 512 bytes, so that Pause comes well before the end.
        for (String slot : new String[] {"false", "65536", "512", "1"}) new dataStore().saveStore("Buffer", slot);
        int row = Phone.add(Phone.url("big.bin"), "resumed.bin", true, 0, 0);
        httpThread task = Phone.task(row);
        command(row, "Home");
        Phone.waitFor(() -> task.bytesread > 0);
        command(row, "Pause");
        waitForEnd(task);
        long pausedAt = task.bytesread;
        assertTrue(pausedAt < data.length);
        // The file on the card is exactly bytesread long, because download cuts the file and
        // writes only bytes it counted.
        assertEquals(pausedAt, file("resumed.bin").length);
        // The resume flag keeps bytesread, so the second start asks for "bytes=P-" and the 206
        // answer gives the remaining length.
        command(row, "Home");
        Phone.waitFor(() -> task.loadingStatus.getValue() == 100);
        waitForEnd(task);
        assertArrayEquals(data, file("resumed.bin"));
        assertTrue(task.loadingStatus.getLabel().startsWith("resumed.bin: 20971520 of 20971520 bytes, "));
        assertTrue(task.loadingStatus.getLabel().endsWith(" bytes/s"));
        Vector<?> log = MIDlet1.logdata.getLog(Phone.url("big.bin"));
        assertTrue(log.contains("Connecting: " + Phone.url("big.bin") + " (bytes=" + pausedAt + "-)"));
        assertTrue(log.contains("Response: 206, length: " + (data.length - pausedAt)));
    }

    @Test
    public void stopThenStartWritesTheFileAnew() throws Exception {
        Files.write(new File(Phone.www, "small.txt").toPath(), "the small file".getBytes());
        // The empty save-as name makes the file name come from the URL.
        int row = Phone.add(Phone.url("small.txt"), "", true, 0, 0);
        httpThread task = Phone.task(row);
        assertEquals("small.txt", task.fileName);
        command(row, "Home");
        Phone.waitFor(() -> task.loadingStatus.getValue() == 100);
        waitForEnd(task);
        command(row, "Stop");
        assertEquals(0, task.bytesread);
        // After Stop, bytesread is 0; a longer stale file then checks that the restart cuts the
        // file before writing.
        Files.write(new File(Phone.card, "small.txt").toPath(), "stale bytes of another, longer file".getBytes());
        command(row, "Home");
        // task.thread still refers to the earlier, finished thread until the new run sets it, so
        // the test first waits for the new start.
        Phone.waitFor(() -> task.thread.isAlive() || task.bytesread > 0);
        waitForEnd(task);
        assertEquals("the small file", new String(file("small.txt")));
    }

    @Test
    public void startAllAndPauseAll() throws Exception {
        Files.write(new File(Phone.www, "one.txt").toPath(), "one".getBytes());
        Files.write(new File(Phone.www, "two.txt").toPath(), "two".getBytes());
        int first = Phone.add(Phone.url("one.txt"), "", false, 0, 0);
        int second = Phone.add(Phone.url("two.txt"), "", false, 0, 0);
        // Start all clears isPaused on every row, including rows from earlier tests, so the test
        // waits for each of them.
        listCommand("Start all");
        for (int row = 0; row < MIDlet1.pumplist.size(); row++) {
            assertTrue(!Phone.task(row).isPaused);
            waitForEnd(Phone.task(row));
        }
        assertEquals("one", new String(file("one.txt")));
        assertEquals("two", new String(file("two.txt")));
        listCommand("Pause all");
        assertTrue(Phone.task(first).isPaused && Phone.task(second).isPaused);
    }

    @Test
    public void fromAndToFetchThatPartOfTheFile() throws Exception {
        // The query strings make distinct URLs, which means distinct rows and log keys, for the
        // same file. 25..50 is bytes 5242880..10485759, the range copyOfRange expects.
        int row = Phone.add(Phone.url("big.bin?part"), "part.bin", false, 25, 50);
        command(row, "Home");
        waitForEnd(Phone.task(row));
        assertArrayEquals(Arrays.copyOfRange(data, data.length / 4, data.length / 2), file("part.bin"));
        // A To of 0 means the end of the file.
        row = Phone.add(Phone.url("big.bin?tail"), "tail.bin", false, 75, 0);
        command(row, "Home");
        waitForEnd(Phone.task(row));
        assertArrayEquals(Arrays.copyOfRange(data, data.length * 3 / 4, data.length), file("tail.bin"));
    }

    @Test
    public void basicAuthorizationGetsThroughAServerThatAsksForIt() throws Exception {
        File folder = new File("target/private");
        folder.mkdirs();
        Files.write(new File(folder, "secret.txt").toPath(), "secret".getBytes());
        int port = Phone.freePort();
        // This folder is served on its own port by a server that asks for this user and password.
        Phone.serve(folder, port, "user", "pass word");
        String url = "http://127.0.0.1:" + port + "/secret.txt";
        int row = Phone.add(url, "denied.txt", false, 0, 0);
        command(row, "Home");
        waitForEnd(Phone.task(row));
        // Without credentials the server answers 401. Retry is off, so the task ends after one
        // try, with the error on its gauge and in its log.
        assertEquals("denied.txt: Error", Phone.task(row).loadingStatus.getLabel());
        assertTrue(MIDlet1.logdata.getLog(url).lastElement().toString().startsWith("Error: HTTP 401"));

        MIDlet1.pumplist.setSelectedIndex(row, true);
        // Edit opens the form with the row's values; the saved task then becomes the last row.
        Phone.press(MIDlet1.pumplist, "Edit");
        addPumpTask form = Phone.showing(addPumpTask.class);
        form.textField3.setString("secret.txt");
        form.textField4.setString("user");
        form.textField5.setString("pass word");
        Phone.press(form, "Save");
        Phone.shows(MIDlet1.pumplist);
        row = MIDlet1.pumplist.size() - 1;
        command(row, "Home");
        waitForEnd(Phone.task(row));
        assertEquals("secret", new String(file("secret.txt")));
    }

    /**
     * Goes from the downloads list to the network settings, sets the retry delay and the retry
     * choice that run reads, and comes back to the downloads list.
     */
    static void networkSettings(String delay, boolean retry) throws Exception {
        Phone.press(MIDlet1.pumplist, "Back");
        Phone.press(MIDlet1.displayable1, "Settings");
        propList settings = Phone.showing(propList.class);
        Phone.select(settings, 1);
        networkProp network = Phone.showing(networkProp.class);
        network.textField8.setString(delay);
        network.choiceGroup1.setSelectedIndex(0, retry);
        Phone.press(network, "OK");
        Phone.press(settings, "Back");
        Phone.press(MIDlet1.displayable1, "Downloads");
        Phone.shows(MIDlet1.pumplist);
    }

    @Test
    public void aFailedConnectionIsTriedAgainAfterTheDelayWithResumptionOn() throws Exception {
        networkSettings("300", true);
        try {
            // Nothing listens on this port yet, so the first attempts fail.
            int port = Phone.freePort();
            File folder = new File("target/later");
            folder.mkdirs();
            Files.write(new File(folder, "later.txt").toPath(), "later".getBytes());
            String url = "http://127.0.0.1:" + port + "/later.txt";
            int row = Phone.add(url, "", false, 0, 0);
            command(row, "Home");
            // Two entries mean a connect and its failure were logged, and a live thread means it
            // is sleeping before the next try.
            Phone.waitFor(() -> MIDlet1.logdata.getLog(url).size() >= 2);
            assertTrue(Phone.task(row).thread.isAlive());
            // Once the folder is served, the next retry succeeds.
            Phone.serve(folder, port);
            waitForEnd(Phone.task(row));
            assertEquals("later", new String(file("later.txt")));
        } finally {
            // The defaults are restored so that later tests fail at once without waiting.
            networkSettings("5000", false);
        }
    }

    @Test
    public void aFloatingBufferDoublesUpToTheCeilingAndLogsEachChange() throws Exception {
        // These saves give slot 4 "true" (log each growth), 3 ceiling 4096, 2 start 1024 and 1
        // "0", the Floating type, so the buffer grows 1024 to 2048 to 4096 and then stops.
        new dataStore().saveStore("Buffer", "true");
        new dataStore().saveStore("Buffer", "4096");
        new dataStore().saveStore("Buffer", "1024");
        new dataStore().saveStore("Buffer", "0");
        int row = Phone.add(Phone.url("big.bin?buffer"), "buffer.bin", false, 0, 0);
        command(row, "Home");
        waitForEnd(Phone.task(row));
        Vector<?> log = MIDlet1.logdata.getLog(Phone.url("big.bin?buffer"));
        assertTrue(log.contains("Buffer: 2048 bytes"));
        assertTrue(log.contains("Buffer: 4096 bytes"));
        assertEquals(2, log.stream().filter(e -> e.toString().startsWith("Buffer: ")).count());
    }
}
