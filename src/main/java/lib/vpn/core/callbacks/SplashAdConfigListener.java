/*
 * Passes the body to AppConfig.keep, which stores each JSON field in preferences; a body that is
 * not JSON is logged and dropped.
 */
package lib.vpn.core.callbacks;

import com.alrero.ui.SplashActivity;
import lib.vpn.core.api.ConfigListener;
import lib.vpn.core.data.AppConfig;

/** Keeps the ad config that the backend answered in the ad settings. */
public class SplashAdConfigListener implements ConfigListener {
    public SplashAdConfigListener(SplashActivity splash) {
    }

    @Override
    public void onConfig(String body) {
        AppConfig.keep(body);
    }
}
