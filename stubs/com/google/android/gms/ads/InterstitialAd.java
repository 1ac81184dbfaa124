// Stand-in for the Google Mobile Ads SDK's InterstitialAd (no registry serves the SDK here, and ad
// services are not rebuilt): keeps its unit and listener; no ad ever fills, so each load tells the
// listener so at once (AdRequest.ERROR_CODE_NO_FILL) and leaves the ad not loaded.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad. loadAd asks no network: it fails with no fill. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The listener hears of the failure before loadAd returns, whereas the SDK reports a
        // load's outcome later, after its network request.
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Whether a load filled an ad: never, as each load fails with no fill. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded; with none, nothing shows and no event comes. */
    public void show() {
    }
}
