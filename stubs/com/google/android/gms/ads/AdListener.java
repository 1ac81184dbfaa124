// Stand-in for the Google Mobile Ads SDK's AdListener (no registry serves the SDK here).
package com.google.android.gms.ads;

/** Told what becomes of an ad's load, and when a shown ad closes; no ad ever fills here. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
