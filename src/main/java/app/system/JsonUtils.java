/*
 * Typed JSON lookups that never throw: each method returns the stored value when the key is
 * present and convertible, and the caller's default otherwise.
 */
package app.system;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json工具类
 */
public class JsonUtils {
	
	public static JSONArray optJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
		try {
			// A missing key skips straight to the default.
			if(jsonObject.has(key)) {
				return jsonObject.getJSONArray(key);
			} 
		} catch (Exception ex) {
		}
		
		// A null object or a value of the wrong type throws inside the try and also falls through
		// to this default.
		return defaultValue;
	}
	
	
	public static JSONObject optJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
		try {
			if(jsonObject.has(key)) {
				return jsonObject.getJSONObject(key);
			} 
		} catch (Exception ex) {
		}
		
		return defaultValue;
	}
	
	
	public static double optDouble(JSONObject jsonObject, String key, double defaultValue) {
		try {
			if(jsonObject.has(key)) {
				return jsonObject.getDouble(key);
			} 
		} catch (Exception ex) {
		}
		
		return defaultValue;
	}
	

	public static int optInt(JSONObject jsonObject, String key, int defaultValue) {
		try {
			if(jsonObject.has(key)) {
				// org.json converts numbers here, so 3.7 yields 3 and the string "12" yields 12,
				// while "abc" throws and gives the default.
				return jsonObject.getInt(key);
			}
		} catch (Exception ex) {
		}
		
		return defaultValue;
	}
	
	
	public static String optString(JSONObject jsonObject, String key, String defaultValue) {
		try {
			if(jsonObject.has(key)) {
				return jsonObject.getString(key);
			} 
		} catch (Exception ex) {
		}
		
		return defaultValue;
	}
	

	public static long optLong(JSONObject jsonObject, String key, long defaultValue) {
		try {
			if(jsonObject.has(key)) {
				return jsonObject.getLong(key);
			} 
		} catch (Exception ex) {
		}
		
		return defaultValue;
	}
	

	public static boolean optBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
		try {
			if(jsonObject.has(key)) {
				// getBoolean also accepts the strings "true" and "false", ignoring case.
				return jsonObject.getBoolean(key);
			} 
		} catch (Exception ex) {
		}
		
		return defaultValue;
	}
}
