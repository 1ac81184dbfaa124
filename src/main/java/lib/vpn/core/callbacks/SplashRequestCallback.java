/*
 * Both outcomes re-run the splash check, so a failed request does not leave the splash waiting. On
 * success the answer is stored first; for example, "access_denied": true becomes the boolean that
 * UserPrefs.isAccessDenied reads.
 */
package lib.vpn.core.callbacks;

import android.util.Log;

import b.x.AppHub;
import com.alrero.ui.SplashActivity;
import lib.vpn.core.data.AppConfig;

/** The start-up request's answer: what it says of the user is kept, then the splash checks again. */
public class SplashRequestCallback implements AppHub.Answer {
    private final SplashActivity splash;

    public SplashRequestCallback(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onAnswer(String body) {
        AppConfig.keep(body);
        SplashActivity.runCheckAndProceed(splash);
    }

    @Override
    public void onFailure(Exception error) {
        Log.w("SplashRequestCallback", "Start-up request failed: " + error);
        SplashActivity.runCheckAndProceed(splash);
    }
}
