/*
 * Static device queries, each read fresh through AppCore.context.
 */
package lib.vpn.core.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import app.client.core.AppCore;

/** Facts about this device. */
public class DeviceInfo {

    /** The device's Android id, or "" when it has none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppCore.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null; a missing id becomes "".
        return id == null ? "" : id;
    }

    /** The lower-case ISO code of the network's country, else of the device's locale. */
    public static String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) AppCore.context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephony == null ? null : telephony.getNetworkCountryIso();
        // An empty network code, as on a device without a SIM, falls back to the locale: en_GB
        // gives "gb".
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps lower-casing independent of the user's language; a locale with no
        // country yields "".
        return code.toLowerCase(Locale.ROOT);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
