import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.RemoteException;

/**
 * A session of one application on a ChemConsole server. Local files travel to the server under
 * their name alone, and come back beside the job files.
 */
public class ChemConsoleClient extends Thread {

  // null when the server can't be reached
  public ChemConsoleServer server;
  private String app;

  // server is host or host:port
  public ChemConsoleClient( String app, String server ) {
    this.app = app;
    try {
      this.server = (ChemConsoleServer) Naming.lookup( "//" + server + "/ChemConsoleServer" );
    } catch ( Exception e ) {
      System.out.println( "Server Error : " + e );
    }
  }

  public int startAppServer() throws RemoteException {
    return server.startAppServer( app );
  }

  public boolean isActive( int id ) throws RemoteException {
    return server.isActive( id );
  }

  // sends the local file under the remote file's name
  public boolean putFile( int id, String local, String remote ) throws RemoteException {
    try {
      return server.putFile( id, new File( remote ).getName(),
                             Files.readAllBytes( new File( local ).toPath()));
    } catch ( IOException e ) {
      return false;
    }
  }

  public boolean runApp( int id, String[] jobs ) throws RemoteException {
    String[] names = new String[jobs.length];
    for ( int i = 0; i < jobs.length; i++ ) {
      names[i] = new File( jobs[i] ).getName();
    }
    return server.runApp( id, names );
  }

  // the session's files named as baseName begins, in baseName's folder
  public String[] getFileList( int id, String baseName, String filter ) throws RemoteException {
    File base = new File( baseName );
    String[] names = server.getFileList( id, base.getName(), filter );
    for ( int i = 0; names != null && i < names.length; i++ ) {
      names[i] = new File( base.getParentFile(), names[i] ).getPath();
    }
    return names;
  }

  // writes the session's file of that name to the local path, true when written
  public boolean getFile( int id, String name ) throws RemoteException {
    byte[] data = server.getFile( id, new File( name ).getName() );
    try {
      Files.write( new File( name ).toPath(), data );
      return true;
    } catch ( Exception e ) {
      return false;
    }
  }

  public void Stop( int id ) throws RemoteException {
    server.Stop( id );
  }

  public void StopJob( int id ) throws RemoteException {
    server.StopJob( id );
  }

  public void setRetrieve( int id, boolean retrieve ) throws RemoteException {
    server.setRetrieve( id, retrieve );
  }

  public String[] getStatus( int id ) throws RemoteException {
    return server.getStatus( id );
  }
}
