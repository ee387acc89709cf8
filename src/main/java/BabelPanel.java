/*
 * Converts one molecule file into another with the Babel command, either as a local process or
 * through a ChemConsole server session. Browse fills the input field from a file chooser. Convert
 * reads the Babel tab's command and server, deletes any old output and runs the conversion. It
 * then judges the result only by whether the output file has any bytes. In network mode a refusal
 * shows its own error dialog and ends the action before that check.
 */
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.rmi.RemoteException;

/**
 * The Babel Tool: converts a molecule file into another format, found from the file endings, here
 * or on the server of the Babel tab.
 */
public class BabelPanel extends JPanel implements ActionListener {

  private String mode;
  private JTextField tf1 = new JTextField( 25 );
  private JTextField tf2 = new JTextField( 25 );
  private JButton browse = new JButton( "Browse" );
  private JButton convert = new JButton( "Convert" );
  private ChemMessage m = new ChemMessage();

  public BabelPanel() {
    this( "local" );
  }

  // mode is "local" or "network"
  public BabelPanel( String mode ) {
    this.mode = mode;
    // Three rows of three cells: label, field and Browse; label, field and a blank; then two blank
    // labels so that Convert sits in the last column.
    this.setLayout( new GridLayout( 3, 3, 5, 5 ));
    this.add( new JLabel( "Input file : " ));
    this.add( tf1 );
    this.add( browse );
    this.add( new JLabel( "Output file : " ));
    this.add( tf2 );
    this.add( new JLabel());
    this.add( new JLabel());
    this.add( convert );
    browse.addActionListener( this );
    convert.addActionListener( this );
  }

  public void actionPerformed( ActionEvent e ) {
    if ( e.getSource() == browse ) {
      JFileChooser fc = new JFileChooser();
      if ( fc.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION ) {
        tf1.setText( fc.getSelectedFile().getPath());
      }
    } else if ( e.getSource() == convert ) {
      String in = tf1.getText();
      String out = tf2.getText();
      // A new tab re-reads Config/babel.cfg, so a command or server saved in Configure takes
      // effect on the next Convert.
      BabelConfigPanel cfg = new BabelConfigPanel();
      // Removing the old output first keeps a file from an earlier run from passing the length
      // check after a failed conversion.
      new File( out ).delete();
      try {
        if ( mode.equals( "local" )) {
          // Each path is its own argument, so spaces in a path don't split it, and the process is
          // waited for before the output is checked.
          String[] com = { cfg.getCommand(), in, "-O", out };
          Runtime.getRuntime().exec( com ).waitFor();
        } else if ( !this.runOnServer( cfg.getServer(), in, out )) {
          return;
        }
      } catch ( Exception e1 ) {
        // Failures of the process or of the server are only printed; the missing or empty output
        // then gives the error dialog below.
        System.out.println( "Babel Error : " + e1 );
      }
      // babel leaves an empty output file when it converts nothing
      if ( new File( out ).length() > 0 ) {
        String[] msg = { "Converted " + in, "to " + out };
        m.msgPrint( msg, "Babel" );
      } else {
        m.errPrint( "Babel could not convert " + in, "Babel Error" );
      }
    }
  }

  // converts on the server and fetches the output; false when the server refused
  private boolean runOnServer( String server, String in, String out ) throws RemoteException {
    // The client's server field is null when the RMI lookup failed, which the first check below
    // turns into a refusal.
    ChemConsoleClient cl = new ChemConsoleClient( "babel", server );
    // refused stays null unless a check fails; id stays -1 until a session is granted, so no
    // session is stopped that never began.
    String refused = null;
    int id = -1;
    try {
      if ( cl.server == null ) {
        refused = "Connnection to the Server refused";
      } else if (( id = cl.startAppServer()) == -1 ) {
        refused = "The Babel Server has reached the maximum number" +
                  " of allowed clients.\nTry Back later.";
      } else if ( !cl.isActive( id )) {
        refused = "Babel Services are not provided by this Server";
      } else if ( cl.putFile( id, in, in )) {
        // The server holds files by bare name, so "/home/u/w.xyz" converted to "/tmp/w.pdb" runs
        // as "w.xyz -O w.pdb", and getFile writes the result back to /tmp/w.pdb.
        String[] job = { new File( in ).getName() + " -O " + new File( out ).getName() };
        cl.runApp( id, job );
        cl.getFile( id, out );
      }
    } finally {
      // the session ends even when a call to the server fails
      if ( id != -1 ) {
        // Stopping here frees the server's client slot even when runApp throws; that exception
        // then reaches the caller's catch.
        cl.Stop( id );
      }
    }
    if ( refused != null ) {
      m.errPrint( refused, "Babel Server(" + server + ")" );
    }
    return refused == null;
  }
}
