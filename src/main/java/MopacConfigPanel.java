/**
 * The Mopac tab of Configure, kept in Config/mopac.cfg.
 */
public class MopacConfigPanel extends ToolConfigPanel {

  public MopacConfigPanel() {
    super ( "mopac", "mopac" );
  }
}
