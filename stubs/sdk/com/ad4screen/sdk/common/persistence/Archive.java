// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a named store of values
// kept across runs, in the SharedPreferences of its name.
package com.ad4screen.sdk.common.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public abstract class Archive {
    private final SharedPreferences preferences;

    protected Archive(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public abstract int getVersion();

    public abstract boolean upgrade(int oldVersion, JSONObject saved);

    protected String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    protected void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
