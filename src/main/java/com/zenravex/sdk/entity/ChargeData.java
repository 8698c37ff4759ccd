/*
 * Maps fifteen fields to the JSON keys a through o, in the same order in buildJson and parseJson.
 * An object that is built and then parsed gives back the same values. The one exception is a
 * missing o key, which parses to 1 while the other int keys parse to 0. buildJson creates a fresh
 * json object each time, so it discards anything stored by an earlier parseJson. The class is
 * Serializable, and the static CLASS_NAME is not part of the serialized state.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeData extends JsonParseInterface implements Serializable{
	private static String CLASS_NAME = ChargeData.class.getSimpleName();
	public String roleId;
	public String roleName;
	public String serverId;
	public int money;
	public int paymentId;
	public String callBackInfo;
	public String syncGameUrl;
	public String yeepayAccount;
	public String yeepayPwd;
	public String serverType;
	public String operatorType;
	public int isfmm;
	public String spCode;
	public String cmdUp;
	public int yeepayFee;

	public JSONObject buildJson() {
		JSONObject rt = null;

		try {
			json = new JSONObject();
			put("a", roleId);
			put("b", roleName);
			put("c", serverId);
			put("d", money);
			put("e", paymentId);
			put("f", callBackInfo);
			put("g", syncGameUrl);
			put("h", yeepayAccount);
			put("i", yeepayPwd);
			put("j", serverType);
			put("k", operatorType);
			put("l", isfmm);
			put("m", spCode);
			put("n", cmdUp);
			put("o", yeepayFee);
			rt = json;
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		// Null when any put throws JSONException; the caller must check for it before sending the
		// object.
		return rt;
	}

	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			json = jsonObj;
			roleId = getString("a");
			roleName = getString("b");
			serverId = getString("c");
			money = getInt("d", 0);
			paymentId = getInt("e", 0);
			callBackInfo = getString("f");
			syncGameUrl = getString("g");
			yeepayAccount = getString("h");
			yeepayPwd = getString("i");
			serverType = getString("j");
			operatorType = getString("k");
			isfmm = getInt("l", 0);
			spCode = getString("m");
			cmdUp = getString("n");
			// Defaults to 1 rather than 0, so a response without this key is not read as a zero
			// fee.
			yeepayFee = getInt("o", 1 );
		}
	}

	@Override
	public String getShortName() {
		return "g";
	}

	@Override
	public String toString() {
		// yeepayFee is printed under the label moneyType, so log lines show that name for it.
		return "ChargeData [roleId=" + roleId + ", roleName=" + roleName
				+ ", serverId=" + serverId + ", money=" + money
				+ ", paymentId=" + paymentId + ", callBackInfo=" + callBackInfo
				+ ", syncGameUrl=" + syncGameUrl + ", yeepayAccount="
				+ yeepayAccount + ", yeepayPwd=" + yeepayPwd + ", serverType="
				+ serverType + ", operatorType=" + operatorType + ", isfmm="
				+ isfmm + ", spCode=" + spCode + ", cmdUp=" + cmdUp +", moneyType="+ yeepayFee + "]";
	}
	
	
}
