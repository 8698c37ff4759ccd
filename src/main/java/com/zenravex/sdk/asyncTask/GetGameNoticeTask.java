/*
 * Fetches game notices and, when resultCode is 0, takes the first one. It adds that notice as a
 * menu view through ControllerViewImpl only if the notice layout is not already showing and the
 * notice's id is not yet recorded under game_notice_id in the local game-notice file.
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;
import com.zenravex.sdk.util.Utils;

public class GetGameNoticeTask extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private Notice notice;

	public GetGameNoticeTask(Context mContext, Notice notice) {
		this.mContext = mContext;
		this.notice = notice;

	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(mContext).getNotice(notice);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);
		if (result != null && result.resultCode == 0) {
			Notice[] n = (Notice[]) JsonUtil.parseJSonArray(Notice.class, json);
			// An empty or unparsable array leaves the screen unchanged.
			if (n == null || n.length < 1)
				return;
			this.notice = n[0];
			// Both checks must pass: no notice is showing now, and this id has not been seen
			// before. The numeric noticeId is turned into a string for the lookup.
			if (!ControllerViewImpl.getInstance(mContext).noticeLayout
					.getNoticeShow()
					&& !Utils.ifExistNoticeId(mContext,
							"/zenravex/data/notice/gameNotice.dat",
							"game_notice_id", notice.noticeId
									+ "")) {
				ControllerViewImpl.getInstance(mContext).addMenuView(mContext,
						notice);
			}

		}
	}
}
