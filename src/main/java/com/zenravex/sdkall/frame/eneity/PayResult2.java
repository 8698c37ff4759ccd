/*
 * Carries the outcome of one payment and writes it to a JSONObject through the JsonEntity helpers:
 * the platform id, that platform's order id and status, a description and the SDK's own order id.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 充值结果 统一
 * 
 */
public class PayResult2 extends JsonEntity {
	public int paymentId;// 充值平台
	public String orderId;// 充值平台的订单号
	public int orderStatus;// 订单结果的状态
	public String orderDescr;// 订单描述
	public String sdkOrderId;// sdk订单号

	/**
	 * Returns a new object on success. If a put throws JSONException, it prints the trace and
	 * returns null.
	 */
	public JSONObject toJson() {
		JSONObject jObject = null;
		try {
			jObject = jsonObject = new JSONObject();
			putInt("", paymentId);
			putString("", orderId);
			putInt("", orderStatus);
			putString("", orderDescr);
			putString("", sdkOrderId);
			jObject = jsonObject;

		} catch (JSONException e1) {
			e1.printStackTrace();
			jObject = null;
		}
		return jObject;
	}

	@Override
	public void fillFromJson(JSONObject jObject) {
		// TODO 网络数据解析
	}

	@Override
	public String getTypeName() {
		return "";
	}

	@Override
	public String toString() {
		return "PayResult [paymentId=" + paymentId + ", orderId=" + orderId
				+ ", orderStatus=" + orderStatus + ", orderDescr=" + orderDescr
				+ "sdkorderId = " + sdkOrderId + "]";
	}

}
