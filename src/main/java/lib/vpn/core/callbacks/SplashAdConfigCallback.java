/*
 * Wraps another ConfigListener. The isFinishing check drops an answer that arrives after the
 * splash has begun closing, so nothing is done for a dead screen.
 */
package lib.vpn.core.callbacks;

import com.alrero.ui.SplashActivity;
import lib.vpn.core.api.ConfigListener;

/** The splash's ad config request: its answer goes on to the listener while the splash is open. */
public class SplashAdConfigCallback implements ConfigListener {
    private final SplashActivity splash;
    private final ConfigListener listener;

    public SplashAdConfigCallback(SplashActivity splash, ConfigListener listener) {
        this.splash = splash;
        this.listener = listener;
    }

    @Override
    public void onConfig(String body) {
        if (!splash.isFinishing()) {
            listener.onConfig(body);
        }
    }
}
