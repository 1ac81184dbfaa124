package net.almemex.traffic;

import com.greendao.bg.cores.SV2;

/**
 * Passes raw and formatted rates unchanged to target.updateTraffic.
 */
public class TrafficListenerAdapter implements TrafficMonitor.TrafficListener {
  public final SV2 target;

  public TrafficListenerAdapter(SV2 service) {
    this.target = service;
  }

  @Override public void onTraffic(long speedRx, long speedTx, String speedRxFormatted, String speedTxFormatted) {
    target.updateTraffic(
        speedRx, speedTx, speedRxFormatted, speedTxFormatted);
  }
}
