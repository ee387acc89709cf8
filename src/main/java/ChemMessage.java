import javax.swing.JOptionPane;

/**
 * Information and error dialogs of the console and its tools.
 */
public class ChemMessage {

  // shows the lines in an information dialog
  public void msgPrint( String[] lines, String title ) {
    JOptionPane.showMessageDialog( null, lines, title, JOptionPane.INFORMATION_MESSAGE );
  }

  // shows the message in an error dialog
  public void errPrint( String msg, String title ) {
    JOptionPane.showMessageDialog( null, msg, title, JOptionPane.ERROR_MESSAGE );
  }
}
