/*
 * Holds the four string fields of the account check. It copies them to and from the inherited
 * jsonObject through JsonEntity's put and get helpers.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 账号验证的参数：请求带渠道的 sid，返回平台的用户信息
 * 
 */
public class ArgsInfo extends JsonEntity {
	public String sid;// 渠道会话id
	public String loginType;// 登录类型
	public String userId;// 平台用户id
	public String userName;// 平台用户名

	public ArgsInfo() {
	}

	public JSONObject toJson() {
		JSONObject jObject = null;
		try {
			// The new object goes into the inherited jsonObject first because putString writes
			// there. A JSONException makes the method return null.
			jObject = jsonObject = new JSONObject();
			putString("", sid);
			putString("", loginType);
			putString("", userId);
			putString("", userName);
			jObject = jsonObject;
		} catch (JSONException e1) {
			e1.printStackTrace();
			jObject = null;
		}
		return jObject;
	}

	@Override
	public void fillFromJson(JSONObject jObject) {
		if (jObject != null) {
			// Stored before the reads because getString reads from jsonObject. A null argument
			// leaves every field unchanged.
			jsonObject = jObject;
			sid = getString("");
			loginType = getString("");
			userId = getString("");
			userName = getString("");
		}
	}

	@Override
	public String getTypeName() {
		return "";
	}
}
