/*
 * Gives each test a temporary folder and a 120-second limit, clears the Config folder before it
 * and disposes every window after it. The helpers find components by walking the container tree,
 * press buttons by their text and find windows by title. They also run an action that shows a
 * modal message dialog, close the dialog and return its text, and wait for tool threads to end.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** Helpers for driving the windows under test; the working directory is a scratch folder. */
public abstract class GuiCase {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Ends a test that hangs, such as one waiting on a dialog nobody closes.
   */
  @Rule public Timeout timeout = Timeout.seconds(120);

  @Before
  public void noConfig() {
    // listFiles gives null when Config does not exist yet, which the loop condition handles.
    File[] cfg = new File("Config").listFiles();
    for (int i = 0; cfg != null && i < cfg.length; i++) {
      cfg[i].delete();
    }
  }

  @After
  public void closeWindows() {
    for (Window w : Window.getWindows()) {
      w.dispose();
    }
  }

  /**
   * A MOPAC input: a keyword line, two title lines, then the three atoms of water.
   */
  static final String WATER = "PM7 1SCF\nwater\n\nO 0 0 0\nH 0.96 0 0\nH -0.24 0.93 0\n";

  /** Writes two MOPAC inputs and lists them in the panel. */
  String[] addJobs(MopacPanel mp) throws Exception {
    // Absolute paths in the temporary folder, so a job's outputs land beside it there.
    String[] jobs = { tmp.getRoot() + "/a.mop", tmp.getRoot() + "/b.dat" };
    // Jobs go straight into the list's model, skipping the file chooser dialog.
    DefaultListModel model = (DefaultListModel) find(mp, JList.class, 0).getModel();
    for (String job : jobs) {
      write(job, WATER);
      model.addElement(job);
    }
    return jobs;
  }

  /**
   * XYZ layout: the atom count, a comment line, then one line per atom.
   */
  static final String WATER_XYZ = "3\nwater\nO 0 0 0\nH 0.96 0 0\nH -0.24 0.93 0\n";

  /** Writes w.xyz and converts it to w.pdb in the panel; returns the dialog's text. */
  String convert(BabelPanel bp, String xyz) throws Exception {
    write(tmp.getRoot() + "/w.xyz", xyz);
    find(bp, JTextField.class, 0).setText(tmp.getRoot() + "/w.xyz");
    find(bp, JTextField.class, 1).setText(tmp.getRoot() + "/w.pdb");
    return dialog(() -> button(bp, "Convert").doClick());
  }

  static void write(String path, String text) throws Exception {
    File f = new File(path);
    // The absolute form always has a parent folder, even for a bare name like "seen".
    f.getAbsoluteFile().getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes());
  }

  /** The n-th component of that type, menus included. */
  static <T> T find(Container c, Class<T> type, int n) {
    // Matches are collected depth first, each container before its children, and n counts in that
    // order.
    List<T> all = new ArrayList<>();
    collect(c, type, all);
    return all.get(n);
  }

  private static <T> void collect(Container c, Class<T> type, List<T> all) {
    if (type.isInstance(c)) {
      all.add(type.cast(c));
    }
    // A menu's items live in its popup menu rather than among its components, so this step is what
    // lets button find menu entries such as About.
    if (c instanceof JMenu) {
      collect(((JMenu) c).getPopupMenu(), type, all);
    }
    for (Component k : c.getComponents()) {
      if (k instanceof Container) {
        collect((Container) k, type, all);
      }
    }
  }

  static AbstractButton button(Container c, String text) {
    // The loop has no bound; when no button has that text, find's list lookup throws and fails the
    // test.
    for (int i = 0; ; i++) {
      AbstractButton b = find(c, AbstractButton.class, i);
      if (b.getText().trim().equals(text)) {
        return b;
      }
    }
  }

  static JFrame window(String title) {
    for (Window w : Window.getWindows()) {
      // A title prefix is enough, so "Mopac Server(" finds the window whatever session number
      // follows; disposed windows don't count as showing.
      if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getTitle().startsWith(title)) {
        return (JFrame) w;
      }
    }
    return null;
  }

  /** Runs the action and closes the message dialog it shows; returns its text, or null. */
  static String dialog(Runnable action) throws Exception {
    // The action runs on another thread because a message dialog blocks its caller until it is
    // closed, while this thread polls every 50 ms.
    Thread t = new Thread(action);
    t.start();
    while (t.isAlive()) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          Object m = find((JDialog) w, JOptionPane.class, 0).getMessage();
          // Closing the modal dialog lets the action return, so the join below ends.
          w.dispose();
          t.join();
          // A dialog of several lines gives "[a, b]"; a single message is returned as it is.
          return m instanceof Object[] ? Arrays.toString((Object[]) m) : String.valueOf(m);
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  /** Waits for the tool runs started to end. */
  static void waitRuns() throws Exception {
    // Only threads alive at this moment are joined; a run started afterwards is not waited for.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t instanceof ChemAppThread) {
        t.join();
      }
    }
  }
}
