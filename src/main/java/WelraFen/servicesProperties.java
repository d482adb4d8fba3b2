/*
 * This management menu opens one of three settings forms. Each form it opens gets this list as its
 * parent, so that form's Back and OK return here. This list's own Back returns to the parent set
 * by whoever opened it.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class servicesProperties extends List implements CommandListener {
    public servicesProperties() {
      super("Management services", List.IMPLICIT);
      try {
        jbInit();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    Displayable parent = null;
    private void jbInit() throws Exception {
        this.setCommandListener(this);
        // Rows 0, 1 and 2 map to the switch cases in commandAction, so these appends must keep
        // this order. A missing icon makes createImage throw; the constructor catches that, and
        // the later rows and both commands are never added.
        this.append("Admission-transfer", Image.createImage("/images/prop/img_sendreceive.png"));
        this.append("Resume", Image.createImage("/images/prop/img_overload.png"));
        this.append("Logs", Image.createImage("/images/prop/img_logs.png"));
        this.addCommand(new Command("Back", Command.BACK, 1));
        this.addCommand(new Command("OK", Command.OK, 1));
    }
    public void commandAction(Command c,Displayable d) {
        if (c.getCommandType() == c.BACK) {
          Display.getDisplay(MIDlet1.instance).setCurrent(this.parent);
        }
        else {
          // An unknown index, including -1, falls to default and leaves the display unchanged.
          int index = this.getSelectedIndex();
          switch (index) {
            case 0:
              sendreceiveProp sendreceiveprop = new sendreceiveProp();
              // Setting parent before showing the form is what lets the form's Back return to this
              // menu.
              sendreceiveprop.parent = this;
              Display.getDisplay(MIDlet1.instance).setCurrent(sendreceiveprop);
              break;
            case 1:
              overloadProp overloadprop = new overloadProp();
              overloadprop.parent = this;
              Display.getDisplay(MIDlet1.instance).setCurrent(overloadprop);
              break;
            case 2:
              logsProp logsprop = new logsProp();
              logsprop.parent = this;
              Display.getDisplay(MIDlet1.instance).setCurrent(logsprop);
              break;
            default:
          }
        }
    }
}
