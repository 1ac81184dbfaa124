/*
 * Passed as the callback to AppHub.showInterstitial, so it runs either when the ad closes or
 * immediately when no ad is loaded.
 */
package lib.vpn.core.callbacks;

import com.alrero.ui.MainActivity;
import com.alrero.ui.SplashActivity;

/** Runs after the start-up interstitial: opens the main screen. */
public class SplashAdCallback implements Runnable {
    private final SplashActivity splash;

    public SplashAdCallback(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.openActivity(MainActivity.class);
    }
}
