/*
 * Builds the JSON result of a module call and hands it to the caller's context. Success results
 * carry status true plus any string pairs; errors carry status false and a message.
 */
package com.zalmemex.moduleutils.apiutils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 模块回调：成功 {"status":true,...}，失败 {"status":false,"msg":...}
 */
public class ReturnUtils {

    public static void successMsg(UZModuleContext moduleContext, boolean delete) {
        successMsg(moduleContext, null, delete);
    }

    public static void successMsg(UZModuleContext moduleContext, Map<String, String> values, boolean delete) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            // Entries are added after status, so a "status" key in values replaces true.
            if (values != null) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    ret.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, delete);
    }

    public static void errorMsg(String msg, UZModuleContext moduleContext, boolean delete) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", false);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Errors also go through success(), so the caller tells them apart only by the status
        // field; delete is passed on unchanged.
        moduleContext.success(ret, delete);
    }
}
