/*
 * A single shared static, null until AppCore.onCreate assigns it.
 */
package c.core.data.prefs;

import android.content.SharedPreferences;

/** The app's preferences, set by AppCore at start. */
public class SettingsHolder {
    public static SharedPreferences prefs;
}
