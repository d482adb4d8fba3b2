package WelraFen;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class browserOml extends
                              List implements CommandListener {
    public browserOml() {
       super("Selecting a folder",List.IMPLICIT);
       isInit=false;
       initList();
      }

    public void initList() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    }

    String root1 = new String();
    javax.microedition.io.file.FileConnection fileconnection;
    String systemPath = new String("");
    boolean isInit = false;
    String text;
    /**
     * Target of Cancel; the creator must set it, because a null value makes setCurrent(null) ask
     * for the application to be moved to the background.
     */
    Displayable parent=null;
    private void jbInit() throws Exception {
    this.setCommandListener(this);
    this.addCommand(new Command("Back",Command.BACK,1));
    this.addCommand(new Command("Cancel",Command.CANCEL,1));
    this.readLevel(systemPath);
    }

  public void commandAction(Command command, Displayable displayable) {
   if (command.getCommandType()==Command.BACK)
     {
        getLowerLevel();
       readLevel(systemPath);
     }
   else if (command.getCommandType()==Command.CANCEL) Display.getDisplay(MIDlet1.instance).setCurrent(parent);
   else {systemPath=systemPath+this.getString(this.getSelectedIndex());
       readLevel(systemPath);
        }

  }

  // moves systemPath one directory up
  public void getLowerLevel() {
    try {
    // Same prefix walk as in the folder browser: "E:/docs/old/" gives "E:/docs/", and "E:/" gives
    // "/", which lists the roots.
    String lastPath=new String();
    String newPath=new String("");
    for (int c=0;c<systemPath.length();c++)
    if (systemPath.charAt(c)=='/')
      {lastPath=newPath;
       char[] pathGet=new char[c];
       systemPath.getChars(0,c,pathGet ,0) ;
       newPath=String.valueOf(pathGet);
     }
     systemPath=lastPath+"/";
     }
     catch (Throwable ex1) {}
  }

  public void readLevel(String levelPath) {
    if (levelPath.length()>1) readFiles(levelPath); else readRoots();
  }

  public void readFiles(String filePath) {
     try {fileconnection=(FileConnection)Connector.
                           open("file:///"+filePath,Connector.READ);
          // A directory is listed and closed. A file's connection stays open and is handed to the
          // reader thread, and systemPath is cut back to its folder, for example "E:/docs/a.oml"
          // to "E:/docs/".
          if (fileconnection.isDirectory()) {outEnumeration(fileconnection.list()); fileconnection.close();}
          else {systemPath=filePath.substring(0,filePath.lastIndexOf('/')+1);
                fileReader  filereader=new fileReader(fileconnection);
                Thread thread = new Thread(filereader);
                thread.start();

          }
          }
            catch (Throwable ex) {this.append(ex.getMessage()+": "+systemPath,null );}
  }


  public void readRoots() {
   try { outEnumeration(javax.microedition.io.file.FileSystemRegistry.listRoots());
         // Resets the path so that choosing a root such as "E:/" starts a fresh path.
         systemPath="";
        } catch (Throwable ex1) {}
  }

  public void outEnumeration(Enumeration enumeration) {
   // Entries ending in '/' get the folder icon inside a folder and the drive icon at the root.
   // Files get the file icon only for the "oml" extension and otherwise no image, and only entries
   // with an image are appended.
   try { this.deleteAll();
        // kind of icon currently loaded: 0 folder, 2 drive
        byte lType=-1;
        Image image=null;
        while (enumeration.hasMoreElements()) {
           String nextelement=(String)enumeration.nextElement();
           boolean isDirectory;
           if (nextelement.charAt(nextelement.length()-1)=='/') isDirectory=true; else isDirectory=false;
           try {
                if (isDirectory&&systemPath.length()>1)
                       {
                        if (lType!=0) {image=Image.createImage("/images/img_folder.png"); lType=0;}
                       } else
                if (systemPath.length()>1)
                      {
                       if (lType!=1) {
                       // only files with the "oml" extension are listed
                       int currpoint=0;
                       for (int c=0;c<nextelement.length();c++) if (nextelement.charAt(c)=='.') currpoint=c;
                       currpoint++;
                       if (nextelement.length()-currpoint<=3) {
                                   char[] pattern=new char[3];
                                   nextelement.getChars(currpoint ,nextelement.length(),pattern  ,0) ;
                                   String patternString=String.valueOf(pattern);
                                  // A file resets lType to -1, so the next folder or file loads
                                  // its icon again.
                                  if (patternString.hashCode()==("oml").hashCode()) {image=Image.createImage("/images/img_file.png"); lType=-1;} else {lType=-1; image=null;}
                                   } else {lType=-1; image=null;}

                      }}
                     else
                          {if (lType!=2) {image=Image.createImage("/images/img_drive.png"); lType=2;}}
                }  catch (IOException ex) {}

           if (image!=null) this.append(nextelement,image);
      }
      // On an empty list this throws, and the catch below absorbs it.
      this.setSelectedIndex(0,true);
     }
    catch (Throwable ex1) {}
  }



}
