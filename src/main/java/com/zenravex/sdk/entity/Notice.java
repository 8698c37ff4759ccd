/*
 * Notice that round-trips through JSON. parseJson reads keys a to g and buildJson writes those
 * same keys, so a parsed notice can be stored and rebuilt.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告。type 1 登录公告, 3 游戏内公告; importance 1 关闭公告时退出游戏; timeLag 轮询间隔(秒)
 */
public class Notice extends JsonParseInterface {
	public String title;
	public String content;
	public int type;
	public String addTime;
	/**
	 * Kept as text, so a caller polling on it must parse the number of seconds.
	 */
	public String timeLag;
	public int noticeId;
	public int importance;

	public JSONObject buildJson() {
		// Each call starts a fresh object and returns null if any put fails.
		JSONObject rt = null;
		json = new JSONObject();
		try {
			put("a", title);
			put("b", content);
			put("c", type);
			put("d", addTime);
			put("e", timeLag);
			put("f", noticeId);
			put("g", importance);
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
			title = getString("a");
			content = getString("b");
			type = getInt("c", 0);
			addTime = getString("d");
			timeLag = getString("e");
			noticeId = getInt("f", 0);
			// Absent importance reads as 0, which is not the quit-on-close value 1.
			importance = getInt("g", 0);
		}
	}

	@Override
	public String getShortName() {
		return "m";
	}

	@Override
	public String toString() {
		return "Notice [title=" + title + ", content=" + content + ", type="
				+ type + ", addTime=" + addTime + ", timeLag=" + timeLag
				+ ", noticeId=" + noticeId + ", importance=" + importance + "]";
	}

}
