import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What a ChemConsole server offers over RMI, bound in its registry as "ChemConsoleServer". Each
 * client works in a session of its own; files are named there without their folder.
 */
public interface ChemConsoleServer extends Remote {

  // a new session for the application, or -1 when the server has its most clients
  int startAppServer( String app ) throws RemoteException;

  // whether the server provides the session's application
  boolean isActive( int id ) throws RemoteException;

  boolean putFile( int id, String name, byte[] data ) throws RemoteException;

  // runs the application on each job in turn, true when all ran
  boolean runApp( int id, String[] jobs ) throws RemoteException;

  // the session's files beginning with prefix and ending with filter, when it isn't null
  String[] getFileList( int id, String prefix, String filter ) throws RemoteException;

  // the file's contents, or null when there is none
  byte[] getFile( int id, String name ) throws RemoteException;

  // ends the session
  void Stop( int id ) throws RemoteException;

  // ends the running job; the next one starts
  void StopJob( int id ) throws RemoteException;

  // with false the session's files stay on the server
  void setRetrieve( int id, boolean retrieve ) throws RemoteException;

  // lines on the running job and its time
  String[] getStatus( int id ) throws RemoteException;
}
