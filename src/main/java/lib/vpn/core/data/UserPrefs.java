/*
 * Static accessors over user keys in SettingsHolder.prefs, usable only after AppCore.onCreate. The
 * key names match the JSON field names that AppConfig.keep stores unchanged, so a start-up answer
 * field "user_token": "abc" becomes the result of getUserToken.
 */
package lib.vpn.core.data;

import c.core.data.prefs.SettingsHolder;

/** The user's account details, kept in the app's preferences ("" when not set). */
public class UserPrefs {
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_COUNTRY_NAME = "country_name";
    public static final String KEY_USER_PLAN = "user_plan";
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String KEY_ACCESS_DENIED = "access_denied";

    public static String getUserId() {
        return get(KEY_USER_ID);
    }

    public static String getCountryCode() {
        return get(KEY_COUNTRY_CODE);
    }

    public static void setCountryCode(String code) {
        // With apply, later reads see the new value at once, while the disk write happens in the
        // background.
        SettingsHolder.prefs.edit().putString(KEY_COUNTRY_CODE, code).apply();
    }

    public static void setCountryName(String name) {
        SettingsHolder.prefs.edit().putString(KEY_COUNTRY_NAME, name).apply();
    }

    public static String getUserPlan() {
        return get(KEY_USER_PLAN);
    }

    public static String getUserToken() {
        return get(KEY_USER_TOKEN);
    }

    /** True once the backend has refused this user access. */
    public static boolean isAccessDenied() {
        // AppConfig.keep stores a JSON true under this key as a boolean; if stored as text, this
        // getBoolean would throw ClassCastException.
        return SettingsHolder.prefs.getBoolean(KEY_ACCESS_DENIED, false);
    }

    private static String get(String key) {
        return SettingsHolder.prefs.getString(key, "");
    }
}
