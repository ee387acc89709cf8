import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * A Configure tab of one tool: its command and the server that runs it over the network, one per
 * line in Config/TOOL.cfg. The tool panels read the file through their tab.
 */
public class ToolConfigPanel extends JPanel implements ActionListener {

  private File CONFIG_FILE;
  private String COMMAND;
  private String SERVER = "localhost";
  private JTextField tf1,tf2;
  private JButton bt1;

  public ToolConfigPanel( String tool, String command ) {
    CONFIG_FILE = new File( "Config/" + tool + ".cfg" );
    COMMAND = command;
    if ( CONFIG_FILE.isFile()) {
      TextInputFile in = new TextInputFile( CONFIG_FILE );
        COMMAND = in.readString();
        SERVER = in.readString();
      in.close();
    }
    JPanel p = new JPanel();
    p.setLayout( new GridLayout( 2, 2, 5, 5 ));
    p.setBorder( new TitledBorder( "Command and Server" ));
    p.add( new JLabel( "Command : " ));
    tf1 = new JTextField( COMMAND, 15 );
    p.add( tf1 );
    p.add( new JLabel( "Server (host:port) : " ));
    tf2 = new JTextField( SERVER, 15 );
    p.add( tf2 );
    this.add( p );
    bt1 = new JButton( "   Save   " );
    bt1.addActionListener( this );
    this.add( bt1 );
  }

  public String getCommand() {
    return COMMAND;
  }

  public String getServer() {
    return SERVER;
  }

  // save the command and server in the tool's config file
  public void actionPerformed( ActionEvent e ) {
    COMMAND = tf1.getText();
    SERVER = tf2.getText();
    TextOutputFile out = new TextOutputFile( CONFIG_FILE );
      out.println( COMMAND );
      out.println( SERVER );
    out.close();
  }
}
