/*
 * Payment channel read from JSON keys a to d, plus a selection flag that exists only for the
 * channel grid.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 支付渠道
 */
public class PayChannelList extends JsonParseInterface {
	public int paymentId;
	public int paymentType;
	public String paymentName;
	public String viewType;// "1" 银联客户端
	/**
	 * parseJson never sets this, so reparsing a channel keeps its current selection.
	 */
	public boolean isSelect = false;// 界面选中状态, 不从接口中获取

	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			json = jsonObj;
			paymentId = getInt("a", 0);
			// Missing ids and types read as 0.
			paymentType = getInt("b", 0);
			paymentName = getString("c");
			viewType = getString("d");
		}
	}

	@Override
	public String getShortName() {
		return "e";
	}

	@Override
	public String toString() {
		return "PayChannelList [paymentId=" + paymentId + ", paymentType="
				+ paymentType + ", paymentName=" + paymentName + ", viewType="
				+ viewType + "]";
	}

}
