/*
 * Progress screen showing "Please, wait..." over a non-interactive gauge from 0 to 100. Its
 * command handler and run do nothing, so callers such as fileReader set the gauge label and value
 * directly while they work.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

public class displayProcess extends Form implements CommandListener, Runnable {
  public displayProcess() {
    super("Handling");
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  Gauge progressGauge=new Gauge("Processing the queue...",false,100,0);

  private void jbInit() throws Exception {
    this.setCommandListener(this);
    this.append("Please, wait...");
    this.append(progressGauge);


  }

  public void commandAction(Command command, Displayable displayable) {

  }

  public void run() {



  }
}
