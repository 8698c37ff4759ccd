/*
 * Moves contact and verification-code fields to and from a JSON object with keys a through f.
 * buildJson writes them into a new object, and parseJson reads them back with ints defaulting to
 * 0. Both use the inherited json field, so building replaces any object stored by an earlier
 * parse.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONObject;

public class BindCheckPojo extends JsonParseInterface{
	public String tel;
	public String email;
	public String noteVCcode;
	public int noteVCtime;
	public int noteVCtype;
	public int noteVCInterval;
	
	public JSONObject buildJson() {
		JSONObject rt = null;
		// Replaced before the put calls because put writes into this field.
		json = new JSONObject();

		try {
			put("a", tel);
			put("b", email);
			put("c", noteVCcode);
			put("d", noteVCtime);
			put("e", noteVCtype);
			put("f", noteVCInterval);

			rt = json;
		} catch (Exception e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		// Returns null if any put threw, while the partly filled object still stays in json.
		return rt;
	}
	
	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			json = jsonObj;
			this.tel = getString("a");
			this.email = getString("b");
			this.noteVCcode = getString("c");
			this.noteVCtime = getInt("d", 0);
			this.noteVCtype = getInt("e", 0);
			this.noteVCInterval = getInt("f", 0);
		}
	}

	@Override
	public String getShortName() {
		return "d";
	}

	@Override
	public String toString() {
		return "BindCheckPojo [tel=" + tel + ", email=" + email
				+ ", noteVCcode=" + noteVCcode + ", noteVCtime=" + noteVCtime
				+ ", noteVCtype=" + noteVCtype + ", noteVCInterval="
				+ noteVCInterval + "]";
	}
	
	
}
