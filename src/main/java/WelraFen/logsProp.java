/*
 * Form with one checkbox that turns log keeping on or off, stored as "true" or "false" in the
 * "Logs" record through dataStore. jbInit reads the stored value into the box. OK saves the box
 * state and shows parent; Back shows parent without saving. The caller must therefore assign
 * parent before either command is used.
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

public class logsProp extends Form implements CommandListener
{
	public logsProp()
	{
		super("Configuring logs");
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	ChoiceGroup choiceGroup1 = new ChoiceGroup("",Choice.MULTIPLE);
    Displayable parent=null;
	dataStore datastore = new dataStore();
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
		this.choiceGroup1.setLabel("Enabling, disabling services: ");
		choiceGroup1.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
		choiceGroup1.append("Maintain logs",null);
		// Only a value that matches "false" by hash code clears the box; any other value, such as
		// "true" or "", leaves it checked.
		if( this.datastore.loadStore("Logs",1).hashCode()=="false".hashCode() )
		{
		     	choiceGroup1.setSelectedIndex(0,false);
		}
		else
		{
		     	choiceGroup1.setSelectedIndex(0,true);
		}
		this.append(choiceGroup1);
}

	public void commandAction(Command command, Displayable displayable)
	{
		if( command.getCommandType()==Command.BACK )
		{
			Display.getDisplay(MIDlet1.instance).setCurrent(this.parent );
		}
		else if(command.getCommandType()==Command.OK)
		{
		    // Изменение настроек
            	datastore.saveStore("Logs",String.valueOf(this.choiceGroup1.isSelected(0)));
		    // The value was saved above with String.valueOf, which writes exactly "true" or
		    // "false", the form the load check expects.
		    Display.getDisplay(MIDlet1.instance).setCurrent(this.parent );
		}
	}
}
