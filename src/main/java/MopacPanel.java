/*
 * Keeps a list of Mopac job file paths and hands it to a MopacApp thread when Run is pressed. The
 * thread gets this panel and can read the mode, a copy of the jobs, the Mopac tab's command and
 * server and the retrieve flag through its getters. setActive switches Run, Add and Remove
 * together. Stop Job, Stop All and Status act on the run last started and do nothing before the
 * first Run.
 */
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * The Mopac Tool: a list of Mopac job files run one at a time by a MopacApp, here or on the
 * server of the Mopac tab.
 */
public class MopacPanel extends JPanel implements ActionListener {

  private String mode;
  /**
   * Holds the job paths as strings; getJobs copies them into a new array, so a later Add or Remove
   * does not change a list already handed out.
   */
  private DefaultListModel jobs = new DefaultListModel();
  private JList list = new JList( jobs );
  private JButton add,remove,run,stopJob,stopAll,status;
  private JCheckBox retrieve = new JCheckBox( "Retrieve output files", true );
  /**
   * Each Run replaces this, so the stop and status buttons reach only the newest run.
   */
  private ChemAppThread app; // the run last started
  private ChemMessage m = new ChemMessage();

  public MopacPanel() {
    this( "local" );
  }

  // mode is "local" or "network"
  public MopacPanel( String mode ) {
    this.mode = mode;
    this.setLayout( new BorderLayout());
    this.add( new JScrollPane( list ), "Center" );
    JPanel p = new JPanel();
    // Zero rows with one column gives one row per button, each button as wide as the column.
    p.setLayout( new GridLayout( 0, 1, 5, 5 ));
    add = this.button( "Add", p );
    remove = this.button( "Remove", p );
    run = this.button( "Run", p );
    stopJob = this.button( "Stop Job", p );
    stopAll = this.button( "Stop All", p );
    status = this.button( "Status", p );
    this.add( p, "East" );
    // The checkbox is shown only in network mode; in local mode isRetrieve still reads its initial
    // true.
    if ( mode.equals( "network" )) {
      this.add( retrieve, "South" );
    }
  }

  private JButton button( String name, JPanel p ) {
    JButton b = new JButton( name );
    b.addActionListener( this );
    p.add( b );
    return b;
  }

  public String getCommand() {
    // Each call builds a new tab, which re-reads Config/mopac.cfg, so the command saved last is
    // the one returned.
    return new MopacConfigPanel().getCommand();
  }

  public String getServer() {
    return new MopacConfigPanel().getServer();
  }

  public String getMode() {
    return mode;
  }

  public String[] getJobs() {
    String[] s = new String[jobs.size()];
    jobs.copyInto( s );
    return s;
  }

  public boolean isRetrieve() {
    return retrieve.isSelected();
  }

  // enables the buttons that change or start the jobs
  public void setActive( boolean active ) {
    run.setEnabled( active );
    add.setEnabled( active );
    remove.setEnabled( active );
  }

  public void actionPerformed( ActionEvent e ) {
    if ( e.getSource() == add ) {
      JFileChooser fc = new JFileChooser();
      fc.setMultiSelectionEnabled( true );
      if ( fc.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION ) {
        File[] f = fc.getSelectedFiles();
        for ( int i = 0; i < f.length; i++ ) {
          jobs.addElement( f[i].getPath() );
        }
      }
    } else if ( e.getSource() == remove ) {
      // Entries are removed by value, one removeElement for each selected path.
      Object[] s = list.getSelectedValues();
      for ( int i = 0; i < s.length; i++ ) {
        jobs.removeElement( s[i] );
      }
    } else if ( e.getSource() == run ) {
      // Runs on its own thread so the panel's buttons stay usable while jobs run.
      app = new MopacApp( this );
      app.start();
    } else if ( app == null ) {
      // nothing has run yet
    } else if ( e.getSource() == stopJob ) {
      app.stopJob();
    } else if ( e.getSource() == stopAll ) {
      app.stopAllJobs();
    } else if ( e.getSource() == status ) {
      m.msgPrint( app.getStatus(), "Mopac Status" );
    }
  }
}
