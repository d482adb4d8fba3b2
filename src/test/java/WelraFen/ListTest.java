/*
 * Imports and exports the download queue as .oml files on the memory card, through the list's List
 * > menu and a file browser. A list file holds one task per line as tab-separated fields, the same
 * text that getList returns. Because of that, an exported file read back adds the same rows after
 * the existing ones.
 */
package WelraFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

public class ListTest {
    /**
     * Two tasks of nine fields each. The second names its own file, b-copy.zip, and priority 7,
     * which the test later reads back from the task.
     */
    static final String list = "http://127.0.0.1:1/a.zip\tc:/other/\t\t3\ttrue\t\t\t0\t0\n"
            + "http://127.0.0.1:1/b.zip\tc:/\tb-copy.zip\t7\tfalse\tuser\tpass\t10\t90\n";

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.press(MIDlet1.displayable1, "Downloads");
    }

    /**
     * Selecting the row with the label runs that entry. The loop then carries on over the
     * remaining rows, none of which match.
     */
    static void listCommand(String label) throws Exception {
        Phone.shows(MIDlet1.pumplist);
        Phone.press(MIDlet1.pumplist, "List >");
        additionalList menu = Phone.showing(additionalList.class);
        for (int c = 0; c < menu.size(); c++) {
            if (menu.getString(c).equals(label)) Phone.select(menu, c);
        }
    }

    /** List > Import list, then the card's root c:, its folder other/ and the file. */
    static void importList(String name) throws Exception {
        listCommand("Import list");
        browserOml browser = Phone.showing(browserOml.class);
        Phone.select(browser, 0);
        assertEquals("other/", browser.getString(0));
        Phone.select(browser, 0);
        for (int c = 0; c < browser.size(); c++) {
            if (browser.getString(c).equals(name)) Phone.select(browser, c);
        }
    }

    @Test
    public void importAddsTheTasksOfAListAndAMalformedListAddsNothing() throws Exception {
        // The appended third row has a word where a number belongs and too few fields. The whole
        // import then fails with a Read error alert and adds neither the two good rows nor any
        // menu entries.
        Files.write(new File(Phone.card, "bad.oml").toPath(), (list + "http://127.0.0.1:1/c.zip\tc:/\t\tnine\n").getBytes());
        importList("bad.oml");
        assertEquals("Read error", Phone.showing(Alert.class).getTitle());
        assertEquals(0, MIDlet1.pumplist.size());
        assertEquals(0, MIDlet1.displayable1.size());

        // Reading stops at the blank line, so the row after it is not added and getList equals the
        // two-row list exactly.
        Files.write(new File(Phone.card, "good.oml").toPath(), (list + "\nhttp://127.0.0.1:1/after-the-end.zip").getBytes());
        Phone.press(Phone.current(), "OK");
        Phone.press(Phone.showing(Displayable1.class), "Downloads");
        importList("good.oml");
        Phone.shows(MIDlet1.pumplist);
        assertEquals(2, MIDlet1.pumplist.size());
        assertEquals(2, MIDlet1.displayable1.size());
        assertEquals("http://127.0.0.1:1/b.zip", MIDlet1.pumplist.getString(1));
        assertEquals(list, MIDlet1.pumpdata.getList());
        assertEquals("b-copy.zip", Phone.task(1).fileName);
        assertEquals(7, Phone.task(1).prior);
    }

    @Test
    public void exportWritesTheListThatImportReadsBack() throws Exception {
        while (MIDlet1.pumplist.size() < 2) Phone.add("http://127.0.0.1:1/" + MIDlet1.pumplist.size() + ".zip", "", true, 5, 50);
        // Exporting twice and then finding the file equal to the queue shows that the second
        // export replaces the file rather than appending to it.
        String queue = MIDlet1.pumpdata.getList();
        listCommand("Export list");
        Phone.shows(MIDlet1.pumplist);
        listCommand("Export list");
        Phone.shows(MIDlet1.pumplist);
        assertEquals(queue, new String(Files.readAllBytes(new File(Phone.card, "downloads.oml").toPath())));

        int rows = MIDlet1.pumplist.size();
        importList("downloads.oml");
        // The import finishes later, so the test waits for the row count to double. The imported
        // rows go after the existing ones, as endsWith shows.
        Phone.waitFor(() -> MIDlet1.pumplist.size() == 2 * rows);
        assertTrue(MIDlet1.pumpdata.getList().endsWith(queue));
    }
}
