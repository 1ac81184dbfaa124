// Stand-in for the Google Mobile Ads SDK's AdRequest (no registry serves the SDK here).
package com.google.android.gms.ads;

/** A request for an ad, made by its Builder. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
