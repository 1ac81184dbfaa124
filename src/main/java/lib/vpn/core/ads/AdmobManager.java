/*
 * Builds its interstitial at construction from the preference "ad_unit_admob_interstitial" (ADMOB
 * lower-cased, then the key); if that key is unset, the id is "". No load starts here, so preload
 * must run before AppHub.showInterstitial can find the ad loaded.
 */
package lib.vpn.core.ads;

import android.app.Activity;

import com.valtavo.app.ads.EnumAdMode;
import lib.vpn.core.data.AppConfig;

/** The app's AdMob ads: the interstitial, on the ad unit that the ad settings name "interstitial". */
public class AdmobManager {
    public InterstitialLoader interstitial;

    public AdmobManager(Activity activity) {
        interstitial = new InterstitialLoader(activity,
                AppConfig.getAdSettings().getAdmobUnit(EnumAdMode.ADMOB, "interstitial").getId());
    }
}
