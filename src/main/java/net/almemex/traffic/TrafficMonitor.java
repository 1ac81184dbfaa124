/*
 * Samples device-wide received and sent byte totals each second and hands the per-interval
 * difference, raw and formatted, to an optional listener. start() stops any earlier run, stores
 * the current totals as a baseline and schedules a TrafficSampler, which reads and refreshes that
 * baseline via readCounters(). stop() cancels the task and drops the executor.
 */
package net.almemex.traffic;

import android.net.TrafficStats;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TrafficMonitor {
  public ScheduledExecutorService executor = null;
  public ScheduledFuture<?> task;
  public TrafficListener listener = null;
  public long rxBaseline = 0;
  public long txBaseline = 0;

  public TrafficMonitor() {
    TrafficMonitor.class.getSimpleName();
  }

  public void start() {
    stop();

    if (executor == null) {
      executor = Executors.newScheduledThreadPool(1);
    }

    readCounters();

    // With zero delay, the first sample covers only the time since the readCounters() call above.
    task = executor.scheduleAtFixedRate(
        new TrafficSampler(this),
        0, 1, TimeUnit.SECONDS);
  }

  public void stop() {
    try {
      if (task != null) {
        // false lets a running sample finish rather than interrupting it.
        task.cancel(false);
      }

      if (executor != null) {
        executor.shutdown();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A shut-down executor rejects new tasks, so start() creates a fresh one.
    executor = null;
  }

  public final boolean readCounters() {
    boolean haveStats = false;
    try {
      rxBaseline = TrafficStats.getTotalRxBytes();
      txBaseline = TrafficStats.getTotalTxBytes();
      // UNSUPPORTED or an exception yields false.
      haveStats = rxBaseline != TrafficStats.UNSUPPORTED &&
          txBaseline != TrafficStats.UNSUPPORTED;
    } catch (Exception e) {
      // Let's assume we don't have it.
    }
    return haveStats;
  }

  public void setListener(TrafficListener newListener) {
    this.listener = null;
    this.listener = newListener;
  }

  public final String formatSpeed(long origSpeed, boolean isSpeed) {
    float speed;
    // Bytes to bits, sign is restored when formatting
    speed = (origSpeed < 0 ? -origSpeed : origSpeed) * 8.0F;
    String unit = "bit" + (isSpeed ? "/s" : "");
    long base = 1;
    if (speed > 900) {
      speed /= 1024.0F;
      unit = "Kbit" + (isSpeed ? "/s" : "");
      base = 1024L;
    }

    if (speed > 900) {
      speed /= 1024.0F;
      unit = "Mbit" + (isSpeed ? "/s" : "");
      base = 1048576L;
    }
    if (speed > 900) {
      speed /= 1024.0F;
      unit = "Gbit" + (isSpeed ? "/s" : "");
      base = 1073741824L;
    }
    if (speed > 900) {
      speed /= 1024.0F;
      unit = "Tbit" + (isSpeed ? "/s" : "");
      base = 1099511627776L;
    }
    if (speed > 900) {
      speed /= 1024.0F;
      unit = "Pbit" + (isSpeed ? "/s" : "");
      base = 1125899906842624L;
    }

    // Without a Locale, the decimal separator follows the device default.
    String speedStr = String.format("%.1f", origSpeed < 0 ? -speed : speed);

    return String.format(" %s %s",
        speedStr, unit);
  }

  public interface TrafficListener {
    void onTraffic(long speedRx, long speedTx, String speedRxFormatted, String speedTxFormatted);
  }
}
