/*
 * Drives the heap cleaner screen, which is row 6 of the settings list. Its On/Off command starts
 * or stops a thread in heapThread.cycleHeap, which the test counts by stack frames. The On or Off
 * state carries over to the next start, and Reset and Clean are checked on the same screen.
 */
package WelraFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HeapTest {
    static heapClean open() throws Exception {
        Phone.press(MIDlet1.displayable1, "Settings");
        propList settings = Phone.showing(propList.class);
        Phone.select(settings, 6);
        return Phone.showing(heapClean.class);
    }

    @Test
    public void onOffRunsTheLoopAndTheStateIsKeptForTheNextStart() throws Exception {
        Phone.start();
        heapClean heap = open();
        assertEquals("Current status: Off", heap.statusItem.getText());
        assertEquals(0, Phone.running("WelraFen.heapThread.cycleHeap"));
        Phone.press(heap, "On/Off");
        assertEquals("Current status: Works", heap.statusItem.getText());
        Phone.waitFor(() -> Phone.running("WelraFen.heapThread.cycleHeap") == 1);

        Phone.restart();
        Phone.waitFor(() -> Phone.running("WelraFen.heapThread.cycleHeap") == 1);
        heap = open();
        assertEquals("Current status: Works", heap.statusItem.getText());

        // A nonzero count makes the zero after Reset show that Reset cleared it.
        MIDlet1.heapthread.garbageCollected = 5000;
        Phone.press(heap, "Reset");
        assertEquals("Collected debris: 0 Kb", heap.debrisItem.getText());
        // Blanking the item first means any Fluency text can only come from Clean.
        heap.memoryItem.setText("");
        Phone.press(heap, "Clean");
        assertTrue(heap.memoryItem.getText().contains("Fluency: "));

        Phone.press(heap, "On/Off");
        assertEquals("Current status: Off", heap.statusItem.getText());
        Phone.waitFor(() -> Phone.running("WelraFen.heapThread.cycleHeap") == 0);
        Phone.restart();
        // There is no change to wait for here, so a fixed pause gives a loop that wrongly
        // restarted time to show up before the count is taken.
        Thread.sleep(300);
        assertEquals(0, Phone.running("WelraFen.heapThread.cycleHeap"));
        Phone.press(heap, "Back");
        Phone.shows(heap.parent);
    }
}
