/*
 * Hides the report screen's bannerContainer on any load failure, whatever the error code. GONE
 * also frees the banner's layout space, and nothing here makes the container visible again.
 */
package lib.vpn.core.callbacks;

import android.view.View;

import com.alrero.ui.ReportIssueActivity;
import com.google.android.gms.ads.AdListener;

/** The report screen's banner: when no ad can be had, its container is hidden. */
public class ReportBannerListener extends AdListener {
    private final ReportIssueActivity activity;

    public ReportBannerListener(ReportIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.bannerContainer.setVisibility(View.GONE);
    }
}
