/*
 * Form for download connection settings: a retry delay in milliseconds, a resume-after-failure
 * flag and six request strings. jbInit loads each value from the "Network" records of dataStore,
 * falls back to defaults where needed, and fills the widgets. OK saves all eight values in a fixed
 * order and shows parent; Back discards edits. parent must be assigned before either command is
 * used.
 */
package WelraFen;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class networkProp extends Form  implements CommandListener
{
	public networkProp()
	{
        super("Tinctures network");
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    dataStore datastore = new dataStore();
    
  ChoiceGroup choiceGroup1 = new ChoiceGroup("",Choice.MULTIPLE);
  TextField textField1 = new TextField("","",150,TextField.ANY);
  TextField textField2 = new TextField("","",150,TextField.ANY);
  TextField textField3 = new TextField("","",150,TextField.ANY);
  TextField textField4 = new TextField("","",150,TextField.ANY);
  TextField textField5 = new TextField("","",150,TextField.ANY);
  TextField textField6 = new TextField("","",150,TextField.ANY);
  TextField textField8 = new TextField("","",150,TextField.NUMERIC);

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
        "OK",
        Command.OK,
        1));

    // Чтение настроек
	int delay = 5000;

	// Продолжение загрузки после обрыва соединения (поддержка закачки)
	boolean isResume = false;
	String useragent = "Mozilla/4.0"; // По умолчанию
	String method = "GET";
	String accept = "*/*";
	String pragma = "no-cache";
	String control= "no-cache";
	String connection = "close";

	try
	{
		// loadStore indices run opposite to the save order in commandAction. The first value saved
		// (the delay) is read with 8 and the last (connection) with 1, so changing one side means
		// changing the other.
		delay = Integer.parseInt(this.datastore.loadStore("Network",8));
	}
	catch(Throwable e)
	{
		// Any parse failure, for example an empty record or "5s", falls back to 5000.
		delay = 5000; // По умолчанию
	}

	// Resume is enabled only by a value that matches "true" by hash code; anything else leaves it
	// false.
	if( this.datastore.loadStore("Network",7).hashCode()=="true".hashCode() )
	{
		isResume = true;
	}

	// Чтение строковых параметров подключения
	try
	{
		// If one read throws, the values already read are kept and the remaining ones keep their
		// defaults.
		useragent =  this.datastore.loadStore("Network",6);
		method = this.datastore.loadStore("Network",5);
		accept = this.datastore.loadStore("Network",4);
		pragma = this.datastore.loadStore("Network",3);
		control = this.datastore.loadStore("Network",2);
		connection = this.datastore.loadStore("Network",1);

	}
	catch(Throwable ex)
	{}

	// An empty stored method is taken to mean no saved settings, so all six strings are reset
	// together, including any that were loaded.
	if( method.hashCode()=="".hashCode() )
	{
		//Настройки по умолчанию
		useragent = "Mozilla/4.0";
		method = "GET";
		accept = "*/*";
		pragma = "no-cache";
		control= "no-cache";
		connection = "close";
	}


	this.choiceGroup1.setLabel("The resumption of loading after a network failure");
	choiceGroup1.append("Yes, the resume boot ",null);
	this.choiceGroup1.setSelectedIndex(0,isResume);

	// Виджеты
	this.append(this.choiceGroup1);
	this.append(this.textField8);
	this.append(this.textField1);
	this.append(this.textField2);
	this.append(this.textField3);
	this.append(this.textField4);
	this.append(this.textField5);
	this.append(this.textField6);


	// Задержка
	this.textField8.setLabel("Simple with repetition (ms):");
	this.textField8.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
	this.textField8.setMaxSize(256);
	// The delay is shown as decimal text, for example 5000 becomes "5000".
	this.textField8.setString(String.valueOf(delay));

	// Установка настроек
	this.textField1.setLabel("User Agent:");
	this.textField1.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
	this.textField1.setMaxSize(256);
	this.textField1.setString(useragent);

	this.textField2.setLabel("Method: ");
	this.textField2.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
	this.textField2.setMaxSize(256);
	this.textField2.setString(method);

	this.textField3.setLabel("Accept: ");
	this.textField3.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
	this.textField3.setMaxSize(256);
	this.textField3.setString(accept);

	this.textField4.setLabel("Pragma: ");
	this.textField4.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
	this.textField4.setMaxSize(256);
	this.textField4.setString(pragma);

	this.textField5.setLabel("Control: ");
	this.textField5.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
	this.textField5.setMaxSize(256);
	this.textField5.setString(control);

	this.textField6.setLabel("Connection: ");
	this.textField6.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
	this.textField6.setMaxSize(256);
	this.textField6.setString(connection);
  }



	public void commandAction(Command command, Displayable displayable)
	{
		if( command.getCommandType()==Command.BACK )
		{
			Display.getDisplay(MIDlet1.instance).setCurrent(this.parent );
		}
		else if(command.getCommandType()==Command.OK)
		{
	     // сохранение данных
	     // задержка
	     datastore.saveStore("Network",this.textField8.getString());
	     // The flag is saved as "true" or "false", which is the form the load check expects.
	     datastore.saveStore("Network",String.valueOf(this.choiceGroup1.isSelected(0)));

	     // Сохранение UserAgent
	     datastore.saveStore("Network",this.textField1.getString());

	     // Сохранение Method
	     datastore.saveStore("Network",this.textField2.getString());

	     // Сохранение Accept
	     datastore.saveStore("Network",this.textField3.getString());

	     // Сохранение Pragma
	     datastore.saveStore("Network",this.textField4.getString());

	     // Сохранение Control
	     datastore.saveStore("Network",this.textField5.getString());

	     // Сохранение Connection
	     datastore.saveStore("Network",this.textField6.getString());

	     Display.getDisplay(MIDlet1.instance).setCurrent(this.parent );
		}
	}
}
