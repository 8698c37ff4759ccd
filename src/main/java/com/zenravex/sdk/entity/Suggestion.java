/*
 * Feedback entry (content and contact) written to JSON keys a and b and read back from the same
 * keys.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class Suggestion extends JsonParseInterface {
	public String content;
	public String contact;

	public JSONObject buildJson() {
		// Returns null if a put fails. The json field is replaced on every call.
		JSONObject rt = null;
		json = new JSONObject();
		try {
			put("a", content);
			put("b", contact);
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
			content = getString("a");
			contact = getString("b");
		}
	}

	@Override
	public String getShortName() {
		return "n";
	}

	@Override
	public String toString() {
		return "Suggestion [content=" + content + ", contact=" + contact + "]";
	}

}
