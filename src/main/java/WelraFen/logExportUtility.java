/*
 * Turns a stored log into text and writes it to a new file through the FileConnection API.
 * exportLog fetches the entries for a URL from MIDlet1.logdata, joins them with CR LF and hands
 * the text to exportText. On success exportText shows MIDlet1.pumplist; on any failure it shows an
 * error alert.
 */
package WelraFen;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class logExportUtility 
{
    public logExportUtility() 
	{                    
    }
	
	/**
	 * Kept as a field so that the failure handler can still reach and close the connection.
	 */
	FileConnection fileconnection;
    public void exportLog(String url, String path)    
	{
			Vector log = MIDlet1.logdata.getLog(url);
			StringBuffer text = new StringBuffer();
			// Each entry is terminated by CR LF.
			for(int c=0; c< log.size(); c++)
			{
				// For example, entries "a" and "b" produce "a\r\nb\r\n".
				text.append(String.valueOf(log.elementAt(c)));
				text.append("\r\n");
			}
			exportText(text.toString(), path);
    }

    /**
     * Writes text into a new file, in the platform default encoding.
     */
    public void exportText(String text, String path)
	{
		try
		{
			fileconnection = (FileConnection)Connector.open("file:///"+path, Connector.WRITE);
			// create() throws IOException when the file already exists, so an existing file is not
			// overwritten and the alert reports the error instead.
			fileconnection.create();
			
			OutputStream os = fileconnection.openOutputStream();
			os.write(text.getBytes());
			os.close();
			fileconnection.close();
			Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);
		}
		catch(Throwable e)
		{
			// If open itself failed, the field may be null or an earlier connection; any error
			// from close is ignored so that the alert is still shown.
			try { fileconnection.close(); } catch(Throwable ex) {}
			Image icon;
			try
			{
			 icon =Image.createImage("/images/download/cryticalerror.png");
			}
			catch(IOException ex1)
			{
			    icon =null;				
			}
			// The icon is null when the image fails to load. As an Alert passed to setCurrent, it
			// returns to the previously current screen when dismissed.
			Alert alert =new Alert("Mistake!",e.getMessage(), icon, AlertType.ERROR);
			Display.getDisplay(MIDlet1.instance).setCurrent(alert);
		}
    }
}
