/*
 * Forwards each traffic sample, both raw byte counts and their formatted strings, unchanged to a
 * ConnectionStatus, so it can serve as a TrafficMonitor listener.
 */
package net.almemex.traffic;

import com.greendao.bg.cores.ConnectionStatus;

public class TrafficListenerAdapter implements TrafficMonitor.TrafficListener {
  public final ConnectionStatus target;

  public TrafficListenerAdapter(ConnectionStatus service) {
    this.target = service;
  }

  @Override public void onTraffic(long speedRx, long speedTx, String speedRxFormatted, String speedTxFormatted) {
    target.updateTraffic(
        speedRx, speedTx, speedRxFormatted, speedTxFormatted);
  }
}
