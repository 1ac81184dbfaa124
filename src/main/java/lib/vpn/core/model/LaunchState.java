/*
 * Reads both flags once, at construction; unset keys default to a first launch that is not yet set
 * up. Changes to the fields stay in memory until save writes both together.
 * AppConfig.getLaunchState returns a new instance on each call, so one instance never sees
 * another's unsaved changes.
 */
package lib.vpn.core.model;

import android.content.SharedPreferences;

/** Whether the app is on its first launch and whether its setup is done, kept in the preferences. */
public class LaunchState {
    public static final String KEY_FIRST_LAUNCH = "first_launch";
    public static final String KEY_SETUP_DONE = "setup_done";

    public boolean firstLaunch;
    public boolean setupDone;
    private final SharedPreferences prefs;

    public LaunchState(SharedPreferences prefs) {
        this.prefs = prefs;
        firstLaunch = prefs.getBoolean(KEY_FIRST_LAUNCH, true);
        setupDone = prefs.getBoolean(KEY_SETUP_DONE, false);
    }

    public void save() {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).putBoolean(KEY_SETUP_DONE, setupDone).apply();
    }
}
