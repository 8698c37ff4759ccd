/*
 * Registers a new account from a LoginDialog through GetDataImpl.register on a background thread,
 * using the dialog's mContext for the request and the toasts. On success it sets the saved login
 * flag and ZenraVexAppService.isLogin, then calls the dialog's onPostLogin(true), treating
 * registration as a login.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.LoginDialog;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;

/**
 * 用户注册任务
 */
public class RegisterDialogAsyncTask extends AsyncTask<Void, Void, Result> {
	public LoginDialog mLoginDialog;
	public String userAccount, password;

	public RegisterDialogAsyncTask(LoginDialog loginDialog,
			String userAccount, String password) {
		mLoginDialog = loginDialog;
		this.userAccount = userAccount;
		this.password = password;
	}

	@Override
	protected Result doInBackground(Void... params) {
		return GetDataImpl.getInstance(mLoginDialog.mContext).register(userAccount, password);
	}

	@Override
	protected void onPostExecute(Result result) {
		mLoginDialog.hideDialog();

		// A null result is reported as a network failure. A nonzero resultCode instead shows the
		// server description. Neither failure path calls onPostLogin.
		if (result == null) {
			Toast.makeText(mLoginDialog.mContext, "网络连接失败，请检查网络设置",
					Toast.LENGTH_SHORT).show();

		} else if (result.resultCode != 0) {
			Toast.makeText(
					mLoginDialog.mContext,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();

		} else {

			SharedPreferencesUtils.setBoolean(mLoginDialog.mContext,
					"dq",
					"cmge_isLogin", true);
			ZenraVexAppService.isLogin = true;
			mLoginDialog.onPostLogin(true);
		}

	}
}
