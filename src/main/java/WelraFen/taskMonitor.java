package WelraFen;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that draws one download gauge; run() polls the given httpThread and repaints, and the
 * arrow or number keys move the gauge.
 */
public class taskMonitor
    extends Canvas
    implements CommandListener , Runnable {

    public taskMonitor(httpThread httpthread) {
        this.httpthread = httpthread;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    gaugeUI           gauge = null;
    int               gaugeValue = 0;
    Graphics          g = null;
    Vector            items = new Vector ();
    int               listSelected = 0;
    colorBase         colorbase = new colorBase ();
    httpThread        httpthread = null;
    int gaugeX = 1;
    int gaugeY = 1;
    String  gCaption = "Download";
    boolean isActive = true;

    private void jbInit() throws Exception {
        this.setCommandListener(this);
        this.addCommand (new Command ("Back", Command.BACK, 1));
        this.setFullScreenMode (true);
    }
    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.BACK) {
            isActive = false;
            Display.getDisplay (MIDlet1.instance).setCurrent (MIDlet1.pumplist);
        }
    }
    /**
     * Each key release moves the gauge 3 pixels, with no bounds check. Key 5 puts it back at
     * (1,1).
     */
    public void keyReleased (int keyCode)  {
        if (keyCode == Canvas.KEY_NUM2 || getGameAction(keyCode) == Canvas.UP) {
            gaugeY-=3;
            repaint();
        }
        if (keyCode == Canvas.KEY_NUM4 || getGameAction(keyCode) == Canvas.LEFT) {
            gaugeX-=3;
            repaint();
        }
        if (keyCode == Canvas.KEY_NUM6 || getGameAction(keyCode) == Canvas.RIGHT) {
            gaugeX+=3;
            repaint();
        }
        if (keyCode == Canvas.KEY_NUM8 || getGameAction(keyCode) == Canvas.DOWN) {
            gaugeY+=3;
            repaint();
        }
        if (keyCode == Canvas.KEY_NUM5) {
            gaugeX=1;
            gaugeY=1;
            repaint();
        }
        // A full-screen canvas gets no soft-key commands on some phones, MicroEmulator among them;
        // there the left soft key comes as key code -6, and does what Back does.
        if (keyCode == -6)
            commandAction (new Command ("Back", Command.BACK, 1), this);
    }

    /**
     * The Graphics is kept in a field so that prepareCanvas and refreshObjects can draw. Both need
     * g set, so they only work once paint has run.
     */
    protected void paint (Graphics g) {
        this.g = g;
        prepareCanvas ();
        refreshObjects ();
    }
    public void refreshObjects () {
        prepareCanvas ();
        // The width leaves a 3-pixel right margin, and the height is fixed at 50.
        gauge = new gaugeUI (g, gaugeX, gaugeY, this.getWidth () - 3 , 50, gaugeValue, gCaption);

    }
    public void prepareCanvas () {
        // background
        g.setColor (colorbase.backGroundR, colorbase.backGroundG, colorbase.backGroundB);
        g.fillRect (0, 0, this.getWidth (), this.getHeight ());
    }


    /**
     * Polls until Back leaves the monitor.
     */
    public void refreshData () {
        // poll the download progress every 100 ms
        while (isActive) {
            gaugeValue = httpthread.loadingStatus.getValue ();
            gCaption = httpthread.fileName;
            repaint ();
            try {
                Thread.sleep (100);
            }
            catch (InterruptedException ex) {
            }
        }
    }
    public void run () {
        refreshData ();
    }
}
