/*
 * Plain stand-in for the APICloud engine's UZModuleContext: the parameters of one JS call and
 * its callback. It records what the module answers.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UZModuleContext {
    private final Context context;
    private final JSONObject params;
    private final List<JSONObject> answers = new ArrayList<>();
    private boolean removed;

    public UZModuleContext(Context context, JSONObject params) {
        this.context = context;
        this.params = params == null ? new JSONObject() : params;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String defaultValue) {
        return params.optString(name, defaultValue);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public int optInt(String name, int defaultValue) {
        return params.optInt(name, defaultValue);
    }

    public Context getContext() {
        return context;
    }

    /** fs:// paths are the app's files folder; other paths are kept. */
    public String makeRealPath(String path) {
        if (path != null && path.startsWith("fs://")) {
            return new File(context.getFilesDir(), path.substring(5)).getAbsolutePath();
        }
        return path;
    }

    public void success(JSONObject json, boolean removeCallback) {
        if (!removed) {
            answers.add(json);
            removed = removeCallback;
        }
    }

    public List<JSONObject> getAnswers() {
        return answers;
    }
}
