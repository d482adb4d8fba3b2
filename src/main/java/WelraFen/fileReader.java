/*
 * Reads a whole file from the given connection into a string on its own thread, showing progress
 * on a displayProcess screen. It then parses the text with itemsReader and appends each item to
 * the shared list data and list screen. Any failure shows an alert that leads back to
 * displayable1.
 */
package WelraFen;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class fileReader implements Runnable  {
  FileConnection fileconnection;

  public fileReader(FileConnection fc) {
    this.fileconnection=fc;
  }


  /**
   * Chunk size in bytes; it is static, so every reader shares it.
   */
  static int bufferSize=512;
  public void readFile(){










    try{

    displayProcess displayprocess=new displayProcess();
    displayprocess.progressGauge.setLabel("Reading a file... ");

        Display.getDisplay(MIDlet1.instance).setCurrent(displayprocess);

    DataInputStream dis = fileconnection.openDataInputStream();

    double fileSize=fileconnection.fileSize();

    byte[] buffer=new byte[bufferSize];

    // Padding the size by one chunk adds a pass where read returns -1 and copies nothing: a
    // 1000-byte file runs c = 0, 512, 1024, reading 512, then 488, then -1.
    fileSize=fileSize+bufferSize;

    String wholeFile= new String();

    for (int c=0;c<fileSize;c+=bufferSize){

      int count=dis.read(buffer);

      for(int i=0;i<count;i++){
        // Each byte becomes one char by a plain cast, with no character decoding.
        wholeFile+=String.valueOf((char)buffer[i]);
      };

      displayprocess.progressGauge.setValue((int)((100*c/fileSize)));
    };
    dis.close();
    fileconnection.close();

    displayprocess.progressGauge.setValue(100);
    displayprocess.progressGauge.setLabel("Reading completed");

    Image image=null;

     try{image=Image.createImage("/images/download/paused.png");} catch (IOException e) { }

    itemsReader itemsreader=new itemsReader();
    Vector vector =itemsreader.readFirst(wholeFile);

    for (int c=0;c<vector.size();c++){
      MIDlet1.pumpdata.listData.addElement(vector.elementAt(c));
      MIDlet1.pumplist.append(String.valueOf(((Vector)vector.elementAt(c)).elementAt(0)),image);
    };

    Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.pumplist);

    }catch(Throwable e) {
       Alert alert=new Alert("Read error","There was an exception when reading the file: "+e.getMessage(),null,AlertType.WARNING);
       alert.setTimeout(Alert.FOREVER);
       Display.getDisplay(MIDlet1.instance).setCurrent(alert,MIDlet1.displayable1);
    };


}


  public void run() {
    readFile();
  }

}
