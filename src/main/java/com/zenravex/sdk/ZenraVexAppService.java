/*
 * Holds the SDK's process-wide login state in static fields, next to a sticky service whose
 * command handling has an empty body. autoLoginUser fills mSession from the stored sessions, or
 * from an account read from the SD card. Other screens then read and change that shared session
 * directly. isLogin caches a true login flag read from SharedPreferences.
 */
package com.zenravex.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import com.zenravex.sdk.entity.BaseData;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.TSession;
import com.zenravex.sdk.util.Utils;

public final class ZenraVexAppService extends Service {
	private static String CLASS_NAME = ZenraVexAppService.class.getSimpleName();

	public static Session mSession = null;
	/**
	 * 获取存在数据库里的所有用户
	 */
	public static Session[] sessions = null;
	public static BaseData baseData;
	public static boolean isLogin = false;
	public static Notice notice;
	
	/**
	 * 获取数据库里用户信息，实现自动登陆
	 */
	protected static void autoLoginUser(Context ctx) {
		TSession tSession = TSession.getInstance(ctx.getApplicationContext());
		sessions = tSession.getAllSessions();
		if (sessions != null && sessions.length > 0) {
			// The first stored session becomes the current one; if none is stored, mSession keeps
			// whatever value it already held.
			mSession = sessions[0];
			Logger.d(CLASS_NAME, "mSession----------->" + mSession.toString());
		}
		// The SD-card account is used only when no session was set, and the new session is written
		// back through tSession.update.
		if (mSession == null) {
			Pair<String, String> pair = Utils.getAccountFromSDcard();
			if (pair != null) {
				mSession = new Session();
				mSession.userAccount = pair.first;
				mSession.password = pair.second;
				tSession.update(mSession);
			}
		}
	}
	
	/**
	 * 读取登录状态，未登录时从SharedPreferences中取
	 */
	public static boolean isLogin(Context ctx){
		// Once the field is true, this call returns it without reading preferences; while it is
		// false, every call reads the stored value again.
		if(!isLogin){
			isLogin = SharedPreferencesUtils.getBoolean(ctx, "dq", 
					"cmge_isLogin");
		}
		return isLogin;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand();
		// START_STICKY asks the system to recreate the service after the process is killed.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleCommand();
	}

	@Override
	public void onDestroy() {
		// Passing false drops the foreground state but leaves any foreground notification in
		// place.
		stopForeground(false);
		Logger.d(CLASS_NAME, "CmgeAppService onDestroy");
		super.onDestroy();
	}

	void handleCommand() {

	}

}
