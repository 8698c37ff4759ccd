/*
 * Holds the session returned by login authentication: account, credentials, balance, profile,
 * bound contact details and several int flags. It converts these to and from a JSONObject through
 * the inherited helpers, which act on the inherited jsonObject that each method sets first. money
 * is the only double, so it goes through putDouble and getDouble.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 
 * 登录认证的 session数据
 * 
 */
public class Session2 extends JsonEntity {
	private static String TAG = Session2.class.getSimpleName();
	public int userId;// 用户Id
	public String userAccount;// 用户名
	public String password;// 密码
	public double money;// 游戏币
	public String loginTime;// 登录时间
	public String sign;// 签名
	public String newPassword;// 新密码
	public int accountType;// 类型
	public String nickName;// 昵称
	public int gender;// 性别
	public String birthday;// 生日
	public String bindMobile;// 绑定的手机号
	public String bindEmail;// 绑定邮箱
	public String bindExtra;// 绑定的其他信息
	public int isAgentPubeit;
	public int isFastPay;
	public int noLoginPay;
	public int loginType;

	/**
	 * Builds a new object on each call; on JSONException the trace is printed and null is
	 * returned.
	 */
	public JSONObject toJson() {
		JSONObject jObject = null;
		try {
			jObject = jsonObject = new JSONObject();
			putInt("", userId);
			putString("", userAccount);
			putString("", password);
			putDouble("", money);
			putString("", loginTime);
			putString("", sign);
			putString("", newPassword);
			putInt("", accountType);
			putString("", nickName);
			putInt("", gender);
			putString("", birthday);
			putString("", bindMobile);
			putString("", bindEmail);
			putString("", bindExtra);
			putInt("", isAgentPubeit);
			putInt("", isFastPay);
			putInt("", noLoginPay);

			jObject = jsonObject;
		} catch (JSONException e1) {
			e1.printStackTrace();
			jObject = null;
		}
		return jObject;
	}

	@Override
	public void fillFromJson(JSONObject jObject) {
		// With a null argument nothing changes. Otherwise each int field falls back to 0 and money
		// to 0.0, as passed to the get helpers.
		if (jObject != null) {
			jsonObject = jObject;
			userId = getInt("", 0);
			userAccount = getString("");
			password = getString("");
			money = getDouble("", 0.0);
			loginTime = getString("");
			sign = getString("");
			newPassword = getString("");
			accountType = getInt("", 0);
			nickName = getString("");
			gender = getInt("", 0);
			birthday = getString("");
			bindMobile = getString("");
			bindEmail = getString("");
			bindExtra = getString("");
			isAgentPubeit = getInt("", 0);
			isFastPay = getInt("", 0);
			noLoginPay = getInt("", 0);
			loginType = getInt("", 0);
		}
	}

	@Override
	public String getTypeName() {
		return "";
	}

	@Override
	public String toString() {
		return "Session [userId=" + userId + ", userAccount=" + userAccount
				+ ", password=" + password + ", money=" + money
				+ ", loginTime=" + loginTime + ", sign=" + sign
				+ ", newPassword=" + newPassword + ", accountType="
				+ accountType + ", nickName=" + nickName + "" + gender
				+ ", birthday=" + birthday + ", bindMobile=" + bindMobile
				+ ", bindEmail=" + bindEmail + "" + bindExtra
				+ ", isAgentPubeit=" + isAgentPubeit + ", isfastPay="
				+ isFastPay + ", noLoginPay=" + noLoginPay + "]";
	}

}
