/*
 * Reads the ad preferences on every call, without caching, so values later stored by
 * AppConfig.keep apply at once. The slot flags are read with getBoolean, so they must arrive as
 * JSON booleans; a flag stored as text would make the read throw ClassCastException.
 */
package lib.vpn.core.data;

import android.content.SharedPreferences;

import com.valtavo.app.ads.EnumAdMode;
import lib.vpn.core.model.AdUnit;

/**
 * The ad settings, read from the preferences: "ads_enabled" (default true), "admob_slot_N" and
 * "facebook_slot_N" (slot N on, default false), "ad_unit_MODE_KEY" (the unit id of that network
 * and key, MODE lower case, such as "ad_unit_admob_5").
 */
public class AdSettings {
    public static final String KEY_ADS_ENABLED = "ads_enabled";

    private final SharedPreferences prefs;

    public AdSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isAdsEnabled() {
        return prefs.getBoolean(KEY_ADS_ENABLED, true);
    }

    public boolean isAdmobSlotEnabled(int slot) {
        return prefs.getBoolean("admob_slot_" + slot, false);
    }

    public boolean isFacebookSlotEnabled(int slot) {
        return prefs.getBoolean("facebook_slot_" + slot, false);
    }

    /**
     * Both unit getters delegate to unit with the mode they are given; the network comes only from
     * mode, not from which method is called.
     */
    public AdUnit getAdmobUnit(EnumAdMode mode, String key) {
        return unit(mode, key);
    }

    public AdUnit getFacebookUnit(EnumAdMode mode, String key) {
        return unit(mode, key);
    }

    private AdUnit unit(EnumAdMode mode, String key) {
        // For example, FACEBOOK with key "banner" reads "ad_unit_facebook_banner". An unset key
        // gives AdUnit(""), whose isEmpty is true.
        return new AdUnit(prefs.getString("ad_unit_" + mode.name().toLowerCase() + "_" + key, ""));
    }
}
