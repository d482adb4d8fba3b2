/*
 * Parses .oml text in two passes. The first splits each line on tabs into exactly nine fields and
 * stores them in a private pumpData. The second puts a new httpThread into element 4 of each task.
 * Its gauge goes onto MIDlet1.displayable1, so that screen must exist before this is called.
 */
package WelraFen;

import java.util.Vector;

/**
 * Reads an .oml list: one task a line, its fields separated by a tab in pumpData's order without
 * the thread (URL, folder, save-as, priority, resume, user, password, from %, to %). The list ends
 * with the text or at its first empty line.
 */
public class itemsReader {

  /**
   * Returns the tasks in pumpData's form, each with its httpThread made on MIDlet1.displayable1.
   * A line that does not parse throws, before any thread or gauge is made.
   */
  public Vector readFirst(String text) throws Exception {
    pumpData items = new pumpData();
    int start = 0;
    while (start < text.length()) {
      int end = text.indexOf('\n', start);
      if (end == -1) end = text.length();
      String line = text.substring(start, end);
      // Lines ending in CR LF are accepted as well as lines ending in LF alone.
      if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
      if (line.length() == 0) break;
      String[] fields = new String[9];
      int field = 0;
      int fieldStart = 0;
      // c runs one position past the end so the last field is taken too: "a\tb" gives "a" and "b".
      // Eight tabs give nine fields; more fields throw at once, and fewer throw after the loop.
      for (int c = 0; c <= line.length(); c++) {
        if (c == line.length() || line.charAt(c) == '\t') {
          if (field == fields.length) throw new Exception("Wrong line: " + line);
          fields[field++] = line.substring(fieldStart, c);
          fieldStart = c + 1;
        }
      }
      if (field != fields.length) throw new Exception("Wrong line: " + line);
      // Priority, from % and to % go through Integer.parseInt, which throws for text that is not a
      // number.
      items.addItem(fields[0], fields[1], fields[2], Integer.parseInt(fields[3]), null,
                    fields[4].hashCode() == "true".hashCode(), fields[5], fields[6],
                    Integer.parseInt(fields[7]), Integer.parseInt(fields[8]));
      start = end + 1;
    }
    for (int c = 0; c < items.listData.size(); c++) {
      Vector item = items.getItem(c);
      // Values are read back from the text that addItem stored: element 3 is the priority, 5 the
      // resume flag, 8 from % and 9 to %.
      item.setElementAt(new httpThread(MIDlet1.displayable1, (String) item.elementAt(0),
                                       (String) item.elementAt(1), (String) item.elementAt(2),
                                       Integer.parseInt((String) item.elementAt(3)),
                                       ((String) item.elementAt(5)).hashCode() == "true".hashCode(),
                                       (String) item.elementAt(6), (String) item.elementAt(7),
                                       Integer.parseInt((String) item.elementAt(8)),
                                       Integer.parseInt((String) item.elementAt(9))), 4);
    }
    return items.listData;
  }
}
