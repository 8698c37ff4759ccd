/*
 * Asks the server whether the account has a bound phone, then always continues into
 * loginActivityImpl.findPassword. The same JSON reply is parsed as both a Result and a Session.
 * findPassword gets the Session only when both parses produce objects, and gets null otherwise.
 * The reply's resultCode is not consulted.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;

/**
 * 查询帐号是否绑定手机，然后进入找回密码
 */
public class IsBindPhoneTask extends AsyncTask<Void, Void, String> {
	private LoginActivityImpl loginActivityImpl;
	private String userAccount;

	public IsBindPhoneTask(LoginActivityImpl imp, String userAccount) {
		this.loginActivityImpl = imp;
		this.userAccount = userAccount;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(loginActivityImpl.mActivity)
				.isBindPhone(userAccount);
	}

	@Override
	protected void onPostExecute(String json) {
		Result result = null;
		Session session = null;
		// The dialog is hidden before either branch runs.
		loginActivityImpl.hideDialog();
		// A null or empty reply skips parsing, so both stay null and findPassword receives null.
		if(!TextUtils.isEmpty(json)){
			result = (Result) JsonUtil.parseJSonObject(Result.class, json);
			session=(Session) JsonUtil.parseJSonObject(Session.class, json);
		}
		if (result != null && session != null) {
			loginActivityImpl.findPassword(session);
			super.onPostExecute(json);
		} else {
			loginActivityImpl.findPassword(null);
		}
	}
}
