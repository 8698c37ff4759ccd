/*
 * Common reply envelope parsed from keys a to c.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 网络请求的返回结果
 */
public class Result extends JsonParseInterface {
	public int resultCode;
	public String resultDescr;
	public String chargeDescr;

	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			json = jsonObj;
			// resultCode defaults to 1, not 0, when the key is absent, so a reply without a code
			// is never taken as code 0.
			resultCode = getInt("a", 1);
			resultDescr = getString("b");
			chargeDescr = getString("c");
		}
	}

	@Override
	public String getShortName() {
		return "r";
	}

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr="
				+ resultDescr + ", chargeDescr=" + chargeDescr + "]";
	}

}
