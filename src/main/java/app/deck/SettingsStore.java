/*
 * Lazily created singleton over one private SharedPreferences file, offering typed get and put for
 * strings and longs. getInstance must run before any other method, since prefs is assigned only
 * there and needs AppApplication.instance to exist.
 */
package app.deck;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatro.superhdmediaplayerediting.api.AppApplication;

public class SettingsStore {
    public static SharedPreferences prefs;
    public static SettingsStore instance;

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
            prefs = AppApplication.instance.getApplicationContext().getSharedPreferences("apawa_hene_settings", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as an empty string here, and getLong returns 0 for one.
        return prefs.getString(key, "");
    }
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but later reads through prefs see the new value
        // at once.
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
