/*
 * Passes each tick's elapsed seconds straight to a ConnectionStatus, so it can act as an
 * UptimeCounter listener.
 */
package net.almemex.traffic;

import com.greendao.bg.cores.ConnectionStatus;

public class UptimeListenerAdapter implements UptimeCounter.UptimeListener {
  public final ConnectionStatus target;

  public UptimeListenerAdapter(ConnectionStatus service) {
    this.target = service;
  }

  @Override
  public void onUptime(Long secondsElapsed) {
    target.updateUptime(secondsElapsed);
  }
}
