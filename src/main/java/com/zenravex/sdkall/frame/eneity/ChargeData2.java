/*
 * Holds the parameters of one recharge request (role, server, amount, payment channel,
 * pass-through data and carrier fields) and converts them to and from a JSONObject through helpers
 * inherited from JsonEntity. Both toJson and fillFromJson first point the inherited jsonObject at
 * the object in hand, because the put and get helpers take no target argument. The class is also
 * Serializable, so an instance can be passed whole.
 */
package com.zenravex.sdkall.frame.eneity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 充值数据
 * 
 */
public class ChargeData2 extends JsonEntity implements Serializable {
	public String roleId;// 角色的id
	public String roleName;// 角色的名称
	public String serverId;// 区服标识
	/**
	 * Amount as a whole int; fillFromJson passes 0 as the fallback for this and the other int
	 * fields.
	 */
	public int money;// 充值的金额
	public int paymentId;// 充值平台
	public String callBackInfo;// 透传参数
	public String syncGameUrl;// 充值成功回调
	public String yeepayAccount;
	public String yeepayPwd;
	public String serverType;
	public String operatorType;
	public int operatorSubType;
	public String spCode;
	public String cmdUp;
	public String extraParams;
	public String extraParamsTwo;

	public ChargeData2() {
	}

	/**
	 * Builds a new object on each call and returns it. If any put throws JSONException, the stack
	 * trace is printed, the exception is not rethrown and null is returned.
	 */
	public JSONObject toJson() {
		JSONObject jObject = null;
		try {
			jObject = jsonObject = new JSONObject();
			putString("", roleId);
			putString("", roleName);
			putString("", serverId);
			putInt("", money);
			putInt("", paymentId);
			putString("", callBackInfo);
			putString("", syncGameUrl);
			putString("", yeepayAccount);
			putString("", yeepayPwd);
			putString("", serverType);
			putString("", operatorType);
			putInt("", operatorSubType);
			putString("", spCode);
			putString("", cmdUp);
			putString("", extraParams);
			putString("", extraParamsTwo);
			jObject = jsonObject;
		} catch (JSONException e1) {
			e1.printStackTrace();
			jObject = null;
		}
		return jObject;
	}

	@Override
	public void fillFromJson(JSONObject jObject) {
		// A null argument leaves every field and the inherited jsonObject unchanged.
		if (jObject != null) {
			jsonObject = jObject;
			roleId = getString("");
			roleName = getString("");
			serverId = getString("");
			money = getInt("", 0);
			paymentId = getInt("", 0);
			callBackInfo = getString("");
			syncGameUrl = getString("");
			yeepayAccount = getString("");
			yeepayPwd = getString("");
			serverType = getString("");
			operatorType = getString("");
			operatorSubType = getInt("", 0);
			spCode = getString("");
			cmdUp = getString("");
			extraParams = getString("");
		}
	}

	@Override
	public String getTypeName() {
		return "";
	}

	@Override
	public String toString() {
		return "ChargeData [roleId=" + roleId + ", roleName=" + roleName
				+ ", serverId=" + serverId + ", money=" + money
				+ ", paymentId=" + paymentId + ", callBackInfo=" + callBackInfo
				+ ", syncGameUrl=" + syncGameUrl + ", yeepayAccount="
				+ yeepayAccount + ", yeepayPwd=" + yeepayPwd + ", serverType="
				+ serverType + ", operatorType=" + operatorType
				+ operatorSubType + ", spCode=" + spCode + ", cmdUp=" + cmdUp
				+ "]";
	}

}
