/*
 * Reads a phone action from JSON: key a is the action type (0 when absent), b the number and c the
 * message text.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 网页通过 JS 传来的电话操作: type 1 拨打客服, 2 发短信, 3 绑定手机成功, 4 解绑
 */
public class JSphone extends JsonParseInterface {
	public int type;
	public String tel;
	public String msgs;

	@Override
	public void parseJson(JSONObject jsonObj) {
		// A null object leaves every field unchanged.
		if (jsonObj != null) {
			json = jsonObj;
			type = getInt("a", 0);
			tel = getString("b");
			msgs = getString("c");
		}
	}

	@Override
	public String getShortName() {
		return "p";
	}

	@Override
	public String toString() {
		return "JSphone [type=" + type + ", tel=" + tel + ", msgs=" + msgs + "]";
	}

}
