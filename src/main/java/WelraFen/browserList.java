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

public class browserList
            extends List
                            implements CommandListener {
    /**
     * initList runs jbInit, which lists the roots because systemPath starts empty.
     */
    public browserList(addPumpTask addpumptask) {
       super("Choose a folder",List.IMPLICIT);
       pumptask=addpumptask;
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
    addPumpTask pumptask;
    /**
     * Target of Cancel; addPumpTask sets it to itself.
     */
    Displayable parent=null;

    private void jbInit() throws Exception {
    this.setCommandListener(this);
    this.addCommand(new Command("Back",Command.BACK,1));
    this.addCommand(new Command("Set",Command.OK,1));
    this.addCommand(new Command("Cancel",Command.CANCEL,1));
    this.readLevel(systemPath);
    }

  public void commandAction(Command command, Displayable displayable) {
   if (command.getCommandType()==Command.BACK)
     {
        // Works out the parent folder first, so that the listing is read for the new path.
        getLowerLevel();
       readLevel(systemPath);
     }
   else if (command.getCommandType()==Command.CANCEL) Display.getDisplay(MIDlet1.instance).setCurrent(parent);
        else if (command.getCommandType()==Command.OK) {
                  // The result is the current path plus the selected entry, e.g. "E:/Other/" +
                  // "Music/", or the current path alone where no subfolder is listed.
                  pumptask.textField2.setString(systemPath+(this.getSelectedIndex()==-1 ? "" : this.getString(this.getSelectedIndex()))); Display.getDisplay(MIDlet1.instance).setCurrent(pumptask);
        }
        else {systemPath=systemPath+this.getString(this.getSelectedIndex());
        // Any other command, such as the list's implicit select, treats the selected entry as a
        // subfolder name ending in '/' and lists it.
        readLevel(systemPath);
        }

  }

  // moves systemPath one directory up
  public void getLowerLevel() {

    // Each '/' moves the previous prefix into lastPath, so the result is the text before the
    // second-to-last slash. For example, "E:/Other/Music/" has slashes at 2, 8 and 14 and gives
    // "E:/Other/", while "E:/" gives "/", which readLevel treats as the roots.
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

  public void readLevel(String levelPath) {
    // Paths of length 0 or 1, such as "" or "/", list the roots; longer paths list a folder.
    if (levelPath.length()>1) readFiles(levelPath); else readRoots();
  }

  public void readFiles(String filePath) {
     try {fileconnection=(FileConnection)Connector.
                           open("file:///"+filePath,Connector.READ);
          if (fileconnection.isDirectory()) outEnumeration(fileconnection.list());
          fileconnection.close();
          }
            catch (IOException ex) {this.append(ex.getMessage()+": "+systemPath,null );}
  }


  public void readRoots() {
     outEnumeration(javax.microedition.io.file.FileSystemRegistry.listRoots());
     // Resets the path so that choosing a root such as "E:/" builds the full path from scratch.
     systemPath="";
  }

  public void outEnumeration(Enumeration enumeration) {
   // An entry ending in '/' is a directory. Inside a folder, directories get the folder icon and
   // files get no image; at the root level every entry gets the drive icon. Only entries with an
   // image are appended, so files are left out. lType records which icon image currently holds, so
   // createImage is skipped when the kind repeats.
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
                       {if (lType!=0) {image=Image.createImage("/images/img_folder.png"); lType=0;}}
                else if (systemPath.length()>1)
                      {
                       image=null;}
                     else
                          {if (lType!=2) {image=Image.createImage("/images/img_drive.png"); lType=2;}}
                }  catch (IOException ex) {}

           if (image!=null) this.append(nextelement,image);
      }
      // setSelectedIndex on an empty list throws IndexOutOfBoundsException, which the outer catch
      // absorbs; the second attempt below swallows any Throwable.
      this.setSelectedIndex(0,true);
     }
            catch (IndexOutOfBoundsException ex) {}
    try {if (this.size()>=0) this.setSelectedIndex(0,true);} catch (Throwable ex1) {}
  }


}
