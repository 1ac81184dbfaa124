/*
 * Runs on the dialog's positive button; finishing the splash stops it there instead of proceeding
 * to the main screen.
 */
package lib.vpn.core.callbacks;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alrero.ui.SplashActivity;

/** The "VPN found" dialog's OK: the splash closes, so the user can turn the other VPN off. */
public class SplashVpnDialogCallback implements MaterialDialog.Callback {
    private final SplashActivity splash;

    public SplashVpnDialogCallback(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        splash.finish();
    }
}
