/*
 * Payment result that round-trips through JSON keys a to d. parseJson and buildJson use the same
 * key for each field.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值结果
 */
public class PayResult extends JsonParseInterface {
	public int paymentId;// 充值平台
	public String orderId;// 充值平台的订单号
	public int orderStatus;// 订单结果的状态
	public String orderDescr;// 订单描述

	public JSONObject buildJson() {
		JSONObject rt = null;
		// Each call starts a fresh object, so no stale keys carry over, and it returns null if a
		// put fails.
		json = new JSONObject();
		try {
			put("a", paymentId);
			put("b", orderId);
			put("c", orderStatus);
			put("d", orderDescr);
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
			// Missing paymentId or orderStatus read as 0, so 0 can mean the key was absent.
			paymentId = getInt("a", 0);
			orderId = getString("b");
			orderStatus = getInt("c", 0);
			orderDescr = getString("d");
		}
	}

	@Override
	public String getShortName() {
		return "h";
	}

	@Override
	public String toString() {
		return "PayResult [paymentId=" + paymentId + ", orderId=" + orderId
				+ ", orderStatus=" + orderStatus + ", orderDescr=" + orderDescr
				+ "]";
	}

}
