import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text area in its own window, where a running tool tells what it does.
 */
public class StatusPanel extends JPanel {

  private JTextArea text = new JTextArea( 15, 40 );

  public StatusPanel( String title ) {
    text.setEditable( false );
    this.add( new JScrollPane( text ));
    new ChemToolFrame( title, this );
  }

  // appends a line
  public void println( String s ) {
    text.append( s + "\n" );
  }
}
