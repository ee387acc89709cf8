/*
 * Drives the console's own panels and windows by pressing their buttons and reading the files and
 * dialogs they produce. The base class clears the Config folder before each test, so every test
 * starts from default settings, and closes all windows afterwards. The tests cover saving and
 * reading the Configure tabs, local Mopac and Babel runs, Help, and opening the tools from the
 * start-up code and the menus. The local runs need the mopac and obabel commands on the path.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextField;
import org.junit.Test;

/** The local jobs of ChemConsole, through its own windows. */
public class ChemConsoleTest extends GuiCase {

  @Test
  public void mainTabIsSavedAndReadBack() throws Exception {
    ConfigPanel cp = new ConfigPanel();
    // Buttons are found by their trimmed text, so "Save" also matches the padded "   Save   "
    // label.
    button(cp, "Mopac").doClick();
    button(cp, "Network").doClick();
    find(cp, JTextField.class, 0).setText("firefox");
    button(cp, "Save").doClick();
    // main.cfg holds the tool, the mode and the text field's value, one per line in that order.
    assertEquals("[mopac, network, firefox]", Files.readAllLines(new File("Config/main.cfg").toPath()).toString());
    // A new panel reads main.cfg back, so the checks below test what was saved rather than what is
    // still on screen.
    cp = new ConfigPanel();
    assertTrue(button(cp, "Mopac").isSelected() && button(cp, "Network").isSelected());
    assertEquals("firefox", find(cp, JTextField.class, 0).getText());
  }

  @Test
  public void toolTabIsReadByItsToolPanel() {
    // With no config files the tool panel gives the tab's defaults, command mopac and server
    // localhost.
    assertEquals("mopac localhost", new MopacPanel().getCommand() + " " + new MopacPanel().getServer());
    // Saving through the tab inside the Configure panel checks the same path the user takes.
    MopacConfigPanel tab = find(new ConfigPanel(), MopacConfigPanel.class, 0);
    find(tab, JTextField.class, 0).setText("/opt/mopac");
    find(tab, JTextField.class, 1).setText("host:2000");
    button(tab, "Save").doClick();
    assertEquals("/opt/mopac host:2000", new MopacPanel().getCommand() + " " + new MopacPanel().getServer());
  }

  @Test
  public void mopacRunsTheJobsInTurn() throws Exception {
    MopacPanel mp = new MopacPanel();
    addJobs(mp);
    button(mp, "Run").doClick();
    // Joins every tool thread alive at this point, so both jobs have finished before the outputs
    // are checked.
    waitRuns();
    // One output per job, named after its input, shows that both jobs ran.
    assertTrue(new File(tmp.getRoot(), "a.out").isFile() && new File(tmp.getRoot(), "b.out").isFile());
    assertTrue(button(mp, "Run").isEnabled());
    assertEquals("[There are no Mopac Jobs Runing]", dialog(() -> button(mp, "Status").doClick()));
  }

  @Test
  public void stopAllEndsTheRun() throws Exception {
    // The command becomes sleep, so the job listed as 60 runs long enough to be stopped.
    write("Config/mopac.cfg", "sleep\nlocalhost\n");
    MopacPanel mp = new MopacPanel();
    ((DefaultListModel) find(mp, JList.class, 0).getModel()).addElement("60");
    button(mp, "Run").doClick();
    // Polls the status until job 60 is reported as current, so Stop All is not pressed before the
    // job starts.
    while (!dialog(() -> button(mp, "Status").doClick()).contains("Current Job is 60")) {
      Thread.sleep(100);
    }
    button(mp, "Stop All").doClick();
    assertTrue(button(mp, "Run").isEnabled());
    assertEquals("[There are no Mopac Jobs Runing]", dialog(() -> button(mp, "Status").doClick()));
  }

  @Test
  public void babelConvertsOrTellsWhyNot() throws Exception {
    BabelPanel bp = new BabelPanel();
    // The information dialog's lines come back bracketed, while an error message comes back as a
    // plain string.
    assertTrue(convert(bp, WATER_XYZ).startsWith("[Converted"));
    assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "w.pdb").toPath())).contains("HETATM"));
    // Text that is not a molecule leaves an empty output, which the panel reports as a failure.
    assertTrue(convert(bp, "not a molecule\n").startsWith("Babel could not convert"));
  }

  @Test
  public void helpStartsTheBrowserOnTheContents() throws Exception {
    // With no main.cfg there is no browser line, so Help shows an error instead.
    assertEquals("Can't find browser", dialog(() -> new Help()));

    File seen = new File(tmp.getRoot(), "seen");
    // The script writes its first argument into seen, which shows what page Help asked the browser
    // to open.
    write(tmp.getRoot() + "/browser", "#!/bin/sh\necho \"$1\" > " + seen + "\n");
    new File(tmp.getRoot(), "browser").setExecutable(true);
    write("Config/main.cfg", "babel\nlocal\n" + tmp.getRoot() + "/browser\n");
    // null means Help returned without showing any dialog.
    assertEquals(null, dialog(() -> new Help()));
    // The browser runs as a separate process, so the test waits until it has written its file.
    while (seen.length() == 0) {
      Thread.sleep(50);
    }
    assertEquals("doc/contents.html", Files.readAllLines(seen.toPath()).get(0));
  }

  @Test
  public void startOpensTheDefaultTool() throws Exception {
    // The mode network makes the start-up code send the "n" command, which opens the network Mopac
    // tool.
    write("Config/main.cfg", "mopac\nnetwork\n\n");
    ChemConsole.main(new String[0]);
    assertNotNull(window("ChemConsole"));
    assertNotNull(window("Network Mopac Tool"));
  }

  @Test
  public void menusOpenTheTools() throws Exception {
    ChemConsoleFrame f = new ChemConsoleFrame("ChemConsole");
    button(f, "BABEL").doClick();
    button(f, "MOPAC").doClick();
    button(f, "Configure").doClick();
    assertNotNull(window("Babel Tool"));
    assertNotNull(window("Mopac Tool"));
    assertNotNull(window("Configure"));
    // The About dialog's first line begins with the program name.
    assertTrue(dialog(() -> button(f, "About").doClick()).startsWith("[ChemConsole v-0.3"));
  }
}
