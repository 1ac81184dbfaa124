// Stand-in for the Google Mobile Ads SDK's AdSize (no registry serves the SDK here): a banner's size.
package com.google.android.gms.ads;

/** A banner's size in dp; -1 is the full width, -2 a height that fits the screen. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
