package net.almemex.traffic;

import com.greendao.bg.cores.SV2;

/**
 * Passes each uptime value unchanged to target.updateUptime.
 */
public class UptimeListenerAdapter implements UptimeCounter.UptimeListener {
  public final SV2 target;

  public UptimeListenerAdapter(SV2 service) {
    this.target = service;
  }

  @Override
  public void onUptime(Long secondsElapsed) {
    target.updateUptime(secondsElapsed);
  }
}
