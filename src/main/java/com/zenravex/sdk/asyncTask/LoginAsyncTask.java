/*
 * Runs an account-and-password login off the UI thread and reports the outcome to a
 * LoginActivityImpl. The constructor copies the credentials from the LoginLayout, and
 * doInBackground calls GetDataImpl's login. onPostExecute then hides the progress dialog. On
 * failure it shows a toast; on success it records the logged-in state. Either way it finishes by
 * calling onPostLogin.
 */
package com.zenravex.sdk.asyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;

public class LoginAsyncTask extends AsyncTask<Void, Void, Result> {
	private Activity mActivity;
	private String userAccount;
	private String password;
	private LoginActivityImpl mLoginImlp;

	public LoginAsyncTask() {
		super();
	}

	/**
	 * The account and password are read once here, so edits to the layout after the task is built
	 * do not change the request.
	 */
	public LoginAsyncTask(LoginActivityImpl loginImlp, LoginLayout loginLayout) {
		super();

		mActivity = loginImlp.mActivity;
		mLoginImlp = loginImlp;
		userAccount = loginLayout.getUserAccount();
		password = loginLayout.getPassword();
	}

	@Override
	protected Result doInBackground(Void... params) {
		return GetDataImpl.getInstance(mActivity).login(userAccount, password,1);
	}

	@Override
	protected void onPostExecute(Result result) {
		mLoginImlp.hideDialog();

		// A null result and a nonzero resultCode are both failures and call onPostLogin(false);
		// only resultCode 0 reaches the success branch.
		if (result == null) {
			Toast.makeText(mActivity, "登录失败，帐号或密码不正确",
					Toast.LENGTH_SHORT).show();
			mLoginImlp.onPostLogin(false);
		} else if (result.resultCode != 0) {
			Toast.makeText(
					mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();
			mLoginImlp.onPostLogin(false);
		} else {

			SharedPreferencesUtils.setBoolean(mActivity,
					"dq",
					"cmge_isLogin", true);
			ZenraVexAppService.isLogin = true;

			mLoginImlp.onPostLogin(true);

		}

	}

}
