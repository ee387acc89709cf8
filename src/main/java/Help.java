/*
 * Opens the help contents page by reading the browser command from the third line of
 * Config/main.cfg and running it with the page path as its only argument, all within the
 * constructor. A failed launch is reported as an error dialog through ChemMessage.
 */
import java.io.File;
import java.io.IOException;

public class Help {
  private static File conf = new File("Config/main.cfg");
  private ChemMessage m = new ChemMessage();
  private String contents = "doc/contents.html";
  private String BROWSER;

  public Help() {
    TextInputFile input =  new TextInputFile( conf );
      // skip the default tool and mode lines; the browser is the third line
      for ( int i = 0; i < 2; i++ ) {
        input.readString();
      }
      BROWSER = input.readString();
    input.close();
    String[] com = new String[2];
    com[0] = BROWSER;
    com[1] = contents;
    try {
      Runtime.getRuntime().exec ( com );
    } catch ( IOException e1 ){
      m.errPrint( "Can't find browser","Help Error");
    } catch ( Exception e2 ) {
      m.errPrint( "Can't find browser","Help Error");
    }
  }
}
