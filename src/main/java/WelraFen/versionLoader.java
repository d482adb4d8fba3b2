/*
 * Reads the two update addresses from the suite's attributes when it is built, so MIDlet1.instance
 * must already exist. checkFor fetches one address and returns its text. Bytes become chars one by
 * one, so only single-byte text comes through as written, and the connection is closed even when
 * reading throws.
 */
package WelraFen;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Asks the update site for the latest version. Its addresses are the suite's attributes
 * Update-Version-URL (a text file holding the version as two digits) and Update-Latest-URL (the
 * file of that version).
 */
public class versionLoader {
  String versionURL = MIDlet1.instance.getAppProperty("Update-Version-URL");
  String latestURL = MIDlet1.instance.getAppProperty("Update-Latest-URL");

  /**
   * Fetches url and returns its body as text, without the spaces and line ends around it.
   */
  public String checkFor(String url) throws Exception {
    HttpConnection c = (HttpConnection) Connector.open(url, Connector.READ);
    try {
      InputStream is = c.openInputStream();
      StringBuffer answer = new StringBuffer();
      int ch;
      while ((ch = is.read()) != -1) answer.append((char) ch);
      is.close();
      return answer.toString().trim();
    }
    finally {
      c.close();
    }
  }
}
