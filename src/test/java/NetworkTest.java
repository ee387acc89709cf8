/*
 * Starts two RMI servers once for the class on free ports: one that serves Mopac and Babel to five
 * clients and one that serves only Babel to one client. Each test points a tool's config file at a
 * server and drives the network tool through its panel. The checks cover outputs coming back
 * beside the jobs, outputs left on the server with retrieve off, the refusal messages, and a
 * failing server run that is reported and still ends its session.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import org.junit.BeforeClass;
import org.junit.Test;

/** The network tools against the server stand-in, started here on free ports. */
public class NetworkTest extends GuiCase {

  static String full, babelOnly; // a server of both tools, and one of Babel for one client
  /**
   * serve assigns this on each call, so after setup it holds the second server started, the full
   * one.
   */
  static ChemConsoleServerImpl server; // the full one

  static Hashtable<String, String> commands(String apps) {
    Hashtable<String, String> commands = new Hashtable<>();
    for (String app : apps.split(" ")) {
      // "mopac babel" gives mopac mapped to mopac and babel mapped to obabel.
      commands.put(app, app.equals("babel") ? "obabel" : app);
    }
    return commands;
  }

  static String serve(String apps, int clients) throws Exception {
    int port = freePort();
    server = ChemConsoleServerImpl.start(port, commands(apps), clients);
    return "localhost:" + port;
  }

  static int freePort() throws Exception {
    // Port 0 lets the system pick a free port; closing the socket frees it again for a registry.
    try (ServerSocket s = new ServerSocket(0)) {
      return s.getLocalPort();
    }
  }

  @BeforeClass
  public static void servers() throws Exception {
    babelOnly = serve("babel", 1);
    // Started last so that server ends up holding this one.
    full = serve("mopac babel", 5);
  }

  /** Runs the Network Mopac Tool on the two jobs; returns the text of its status window. */
  String runMopac(String at, boolean retrieve) throws Exception {
    // Earlier status windows are closed first, so the lookup below finds this run's window.
    closeWindows();
    // The first line is the command and the second the server address.
    write("Config/mopac.cfg", "mopac\n" + at + "\n");
    MopacPanel mp = new MopacPanel("network");
    addJobs(mp);
    find(mp, JCheckBox.class, 0).setSelected(retrieve);
    button(mp, "Run").doClick();
    waitRuns();
    return find(window("Mopac Server("), JTextArea.class, 0).getText();
  }

  @Test
  public void mopacOutputsComeBesideTheJobs() throws Exception {
    assertTrue(runMopac(full, true).contains("Done..."));
    assertTrue(new File(tmp.getRoot(), "a.out").isFile() && new File(tmp.getRoot(), "b.arc").isFile());
  }

  @Test
  public void retrieveOffLeavesTheOutputsOnTheServer() throws Exception {
    // Reads the session number from the status text, so the test can ask the server about that
    // session directly.
    Matcher id = Pattern.compile("Server\\((\\d+)\\)").matcher(runMopac(full, false));
    assertTrue(id.find());
    assertFalse(new File(tmp.getRoot(), "a.out").exists());
    String[] left = { "a.out", "b.out" };
    // An empty prefix matches every name, and the ".out" filter keeps only the outputs.
    String[] found = server.getFileList(Integer.parseInt(id.group(1)), "", ".out");
    Arrays.sort(found);
    assertArrayEquals(left, found);
  }

  @Test
  public void refusalsAreTold() throws Exception {
    // Nothing listens on a fresh free port, so the lookup fails and the run reports the refused
    // connection.
    assertTrue(runMopac("localhost:" + freePort(), true).contains("Connnection to the Server refused"));
    // This server has no mopac command, so the session is not active for Mopac.
    assertTrue(runMopac(babelOnly, true).contains("Mopac Services are not provided by this Server"));
    ChemConsoleClient other = new ChemConsoleClient("babel", babelOnly);
    // The other client takes the only slot, so the next run is refused; this also shows that the
    // refused run before it gave its slot back.
    int id = other.startAppServer();
    assertTrue(runMopac(babelOnly, true).contains("reached the maximum number"));
    other.Stop(id);
  }

  /** Converts water with the Network Babel Tool on that server; returns the text of its dialog. */
  String convertOn(String at) throws Exception {
    write("Config/babel.cfg", "obabel\n" + at + "\n");
    return convert(new BabelPanel("network"), WATER_XYZ);
  }

  @Test
  public void babelConvertsOnTheServer() throws Exception {
    assertTrue(convertOn(full).startsWith("[Converted"));
    assertTrue(new File(tmp.getRoot(), "w.pdb").length() > 0);
  }

  @Test
  public void aFailedRunIsToldAndEndsTheSession() throws Exception {
    // Overrides runApp to throw, so every job run on this server fails with that message.
    ChemConsoleServerImpl failing = new ChemConsoleServerImpl(commands("mopac babel"), 1) {
      public boolean runApp(int id, String[] jobs) throws RemoteException {
        throw new RemoteException("server disk lost");
      }
    };
    int port = freePort();
    // Binds in a new registry on its own port without going through start.
    LocateRegistry.createRegistry(port).rebind("ChemConsoleServer", failing);
    assertTrue(runMopac("localhost:" + port, true).contains("server disk lost"));
    // The exception reaches BabelPanel's catch and no output is written, so the panel reports a
    // failed conversion.
    assertTrue(convertOn("localhost:" + port).startsWith("Babel could not"));
    // With one client allowed, a new session is granted only if both failed runs stopped their
    // sessions.
    assertTrue(failing.startAppServer("mopac") != -1);
  }
}
