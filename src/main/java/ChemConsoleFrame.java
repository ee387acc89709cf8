/*
 * Builds the main window's menu bar and turns each menu choice into an action: opening a tool
 * window, opening the configuration window, showing help, showing an about message, or quitting.
 * The constructor registers the frame itself as the listener on every item, so actionPerformed
 * receives every menu event and picks a branch by the item's action command string. Each tool
 * branch builds a panel and hands it to a new ChemToolFrame titled for that tool. The network
 * branches differ from the local ones only in passing "network" to the panel constructor.
 */
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChemConsoleFrame extends JFrame implements ActionListener {

  /**
   * Message helper, used here only by getAbout to show the about dialog.
   */
  private ChemMessage m = new ChemMessage(); // Message class

  /**
   * Initializes the class object
   * Parameters(name) the name of the main frame
   */
  public ChemConsoleFrame( String name ) {
    super ( name );

    JMenuBar menuBar = new JMenuBar();
    // Files Menu
    JMenu fileMenu = new JMenu("File");
    JMenuItem exit = new JMenuItem("Exit");
    exit.addActionListener(this);
    // actionPerformed matches this action command, not the label, so the two strings must be
    // changed together when items are renamed or added.
    exit.setActionCommand("exit");
    exit.setMnemonic('e');
    fileMenu.add(exit);
    menuBar.add(fileMenu);

    // Tools Menu
    JMenu toolMenu = new JMenu("Tools");
    JMenuItem babel = new JMenuItem("BABEL");
    babel.addActionListener(this);
    babel.setActionCommand("babel");
    babel.setMnemonic('b');
    toolMenu.add(babel);
    JMenuItem mopac = new JMenuItem("MOPAC");
    mopac.addActionListener(this);
    mopac.setActionCommand("mopac");
    mopac.setMnemonic('m');
    toolMenu.add(mopac);
    JMenuItem gaussian = new JMenuItem("Guassian");
    gaussian.addActionListener(this);
    gaussian.setActionCommand("guassian");
    gaussian.setMnemonic('g');
    toolMenu.add(gaussian);
    toolMenu.addSeparator();

      // Network Menu
     JMenu netMenu = new JMenu("NetWork");
     // The network items reuse the local items' labels; only their action commands ("nbabel",
     // "nmopac", "ngaussian") tell the two sets apart.
     JMenuItem nbabel = new JMenuItem("BABEL");
     nbabel.addActionListener(this);
     nbabel.setActionCommand("nbabel");
     nbabel.setMnemonic('a');
     netMenu.add(nbabel);
     JMenuItem nmopac = new JMenuItem("MOPAC");
     nmopac.addActionListener(this);
     nmopac.setActionCommand("nmopac");
     nmopac.setMnemonic('o');
     netMenu.add(nmopac);
     JMenuItem ngaussian = new JMenuItem("Gaussian");
     ngaussian.addActionListener(this);
     ngaussian.setActionCommand("ngaussian");
     ngaussian.setMnemonic('g');
     netMenu.add(ngaussian);
     // The network submenu sits inside Tools, between the two separators.
     toolMenu.add(netMenu);
     toolMenu.addSeparator();
     JMenuItem config = new JMenuItem("Configure");
     config.addActionListener(this);
     config.setActionCommand("config");
     config.setMnemonic('n');
     toolMenu.add(config);
    menuBar.add(toolMenu);

    // Menu Bar Glue
    menuBar.add ( Box.createHorizontalGlue());

     // Help Menu
     JMenu helpMenu = new JMenu("Help");
     JMenuItem contents = new JMenuItem("Contents");
     contents.addActionListener(this);
     contents.setActionCommand("content");
     contents.setMnemonic('c');
     helpMenu.add(contents);
     helpMenu.addSeparator();
     JMenuItem about = new JMenuItem("About");
     about.addActionListener(this);
     about.setActionCommand("about");
     about.setMnemonic('a');
     helpMenu.add(about);
    menuBar.add(helpMenu);

    // The bar is installed only after every menu has been filled.
    this.setJMenuBar(menuBar);
  }

  /**
  *Method handles all Menu events
  *Parameters(e) event
  */
  public void actionPerformed(ActionEvent e) {
   // Commands are compared with equals, so each must match the constructor's strings exactly,
   // including case.
   String Command = e.getActionCommand();

   // exit event
   if ( Command.equals("exit")) {
     close();

   // Babel Event
   } else if (Command.equals("babel")) {
     // Each choice builds a fresh panel and frame; no reference is kept, so whatever ChemToolFrame
     // does in its constructor is what puts the tool on screen.
     BabelPanel bp = new BabelPanel();
     ChemToolFrame cf = new ChemToolFrame( "Babel Tool", bp);

   // Mopac Event
   } else if (Command.equals("mopac")) {
     MopacPanel mp = new MopacPanel();
     ChemToolFrame cf = new ChemToolFrame( "Mopac Tool", mp);

   // gaussian event
   } else if (Command.equals("guassian")) {
   } else if (Command.equals("config")) {
     ConfigPanel cp = new ConfigPanel();
     ChemToolFrame cf = new ChemToolFrame( "Configure", cp);

  // network babel events
   } else if (Command.equals("nbabel")) {
     // The "network" constructor argument is the only difference from the local Babel branch.
     BabelPanel p = new BabelPanel("network");
     ChemToolFrame f = new ChemToolFrame ( "Network Babel Tool", p );

   // network Mopac events
   } else if (Command.equals("nmopac")) {
     MopacPanel mo = new MopacPanel("network");
     ChemToolFrame fm = new ChemToolFrame("Network Mopac Tool", mo );

   // content event
   } else if (Command.equals("content")) {
      // Constructing Help reads the browser setting and launches it straight away; the object is
      // not kept.
      Help h = new Help();

   // about event
   } else if (Command.equals("about")) {
      this.getAbout();
   }

 }

  // create the about messages
  private void getAbout() {
    // The six entries become the dialog's lines, and the single-space entries act as blank spacer
    // lines.
    String msg[] = new String[6];
      msg[0] = "ChemConsole v-0.3";
      msg[1] = " ";
      msg[2] = "Author: Alex Sample";
      msg[3] = "Email : alex.sample@mail.example";
      msg[4] = " ";
      msg[5] = "Sends Bugs to above email";
     m.msgPrint ( msg,"About" );
  }

  // exit the application
  private void close() {
    // The window is hidden and disposed before System.exit(0), which ends the JVM along with any
    // tool windows still open.
    this.setVisible(false);
    this.dispose();
    System.exit ( 0 );
  }


}
