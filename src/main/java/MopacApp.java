/*
 * Runs MOPAC jobs on a worker thread, either locally or through a remote server, using the
 * command, mode and job files it takes from a MopacPanel. In local mode it runs the command once
 * per job file in turn and waits for each. It times each job and the whole batch, and disables the
 * panel until the batch ends. In network mode it opens a client session, uploads the files and
 * runs them on the server; if the panel asks for retrieval, it downloads the outputs by base name.
 * stopJob, stopAllJobs and getStatus read the process, timers and sstate that startJob sets, so
 * their results depend on how far startJob has got.
 */
import java.io.IOException;
import java.rmi.RemoteException;

public class MopacApp extends ChemAppThread {

  private String Jobs[];
  private java.lang.Process process;
  private MopacPanel mp;
  private String command,Mode;
  private String[]com;
  private Timer tm1,tm2;
  private ChemConsoleClient cl;
  /**
   * Session id from startAppServer; -1 means the server would not accept another client.
   */
  private int id;
  private StatusPanel sp;
  /**
   * True while a server session is open and in use; it gates the remote calls in stopJob,
   * stopAllJobs and getStatus, and the cleanup in the RemoteException handler.
   */
  private boolean sstate;

  /**
   * The command, mode and job list are read once, here, before the thread starts.
   */
  public MopacApp( MopacPanel mp) {
    this.mp = mp;
    command = mp.getCommand();
    Mode = mp.getMode();
    Jobs = mp.getJobs();
  }

  public void run() {
   this.startJob();
  }

  /**
   * This holds the object's lock for the whole batch; the stop and status methods are not
   * synchronized, so they still run meanwhile.
   */
  private synchronized void startJob()  {
    if ( Mode.equals("local")) {
       tm1 = new Timer();
       mp.setActive(false);
       // com[0] stays the command while com[1] is overwritten for each job, so getStatus reads
       // com[1] as the job running now.
       com = new String[2];
       com[0] = command;
        tm1.start();
        for ( int i = 0; i < Jobs.length; i++ ) {
          com[1] = Jobs[i];
          // A new Timer for each job makes tm2 time only the current job, while tm1 spans the
          // whole batch.
          tm2 = new Timer();
          try {
            process = Runtime.getRuntime().exec( com );
            tm2.start();
            // waitFor blocks until the process ends, so jobs run one after another; stopJob's
            // destroy ends the wait early and the loop moves on to the next file.
            process.waitFor();
            tm2.stop();
          } catch ( IOException e1 ) {
            System.out.println("Mopac Error : " + e1 );
            this.stop();
          } catch (InterruptedException e2 ) {
            System.out.println("Mopac Error : " + e2 );
            this.stop();
          }
        }
       tm1.stop();
      mp.setActive(true);
      // getStatus treats a null process as no job running.
      process = null;
    } else if ( Mode.equals("network")) {
      sp = new StatusPanel( "Mopac Server(" + mp.getServer() + ") Status" );
      sp.println("Contacting Mopac Server...");
      try {
        cl = new ChemConsoleClient( "mopac", mp.getServer());
        // As a daemon, the client thread does not keep the JVM running on its own.
        cl.setDaemon ( true );
        cl.start();
       // A null server field is taken to mean the connection was refused.
       if ( cl.server != null ) {
        id = cl.startAppServer();
        if ( id != (-1)) {
          if ( cl.isActive( id ) ) {
            sstate = true;
           sp.println("Connected to Mopac Server(" + id + ")...");
           sp.println("\nTransferring Data file(s) to Server.");
           for ( int i = 0; i < Jobs.length; i++ ) {

             // Each job path is used as both the local source and the name on the server.
             boolean copyState = cl.putFile( id,Jobs[i],Jobs[i]);
              if ( !copyState  ) {
               sp.println("An Error occured while" +
                      "Transferring " + Jobs[i] + " to the " +
                      "Server.");
                cl.Stop( id );
              this.stop();
             }
             sp.println("Transferred " + Jobs[i] );
           }
            // This chooses between waiting to fetch the outputs and leaving them on the server.
            if ( mp.isRetrieve() ) {
             sp.println("\nStarting Mopac on Server.");
             if ( cl.runApp( id, Jobs )) {
               sp.println("Retrieving the Mopac output files");
               for ( int i = 0; i < Jobs.length; i++ ) {
                 String filter = null;
                  // strip the four-character file extension
                  int end = Jobs[i].length() -4;
                  String baseName = Jobs[i].substring(0,end);
                 String[] Files = cl.getFileList(id,baseName,filter);
                  if ( Files != null ) {
                    for ( int j = 0; j < Files.length; j++ ) {
                      cl.getFile(id,Files[j]);
                      sp.println("Recieved " + Files[j] );
                    }
                  }
                 sp.println("\nDone...");
                }
              }
              cl.Stop(id);
              sstate = false;
            } else {
              // Retrieval is switched off on the server before the run on this path.
              cl.setRetrieve( id,false );
              sp.println("\nStarting Mopac on the Server.");
              cl.runApp(id, Jobs);
              sp.println("\nOutput files will be left on Server");
              sp.println("Done..");
              sstate = false;
            }
         } else {
            sstate = false;
           sp.println("Mopac Services are not provided by this Server");
            cl.Stop( id  );
           this.stop();
         }
        } else {
          sstate = false;
         sp.println("The Mopac Server has reached the maximum number"+
         " of allowed clients.\nTry Back later.");
         this.stop();
        }
        } else {
          sstate= false;
         sp.println("Connnection to the Server refused");
         this.stop();
       }
      } catch ( RemoteException e ) {
       System.out.println( e.toString() );
       sp.println( "\n" + e.toString() );
        // a session in use is ended; the server may be gone, so a failure here is ignored
        if ( sstate ) {
          sstate = false;
          try {
            cl.Stop( id );
          } catch ( RemoteException e2 ) {
          }
        }
     }
    }
 }

 public void stopJob() {
  // Local mode kills only the running process. Network mode asks the server to stop the job, and
  // only while sstate shows a live session.
  if ( this.Mode.equals("local")) {
    if ( process != null ) {
      process.destroy();
    }
  } else if ( this.Mode.equals("network") ) {
     // notify server to stop job
     if (  sstate ) {
      try {
        cl.StopJob(id);
      } catch( RemoteException e ) {
      }
     }
   }
  }

  // stop job and application execution
  public void stopAllJobs() {
   // Unlike stopJob, this also stops the thread and re-enables the panel.
   if ( this.Mode.equals("local")) {
    this.stopJob();
    this.stop();
    // the stopped thread can't end the run itself
    process = null;
    mp.setActive( true );
   } else if (this.Mode.equals("network")) {
     // notify server to stop job and stop the application version
     if ( sstate  ) {
      try {
      cl.StopJob(id);
      cl.Stop(id);
      } catch( RemoteException e ) {
      }
     }
    this.stop();
   }

  }

  // get the current running jobs status
  public String[] getStatus() {
    String[] Result = new String[1];
   if( this.Mode.equals("local")) {
      if ( process != null ) {
       // Minutes and seconds are joined with a dot, so an array {3, 7} prints as "3.7 Min".
       int[] local = tm1.getMinSec();
       int[] now = tm2.getMinSec();
        String totalTime = local[0] + "."+local[1] + " Min";
        String time = now[0] + "."+now[1] + " Min";
        String[] s = { "The Current Job is " + com[1],
                               "It has been runing for " + time,
                               "The Total time  is " + totalTime
                               };
        Result = s;
       } else {
        String ps = "There are no Mopac Jobs Runing";
        Result[0] = ps;
      }
      return Result;
    } else if( this.Mode.equals("network")) {
      // If the remote call fails, Result stays the one-element array holding null.
      if ( sstate ) {
        try {
          Result = cl.getStatus( id );
        } catch ( RemoteException e ) {
       }
     } else {
      String[] s = { "Mopac Server is not runing",
                     "or Output files are being left on the Server" };
      Result = s;
     }
    }

    return Result;
  }

}
