/*
 * Sets both flags before the check, so the check runs as if ads were unavailable and the minimum
 * delay were over, even if neither event has happened.
 */
package lib.vpn.core.callbacks;

import com.alrero.ui.SplashActivity;

/** The 10 s backstop: stops waiting for ads, counts the minimum time as passed and checks again. */
public class SplashTimeoutRunnable implements Runnable {
    private final SplashActivity splash;

    public SplashTimeoutRunnable(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        SplashActivity.setAdUnavailable(splash, true);
        SplashActivity.setTimedOut(splash, true);
        SplashActivity.runCheckAndProceed(splash);
    }
}
