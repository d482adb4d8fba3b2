/*
 * Settings menu with eight entries; each opens its own settings screen with this list as its
 * parent, so that screen's Back returns here. Back shows MIDlet1.displayable1. OK, or selecting an
 * item, opens the screen for the selected index.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class propList extends List  implements CommandListener
{
  public propList()
  {
    super("Settings",List.IMPLICIT);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    this.setCommandListener(this);

    // Entry order must match the case numbers in commandAction. An image that fails to load throws
    // IOException and ends jbInit, so later entries and both commands are not added.
    this.append("Displays",Image.createImage("/images/prop/img_view.png"));
    this.append("Network",Image.createImage("/images/prop/img_network.png"));
    this.append("Buffer",Image.createImage("/images/prop/img_buffer.png"));
    this.append("Management services",Image.createImage("/images/prop/img_servicesprop.png"));
    this.append("Storage",Image.createImage("/images/prop/img_save.png"));
    this.append("Services",Image.createImage("/images/prop/img_services.png"));
    this.append("Clean heap",Image.createImage("/images/prop/img_heap.png"));
    this.append("Timer",Image.createImage("/images/prop/img_timer.png"));

    // Command List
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
  }

  public void commandAction(Command c,Displayable d)
  {
    // Back is recognised by its label's hash code, not by its type. Every other command, including
    // the implicit select, falls through to the switch.
    if( c.getLabel().hashCode() == "Back".hashCode() )
    {
      Display.getDisplay(MIDlet1.instance).setCurrent(MIDlet1.displayable1);
      return;
    }


    // Command selected
    int selitem = this.getSelectedIndex();
    // getSelectedIndex returns -1 on an empty list, which matches no case, so nothing happens.
    switch( selitem )
    {
    case 0: //Display
      viewProperties vp = new viewProperties();
      vp.parent=this;
      Display.getDisplay(MIDlet1.instance).setCurrent(vp);
      break;

    case 1: // Network
      // networkProp is built anew on each open, so it rereads the saved settings every time.
      networkProp np = new networkProp();
      np.parent=this;
      Display.getDisplay(MIDlet1.instance).setCurrent(np);
      break;

    case 2: // Buffer
      bufferProp bp = new bufferProp();
      bp.parent=this;
      Display.getDisplay(MIDlet1.instance).setCurrent(bp);
      break;

    case 3: // Management services
      servicesProperties propserv = new servicesProperties();
      propserv.parent=this;
      Display.getDisplay(MIDlet1.instance).setCurrent( propserv );
      break;

    case 4: // Storage
      saveProp spr = new saveProp();
      spr.parent=this;
      Display.getDisplay(MIDlet1.instance).setCurrent( spr );
      break;

    case 5: // Services
      serviceList srvlist = new serviceList();
      srvlist.parent=this;
      Display.getDisplay(MIDlet1.instance).setCurrent( srvlist );
      break;
    case 6: // Clean heap
      heapClean heaclnr = new heapClean();
      heaclnr.parent=this;
      Display.getDisplay(MIDlet1.instance).setCurrent( heaclnr );
      break;

    case 7: // timer
      timerProperties timer = new timerProperties();
      timer.parent = this;
      Display.getDisplay(MIDlet1.instance).setCurrent(timer);
      break;
    }

  }

}
