import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A window that holds one tool panel. Closing it closes this window only.
 */
public class ChemToolFrame extends JFrame {

  public ChemToolFrame( String title, JPanel panel ) {
    super ( title );
    this.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
    this.getContentPane().add( panel );
    this.pack();
    this.setVisible( true );
  }
}
