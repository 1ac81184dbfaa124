/*
 * Per-tick job that reads the listener once into a local, then reports elapsed seconds if one is
 * set.
 */
package net.almemex.traffic;

public class UptimeTask implements Runnable {
  public final UptimeCounter counter;

  public UptimeTask(UptimeCounter uptimeCounter) {
    this.counter = uptimeCounter;
  }

  @Override
  public void run() {
    UptimeCounter.UptimeListener listener = counter.listener;
    if (listener != null) {
      listener.onUptime(counter.elapsedSeconds());
    }
  }
}
