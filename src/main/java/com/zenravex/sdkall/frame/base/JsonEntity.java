package com.zenravex.sdkall.frame.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the platform entities: each value is written to and read from jsonObject under the key
 * exactly as given (an empty key is a key like any other). Reads are lenient on type and fall back
 * to the default when the key is absent, JSON null or not readable as that type.
 */
public abstract class JsonEntity {

	/**
	 * jsonObject is null until a subclass fills or builds it. Until then, the put methods throw
	 * NullPointerException.
	 */
	protected JSONObject jsonObject;

	public abstract void fillFromJson(JSONObject jObject);

	public abstract String getTypeName();

	public JSONObject toJson() {
		return jsonObject;
	}

	protected void putString(String key, String value) throws JSONException {
		jsonObject.put(key, value);
	}

	protected void putInt(String key, int value) throws JSONException {
		jsonObject.put(key, value);
	}

	protected void putDouble(String key, double value) throws JSONException {
		jsonObject.put(key, value);
	}

	protected String getString(String key) {
		// An absent key or a JSON null gives "", not null.
		String result = "";
		try {
			if (!isNullKey(key))
				result = jsonObject.getString(key);
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * org.json coerces values: "12" reads as 12 and 3.9 reads as 3.
	 */
	protected int getInt(String key, int defValue) {
		int result = defValue;
		try {
			if (!isNullKey(key))
				result = jsonObject.getInt(key);
		} catch (JSONException e) {
		}
		return result;
	}

	protected double getDouble(String key, double defValue) {
		double result = defValue;
		try {
			if (!isNullKey(key))
				result = jsonObject.getDouble(key);
		} catch (JSONException e) {
		}
		return result;
	}

	private boolean isNullKey(String key) {
		// isNull is true both for a missing key and for an explicit JSON null.
		return jsonObject == null || key == null || jsonObject.isNull(key);
	}
}
