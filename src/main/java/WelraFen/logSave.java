/*
 * Folder browser used to pick the directory for a log export. systemPath holds the current folder;
 * readLevel lists the file system roots when the path is shorter than two characters and the
 * folder's contents otherwise, and outEnumeration refills the list. Selecting an entry descends
 * into it, Back climbs one level through getLowerLevel, and Set writes the path into the export
 * form's textField3 and shows that form. Cancel shows parent, which the caller assigns after
 * construction.
 */
package WelraFen;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class logSave extends List  implements CommandListener
{
    /**
     * Lists the roots immediately, because systemPath starts empty.
     */
    public logSave(logExportForm logexportform)
    {
        super("Choose a folder",List.IMPLICIT);
        this.logexportform=logexportform;
        isInit=false;
        initList();
    }
    public void initList()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    String root1 = new String();
    FileConnection fileconnection;
    String systemPath = new String("");
    boolean isInit = false;
    String text;
	logExportForm logexportform;
    /**
     * Must be assigned before Cancel is used; logExportForm sets it to itself.
     */
    Displayable parent=null;

  private void jbInit() throws Exception
  {
    this.setCommandListener(this);
    this.addCommand(new
	Command(
	"Back",
	Command.BACK,
	1));
	this.addCommand(new
	Command(
	"Set",
	Command.OK,
	1));
	this.addCommand(new
	Command(
	"Cancel",
	Command.CANCEL,
	1));
	// systemPath is still empty at this point, so this call lists the roots.
	readLevel(this.systemPath);
  }


	
	public void commandAction(Command command, Displayable displayable)
	{
		if(command.getCommandType()==Command.BACK)
		{
			//Нижний уровень
			getLowerLevel();
			// getLowerLevel runs first so that the parent folder, not the current one, is listed.
			readLevel(this.systemPath);
		}
		else if(command.getCommandType()==Command.CANCEL)
		{
			Display.getDisplay(MIDlet1.instance).setCurrent(this.parent);
		}
		else if(command.getCommandType()==Command.OK)
		{
			// The selected entry is appended to the current path, so choosing a subfolder yields
			// its full path. With no subfolder listed, the current folder is the choice.
			this.logexportform.textField3.setString(this.systemPath+(this.getSelectedIndex()==-1 ? "" : this.getString(this.getSelectedIndex())));
			Display.getDisplay(MIDlet1.instance).setCurrent(this.logexportform);
		}
		else 
		{
			// Selecting an item arrives here as the list's implicit select command. Entry names
			// end in '/', so appending keeps a folder path; for example "C:/" + "logs/" gives
			// "C:/logs/".
			this.systemPath+=this.getString(this.getSelectedIndex());
			readLevel(this.systemPath);
		}
    }
  
	  
	  // нижний уровень 
  public void getLowerLevel()
  {
        //Нижний уровень
        String lastpath = new String();
        String buf = new String("");
        // buf holds the prefix before the latest slash, and lastpath holds the prefix before the
        // one before that. For "C:/a/b/", the slashes at 2, 4 and 6 leave lastpath "C:/a", so the
        // result is "C:/a/". "C:/" yields "/", and "" also yields "/"; readLevel treats both as
        // root level.
        for (int c = 0; c < this.systemPath.length(); c++)
        {
            if (systemPath.charAt(c) == '/')
            {
                lastpath = buf;
                char ch[] = new char[c];
                this.systemPath.getChars(0, c, ch, 0);
                buf = String.valueOf(ch);
            }
        }
        this.systemPath = lastpath + "/";
  }

  // Чтение уровня
  public void readLevel(String path)
  {
    // A length of 1 covers the "/" that getLowerLevel produces at the top level.
    if( path.length()>1)
    {
        // чтение директории
        readFiles(path);
    }
    else
    {
        //Чтение разделов диска
        readRoots();
    }
  }


  // чтение файлов
  public void readFiles(String pathfile)
  {
    try
    {
        //Чтение файла
        fileconnection = (FileConnection) Connector.open("file:///" + pathfile, Connector.READ);

        //Проверка директории
        if (fileconnection.isDirectory())
        {
            // When the path is not a directory, the list keeps its previous entries.
            outEnumeration(fileconnection.list());
        }
        fileconnection.close();

    }
    catch (IOException ex)
    {
            // The error line is added after the current entries rather than replacing them.
            this.append(ex.getMessage() + ": " + this.systemPath,null);
    }
  }

  // чтение разделов диска
  public void readRoots()
  {
        outEnumeration(FileSystemRegistry.listRoots());
        // The reset happens after listing, so outEnumeration still sees the old path. Coming from
        // getLowerLevel that path is "/", which still selects root mode.
        this.systemPath="";
  }


    public void outEnumeration(Enumeration strs)
        {

        try
        {
            // init list
            this.deleteAll();
            // Получение всех файлов, диретории которые находятся по пути
            byte lType = -1;
            Image image = null;
            while(strs.hasMoreElements())
            {
                //Элемент
                String elem = (String)strs.nextElement();
                boolean isFolder;
                
                // An empty name throws StringIndexOutOfBoundsException, which is caught below and
                // ends the listing early.
                //Определение диретории (или файл)
                if(elem.charAt(elem.length()-1)=='/')
                {
                    isFolder = true;
                }
                else
                {
                    isFolder = false;
                }



                try
                {
                    // Inside a folder (path longer than one character) only folders get an icon;
                    // at root level every entry gets the drive icon.
                    if (isFolder && systemPath.length()> 1)
                    {
                        //Если в режиме обозревателя папок
                        if(lType != 0)
                        {
                            image= Image.createImage("/images/img_folder.png");
                            lType=0;
                        }
                    }
                    else
                    {
                        if (systemPath.length() > 1)
                        {
                            // Files are not shown
                            image = null;
                            // A null image means the entry is not appended, so plain files never
                            // appear in the list.
                            lType = -1;
                        }
                        else
                        {
                            //Если в режиме обозревателя разделов диска
                            if (lType != 2)
                            {
                                image= Image.createImage("/images/img_drive.png");
                                lType = 2;
                            }
                        }
                    }
                }
                catch(IOException ex)
                {
                }
                // If loading an icon fails, image keeps its previous value, so the entry is
                // skipped only when no icon was held before.
                if( image!=null)
                {
                    this.append(elem,image);
                }
            }
            // On an empty list this throws IndexOutOfBoundsException, which the catch below
            // swallows.
            this.setSelectedIndex(0,true);
        }
        catch(java.lang.IndexOutOfBoundsException ex1)
        {}
        try
        {
            // Чтобы выделить первый элемент
            if (this.size() >= 0)
            {
                // Repeats the selection so that the first entry is selected even when the loop
                // ended early. On an empty list the exception is swallowed.
                this.setSelectedIndex(0, true);
            }
        }
        catch(Throwable ex1)
        {}
    }
}
