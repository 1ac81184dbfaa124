/*
 * Wraps an AdView that is configured once in the constructor and shown by load. The caller must
 * set container before calling load, or load throws on the null field.
 */
package lib.vpn.core.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** An AdMob banner: its AdView, placed in the container when it is loaded. */
public class AdmobBanner {
    public ViewGroup container;
    public AdView adView;

    public AdmobBanner(Activity activity, String unitId, AdSize size, AdListener listener) {
        adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        adView.setAdSize(size);
        adView.setAdListener(listener);
    }

    public void load() {
        // Clearing first detaches adView from this container, so a second load does not add a view
        // that already has a parent.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
