import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a text file line by line.
 */
public class TextInputFile {

  private BufferedReader in;

  public TextInputFile( File file ) {
    try {
      in = new BufferedReader( new FileReader( file ));
    } catch ( IOException e ) {
    }
  }

  // the next line, or null at the end or when the file can't be read
  public String readString() {
    try {
      return in.readLine();
    } catch ( Exception e ) {
      return null;
    }
  }

  public void close() {
    try {
      in.close();
    } catch ( Exception e ) {
    }
  }
}
