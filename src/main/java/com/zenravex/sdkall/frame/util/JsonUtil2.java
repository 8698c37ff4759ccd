package com.zenravex.sdkall.frame.util;

import com.zenravex.sdkall.frame.base.JsonEntity;

import org.json.JSONObject;

/**
 * 从服务器返回的 JSON 中取出一个实体：顶层对象里以实体的 getTypeName() 为键的那一部分
 */
public class JsonUtil2 {

	/**
	 * Returns null when the text does not parse or holds no object under the entity's type name.
	 */
	public static Object fromJson(Class<?> cls, String json) {
		try {
			// cls must be a JsonEntity with a public no-argument constructor. Otherwise the
			// exception is caught and null is returned.
			JsonEntity entity = (JsonEntity) cls.newInstance();
			JSONObject part = new JSONObject(json).optJSONObject(entity.getTypeName());
			if (part == null) {
				return null;
			}
			entity.fillFromJson(part);
			return entity;
		} catch (Exception e) {
			Log2.error("解析 " + cls.getSimpleName() + " 失败 " + e.getMessage());
			return null;
		}
	}
}
