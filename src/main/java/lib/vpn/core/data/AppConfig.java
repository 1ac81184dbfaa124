/*
 * Provides central read and write access to the preferences in SettingsHolder. The getters read on
 * each call and fall back to defaults for unset keys. keep writes backend answers into the same
 * store, so the next getter call sees them. Everything here needs AppCore.onCreate to have run
 * first.
 */
package lib.vpn.core.data;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.client.core.AppCore;
import c.core.data.prefs.SettingsHolder;
import com.unlimited.free.alrero.R;
import lib.vpn.core.model.LaunchState;
import lib.vpn.core.model.ServerInfo;

/** The app's configuration, kept in its preferences. */
public class AppConfig {
    /** The backend's base address; its default is the string resource backend_url. */
    public static final String KEY_BACKEND_URL = "backend_url";
    public static final String KEY_SELECTED_SERVER = "selected_server";
    public static final String KEY_BANNER_ALLOWED = "banner_allowed";

    public static String getBackendUrl() {
        return SettingsHolder.prefs.getString(KEY_BACKEND_URL, AppCore.context.getString(R.string.backend_url));
    }

    public static AdSettings getAdSettings() {
        return new AdSettings(SettingsHolder.prefs);
    }

    /** The server the user chose, or null when none is selected. */
    public static ServerInfo getSelectedServer() {
        String name = SettingsHolder.prefs.getString(KEY_SELECTED_SERVER, "");
        // Both an unset key and a stored "" give null.
        return TextUtils.isEmpty(name) ? null : new ServerInfo(name);
    }

    public static boolean isBannerAllowed() {
        return SettingsHolder.prefs.getBoolean(KEY_BANNER_ALLOWED, true);
    }

    public static LaunchState getLaunchState() {
        return new LaunchState(SettingsHolder.prefs);
    }

    /**
     * Keeps each field of a JSON object that the backend answered in the preferences. Nothing is
     * kept from an answer that is no JSON object.
     */
    public static void keep(String json) {
        try {
            keep(new JSONObject(json));
        } catch (JSONException e) {
            // A body such as "[1]" or plain text is logged and ignored, and earlier values stay
            // unchanged.
            Log.w("AppConfig", "Not kept: " + e.getMessage());
        }
    }

    /**
     * Keeps each field in the preferences, where the settings are read: true and false as
     * booleans, the rest as strings.
     */
    public static void keep(JSONObject fields) {
        // Uses one editor, applied once after the loop, so all fields of an answer land together.
        // apply updates memory at once and writes to disk later. Keys missing from the answer keep
        // their old values.
        SharedPreferences.Editor editor = SettingsHolder.prefs.edit();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = fields.opt(key);
            // Only JSON booleans are stored as boolean preferences. Numbers and JSON null become
            // text (5 becomes "5", null becomes "null"), and a later getBoolean on such a key
            // throws ClassCastException.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.apply();
    }
}
