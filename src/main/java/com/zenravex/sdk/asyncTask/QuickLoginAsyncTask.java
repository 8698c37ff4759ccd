/*
 * Performs a guest quick login through GetDataImpl.quickLogin on a background thread and applies
 * the result to a LoginActivityImpl. On success it sets the saved login flag and the static login
 * flag, then calls onPostLogin(true). On a null result or a nonzero resultCode it only shows a
 * toast.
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
 * 游客快速登录任务
 */
public class QuickLoginAsyncTask extends AsyncTask<Void, Void, Result> {
	public LoginActivityImpl mLoginImlp;

	public QuickLoginAsyncTask(LoginActivityImpl loginActivityImlp) {
		mLoginImlp = loginActivityImlp;

	}

	@Override
	protected Result doInBackground(Void... params) {
		return GetDataImpl.getInstance(mLoginImlp.mActivity).quickLogin();
	}

	@Override
	protected void onPostExecute(Result result) {
		mLoginImlp.hideDialog();

		if (result == null) {
			Toast.makeText(mLoginImlp.mActivity, "网络连接失败，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			mLoginImlp.hideDialog();
		} else if (result.resultCode != 0) {
			Toast.makeText(
					mLoginImlp.mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();

		} else {

			SharedPreferencesUtils.setBoolean(mLoginImlp.mActivity,
					"dq",
					"cmge_isLogin", true);
			ZenraVexAppService.isLogin = true;
			mLoginImlp.onPostLogin(true);
		}

	}
}
