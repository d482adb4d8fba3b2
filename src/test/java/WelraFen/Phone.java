package WelraFen;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

/**
 * The emulated phone of a test JVM: MicroEmulator started once with the MIDlet, its memory card
 * under target/home, and the stub file server serving target/www on a free port. The suite's
 * update site is on another free port, where nothing answers until a test serves it.
 */
public class Phone {
    /**
     * The MIDlet sees this folder as c:/other/ on its card.
     */
    static final File card = new File(System.getProperty("user.home"), ".microemulator/filesystem/c:/other");
    static final File www = new File("target/www");
    /**
     * The stub file server's port, set once by start and used by url.
     */
    static int port;
    /** The update site's port. */
    static int updatePort;

    static synchronized void start() throws Exception {
        // The menu is set once the MIDlet has started, so later calls from other test classes in
        // the same JVM return here.
        if (MIDlet1.displayable1 != null) return;
        // A new memory card for each test JVM.
        if (card.exists()) {
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(card.toPath())) {
                // Reverse path order puts each file before its folder, so every folder is already
                // empty when it is deleted. The card folder itself goes too, and mkdirs makes it
                // again.
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        card.mkdirs();
        www.mkdirs();
        port = freePort();
        serve(www, port);
        // No server is started on this port, so update checks find nothing until a test serves it.
        updatePort = freePort();
        File jad = new File("target/phone.jad");
        try (FileWriter out = new FileWriter(jad)) {
            out.write("MIDlet-Name: WelraFen\nMIDlet-Version: 1.0\nMIDlet-Vendor: WelraFen\n"
                    + "MIDlet-1: WelraFen, , WelraFen.MIDlet1\n"
                    + "Update-Version-URL: http://127.0.0.1:" + updatePort + "/version.txt\n"
                    + "Update-Latest-URL: http://127.0.0.1:" + updatePort + "/WelraFen-1.1.jad\n");
        }
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
                "--propertiesjad", jad.getPath(), "WelraFen.MIDlet1"});
        // start returns only once the MIDlet's menu is the current screen.
        waitFor(() -> current() == MIDlet1.displayable1);
    }

    /** The next start of the MIDlet on this phone: RMS and the memory card stay, the rest is new. */
    static void restart() throws Exception {
        MIDlet1.instance.destroyApp(true);
        // startApp must set the field again, and shows then waits for that new menu to become
        // current.
        MIDlet1.displayable1 = null;
        MIDlet1.instance.startApp();
        shows(MIDlet1.displayable1);
    }

    /** How many threads are running this method now, such as "WelraFen.heapThread.cycleHeap". */
    static int running(String method) {
        int count = 0;
        // Every thread's stack is searched, so a thread with the method in more than one frame
        // counts more than once. Each frame is matched as its class name, a dot and its method
        // name.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if ((frame.getClassName() + "." + frame.getMethodName()).equals(method)) count++;
        return count;
    }

    /** Adds a download through the list's Add form, as a user fills it in; returns its row. */
    static int add(String url, String saveAs, boolean resume, int from, int to) throws Exception {
        shows(MIDlet1.pumplist);
        press(MIDlet1.pumplist, "Add");
        addPumpTask form = showing(addPumpTask.class);
        form.textField1.setString(url);
        form.textField3.setString(saveAs);
        form.multipleGroup.setSelectedIndex(0, resume);
        form.scaleFrom.setValue(from);
        form.scaleTo.setValue(to);
        press(form, "Save");
        shows(MIDlet1.pumplist);
        // The new task is taken to be the last row.
        return MIDlet1.pumplist.size() - 1;
    }

    static httpThread task(int row) {
        // Element 4 of a queue item is its download thread.
        return (httpThread) MIDlet1.pumpdata.getItem(row).elementAt(4);
    }

    /** Starts the stub file server on this port, at the latest until this JVM ends. */
    static Process serve(File folder, int port, String... login) throws Exception {
        // Runs the server's single source file with the java launcher; any login arguments follow
        // the folder and port. Output and errors both go to a log named after the port.
        java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList(
                "java", "stubs/FileServer.java", folder.getPath(), String.valueOf(port)));
        command.addAll(java.util.Arrays.asList(login));
        Process server = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File("target/fileserver-" + port + ".log")).start();
        // The hook stops the server when the JVM exits, unless it was stopped before.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        waitForServer(port);
        return server;
    }

    static int freePort() throws IOException {
        // Port 0 lets the system pick a free port. The socket closes before the server or the
        // MIDlet uses that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static void waitForServer(int port) throws InterruptedException {
        // Up to 300 tries 100 ms apart, about 30 seconds, until a connection is accepted.
        for (int c = 0; c < 300; c++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        fail("the stub file server did not start");
    }

    static String url(String path) {
        return "http://127.0.0.1:" + port + "/" + path;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        // Polls every 20 ms for up to 20 seconds; the failure message names the screen shown at
        // that moment.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) fail("waited 20 s in vain on " + current());
            Thread.sleep(20);
        }
    }

    static Displayable current() {
        return Display.getDisplay(MIDlet1.instance).getCurrent();
    }

    /** Waits until the phone shows this screen; MicroEmulator changes screens in its own thread. */
    static void shows(Displayable screen) throws Exception {
        waitFor(() -> current() == screen);
    }

    /** Waits until the phone shows a screen of this class, and returns it. */
    static <T> T showing(Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(current()));
        return type.cast(current());
    }

    static Object call(Displayable screen, String method) throws Exception {
        // Only methods declared on Displayable itself are found, such as getCommands and
        // getCommandListener. setAccessible lets the call reach them whatever their access.
        Method m = Displayable.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(screen);
    }

    /** Chooses the command with this label that the screen added, as the phone's keys would. */
    static void press(Displayable screen, String label) throws Exception {
        for (Object c : (Vector<?>) call(screen, "getCommands")) {
            // The first command with the label wins. Its listener runs in the test thread, and any
            // screen it shows appears later, which is why callers wait after a press.
            if (((Command) c).getLabel().equals(label)) {
                ((CommandListener) call(screen, "getCommandListener")).commandAction((Command) c, screen);
                return;
            }
        }
        fail("no command " + label + " on " + screen.getTitle());
    }

    /** Chooses row index of an implicit list. */
    static void select(List list, int index) throws Exception {
        // An implicit list's listener gets SELECT_COMMAND and reads the selected row, so the row
        // is selected first.
        list.setSelectedIndex(index, true);
        ((CommandListener) call(list, "getCommandListener")).commandAction(List.SELECT_COMMAND, list);
    }

    static String[] labels(Displayable screen) throws Exception {
        Vector<?> commands = (Vector<?>) call(screen, "getCommands");
        String[] labels = new String[commands.size()];
        // Labels come out in the order of the screen's command vector.
        for (int c = 0; c < labels.length; c++) labels[c] = ((Command) commands.get(c)).getLabel();
        return labels;
    }
}
