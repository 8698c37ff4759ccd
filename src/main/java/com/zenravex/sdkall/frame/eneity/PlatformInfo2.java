/*
 * Holds the app credentials and the platform login result (user id, name, token, signature and
 * extra data), and converts them to and from a JSONObject. The inherited put and get helpers act
 * on the inherited jsonObject, which each method sets first.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 登录的数据
 * 
 */
public class PlatformInfo2 extends JsonEntity {
	public String appId;
	public String appKey;
	public String zenravexAppKey;
	public int refreshTime;
	public int platformId;// 平台Id
	public String platformUserId;// 平台用户id
	public String platformExtra;// 平台 token等信息
	public String platformUsername;// 平台用户名
	public String platformSign;
	public String platformToken;
	public String appName;

	public PlatformInfo2(){
		
	}
	/**
	 * Unlike the other entities here, a JSONException does not reset the result to null. The
	 * object was assigned before the puts began, so the caller gets it holding only the fields
	 * written before the failure.
	 */
	public JSONObject toJson() {
		JSONObject jObject = null;
		try {
			jObject = jsonObject = new JSONObject();
			putString("", appId);
			putString("", appKey);
			putString("", zenravexAppKey);
			putInt("", refreshTime);
			putInt("", platformId);
			putString("", platformUserId);
			putString("", platformExtra);
			putString("", platformUsername);
			putString("", platformSign);
			putString("", platformToken);
			putString("", appName);
			jObject = jsonObject;

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jObject;
	}

	@Override
	public void fillFromJson(JSONObject jObject) {
		// Null input leaves all fields as they were; int fields use 0 as their fallback.
		if (jObject != null) {
			jsonObject = jObject;
			appId = getString("");
			appKey = getString("");
			zenravexAppKey= getString("");
			refreshTime = getInt("", 0);
			platformId = getInt("", 0);
			platformUserId = getString("");
			platformExtra = getString("");
			platformUsername = getString("");
			platformSign = getString("");
			platformToken = getString("");
			appName = getString("");
		}
	}

	@Override
	public String getTypeName() {
		return "";
	}

	@Override
	public String toString() {
		return "PlatformInfo:[appid="+appId+"appkey="+appKey+"sdkAppkey="+zenravexAppKey+"refreshtime="+refreshTime
				+"platformId="+platformId+"platformUserId="+platformUserId+platformExtra+"platformUsername="
				+platformUsername+" appname ="+appName+"]" ;
	}

}
