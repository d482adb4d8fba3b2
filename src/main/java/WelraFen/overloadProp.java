/*
 * Form with four checkboxes for download-resume options, stored in the "Overload" records of
 * dataStore. jbInit reads each box's state, OK saves the four states in box order and shows
 * parent, and Back shows parent without saving. parent must be assigned before either command is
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

public class overloadProp extends Form implements CommandListener
{
	public overloadProp()
	{
		super("Resume");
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
		choiceGroup1.append("Resume all interrupted",null);
		choiceGroup1.append("Always determine the size of the file (a file restore points)",null);
		choiceGroup1.append("Exploit the potential of loading the file",null);
		choiceGroup1.append("Ability",null);

		//0
		if( this.datastore.loadStore("Overload",4).hashCode()=="false".hashCode() )
		{
		     	// Boxes 0 to 3 are read with indices 4 down to 1, the reverse of the save order in
		     	// commandAction, where box 0 is saved first; changing one side means changing the
		     	// other. This box is cleared only by a value matching "false".
		     	choiceGroup1.setSelectedIndex(0,false);
		}
		else
		{
		     	choiceGroup1.setSelectedIndex(0,true);
		}



		//1
		if( this.datastore.loadStore("Overload",3).hashCode()=="false".hashCode() )
		{
		     	choiceGroup1.setSelectedIndex(1,false);
		}
		else
		{
		     	choiceGroup1.setSelectedIndex(1,true);
		}

		//2
		if( this.datastore.loadStore("Overload",2).hashCode()=="true".hashCode() )
		{
		     	// Box 2 has the opposite default: it is checked only by "true", so an empty or
		     	// other value leaves it unchecked. Boxes 0, 1 and 3 stay checked unless the value
		     	// is "false".
		     	choiceGroup1.setSelectedIndex(2,true);
		}
		else
		{
		     	choiceGroup1.setSelectedIndex(2,false);

	}

		//3
		if( this.datastore.loadStore("Overload",1).hashCode()=="false".hashCode() )
		{
		     	choiceGroup1.setSelectedIndex(3,false);
		}
		else
		{
		     	choiceGroup1.setSelectedIndex(3,true);
		}
		this.append(this.choiceGroup1);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if( command.getCommandType()==Command.BACK )
		{
			Display.getDisplay(MIDlet1.instance).setCurrent(this.parent );
		}
		else if(command.getCommandType()==Command.OK)
		{
		     // save
		     this.datastore.saveStore("Overload",String.valueOf(this.choiceGroup1.isSelected(0)));
		     // isSelected yields "true" or "false", matching the checks on load.
		     this.datastore.saveStore("Overload",String.valueOf(this.choiceGroup1.isSelected(1)));
		     this.datastore.saveStore("Overload",String.valueOf(this.choiceGroup1.isSelected(2)));
		     this.datastore.saveStore("Overload",String.valueOf(this.choiceGroup1.isSelected(3)));
		     Display.getDisplay(MIDlet1.instance).setCurrent(this.parent );
		}
	}
}
