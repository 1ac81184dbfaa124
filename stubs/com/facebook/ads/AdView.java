// Stand-in for the Facebook Audience Network SDK's AdView (no registry serves the SDK here, and ad
// services are not rebuilt): an empty view; no ad ever fills it.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner ad's view for a placement. loadAd asks no network: the view stays empty. */
public class AdView extends FrameLayout {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /**
     * Does nothing here, unlike the SDK, which requests an ad over the network.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
