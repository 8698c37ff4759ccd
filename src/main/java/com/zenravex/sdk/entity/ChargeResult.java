/*
 * Parses three string fields from a JSON object: key a fills orderId, b fills resultStr and c
 * fills partnerId. A null input leaves them unchanged.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

public class ChargeResult extends JsonParseInterface{
	public String orderId;
	public String resultStr;
	public String partnerId;
	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			json = jsonObj;
			orderId = getString("a");
			resultStr = getString("b");
			partnerId = getString("c");
		}
	}
	@Override
	public String getShortName() {
		return "j";
	}
	@Override
	public String toString() {
		return "ChargeResult:[orderId="+orderId+", resultStr="+resultStr+", partnerId="+partnerId+"]";
	}
	
}
