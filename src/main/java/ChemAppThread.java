/**
 * A tool run in its own thread, which the tool panels stop and ask for its status.
 */
public abstract class ChemAppThread extends Thread {

  // stop the running job; the next one starts
  public abstract void stopJob();

  // stop the running job and the rest
  public abstract void stopAllJobs();

  // lines on the running job
  public abstract String[] getStatus();
}
