/*
 * Creates the file's missing parent folders, then opens it for writing over any old contents; when
 * opening fails the error is printed and println and close do nothing.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes a text file line by line, making its missing folder.
 */
public class TextOutputFile {

  private PrintWriter out;

  public TextOutputFile( File file ) {
    if ( file.getParentFile() != null ) {
      file.getParentFile().mkdirs();
    }
    try {
      out = new PrintWriter( new FileWriter( file ));
    } catch ( IOException e ) {
      System.out.println( "Can't write " + file + " : " + e );
    }
  }

  public void println( String s ) {
    if ( out != null ) {
      out.println( s );
    }
  }

  public void close() {
    if ( out != null ) {
      out.close();
    }
  }
}
