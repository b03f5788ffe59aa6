/*
 * Extracts JSON from raw response text that may have extra characters around the JSON. Each parser
 * keeps the span from the first opening bracket or brace to the last closing one and returns null
 * when that span is missing or won't parse. The newParseObject variants also skip Post's error
 * marker strings and demand certain keys. The map converters flatten an object's values into
 * strings.
 */
package cn.com.renvenia.k12.utils;

import android.app.AlertDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
public static AlertDialog.Builder bl;
	public static JSONArray parseArray(String str) {
		JSONArray arr = null;
		int len = str.length();
		String newJson;
		// Text with no [ followed by a ] holds no array, so null is returned.
		int start = str.indexOf("[");
		int end = str.lastIndexOf("]") + 1;
		if (start < 0 || end <= start) {
			return arr;
		}
		// "ok[1,2]x" is cut to "[1,2]"; a parse failure leaves arr null.
		newJson = str.substring(start, end);
		int length =newJson.length();
		try {
			arr = new JSONArray(newJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arr;
	}

	public static JSONObject parseObject(String json) {
		JSONObject jsonobj = null;
		int len = json.length();
		String newJson = "";
		// Only the presence of both braces is checked, so "}{" gives an empty slice, which fails
		// to parse and returns null.
		if (json.contains("{") && json.contains("}")) {
			int start = json.indexOf("{");
			int end = json.lastIndexOf("}") + 1;
			newJson = json.substring(start, end);
			
			int length =newJson.length();
			try {
				jsonobj = new JSONObject(newJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonobj;
	}
	public static JSONObject newParseObject(String json) {
		JSONObject jsonobj = null;
		// Post's error strings are never parsed and yield null directly.
		if (!json.equals(Post.DATAERROR) && !json.equals(Post.SERVICEERROR)) {
			int len = json.length();
			String newJson = "";
			if (json.contains("{") && json.contains("}")) {
				int start = json.indexOf("{");
				int end = json.lastIndexOf("}") + 1;
				newJson = json.substring(start, end);
				
				int length =newJson.length();
				try {
					JSONObject obj = new JSONObject(newJson);
					// Only objects carrying both "ret" and "msg" are returned; other valid JSON
					// still yields null.
					if (obj.has("ret") && obj.has("msg")) {
						jsonobj = obj;
					}else {
						jsonobj = null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonobj;
	}
	
	public static JSONObject newParseObject(String json, Context pContext) {
		JSONObject jsonobj = null;
		if (!json.equals(Post.DATAERROR) && !json.equals(Post.SERVICEERROR)) {
			int len = json.length();
			String newJson = "";
			if (json.contains("{") && json.contains("}")) {
				int start = json.indexOf("{");
				int end = json.lastIndexOf("}") + 1;
				newJson = json.substring(start, end);
				
				int length =newJson.length();
				try {
					JSONObject obj = new JSONObject(newJson);
					// This overload requires "status" and "info" instead of "ret" and "msg".
					if (obj.has("status") && obj.has("info")) {
						jsonobj = obj;
					}else {
						jsonobj = null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonobj;
	}
	
	 /**
     * JSON对象转成Map<String, String>
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static Map<String, String> toMap(JSONObject jsonObject)throws JSONException {
		Map<String, String> result = new HashMap<String, String>();
		Iterator<String> iterator = jsonObject.keys();
		String key = null;
		String value = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			// Every value is read through getString, so numbers and nested objects become their
			// text form. The literal text "null" and an empty string both map to "".
			if(jsonObject.getString(key).equals("null") ||jsonObject.getString(key).equals("")||jsonObject.getString(key)==null){
				value =  "";
			}
			else{
				value = jsonObject.getString(key);
			}
			
			result.put(key, value);
		}		
		return result;
		
	}

    /**
     * JSON对象转成Map<String, Object>
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static Map<String, Object> toObjectMap(JSONObject jsonObject)
			throws JSONException {
		Map<String, Object> result = new HashMap<String, Object>();
		Iterator<String> iterator = jsonObject.keys();
		String key = null;
		String value = null;
		
		while (iterator.hasNext()) {
			
			key = iterator.next();
			// Unlike toMap, the text "null" is kept, and values are stored as Strings even though
			// the map type allows any Object.
			if(jsonObject.getString(key).equals("")||jsonObject.getString(key)==null){
				value =  "";
			}
			else{
				value = jsonObject.getString(key);
			}
			
			
			result.put(key,value);
		}		
		return result;
		
	}
}
