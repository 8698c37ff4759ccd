/*
 * Phone-bill (SMS) recharge option read from JSON keys a to g, with no builder back to JSON.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 话费(短信)充值选项
 */
public class NoteChannels extends JsonParseInterface {
	public int price;
	public String serverType;
	public int isFmm;
	public String spCode;
	public String command;
	public int isShowMsg;
	public String showMsg;

	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			json = jsonObj;
			// Missing integer keys give 0. A later parse overwrites every field, even with
			// defaults.
			price = getInt("a", 0);
			serverType = getString("b");
			isFmm = getInt("c", 0);
			spCode = getString("d");
			command = getString("e");
			isShowMsg = getInt("f", 0);
			showMsg = getString("g");
		}
	}

	@Override
	public String getShortName() {
		return "f";
	}

	@Override
	public String toString() {
		return "NoteChannels [price=" + price + ", serverType=" + serverType
				+ ", isFmm=" + isFmm + ", spCode=" + spCode + ", command="
				+ command + ", isShowMsg=" + isShowMsg + ", showMsg=" + showMsg
				+ "]";
	}

}
