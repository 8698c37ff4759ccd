/*
 * Fetches the login notice before auto-login. Every path ends in one of two ways:
 * loginImpl.autoLogin(), or showNotice plus hideDialog. The second way happens only when the
 * notice's id is not yet recorded under login_notice_id in the login-notice file. A null reply, a
 * non-zero resultCode and an empty array all go straight to autoLogin.
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

public class GetLoginNoticeTask extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private Notice notice;
	private LoginActivityImpl loginImpl;

	public GetLoginNoticeTask(LoginActivityImpl loginImpl, Notice notice) {
		this.loginImpl = loginImpl;
		// The context is taken once from the activity and used for the background request.
		this.mContext = loginImpl.mActivity;
		this.notice = notice;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(mContext).getNotice(notice);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		if (json != null) {
			Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);
			Notice[] n = null;
			// n stays null on an error result, so the check below covers an error and an empty
			// reply alike.
			if (result != null && result.resultCode == 0) {
				n = (Notice[]) JsonUtil.parseJSonArray(Notice.class, json);
			}
			if (n == null || n.length < 1) {
				loginImpl.autoLogin();
				return;
			}

			// The notice the server returned is kept, and its ID decides whether it was shown before.
			this.notice = n[0];
			// Stored on ZenraVexAppService.notice whether or not it is shown now.
			ZenraVexAppService.notice = notice;
			if (!Utils.ifExistNoticeId(loginImpl.mActivity,
					"/zenravex/data/notice/loginNotice.dat",
					"login_notice_id", notice.noticeId + "")) {
				// For an unseen notice, autoLogin is not called here. The dialog is hidden so the
				// notice can be seen.
				loginImpl.showNotice(n[0]);
				loginImpl.hideDialog();
			} else {
				loginImpl.autoLogin();
			}
			Logger.d("GetNoticeTask", "notice----->" + this.notice.toString());
		} else {
			loginImpl.autoLogin();
		}
	}
}
