/*
 * Starts the application and holds its shared state as statics. The first startApp builds the
 * screens and data, restores the saved queue and logs, and then starts the timer and heap-cleaning
 * loops when their stored settings call for them; later calls only show the main screen again.
 * destroyApp only clears the loops' run flags, so each loop ends the next time it checks its flag.
 * quit goes through destroyApp before notifyDestroyed.
 */
package WelraFen;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start. Holds what the screens reach through it: the main menu, the downloads list, the
 * tasks, their logs, the timer and the heap cleaner, created once on the first startApp.
 */
public class MIDlet1 extends MIDlet {
  public MIDlet1() {
    // The constructor records instance before startApp runs, because quit and other classes reach
    // the MIDlet through it.
    instance = this;
  }

  static MIDlet1 instance = null;
  static Displayable1 displayable1 = null;
  static pumpList pumplist = null;
  static pumpData pumpdata = null;
  static logData logdata = null;
  static timerThread timerthread = null;
  static heapThread heapthread = null;
  /**
   * The program's version as two digits, 10 for 1.0.
   */
  static int version = 10;

  public void startApp() {
    // This guard keeps a later startApp, for example after pauseApp, from rebuilding the screens
    // or restoring the queue a second time.
    if (displayable1 == null) {
      displayable1 = new Displayable1();
      pumplist = new pumpList();
      pumpdata = new pumpData();
      logdata = new logData();
      timerthread = new timerThread();
      heapthread = new heapThread();
      // restoreAll appends rows to pumplist and entries to logdata, and makes each task's gauge on
      // displayable1, so all of these must exist before it runs.
      dataStore datastore = new dataStore();
      // The saved queue and its logs come back paused.
      datastore.restoreAll();
      // Index 1 of the Timer form is "No".
      if (datastore.loadStore("Timer", 2).hashCode() != "1".hashCode()) {
        timerthread.isActive = true;
        new Thread(timerthread).start();
      }
      // Heap cleaning runs only when the newest HeapClean record reads "1"; the timer above runs
      // unless the second newest Timer record reads "1".
      if (datastore.loadStore("HeapClean", 1).hashCode() == "1".hashCode()) {
        heapthread.isStayable = true;
        new Thread(heapthread).start();
      }
    }
    Display.getDisplay(this).setCurrent(displayable1);
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
    timerthread.isActive = false;
    heapthread.isStayable = false;
  }

  public static void quit() {
    instance.destroyApp(true);
    instance.notifyDestroyed();
  }
}
