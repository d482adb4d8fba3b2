/*
 * Keeps each record store as an append-only log of text values. saveStore adds a record, loadStore
 * reads a record by counting back from the next record ID, and every failure is swallowed, so a
 * caller gets "" or no change. refreshAll writes the queue and the logs as text through these
 * methods. restoreAll reads them back at start through itemsReader and fills the MIDlet1 statics.
 */
package WelraFen;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Settings and data kept on the phone, one RMS record store per name. Each save adds a record,
 * and loadStore counts back from the newest: 1 is the value saved last.
 */
public class dataStore {

  public void saveStore(String name, String value) {
    try {
      // Each call opens the store, adds one record and closes it, and nothing is ever overwritten.
      // A form that saves its fields in order therefore leaves its last field at slot 1.
      RecordStore recordstore = RecordStore.openRecordStore(name, true);
      byte[] data = value.getBytes("UTF-8");
      recordstore.addRecord(data, 0, data.length);
      recordstore.closeRecordStore();
    }
    catch (Throwable ex) {
    }
  }

  /**
   * The number-th newest record of the store, or "" when the store or that record is not there.
   */
  public String loadStore(String name, int number) {
    String value = "";
    try {
      RecordStore recordstore = RecordStore.openRecordStore(name, false);
      byte[] data = null;
      try {
        // The newest record has ID getNextRecordID() - 1, so number 1 reads it. After the saves
        // "false", "65536", "512", "1" into a new store, number 4 reads ID 1, "false". An ID that
        // is not there throws here and leaves data null.
        data = recordstore.getRecord(recordstore.getNextRecordID() - number);
      }
      catch (Throwable ex) {
      }
      // The store is closed even when the record is missing, because the inner catch only leaves
      // data null.
      recordstore.closeRecordStore();
      if (data != null) value = new String(data, "UTF-8");
    }
    catch (Throwable ex) {
    }
    return value;
  }

  public void deleteStore(String name) {
    try {
      // Deleting a store that does not exist throws, and the exception is ignored.
      RecordStore.deleteRecordStore(name);
    }
    catch (Throwable ex) {
    }
  }

  /**
   * Saves the queue into "pumpTasks" and the logs into "logs", replacing what they held; each is
   * kept only when its Storage option is on.
   */
  public void refreshAll() {
    // Both stores are deleted first so that the saves below start a new store instead of adding to
    // the old one. restoreAll relies on this when it reads "logs" from ID 1 upward.
    deleteStore("pumpTasks");
    deleteStore("logs");
    if (loadStore("Save", 2).hashCode() == "true".hashCode()) {
      // The whole queue goes into a single record, which restoreAll reads back as slot 1.
      saveStore("pumpTasks", MIDlet1.pumpdata.getList());
    }
    if (loadStore("Save", 1).hashCode() == "true".hashCode()) {
      // One record a log entry: the task's URL, a tab, the entry.
      Enumeration urls = MIDlet1.logdata.logs.keys();
      while (urls.hasMoreElements()) {
        String url = (String) urls.nextElement();
        Vector log = MIDlet1.logdata.getLog(url);
        for (int c = 0; c < log.size(); c++) {
          saveStore("logs", url + '\t' + String.valueOf(log.elementAt(c)));
        }
      }
    }
  }

  /**
   * Puts a saved queue back as paused tasks, and its logs into MIDlet1.logdata.
   */
  public void restoreAll() {
    Image image = null;
    try {
      // If the icon cannot be loaded, image stays null and the rows are appended without an icon.
      image = Image.createImage("/images/download/paused.png");
    }
    catch (IOException ex) {
    }
    try {
      // readFirst parses every line before it returns, so a bad line throws before any row is
      // added here, and the catch leaves the queue as it was.
      Vector vector = new itemsReader().readFirst(loadStore("pumpTasks", 1));
      for (int c = 0; c < vector.size(); c++) {
        // The same element goes into listData and into pumplist in the same order, which keeps
        // index i pointing to the same task in both.
        MIDlet1.pumpdata.listData.addElement(vector.elementAt(c));
        MIDlet1.pumplist.append(String.valueOf(((Vector) vector.elementAt(c)).elementAt(0)), image);
      }
    }
    catch (Throwable ex) {
    }
    try {
      RecordStore recordstore = RecordStore.openRecordStore("logs", false);
      // IDs from 1 upward give the entries in the order they were saved. Only the first tab splits
      // the entry, so the text of an entry may itself contain tabs.
      for (int id = 1; id < recordstore.getNextRecordID(); id++) {
        String entry = new String(recordstore.getRecord(id), "UTF-8");
        int tab = entry.indexOf('\t');
        MIDlet1.logdata.addLog(entry.substring(0, tab), entry.substring(tab + 1));
      }
      recordstore.closeRecordStore();
    }
    catch (Throwable ex) {
    }
  }
}
