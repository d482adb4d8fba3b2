/*
 * Control screen for the shared MIDlet1.heapthread collector: it shows whether the collector loop
 * runs, the memory it has freed so far, and current total and free memory. Its commands go back to
 * parent, zero the freed total, collect once, or switch the loop on or off and save that choice as
 * "1" or "0" under "HeapClean". The labels are filled once in jbInit and refreshed only by these
 * commands.
 */
package WelraFen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public class heapClean extends Form implements CommandListener {
  public heapClean() {
    super("Cleaning heap");
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Screen returned to on Back; it stays null unless the caller sets it.
   */
  Displayable parent=null;
  dataStore datastore=new dataStore();

  private void jbInit() throws Exception {
    this.setCommandListener(this);
    String stay;
    if (MIDlet1.heapthread.isStayable) {
      stay = "Works";
    }
    else {
      stay = "Off";
    }

    this.append(statusItem);    
    this.append(debrisItem);
    this.append(memoryItem);
    this.addCommand(new Command("Back", Command.BACK, 1));
    this.addCommand(new Command("On/Off", Command.ITEM, 1));
    this.addCommand(new Command("Reset", Command.STOP, 1));
    this.addCommand(new Command("Clean", Command.OK, 1));


    statusItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
    statusItem.setText("Current status: "+stay);

    debrisItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);

    // The int cast truncates, so 3071 bytes freed show as 2 Kb.
    stay=String.valueOf((int)(MIDlet1.heapthread.garbageCollected/1024))+" Kb";


    debrisItem.setText("Collected debris: "+stay);

    memoryItem.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_TOP | Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);

    memoryItem.setText("The current state of memory: "+MIDlet1.heapthread.getCondition());


  }

  public void commandAction(Command command, Displayable displayable) {
    if (command.getCommandType()==Command.BACK) {
      Display.getDisplay(MIDlet1.instance).setCurrent(parent);
    }
    else if (command.getCommandType()==Command.STOP) {
      // Only the running total is reset; a running loop keeps adding to it from zero.
      MIDlet1.heapthread.garbageCollected=0;
      debrisItem.setText("Collected debris: "+String.valueOf((int)(MIDlet1.heapthread.garbageCollected/1024))+" Kb");
    }
    else if (command.getCommandType()==Command.OK) {
      MIDlet1.heapthread.cleanHeap();
      memoryItem.setText("The current state of memory: "+MIDlet1.heapthread.getCondition());
    }
    else if (command.getCommandType()==Command.ITEM) {
      // Switching off only clears the flag; the running loop sees it on its next check and ends
      // within about a second.
      if (MIDlet1.heapthread.isStayable){
        MIDlet1.heapthread.isStayable=false;
      }
      else {
        MIDlet1.heapthread.isStayable = true;

        // A fresh thread is started each time. heapThread.run records it as loopThread, so any
        // older loop still sleeping exits when it next wakes instead of running alongside.
        Thread thread = new Thread(MIDlet1.heapthread);
        thread.start();
      };
      String stay;

        if (MIDlet1.heapthread.isStayable) {
          stay = "Works";
          datastore.saveStore("HeapClean","1");
        }
        else {
          stay = "Off";
          datastore.saveStore("HeapClean","0");
        }
        statusItem.setText("Current status: "+stay);

        debrisItem.setText("Collected debris: "+String.valueOf((int)(MIDlet1.heapthread.garbageCollected/1024))+" Kb");
        memoryItem.setText("The current state of memory: "+MIDlet1.heapthread.getCondition());

    }

  }

  StringItem statusItem=new StringItem("","");
  StringItem debrisItem=new StringItem("","");
  StringItem memoryItem=new StringItem("","");
}
