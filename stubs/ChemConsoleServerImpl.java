/*
 * Serves applications over RMI from a registry it creates, mapping each application name to a
 * command given on the command line as name=command. startAppServer opens a session with its own
 * temporary folder while there are fewer sessions than the client limit, and putFile, getFileList
 * and getFile work in that folder. runApp runs each job there in turn as the command plus the job
 * name, waiting for each to finish. It stops once Stop removes the session; Stop also destroys the
 * running process and deletes the folder unless retrieve was set to false.
 */
import java.io.File;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the ChemConsole server, an outside program that can't be had here. It serves the
 * applications it is given over RMI: each session works in a temporary folder of its own, and its
 * jobs run there one at a time as "command job".
 *
 *   java -cp target/classes ChemConsoleServerImpl port=1099 clients=4 mopac=mopac babel=obabel
 */
public class ChemConsoleServerImpl extends UnicastRemoteObject implements ChemConsoleServer {

  private Hashtable commands; // application -> command
  private int clients;
  private Hashtable sessions = new Hashtable();
  private int next;

  private class Session {
    String app, job;
    File dir;
    boolean retrieve = true;
    Process process;
    Timer tm = new Timer();
  }

  public ChemConsoleServerImpl( Hashtable commands, int clients ) throws RemoteException {
    this.commands = commands;
    this.clients = clients;
  }

  // starts a server in its own registry, exported on loopback
  public static ChemConsoleServerImpl start( int port, Hashtable commands, int clients )
      throws RemoteException {
    System.setProperty( "java.rmi.server.hostname", "localhost" );
    ChemConsoleServerImpl s = new ChemConsoleServerImpl( commands, clients );
    LocateRegistry.createRegistry( port ).rebind( "ChemConsoleServer", s );
    return s;
  }

  public static void main( String[] args ) throws Exception {
    Hashtable h = new Hashtable();
    for ( int i = 0; i < args.length; i++ ) {
      int eq = args[i].indexOf( '=' );
      h.put( args[i].substring( 0, eq ), args[i].substring( eq + 1 ));
    }
    int port = Integer.parseInt( (String) h.getOrDefault( "port", "1099" ));
    int clients = Integer.parseInt( (String) h.getOrDefault( "clients", "4" ));
    h.remove( "port" );
    h.remove( "clients" );
    start( port, h, clients );
    System.out.println( "ChemConsole server on port " + port + " serving " + h );
  }

  private Session get( int id ) {
    return (Session) sessions.get( Integer.valueOf( id ));
  }

  public synchronized int startAppServer( String app ) throws RemoteException {
    if ( sessions.size() >= clients ) {
      return -1;
    }
    Session s = new Session();
    s.app = app;
    try {
      s.dir = Files.createTempDirectory( "chemconsole" ).toFile();
    } catch ( Exception e ) {
      throw new RemoteException( "No session folder", e );
    }
    sessions.put( Integer.valueOf( next ), s );
    return next++;
  }

  public boolean isActive( int id ) {
    return commands.containsKey( get( id ).app );
  }

  public boolean putFile( int id, String name, byte[] data ) {
    try {
      Files.write( new File( get( id ).dir, name ).toPath(), data );
      return true;
    } catch ( Exception e ) {
      return false;
    }
  }

  public boolean runApp( int id, String[] jobs ) throws RemoteException {
    Session s = get( id );
    boolean ran = true;
    for ( int i = 0; i < jobs.length && get( id ) == s; i++ ) {
      try {
        s.job = jobs[i];
        s.tm.start();
        s.process = Runtime.getRuntime().exec( commands.get( s.app ) + " " + jobs[i], null, s.dir );
        s.process.waitFor();
      } catch ( Exception e ) {
        ran = false;
      }
      s.process = null;
    }
    return ran;
  }

  public String[] getFileList( int id, String prefix, String filter ) {
    String[] all = get( id ).dir.list();
    Vector v = new Vector();
    for ( int i = 0; i < all.length; i++ ) {
      if ( all[i].startsWith( prefix ) && ( filter == null || all[i].endsWith( filter ))) {
        v.addElement( all[i] );
      }
    }
    String[] names = new String[v.size()];
    v.copyInto( names );
    return names;
  }

  public byte[] getFile( int id, String name ) {
    try {
      return Files.readAllBytes( new File( get( id ).dir, name ).toPath());
    } catch ( Exception e ) {
      return null;
    }
  }

  public void Stop( int id ) {
    Session s = (Session) sessions.remove( Integer.valueOf( id ));
    this.StopJob( s );
    if ( s.retrieve ) {
      File[] f = s.dir.listFiles();
      for ( int i = 0; i < f.length; i++ ) {
        f[i].delete();
      }
      s.dir.delete();
    }
  }

  public void StopJob( int id ) {
    this.StopJob( get( id ));
  }

  private void StopJob( Session s ) {
    Process p = s.process;
    if ( p != null ) {
      p.destroy();
    }
  }

  public void setRetrieve( int id, boolean retrieve ) {
    get( id ).retrieve = retrieve;
  }

  public String[] getStatus( int id ) {
    Session s = get( id );
    if ( s == null || s.process == null ) {
      String[] none = { "There is no job running" };
      return none;
    }
    int[] t = s.tm.getMinSec();
    String[] lines = { "The Current Job is " + s.job,
                       "It has been running for " + t[0] + "." + t[1] + " Min" };
    return lines;
  }
}
