/*
 * Polls a Vector of {URL, "hour:minute"} pairs. addTask and removeTask change it from other
 * threads, while run calls startDue and then sleeps for Timer slot 1 milliseconds, or 10000 when
 * that slot is unset or not a number. Clearing isActive, or starting run on a new thread, ends an
 * older loop after its current sleep.
 */
package WelraFen;

import java.util.Calendar;
import java.util.Vector;

/**
 * Starts tasks at their hour and minute. Once each Timer period it starts every task whose time
 * is now, through MIDlet1.pumplist.startTask, and drops it from the timer.
 */
public class timerThread implements Runnable {

  boolean isActive = false;
  /**
   * The thread of the newest run; an older run ends when it wakes.
   */
  Thread loopThread = null;
  /**
   * Each entry is {URL, "hour:minute"}.
   */
  Vector tasks = new Vector();
  dataStore datastore = new dataStore();

  public void addTask(String url, int hour, int minute) {
    // Numbers are not zero-padded, so 9:05 is stored as "9:5", matching how startDue builds the
    // current time.
    tasks.addElement(new String[] {url, String.valueOf(hour) + ":" + String.valueOf(minute)});
  }

  public synchronized void removeTask(String url) {
    // Counting down keeps removals from shifting entries not yet visited; every entry with this
    // URL is removed.
    for (int c = tasks.size() - 1; c >= 0; c--)
      if (((String[]) tasks.elementAt(c))[0].hashCode() == url.hashCode()) tasks.removeElementAt(c);
  }

  synchronized void startDue() {
    Calendar rightNow = Calendar.getInstance();
    String now = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(rightNow.get(Calendar.MINUTE));
    for (int c = tasks.size() - 1; c >= 0; c--) {
      String[] task = (String[]) tasks.elementAt(c);
      if (task[1].hashCode() == now.hashCode()) {
        // The entry is dropped before its start, so later polls within the same minute do not
        // start the task again.
        tasks.removeElementAt(c);
        MIDlet1.pumplist.startTask(task[0]);
      }
    }
  }

  public void run() {
    loopThread = Thread.currentThread();
    while (isActive && loopThread == Thread.currentThread()) {
      startDue();
      int period = 10000;
      try {
        period = Integer.parseInt(datastore.loadStore("Timer", 1));
      }
      catch (Throwable ex) {
      }
      try {
        Thread.sleep(period);
      }
      catch (InterruptedException ex) {
      }
    }
  }
}
