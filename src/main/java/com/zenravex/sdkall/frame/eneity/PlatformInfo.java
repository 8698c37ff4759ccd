/*
 * Reads the order id from the given object. A null input leaves orderId unchanged, and the
 * inherited toJson returns the last object passed in.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 下单结果：平台的订单号
 * 
 */
public class PlatformInfo extends JsonEntity {
	public String orderId;// 平台订单号

	public PlatformInfo() {
	}

	@Override
	public void fillFromJson(JSONObject jObject) {
		if (jObject != null) {
			jsonObject = jObject;
			orderId = getString("");
		}
	}

	@Override
	public String getTypeName() {
		return "";
	}
}
