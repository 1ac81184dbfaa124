/*
 * Runs when the dialog's positive button is pressed; finishing the splash ends it without opening
 * another screen.
 */
package lib.vpn.core.callbacks;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alrero.ui.SplashActivity;

/** The access-refused dialog's OK: the splash closes. */
public class SplashBlockedDialogCallback implements MaterialDialog.Callback {
    private final SplashActivity splash;

    public SplashBlockedDialogCallback(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        splash.finish();
    }
}
