/*
 * Sets the timed-out flag before calling the check, so the check sees the minimum wait as over.
 */
package lib.vpn.core.callbacks;

import com.alrero.ui.SplashActivity;

/** Runs 3.5 s after the splash opens: the minimum time has passed, so it checks again. */
public class SplashDelayedRunnable implements Runnable {
    private final SplashActivity splash;

    public SplashDelayedRunnable(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        SplashActivity.setTimedOut(splash, true);
        SplashActivity.runCheckAndProceed(splash);
    }
}
