import javax.swing.JFrame;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Starts ChemConsole: shows the main window, then opens the default tool saved in the Configure
 * dialog's Main tab, as its menu item would.
 */
public class ChemConsole {

  public static void main( String[] args ) {
    ChemConsoleFrame f = new ChemConsoleFrame( "ChemConsole" );
    f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    f.setSize( 400, 300 );
    f.setVisible( true );

    // ConfigPanel's defaults when there is no main.cfg
    String app = "babel";
    String mode = "local";
    File cfg = new File( "Config/main.cfg" );
    if ( cfg.isFile()) {
      TextInputFile in = new TextInputFile( cfg );
        app = in.readString();
        mode = in.readString();
      in.close();
    }
    // network tools carry an "n" in front of the tool name
    String command = mode.equals( "network" ) ? "n" + app : app;
    f.actionPerformed( new ActionEvent( f, ActionEvent.ACTION_PERFORMED, command ));
  }
}
