/*
 * Sends the account, the new password and the verification data to the server's password-reset
 * call off the main thread. Back on the UI thread it treats the reply as a login result. A null
 * reply or a non-zero resultCode shows a toast and reports onPostLogin(false). A resultCode of 0
 * stores the logged-in flag and reports onPostLogin(true).
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;

public class FindPasswordResetTask extends AsyncTask<Void, Void, Result> {
	private LoginActivityImpl loginImlp;

	private String userAccount;
	private String password;
	private BindCheckPojo bindCheckPojo;

	public FindPasswordResetTask(LoginActivityImpl loginImlp,
			String userAccount, String password, BindCheckPojo bindCheckPojo) {
		this.loginImlp = loginImlp;
		this.userAccount = userAccount;
		this.password = password;
		this.bindCheckPojo = bindCheckPojo;
	}

	@Override
	protected Result doInBackground(Void... params) {
		// Runs on a background thread. The Result it returns, which may be null, goes to
		// onPostExecute.
		return GetDataImpl.getInstance(loginImlp.mActivity).findPasswordReset(
				userAccount, password, bindCheckPojo);
	}

	@Override
	protected void onPostExecute(Result result) {
		// The progress dialog is dismissed first, whatever the outcome.
		loginImlp.hideDialog();
		if (result == null) {
			Toast.makeText(loginImlp.mActivity, "登录失败，帐号或密码不正确", Toast.LENGTH_SHORT)
					.show();
			loginImlp.onPostLogin(false);
		} else if (result.resultCode != 0) {
			// Uses the server's resultDescr when it is non-empty, and otherwise the same fixed
			// message as the null case.
			Toast.makeText(
					loginImlp.mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();
			loginImlp.onPostLogin(false);
		} else {
			// The login flag is stored in preferences and in ZenraVexAppService.isLogin before
			// onPostLogin(true), so listeners see the logged-in state.
			SharedPreferencesUtils.setBoolean(loginImlp.mActivity,
					"dq", "cmge_isLogin", true);
			ZenraVexAppService.isLogin = true;
			loginImlp.onPostLogin(true);
			loginImlp.hideDialog();
			super.onPostExecute(result);
		}
	}
}
