/*
 * Reports whole seconds since the last start() once per second to an optional listener; each
 * start() stops the previous run and resets the start time.
 */
package net.almemex.traffic;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UptimeCounter {
  public ScheduledExecutorService executor = null;
  public ScheduledFuture<?> task;
  public long startTime = 0;

  public long elapsedSeconds() {
    // Division floors, so 2999 ms gives 2; the first tick, at zero delay, normally reports 0.
    return (SystemClock.uptimeMillis() - startTime) / 1000L;
  }

  public UptimeListener listener = null;


  public UptimeCounter() {
    UptimeCounter.class.getSimpleName();
  }

  public void start() {
    stop();

    if (executor == null) {
      executor = Executors.newScheduledThreadPool(1);
    }

    startTime = SystemClock.uptimeMillis();

    task = executor.scheduleAtFixedRate(
        new UptimeTask(this), 0, 1, TimeUnit.SECONDS);
  }

  public void stop() {
    try {
      if (task != null) {
        task.cancel(false);
      }

      if (executor != null) {
        executor.shutdown();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A shut-down executor rejects new tasks, so start() builds a fresh one.
    executor = null;
  }

  public void setListener(UptimeListener newListener) {
    this.listener = null;
    this.listener = newListener;
  }

  public interface UptimeListener {
    void onUptime(Long uptimeSeconds);
  }
}
