/*
 * Keeps the queue as a Vector of per-task Vectors. addItem stores the numbers and the flag as
 * text, so readers parse them back. getList writes all but the thread, one line per task, for
 * dataStore and itemsReader. These element positions are what this class and its readers agree on.
 */
package WelraFen;

import java.util.Vector;

/**
 * The download tasks. Task i is row i of MIDlet1.pumplist and item i of MIDlet1.displayable1. A
 * task is a Vector of 10 elements: URL, folder, save-as name, priority, its httpThread, resume
 * flag, user, password, from % and to %, the numbers and the flag kept as text.
 */
public class pumpData {
  Vector listData = new Vector();

  public void addItem(String url, String folder, String saveAs, int priority, httpThread httpthread,
                      boolean resume, String user, String password, int scaleFrom, int scaleTo) {
    Vector item = new Vector();
    item.addElement(url);
    item.addElement(folder);
    item.addElement(saveAs);
    item.addElement(String.valueOf(priority));
    // The thread may be null: itemsReader passes null and fills element 4 afterwards.
    item.addElement(httpthread);
    item.addElement(String.valueOf(resume));
    item.addElement(user);
    item.addElement(password);
    item.addElement(String.valueOf(scaleFrom));
    item.addElement(String.valueOf(scaleTo));
    listData.addElement(item);
  }

  public Vector getItem(int index) {
    return (Vector) listData.elementAt(index);
  }

  public void removeItem(int index) {
    listData.removeElementAt(index);
  }

  /**
   * The queue as an .oml list, which itemsReader reads: one task a line, its fields separated by
   * a tab in the order above without the thread.
   */
  public String getList() {
    StringBuffer list = new StringBuffer();
    for (int c = 0; c < listData.size(); c++) {
      Vector item = getItem(c);
      for (int i = 0; i < item.size(); i++) {
        // The thread is skipped, so each line holds nine fields with eight tabs, and the last
        // field, to %, ends with '\n'.
        if (i == 4) continue;
        list.append(String.valueOf(item.elementAt(i)));
        list.append(i < item.size() - 1 ? '\t' : '\n');
      }
    }
    return list.toString();
  }
}
