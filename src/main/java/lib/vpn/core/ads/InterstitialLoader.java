/*
 * Wraps one SDK InterstitialAd for a fixed unit id. preload and show each install a new
 * AdListener, replacing the previous one, so only the latest caller hears events. preload forwards
 * only load failures; success is observed by polling isLoaded, as AppHub.showInterstitial does
 * before calling show.
 */
package lib.vpn.core.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import lib.vpn.core.listeners.AdEventListener;

/** Loads an AdMob interstitial ahead of its showing. */
public class InterstitialLoader {
    private final InterstitialAd ad;

    public InterstitialLoader(Activity activity, String unitId) {
        ad = new InterstitialAd(activity);
        ad.setAdUnitId(unitId);
    }

    /** Starts the load; a failure reaches the listener with the SDK's error code (3: no fill). */
    public void preload(final AdEventListener listener) {
        // Set before loadAd so a failure that arrives quickly is not missed.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailed(errorCode);
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    /** Shows the loaded ad; the callback runs when it closes. */
    public void show(final Runnable onClosed) {
        // Replaces the preload listener, so load failures from then on no longer reach the
        // AdEventListener.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onClosed.run();
            }
        });
        ad.show();
    }
}
