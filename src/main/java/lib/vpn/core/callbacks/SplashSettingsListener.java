/*
 * Stores the answer before re-running the check, so the check reads the new values; reversing the
 * order would check stale settings.
 */
package lib.vpn.core.callbacks;

import com.alrero.ui.SplashActivity;
import lib.vpn.core.api.ConfigListener;
import lib.vpn.core.data.AppConfig;

/** Keeps the settings that the backend answered, then the splash checks again. */
public class SplashSettingsListener implements ConfigListener {
    private final SplashActivity splash;

    public SplashSettingsListener(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onConfig(String body) {
        AppConfig.keep(body);
        SplashActivity.runCheckAndProceed(splash);
    }
}
