// Stand-in for the Facebook Audience Network SDK's AdSize (no registry serves the SDK here).
package com.facebook.ads;

/** A banner's height in dp. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
