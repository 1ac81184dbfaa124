// Stand-in for the Google Mobile Ads SDK's AdRequest (no registry serves the SDK here).
package com.google.android.gms.ads;

/** A request for an ad, made by its Builder. */
public class AdRequest {
    /** The error code of a load that no ad filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
