/*
 * Runs each second on TrafficMonitor's executor, reporting bytes received and sent since the
 * stored baseline.
 */
package net.almemex.traffic;

import android.net.TrafficStats;

public class TrafficSampler implements Runnable {
  public final TrafficMonitor monitor;

  public TrafficSampler(TrafficMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public void run() {
    if (monitor.listener != null) {
      long speedRx = TrafficStats.getTotalRxBytes() - monitor.rxBaseline;
      long speedTx = TrafficStats.getTotalTxBytes() - monitor.txBaseline;
      speedRx = speedRx < 0 ? 0 : speedRx;
      speedTx = speedTx < 0 ? 0 : speedTx;

      // With no listener the baseline stays put, so the first report after one is set covers the
      // whole gap.
      monitor.readCounters();

      monitor.listener.onTraffic(
          speedRx,
          speedTx,
          monitor.formatSpeed(speedRx, true),
          monitor.formatSpeed(speedTx, true));
    }
  }
}
