/*
 * The isFinishing check skips the result when the screen is already closing, such as after the
 * user leaves while the ad is showing, so it is not finished twice.
 */
package lib.vpn.core.callbacks;

import com.alrero.ui.WatchAgainActivity;

/** Runs after the interstitial shown on "No": closes the screen with the declined result if it is still open. */
public class WatchAgainDeclineCallback implements Runnable {
    private final WatchAgainActivity activity;

    public WatchAgainDeclineCallback(WatchAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finishWithResult(false);
        }
    }
}
