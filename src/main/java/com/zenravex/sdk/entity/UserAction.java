/*
 * Usage counters sent as integers under keys a to c and read back from the same keys, with 0 for
 * any absent key.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为统计
 */
public class UserAction extends JsonParseInterface {
	public int isClieckIcon;// 点击悬浮图标次数
	public int isBoutiqueDownload;// 精品推荐开始下载
	public int isBoutiqueDownloadsuccess;// 精品推荐下载完成

	public JSONObject buildJson() {
		JSONObject rt = null;
		// A new object on each call captures the counters as they are at that moment. Resetting
		// them is left to the caller.
		json = new JSONObject();
		try {
			put("a", isClieckIcon);
			put("b", isBoutiqueDownload);
			put("c", isBoutiqueDownloadsuccess);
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
			isClieckIcon = getInt("a", 0);
			isBoutiqueDownload = getInt("b", 0);
			isBoutiqueDownloadsuccess = getInt("c", 0);
		}
	}

	@Override
	public String getShortName() {
		return "i";
	}

	@Override
	public String toString() {
		return "UserAction [isClieckIcon=" + isClieckIcon
				+ ", isBoutiqueDownload=" + isBoutiqueDownload
				+ ", isBoutiqueDownloadsuccess=" + isBoutiqueDownloadsuccess
				+ "]";
	}

}
