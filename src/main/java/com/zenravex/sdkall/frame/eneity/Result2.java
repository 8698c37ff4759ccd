/*
 * Parses the result of a network request from a JSONObject into a code, two descriptions and a
 * status; the class defines parsing only.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 网络请求的返回结果
 * 
 */
public class Result2 extends JsonEntity {
	private static String TAG = Result2.class.getSimpleName();
	public int resultCode;
	public String resultDescr;
	public ArgsInfo argsInfo;
	public String chargeDescr;
	public int resultStatus;

	@Override
	public void fillFromJson(JSONObject jObject) {
		if (jObject != null) {
			jsonObject = jObject;
			// resultCode and resultStatus take 1 as their fallback, not the 0 used by the other
			// entities in this package.
			resultCode = getInt("",1);
			resultDescr = getString("");
			chargeDescr = getString("");
			resultStatus = getInt("", 1);
		}
	}

	@Override
	public String getTypeName() {
		return "";
	}

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr="
				+ resultDescr + ", chargeDescr=" + chargeDescr + "]";
	}

}
