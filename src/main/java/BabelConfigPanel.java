/**
 * The Babel tab of Configure, kept in Config/babel.cfg.
 */
public class BabelConfigPanel extends ToolConfigPanel {

  public BabelConfigPanel() {
    super ( "babel", "obabel" );
  }
}
