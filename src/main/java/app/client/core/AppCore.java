/*
 * Runs once at process start, before any activity. It stores the application context and default
 * SharedPreferences in statics that AppConfig, UserPrefs and DeviceInfo read, so those fail if
 * used earlier.
 */
package app.client.core;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import c.core.data.prefs.SettingsHolder;

/** The Application class: keeps the app's context and its preferences where the code reads them. */
public class AppCore extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        SettingsHolder.prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }
}
