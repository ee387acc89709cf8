/**
 * Measures the time since start, up to stop once stopped.
 */
public class Timer {

  private long begin, end;

  public void start() {
    begin = System.currentTimeMillis();
    end = 0;
  }

  public void stop() {
    end = System.currentTimeMillis();
  }

  // minutes and seconds
  public int[] getMinSec() {
    long sec = (( end == 0 ? System.currentTimeMillis() : end ) - begin ) / 1000;
    int[] ms = { (int) ( sec / 60 ), (int) ( sec % 60 ) };
    return ms;
  }
}
