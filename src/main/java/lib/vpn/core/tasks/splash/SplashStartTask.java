/*
 * Wraps the splash activity in a Runnable that, when run, passes it to SplashActivity's static
 * settings fetch.
 */
package lib.vpn.core.tasks.splash;

import com.alrero.ui.SplashActivity;

/** Started on the splash's UI thread: fetches the remote settings. */
public class SplashStartTask implements Runnable {
    private final SplashActivity splash;

    public SplashStartTask(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        SplashActivity.runRemoteSettingsFetch(splash);
    }
}
