package WelraFen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void startShowsTheMainMenu() throws Exception {
        assertSame(MIDlet1.displayable1, Phone.current());
        assertEquals("Monitor downloads", MIDlet1.displayable1.getTitle());
        assertArrayEquals(new String[] {"Exit", "Add", "Downloads", "Settings", "Check update", "Save queue", "Help", "Collapse"},
                Phone.labels(MIDlet1.displayable1));
    }
}
