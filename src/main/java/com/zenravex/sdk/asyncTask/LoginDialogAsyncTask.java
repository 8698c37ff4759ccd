/*
 * Logs in from a LoginDialog using an account and password passed in by the caller. GetDataImpl's
 * login runs on a background thread. onPostExecute hides the dialog's progress, then branches. On
 * failure it shows the server's resultDescr, or a default message, and calls onPostLogin(false).
 * On success it sets the saved login flag and the static flag, then calls onPostLogin(true).
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.LoginDialog;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;

/**
 * 异步登录任务
 */
public class LoginDialogAsyncTask extends AsyncTask<Void, Void, Result> {
	/**
	 * 登陆界面的视图与Activity的引用
	 */
	private Context mActivity;
	private LoginDialog mLoginDialog;
	private String userAccount;
	private String userPassword;

	public LoginDialogAsyncTask() {
		super();
	}

	/**
	 * 构造方法中获得用户账号密码,登陆对话框和Context的引用
	 * 
	 * @param loginDialog
	 */
	public LoginDialogAsyncTask(LoginDialog loginDialog,String myuserAccount,String myuserPassword) {
		// The dialog's mContext is read once here. That same Context is used for
		// GetDataImpl.getInstance and for every toast in onPostExecute.
		mActivity = loginDialog.mContext;
		mLoginDialog = loginDialog;
			//用户名
			userAccount = myuserAccount;
			//密码
			userPassword = myuserPassword;
	
	
		
	}

	/**
	 * 主动获得管理器实例,任务开始登陆
	 */
	@Override
	protected Result doInBackground(Void... params) {
		return GetDataImpl.getInstance(mActivity).login(userAccount, userPassword,1);
	}

	/**
	 * 处理登录结果
	 */
	@Override
	protected void onPostExecute(Result result) {
		mLoginDialog.hideDialog();

		if (result == null) {
			Toast.makeText(mActivity, "登录失败，帐号或密码不正确", Toast.LENGTH_SHORT)
					.show();
			mLoginDialog.onPostLogin(false);
		} else if (result.resultCode != 0) {
			Toast.makeText(
					mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();
			mLoginDialog.onPostLogin(false);
		} else {
			// The saved flag and the static ZenraVexAppService.isLogin are both set before the dialog
			// is told that login succeeded.
			SharedPreferencesUtils.setBoolean(mActivity,
					"dq",
					"cmge_isLogin", true);
			ZenraVexAppService.isLogin = true;
			mLoginDialog.onPostLogin(true);

		}

	}
}
