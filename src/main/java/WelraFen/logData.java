/*
 * Maps each URL to a Vector of entries in the order they were added. getLog gives a new empty
 * Vector for an unknown URL without storing it. addLog is synchronized so two threads cannot both
 * create a list for the same URL.
 */
package WelraFen;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The connection log of each task, kept by its URL, the text of its row.
 */
public class logData {
  Hashtable logs = new Hashtable();

  public Vector getLog(String url) {
    Vector log = (Vector) logs.get(url);
    if (log == null) log = new Vector();
    return log;
  }

  public synchronized void addLog(String url, String entry) {
    Vector log = (Vector) logs.get(url);
    if (log == null) {
      log = new Vector();
      logs.put(url, log);
    }
    log.addElement(entry);
  }

  public void removeLog(String url) {
    logs.remove(url);
  }
}
