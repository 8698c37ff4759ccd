/*
 * Holds configuration values read from a JSON object with keys a through f through the inherited
 * getString and getInt helpers. A null input leaves every field unchanged.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

public class BaseData extends JsonParseInterface{
	public String gameKFTel;
	public String gameKFQQ;
	public int isShowLogo;
	public int bindMobelNum;
	public String spCode;
	public String spCmd;

	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			// The inherited getters take only a key, so they read from this stored object, which
			// must be set before they run.
			json = jsonObj;
			gameKFTel = getString("a");
			gameKFQQ = getString("b");
			isShowLogo = getInt("c",0);
			bindMobelNum = getInt("d",0);
			spCode = getString("e");
			spCmd = getString("f");
		}
	}

	@Override
	public String getShortName() {
		return "c";
	}

	@Override
	public String toString() {
		return "BaseData [gameKFTel=" + gameKFTel + ", gameKFQQ=" + gameKFQQ
				+ ", isShowLogo=" + isShowLogo + ", bindMobelNum="
				+ bindMobelNum + ", spCode=" + spCode + ", spCmd=" + spCmd
				+ "]";
	}
	
	
}
