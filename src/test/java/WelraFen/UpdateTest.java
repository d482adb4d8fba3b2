/*
 * Tests the "Check update" path against three states of the update site on Phone.updatePort: a
 * socket that accepts connections but never answers, a server whose version file reports no
 * update, and the shipped files, which report version 1.1. check() runs the check from the main
 * menu and goes back. answer() waits until the "Please wait..." text is replaced, then returns the
 * text of the form's first item. Only the newer version may add a row to pumplist. The 60-second
 * timeout bounds all of these waits.
 */
package WelraFen;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class UpdateTest {
    static String check() throws Exception {
        Phone.press(MIDlet1.displayable1, "Check update");
        versionChecker checker = Phone.showing(versionChecker.class);
        String text = answer(checker);
        Phone.press(checker, "Back");
        Phone.shows(MIDlet1.displayable1);
        return text;
    }

    static String answer(versionChecker checker) throws Exception {
        // The wait ends on any change of stringItem1, whether the check succeeded or failed.
        Phone.waitFor(() -> !checker.stringItem1.getText().equals("Please wait..."));
        return ((StringItem) checker.get(0)).getText();
    }

    @Test(timeout = 60000)
    public void checkUpdateAddsANewerVersionAndSaysWhenThereIsNone() throws Exception {
        Phone.start();
        // The menu does not wait for an update site that is slow to answer.
        try (ServerSocket silent = new ServerSocket(Phone.updatePort)) {
            Phone.press(MIDlet1.displayable1, "Check update");
            // The socket accepts connections but never replies, so the check form must already be
            // shown with its waiting text.
            assertEquals("Please wait...", Phone.showing(versionChecker.class).stringItem1.getText());
        }
        // Once the site hangs up, the check says that it could not reach it.
        versionChecker checker = Phone.showing(versionChecker.class);
        // The socket closes when the try block ends, and that is what makes this answer appear.
        assertEquals("Update server unavailable", answer(checker));
        Phone.press(checker, "Back");
        Phone.shows(MIDlet1.displayable1);
        // A failed check must not add a download.
        assertEquals(0, MIDlet1.pumplist.size());

        File same = new File("target/update-same");
        same.mkdirs();
        Files.write(new File(same, "version.txt").toPath(), "10\n".getBytes());
        Process server = Phone.serve(same, Phone.updatePort);
        // A version file with this content must produce the "latest version" answer without adding
        // a row.
        assertEquals("You already have the latest version", check());
        assertEquals(0, MIDlet1.pumplist.size());
        server.destroy();
        // destroy() followed by waitFor() frees updatePort before the next server binds to it.
        server.waitFor();

        // The update site's stand-in, as it ships: version 1.1.
        Phone.serve(new File("stubs/update"), Phone.updatePort);
        Phone.press(MIDlet1.displayable1, "Settings");
        propList settings = Phone.showing(propList.class);
        // Entry 5 of Settings opens serviceList, and its entry 1 starts the same check as the main
        // menu.
        Phone.select(settings, 5);
        serviceList services = Phone.showing(serviceList.class);
        Phone.select(services, 1);
        checker = Phone.showing(versionChecker.class);
        assertEquals("A newer version 1.1\nLink to download it added to the list of downloads", answer(checker));
        // The download link is built from the update site's address and port, and it becomes row 0
        // and one new gauge.
        String latest = "http://127.0.0.1:" + Phone.updatePort + "/WelraFen-1.1.jad";
        assertEquals(latest, MIDlet1.pumplist.getString(0));
        assertEquals(latest, MIDlet1.pumpdata.getItem(0).elementAt(0));
        assertEquals(1, MIDlet1.displayable1.size());
        Phone.press(checker, "Back");
        // Back returns to the list the check was opened from, not to the main menu.
        Phone.shows(services);
    }
}
