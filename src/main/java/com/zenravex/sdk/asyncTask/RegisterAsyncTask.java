/*
 * Registers a new account with the given name and password through GetDataImpl.register, off the
 * UI thread, and reports to a LoginActivityImpl. A successful registration is treated as a login:
 * the saved flag and ZenraVexAppService.isLogin are set and onPostLogin(true) is called. A failure
 * only shows a toast, with a network message for a null result or the server description
 * otherwise.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;

/**
 * 用户注册任务
 */
public class RegisterAsyncTask extends AsyncTask<Void, Void, Result> {
	public LoginActivityImpl mLoginImlp;
	public String userAccount, password;

	public RegisterAsyncTask(LoginActivityImpl loginActivityImlp,
			String userAccount, String password) {
		mLoginImlp = loginActivityImlp;
		this.userAccount = userAccount;
		this.password = password;
	}

	@Override
	protected Result doInBackground(Void... params) {
		return GetDataImpl.getInstance(mLoginImlp.mActivity).register(userAccount, password);
	}

	@Override
	protected void onPostExecute(Result result) {
		mLoginImlp.hideDialog();

		if (result == null) {
			Toast.makeText(mLoginImlp.mActivity, "网络连接失败，请检查网络设置",
					Toast.LENGTH_SHORT).show();

		} else if (result.resultCode != 0) {
			Toast.makeText(
					mLoginImlp.mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();

		} else {

			// Both login flags are written before onPostLogin, so the code it runs already sees
			// the user as logged in.
			SharedPreferencesUtils.setBoolean(mLoginImlp.mActivity,
					"dq",
					"cmge_isLogin", true);
			ZenraVexAppService.isLogin = true;
			mLoginImlp.onPostLogin(true);
		}

	}
}
