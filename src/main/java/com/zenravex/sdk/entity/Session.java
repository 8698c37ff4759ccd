/*
 * Login session data that round-trips through JSON keys a to i. parseJson and buildJson map each
 * field to the same key, so a session read from a reply can be written back unchanged.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录认证的 session数据
 */
public class Session extends JsonParseInterface {
	public int userId;// 用户Id
	public String userAccount;// 用户名
	public String password;// 密码
	public String loginTime;// 登录时间
	public String sign;// 签名
	public String newPassword;// 新密码
	public String bindMobile;// 绑定的手机号
	public int noLoginPay;
	public int isShowBind;

	public JSONObject buildJson() {
		JSONObject rt = null;
		// Each call starts a fresh object. If any put fails the method returns null, while the
		// json field keeps the partial object.
		json = new JSONObject();
		try {
			put("a", userId);
			put("b", userAccount);
			put("c", password);
			put("d", loginTime);
			put("e", sign);
			put("f", newPassword);
			put("g", bindMobile);
			put("h", noLoginPay);
			put("i", isShowBind);
			rt = json;
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return rt;
	}

	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			json = jsonObj;
			// Numeric fields default to 0 when absent, so userId 0 means the reply carried no id.
			// The same holds for the noLoginPay and isShowBind flags.
			userId = getInt("a", 0);
			userAccount = getString("b");
			password = getString("c");
			loginTime = getString("d");
			sign = getString("e");
			newPassword = getString("f");
			bindMobile = getString("g");
			noLoginPay = getInt("h", 0);
			isShowBind = getInt("i", 0);
		}
	}

	@Override
	public String getShortName() {
		return "b";
	}

	@Override
	public String toString() {
		return "Session [userId=" + userId + ", userAccount=" + userAccount
				+ ", password=" + password + ", loginTime=" + loginTime
				+ ", sign=" + sign + ", newPassword=" + newPassword
				+ ", bindMobile=" + bindMobile + ", noLoginPay=" + noLoginPay
				+ ", isShowBind=" + isShowBind + "]";
	}

}
