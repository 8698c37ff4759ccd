/*
 * Base for objects backed by a JSONObject in the protected json field. Subclasses supply
 * getShortName and parseJson, and use put and get helpers that skip empty keys and fall back to
 * defaults. Nothing here assigns json: the getters return their defaults while it is null, but the
 * put helpers need it set first.
 */
package com.zenravex.sdk.interfaces;

import android.text.TextUtils;

import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParseInterface {

	protected JSONObject json;

	public abstract String getShortName();

	public abstract void parseJson(JSONObject jo);

	protected void put(String key, int value) throws JSONException {
		if (!TextUtils.isEmpty(key))
			json.put(key, value);
	}

	protected void put(String key, double value) throws JSONException {
		if (!TextUtils.isEmpty(key))
			json.put(key, value);
	}

	/**
	 * Also skips empty values, so a blank string leaves any existing entry for the key untouched.
	 */
	protected void put(String key, String value) throws JSONException {
		try {
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
				json.put(key, value);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
	}

	/**
	 * Returns defValue for an empty, absent or JSON-null key, or for a value that can't be read as
	 * a number. A double is truncated, so 7.9 gives 7.
	 */
	protected int getInt(String key, int defValue) {
		int result = defValue;
		try {
			if (!isNullKey(key))
				result = json.getInt(key);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return result;
	}

	protected double getDouble(String key, double defValue) {
		double result = defValue;
		try {
			if (!isNullKey(key))
				result = json.getDouble(key);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return result;
	}

	protected String getString(String key) {
		String result = "";
		try {
			if (!isNullKey(key))
				result = json.getString(key);
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return result;
	}

	/**
	 * JSONObject.isNull is true for a missing key as well as for an explicit JSON null, so this
	 * covers both.
	 */
	boolean isNullKey(String key) {
		return (json == null || TextUtils.isEmpty(key) || json.isNull(key));
	}

}
