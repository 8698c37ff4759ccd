/*
 * Collects the values handed to SDK init: a context, a platform server id, and the cpId and gameId
 * read from config.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

import android.content.Context;

import com.zenravex.sdkall.frame.util.ConfigUtil;

/**
 * 初始化参数；cpId 和 gameId 取自游戏配置
 */
public class SDKInitInfo {

	private Context mCtx;

	private String platfromserverId;

	public String cpId;

	public String gameId;

	public Context getmCtx() {
		return mCtx;
	}

	public void setmCtx(Context mCtx) {
		this.mCtx = mCtx;
		// cpId and gameId are read from ConfigUtil each time the context is set, so read them only
		// after calling setmCtx.
		cpId = ConfigUtil.getValue(mCtx, "cpId");
		gameId = ConfigUtil.getValue(mCtx, "gameId");
	}

	public void setPlatfromserverId(String platfromserverId) {
		this.platfromserverId = platfromserverId;
	}
}
