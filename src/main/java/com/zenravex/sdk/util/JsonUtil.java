/*
 * Turns server JSON text into JsonParseInterface entities by reflection. clazz is instantiated
 * through its no-arg constructor, and getShortName() on an instance names the key to look under.
 * parseJson then fills the entity. All three methods return null rather than throw on null input,
 * malformed JSON or a failed instantiation. The stack trace is printed only when Logger.DEBUG is
 * set.
 */
package com.zenravex.sdk.util;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;

/**
 * 把接口返回的json解析为实体; 实体放在其 getShortName() 键下
 */
public class JsonUtil {

	/** 取 shortName 键下的对象; json 为空、格式错误或没有该键时返回null */
	public static JsonParseInterface parseJSonObject(Class<?> clazz, String json) {
		if (json == null) {
			return null;
		}
		try {
			// The instance is needed up front to ask it for its key. A clazz that doesn't
			// implement JsonParseInterface fails the cast, and that also returns null.
			JsonParseInterface entity = (JsonParseInterface) clazz.newInstance();
			JSONObject obj = new JSONObject(json).optJSONObject(entity.getShortName());
			if (obj == null) {
				return null;
			}
			entity.parseJson(obj);
			return entity;
		} catch (Exception e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/** 取 shortName 键下的数组, 返回 clazz 类型的数组; 没有时返回null */
	public static JsonParseInterface[] parseJSonArray(Class<?> clazz, String json) {
		if (json == null) {
			return null;
		}
		try {
			// This instance only supplies the key; every element below gets a new one.
			String key = ((JsonParseInterface) clazz.newInstance()).getShortName();
			JSONArray array = new JSONObject(json).optJSONArray(key);
			if (array == null) {
				return null;
			}
			// Array.newInstance creates an array of clazz's own runtime type, so callers can cast
			// the result to their entity array type.
			JsonParseInterface[] result = (JsonParseInterface[]) Array.newInstance(clazz,
					array.length());
			for (int i = 0; i < array.length(); i++) {
				result[i] = (JsonParseInterface) clazz.newInstance();
				result[i].parseJson(array.optJSONObject(i));
			}
			return result;
		} catch (Exception e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/** 整个json即为该实体 */
	public static JsonParseInterface parseJSonObjectNotShortName(Class<?> clazz, String json) {
		if (json == null) {
			return null;
		}
		try {
			JsonParseInterface entity = (JsonParseInterface) clazz.newInstance();
			entity.parseJson(new JSONObject(json));
			return entity;
		} catch (Exception e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
