// Stand-in for the Google Mobile Ads SDK's AdListener (no registry serves the SDK here).
package com.google.android.gms.ads;

/** Told what becomes of an ad's load; the stand-in AdView never calls it, as no ad ever fills. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
