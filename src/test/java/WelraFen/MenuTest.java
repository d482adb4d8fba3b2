/*
 * Checks the main menu's title and commands, the Help topics, and moving between the menu and the
 * download list. Each test that moves away returns to the menu, since all tests of the class share
 * one started phone.
 */
package WelraFen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /**
     * A Help topic shows its text as the form's first item, a StringItem.
     */
    static String text(Form form) {
        return ((StringItem) form.get(0)).getText();
    }

    @Test
    public void startShowsTheMainMenu() throws Exception {
        assertEquals("Monitor downloads", MIDlet1.displayable1.getTitle());
        // Commands are compared in the order the menu added them.
        assertArrayEquals(new String[] {"Exit", "Add", "Downloads", "Settings", "Check update", "Save queue", "Help", "Collapse"},
                Phone.labels(MIDlet1.displayable1));
    }

    @Test
    public void helpShowsEachTopicAndBackReturns() throws Exception {
        Phone.press(MIDlet1.displayable1, "Help");
        helpCall help = Phone.showing(helpCall.class);
        assertEquals("Help", help.getTitle());
        Phone.press(help, "Loading");
        // Each topic replaces the form's contents, so only one item remains after switching from
        // Loading to Authorization.
        assertEquals(1, help.size());
        assertTrue(text(help).startsWith("This loader supports file resume."));
        Phone.press(help, "Authorization");
        assertEquals(1, help.size());
        assertTrue(text(help).startsWith("This feature prednazanachen"));
        Phone.press(help, "Back");
        Phone.shows(MIDlet1.displayable1);
    }

    @Test
    public void downloadsOpensTheListAndCollapseHidesTheMidlet() throws Exception {
        Phone.press(MIDlet1.displayable1, "Downloads");
        Phone.shows(MIDlet1.pumplist);
        // Edit with no row leaves the list as it is.
        Phone.press(MIDlet1.pumplist, "Edit");
        Phone.shows(MIDlet1.pumplist);
        Phone.press(MIDlet1.pumplist, "Back");
        Phone.shows(MIDlet1.displayable1);
        // setCurrent(null) asks the host to hide the MIDlet; MicroEmulator keeps the menu shown.
        Phone.press(MIDlet1.displayable1, "Collapse");
        // Nothing changes to wait for, so a short pause gives the emulator's thread time to act
        // before the screen is checked.
        Thread.sleep(300);
        assertSame(MIDlet1.displayable1, Phone.current());
    }
}
