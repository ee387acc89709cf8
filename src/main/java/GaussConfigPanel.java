/**
 * The Gaussian tab of Configure, kept in Config/gauss.cfg.
 */
public class GaussConfigPanel extends ToolConfigPanel {

  public GaussConfigPanel() {
    super ( "gauss", "g98" );
  }
}
