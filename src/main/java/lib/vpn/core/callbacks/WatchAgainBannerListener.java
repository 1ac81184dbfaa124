/*
 * Collapses the watch-again screen's bannerContainer to GONE on any load failure. Nothing here
 * restores the container, so it stays hidden for the life of that screen.
 */
package lib.vpn.core.callbacks;

import android.view.View;

import com.alrero.ui.WatchAgainActivity;
import com.google.android.gms.ads.AdListener;

/** The watch-again screen's banner: when no ad can be had, its container is hidden. */
public class WatchAgainBannerListener extends AdListener {
    private final WatchAgainActivity activity;

    public WatchAgainBannerListener(WatchAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.bannerContainer.setVisibility(View.GONE);
    }
}
