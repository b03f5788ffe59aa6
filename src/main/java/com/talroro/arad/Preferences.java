/*
 * Thin wrapper over SharedPreferences with fixed read defaults and a single editor kept for its
 * whole life.
 */
package com.talroro.arad;

import android.content.SharedPreferences;

/**
 * 本地存储；未保存的键读作 "" / 0 / false，写入在flush时保存
 */
public class Preferences {
    private final SharedPreferences preferences;
    /**
     * Created once, so puts build up in this editor and the getters do not see them until flush
     * commits them.
     */
    private final SharedPreferences.Editor editor;

    public Preferences(SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences.edit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public int getInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void flush() {
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
