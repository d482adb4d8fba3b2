/*
 * Runs one download task. The constructor names the file and puts the gauge on the given form.
 * run() executes on a new thread at each Start, reads the settings and calls download() while
 * isPaused is false, trying again after a failure only when the Network retry flag is set.
 * download() works out the byte range from bytesread, scaleFrom and scaleTo, opens the request
 * through openConnection and writes the file from bytesread onward. Pausing is cooperative:
 * another thread sets isPaused, and the read loop ends after its current read.
 */
package WelraFen;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * One download. Its gauge loadingStatus goes on the form it is given. run() fetches the URL into
 * folder + fileName on the memory card, a buffer at a time, until the end or until isPaused is
 * set; bytesread is where the next Start goes on from when the task may resume.
 */
public class httpThread implements Runnable {

  public httpThread(Form form, String url, String folder, String saveAs, int prior, boolean resume,
                    String user, String password, int scaleFrom, int scaleTo) {
    this.url = url;
    this.folder = folder;
    this.prior = prior;
    this.resume = resume;
    this.user = user;
    this.password = password;
    this.scaleFrom = scaleFrom;
    this.scaleTo = scaleTo;
    // The save-as name, or the last segment of the URL when it is empty.
    fileName = saveAs;
    // A URL ending in /notes.txt with an empty save-as name gives fileName "notes.txt".
    if (fileName.hashCode() == "".hashCode()) fileName = url.substring(url.lastIndexOf('/') + 1);
    loadingStatus.setLabel(fileName);
    // The gauge joins the form when the task is built, so the form's items follow the order in
    // which tasks are created, like the rows of the list.
    form.append(loadingStatus);
  }

  String url;
  String folder;
  String fileName;
  String user;
  String password;
  int prior;
  boolean resume;
  int scaleFrom;
  int scaleTo;
  /**
   * Tasks start paused; the caller must clear isPaused before it starts a thread on run, or the
   * loop in run ends at once.
   */
  boolean isPaused = true;
  /**
   * Counts bytes written from the start of this task's range, not from the start of the file. For
   * a partial task the request begins at first + bytesread.
   */
  long bytesread = 0;
  Gauge loadingStatus = new Gauge("", false, 100, 0);
  /**
   * Stays set after run ends, so the guard in run and callers can check isAlive.
   */
  Thread thread = null;
  dataStore datastore = new dataStore();
  boolean isLog = true;

  public void run() {
    // The check and the set happen under one lock, so two Starts cannot both pass the guard.
    synchronized (this) {
      // Start chosen again while the task still runs: the running thread goes on alone.
      if (thread != null && thread != Thread.currentThread() && thread.isAlive()) return;
      thread = Thread.currentThread();
    }
    changePriority(prior);
    // Logging is on unless the newest Logs record reads "false".
    isLog = datastore.loadStore("Logs", 1).hashCode() != "false".hashCode();
    int delay = 5000;
    try {
      // Network slot 8 is the delay between attempts in milliseconds; text that is not a number
      // keeps 5000.
      delay = Integer.parseInt(datastore.loadStore("Network", 8));
    }
    catch (Throwable ex) {
    }
    boolean isRetry = datastore.loadStore("Network", 7).hashCode() == "true".hashCode();
    while (!isPaused) {
      try {
        download();
        // run also returns here after a pause inside download, because download then ends
        // normally.
        return;
      }
      catch (Throwable ex) {
        String description = new errorBase().getDescription(String.valueOf(ex.getMessage()));
        log(description + ": " + ex.getMessage());
        // The gauge label becomes "name: description", for example "denied.txt: Error" in the
        // tests.
        loadingStatus.setLabel(fileName + ": " + description);
        // Tried again after the delay only with resumption after a network failure.
        if (!isRetry) return;
        try {
          // After the sleep the loop checks isPaused again, so a Pause during the wait ends the
          // task without another attempt.
          Thread.sleep(delay);
        }
        catch (InterruptedException ex1) {
        }
      }
    }
  }

  void download() throws IOException {
    int bufferSize = 2048;
    int ceiling = 65536;
    try {
      // Buffer slot 2 is the starting size and slot 3 the ceiling. If slot 2 parses and slot 3
      // does not, the stored size is kept and the ceiling stays 65536.
      bufferSize = Integer.parseInt(datastore.loadStore("Buffer", 2));
      ceiling = Integer.parseInt(datastore.loadStore("Buffer", 3));
    }
    catch (Throwable ex) {
    }
    // Buffer type 0 "Floating" doubles the buffer while reads fill it; 1 "Hand" keeps it.
    boolean isFloating = datastore.loadStore("Buffer", 1).hashCode() != "1".hashCode();
    // With Buffer slot 4 set to "true", each growth of the buffer is logged.
    boolean isLogBuffer = datastore.loadStore("Buffer", 4).hashCode() == "true".hashCode();
    // View slot 2 adds the elapsed time and slot 1 the speed; each is on unless its record reads
    // "false".
    boolean isTime = datastore.loadStore("View", 2).hashCode() != "false".hashCode();
    boolean isSpeed = datastore.loadStore("View", 1).hashCode() != "false".hashCode();

    // Without resume every start begins from zero; with resume, bytesread from the last pause is
    // kept.
    if (!resume) bytesread = 0;
    String range = null;
    long total = -1;
    if (scaleFrom > 0 || scaleTo > 0) {
      // A part of the file: from scaleFrom % to scaleTo %, To 0 meaning the end.
      HttpConnection head = openConnection(HttpConnection.HEAD, null);
      // A HEAD request gives the full length before the part is worked out.
      long length = head.getLength();
      head.close();
      long first = length * scaleFrom / 100;
      long last = scaleTo == 0 ? length - 1 : length * scaleTo / 100 - 1;
      // For 20971520 bytes from 25 to 50: first 5242880, last 10485759, total 5242880. From 75
      // with To 0: first 15728640, last 20971519.
      total = last - first + 1;
      // On a resume the request skips what is already written, while total stays the whole part,
      // so the gauge goes on from where it stopped.
      range = "bytes=" + String.valueOf(first + bytesread) + "-" + String.valueOf(last);
    }
    else if (bytesread > 0) {
      // A plain resume asks for everything from bytesread to the end.
      range = "bytes=" + String.valueOf(bytesread) + "-";
    }

    log("Connecting: " + url + (range == null ? "" : " (" + range + ")"));
    HttpConnection c = openConnection(null, range);
    FileConnection fc = null;
    OutputStream os = null;
    InputStream is = null;
    try {
      int code = c.getResponseCode();
      long length = c.getLength();
      log("Response: " + String.valueOf(code) + ", length: " + String.valueOf(length));
      if (code == HttpConnection.HTTP_OK) {
        // No resume on this server: the file comes from the start.
        bytesread = 0;
        total = length;
      }
      else if (code == HttpConnection.HTTP_PARTIAL) {
        // A part range has already set total. Otherwise total is what is written plus what
        // remains: after a pause at P with 206 and length 20971520 - P, total is 20971520.
        if (total < 0 && length >= 0) total = bytesread + length;
      }
      else throw new IOException("HTTP " + String.valueOf(code) + " " + c.getResponseMessage());

      // Folder "c:/other/" and name "notes.txt" open "c:/other/notes.txt" under the file scheme.
      fc = (FileConnection) Connector.open("file:///" + folder + fileName, Connector.READ_WRITE);
      if (!fc.exists()) fc.create();
      // Cutting the file to bytesread removes anything beyond the counted bytes. After a 200
      // response bytesread is 0, so an older, longer file is emptied before it is rewritten.
      fc.truncate(bytesread);
      os = fc.openOutputStream(bytesread);
      is = c.openInputStream();
      byte[] buffer = new byte[bufferSize];
      long started = System.currentTimeMillis();
      long startBytes = bytesread;
      // isPaused is checked before each read, so a Pause takes effect after at most one more
      // buffer.
      while (!isPaused) {
        int count = is.read(buffer);
        if (count == -1) break;
        os.write(buffer, 0, count);
        bytesread += count;
        // The arithmetic is done in long before the cast, so bytesread * 100 cannot overflow int
        // on large files; 5242880 of 20971520 gives 25. An unknown total of -1 leaves the gauge as
        // it is.
        if (total > 0) loadingStatus.setValue((int) (bytesread * 100 / total));
        long seconds = (System.currentTimeMillis() - started) / 1000;
        String status = fileName + ": " + String.valueOf(bytesread) + " of " + String.valueOf(total) + " bytes";
        if (isTime) status += ", " + String.valueOf(seconds) + " s";
        // Dividing by seconds + 1 avoids division by zero in the first second. Only bytes from
        // this session, since startBytes, count toward the speed.
        if (isSpeed) status += ", " + String.valueOf((bytesread - startBytes) / (seconds + 1)) + " bytes/s";
        loadingStatus.setLabel(status);
        // The buffer grows only when a read filled it. Starting at 1024 with ceiling 4096, it goes
        // to 2048, then 4096, then stops, which gives two log entries.
        if (isFloating && count == buffer.length && buffer.length < ceiling) {
          buffer = new byte[Math.min(buffer.length * 2, ceiling)];
          if (isLogBuffer) log("Buffer: " + String.valueOf(buffer.length) + " bytes");
        }
      }
    }
    finally {
      // Everything is closed even when a read or write throws, in the reverse order of opening.
      if (is != null) is.close();
      if (os != null) os.close();
      if (fc != null) fc.close();
      c.close();
    }
    if (isPaused) log("Paused: " + String.valueOf(bytesread) + " bytes");
    else {
      // The gauge is set to 100 at the end of the stream even when the total was never known.
      loadingStatus.setValue(100);
      log("Completed: " + String.valueOf(bytesread) + " bytes");
    }
  }

  /**
   * A connection to url with the Network settings' method and headers (their defaults while no
   * method is stored), Basic authorization when there is a user, and the Range when given.
   */
  HttpConnection openConnection(String method, String range) throws IOException {
    // Network slots 1 Connection, 2 Cache-Control, 3 Pragma, 4 Accept, 5 method, 6 User-Agent.
    String[] settings = {"close", "no-cache", "no-cache", "*/*", "GET", "Mozilla/4.0"};
    // The six settings are read together, so stored values and defaults are never mixed.
    if (datastore.loadStore("Network", 5).hashCode() != "".hashCode())
      for (int c = 0; c < settings.length; c++) settings[c] = datastore.loadStore("Network", c + 1);
    HttpConnection c = (HttpConnection) Connector.open(url);
    // An explicit method, HEAD from download, overrides the stored one.
    c.setRequestMethod(method == null ? settings[4] : method);
    c.setRequestProperty("Connection", settings[0]);
    c.setRequestProperty("Cache-Control", settings[1]);
    c.setRequestProperty("Pragma", settings[2]);
    c.setRequestProperty("Accept", settings[3]);
    c.setRequestProperty("User-Agent", settings[5]);
    if (user.hashCode() != "".hashCode())
      c.setRequestProperty("Authorization", "Basic " + base64(user + ":" + password));
    if (range != null) c.setRequestProperty("Range", range);
    return c;
  }

  /**
   * Standard Base64 with '=' padding, taken over the bytes in the platform's default encoding.
   * Each three bytes give four characters, and a two-byte tail such as "Ma" gives "TWE=".
   */
  static String base64(String text) {
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    byte[] data = text.getBytes();
    StringBuffer encoded = new StringBuffer();
    for (int c = 0; c < data.length; c += 3) {
      int bits = (data[c] & 0xff) << 16;
      if (c + 1 < data.length) bits |= (data[c + 1] & 0xff) << 8;
      if (c + 2 < data.length) bits |= data[c + 2] & 0xff;
      encoded.append(alphabet.charAt(bits >> 18 & 63));
      encoded.append(alphabet.charAt(bits >> 12 & 63));
      encoded.append(c + 1 < data.length ? alphabet.charAt(bits >> 6 & 63) : '=');
      encoded.append(c + 2 < data.length ? alphabet.charAt(bits & 63) : '=');
    }
    return encoded.toString();
  }

  void log(String entry) {
    // Entries are filed under url, the same text as the task's row, so logData's keys match the
    // rows.
    if (isLog) MIDlet1.logdata.addLog(url, entry);
  }

  /**
   * Priority 0..10 becomes the running thread's priority, 1..10.
   */
  public void changePriority(int priority) {
    prior = priority;
    if (thread != null)
      thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, prior)));
  }
}
