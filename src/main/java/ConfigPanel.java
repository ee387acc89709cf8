/*
 * Shows a tabbed settings panel. Its Main tab edits three values: the default tool, the default
 * tool mode and the browser command, kept as the first three lines of Config/main.cfg. The other
 * tabs hold per-tool configuration panels. The constructor reads the file into fields, builds the
 * widgets, then calls upDate to reflect the fields in the controls. Radio clicks change only the
 * fields, and nothing is written until Save copies the text field into BROWSER and rewrites the
 * file. Choosing a browser in the combo box fills the text field with a command name.
 */
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

public class ConfigPanel extends JPanel implements ActionListener,ItemListener {

  /**
   * These defaults survive only when main.cfg is absent; BROWSER has no default and stays null in
   * that case.
   */
  private String DEFAULT_APP = "babel";
  private String DEFAULT_MODE = "local";
  /**
   * The path is relative, so it resolves against the process's working directory; Help reads the
   * same file and relies on the same line order.
   */
  private static File CONFIG_FILE = new File("Config/main.cfg");
  private TitledBorder border;
  /**
   * rd1–rd3 choose the tool and rd1b/rd2b choose the mode; each set is in its own ButtonGroup, so
   * at most one button per set is selected.
   */
  private AbstractButton rd1,rd2,rd3,rd1b,rd2b;
  private JButton bt1;
  private JTextField tf1;
  private JComboBox bBox;
  private TextInputFile Infile;
  private TextOutputFile Outfile;
  private String BROWSER;
  private Vector browsers;

  public ConfigPanel() {
    // This must run before upDate, which shows these fields in the controls.
    this.ReadCfg();
    JTabbedPane tp = new JTabbedPane();
      Container c = new JPanel();
      c.setLayout(new BorderLayout());
        JPanel p = new JPanel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT,30,5));
         // The border field is reassigned for each titled panel; each panel keeps its own
         // TitledBorder, and the field ends up holding the last one.
         border = new TitledBorder ( "Default Tool" );
          border.setTitlePosition ( TitledBorder.TOP );
          border.setTitleJustification ( TitledBorder.LEFT );
       p.setBorder ( border );
       ButtonGroup bg = new ButtonGroup();
       rd1 = new JRadioButton ( "Babel" );
        rd1.addActionListener(this);
       bg.add ( rd1 );
       p.add ( rd1 );
       rd2 = new JRadioButton ( "Mopac" );
         rd2.addActionListener(this);
       bg.add ( rd2 );
       p.add ( rd2 );
       rd3 = new JRadioButton ( "Gaussian" );
         rd3.addActionListener(this);
       bg.add ( rd3 );
       p.add ( rd3 );
       c.add ( p, "North" );

       JPanel p1 = new JPanel();
       p1.setLayout(new FlowLayout(FlowLayout.LEFT,30,5));
        border = new TitledBorder ( "Default Tool Mode" );
          border.setTitlePosition ( TitledBorder.TOP );
          border.setTitleJustification ( TitledBorder.LEFT );
       p1.setBorder ( border );
       ButtonGroup bg1 = new ButtonGroup();
       rd1b = new JRadioButton ( "Local" );
       rd1b.addActionListener(this);
       bg1.add ( rd1b );
       p1.add ( rd1b );
       rd2b = new JRadioButton ( "Network" );
       rd2b.addActionListener( this);
       bg1.add ( rd2b );
       p1.add ( rd2b );
       c.add ( p1,"Center");

       JPanel p2 = new JPanel();
        // The two grid rows hold the browser selector above and the Save button below.
        p2.setLayout( new GridLayout(2,1));

       JPanel p3 = new JPanel();
        p3.setLayout(new FlowLayout(FlowLayout.LEFT,0,10));
        border = new TitledBorder ( "Browser Type" );
          border.setTitlePosition ( TitledBorder.TOP );
          border.setTitleJustification ( TitledBorder.LEFT );
        p3.setBorder ( border );
      // itemStateChanged maps choices by index, so it depends on the order in which getBrowsers
      // adds the names.
      bBox = new JComboBox(this.getBrowsers());
        bBox.setEditable(false);
        bBox.addItemListener(this);
       p3.add ( bBox );
       p3.add ( new JLabel("Browser file : "));
       tf1 = new JTextField( 12 );
        p3.add ( tf1 );
     p2.add ( p3 );

      JPanel p4 = new JPanel();
        p4.setLayout(new FlowLayout(FlowLayout.CENTER));
         bt1 = new JButton("   Save   ");
          bt1.addActionListener(this);
        p4.add( bt1 );
      p2.add(p4);

      c.add( p2, "South" );
    tp.addTab("Main",c );
    // upDate needs every control above to exist. Because setSelected does not fire ActionEvents,
    // it does not feed the fields back through actionPerformed.
    this.upDate();

    tp.addTab("Babel",new BabelConfigPanel());
    tp.addTab("Mopac",new MopacConfigPanel());
    tp.addTab("Gaussian",new GaussConfigPanel());


    tp.setSelectedIndex(0);
    this.add( tp );
  }

  // Reads the applications configuration file (main.cfg)
  private void ReadCfg() {
    // The file is read as three lines in a fixed order: tool, mode, browser. Without the file, the
    // fields keep their initial values.
    if ( this.CONFIG_FILE.isFile()) {
      Infile = new TextInputFile( this.CONFIG_FILE );
        DEFAULT_APP = Infile.readString();
        DEFAULT_MODE = Infile.readString();
        BROWSER = Infile.readString();
      Infile.close();
    }
  }

  // set the radio buttons according to the main.cfg file
  private void upDate() {
    // A value other than the three known names leaves no tool button selected, and the field keeps
    // that value until a button is clicked.
    if ( this.DEFAULT_APP.equals("babel")) {
      rd1.setSelected( true );
    } else if ( this.DEFAULT_APP.equals("mopac")) {
      rd2.setSelected ( true );
    } else if ( this.DEFAULT_APP.equals("gaussian")) {
      rd3.setSelected ( true );
    }

    if ( this.DEFAULT_MODE.equals("local")) {
       rd1b.setSelected ( true );
    } else if ( this.DEFAULT_MODE.equals("network")) {
       rd2b.setSelected ( true );
    }
    tf1.setText ( this.BROWSER );
  }

  // save the config changes in the config file.
  private void SaveCfg() {
    // The file is rewritten with exactly three lines, in the order ReadCfg and Help read them.
    Outfile = new TextOutputFile( this.CONFIG_FILE );
      Outfile.println( DEFAULT_APP );
      Outfile.println( DEFAULT_MODE );
      Outfile.println( BROWSER );
    Outfile.close();
  }

  // get most common browsers
  public Vector getBrowsers() {
    // Each call builds a new Vector and also stores it in the browsers field.
    browsers = new Vector();
    browsers.addElement("Netscape");
    browsers.addElement("Opera");
    browsers.addElement("Gecko");
    browsers.addElement("HotJava");
    browsers.addElement("IExplorer");
    return browsers;
  }

  // handles action events
  public void actionPerformed ( ActionEvent e ) {
   // Each test also checks isSelected, so a click records a value only when that button ends up
   // selected.
   if (e.getSource() == rd1 && rd1.isSelected() ) {
     DEFAULT_APP = "babel";
   } else if ( e.getSource() == rd2 && rd2.isSelected()) {
     DEFAULT_APP = "mopac";
   } else if ( e.getSource() == rd3 && rd3.isSelected()) {
     DEFAULT_APP = "gaussian";
   } else if (e.getSource() == rd1b && rd1b.isSelected() ) {
     DEFAULT_MODE = "local";
   } else if ( e.getSource() == rd2b && rd2b.isSelected()) {
     DEFAULT_MODE = "network";
   } else if ( e.getSource() == bt1) {
     // The browser text is read only here, so edits to the field are kept only if Save is pressed.
     BROWSER = tf1.getText();
     this.SaveCfg();
   }
  }

  // handles item events
  public void itemStateChanged ( ItemEvent e ) {
     // The combo box reports both the deselected and the selected item. Each event reads the
     // current index, so the field ends with the command for the new choice; picking "Opera"
     // (index 1) gives "opera".
     if ( e.getSource() == bBox) {
      switch ( bBox.getSelectedIndex() ) {
        case 0 :
         tf1.setText("netscape");
        break;
        case 1 :
         tf1.setText("opera");
        break;
        case 2 :
         tf1.setText("\"Soon I hope\"");
        break;
        case 3 :
         tf1.setText("hotjava");
        break;
        case 4 :
         tf1.setText("iexplore");
        break;

      }
     }
  }
}
