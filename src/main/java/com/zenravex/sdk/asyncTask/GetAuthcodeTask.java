/*
 * Requests an SMS verification code for the find-password screen and, on success, locks its
 * authBtn in a 90-second countdown. The background request goes through getMobilePhoneMSMS with a
 * fixed type argument and the current BindCheckPojo. The JSON reply is parsed as a Result and,
 * when resultCode is 0, parsed again as a BindCheckPojo. Whichever BindCheckPojo the task holds at
 * the end is written back to loginImpl.bindCheckPojo.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;

public class GetAuthcodeTask extends AsyncTask<Void, Void, String> {

	private LoginActivityImpl loginImpl;
	private BindCheckPojo bindCheckPojo;

	public GetAuthcodeTask(LoginActivityImpl loginImpl,
			BindCheckPojo bindCheckPojo) {
		this.loginImpl = loginImpl;
		this.bindCheckPojo = bindCheckPojo;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(loginImpl.mActivity)
				.getMobilePhoneMSMS(9, bindCheckPojo);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		loginImpl.hideDialog();
		if (json != null) {
			Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);
			// 当服务器返回短信成功，startCountDownTimer 90s时间之后才能再次获取，否则按钮文字获取验证码,可获取状态
			if (result != null && result.resultCode == 0) {
				// Replaces the request data with the server's copy, which is what gets written
				// back below.
				this.bindCheckPojo = (BindCheckPojo) JsonUtil.parseJSonObject(
						BindCheckPojo.class, json);
				// 90,000 ms in total with a 1,000 ms tick, so the label counts down from about 90
				// before onFinish runs.
				CountDownTimer countDownTimer = new CountDownTimer(90 * 1000,
						1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						// Clearing the listener on every tick stops the button from sending
						// another request during the countdown.
						loginImpl.findPassword.authBtn.setOnClickListener(null);

						// Whole seconds left; e.g. a millisUntilFinished of 45,300 shows 45.
						loginImpl.findPassword.authBtn
								.setText((millisUntilFinished / 1000) + "秒后获取");
						loginImpl.findPassword.authBtn
								.setBackgroundDrawable(BitmapCache
										.getInstance()
										.getStateCornerListDrawable(
												loginImpl.mActivity,
												0xff888888, 0xff888888, 7));
					}

					@Override
					public void onFinish() {

						// Putting loginImpl back as the click listener lets the button request a
						// new code.
						loginImpl.findPassword.authBtn
								.setOnClickListener(loginImpl);

						loginImpl.findPassword.authBtn.setText("获取验证码");

						loginImpl.findPassword.authBtn
								.setBackgroundDrawable(BitmapCache
										.getInstance()
										.getStateCornerListDrawable(
												loginImpl.mActivity,
												0xffff7e00, 0xffe27000, 7));
					}
				};
				countDownTimer.start();
			}

			// Runs whenever any reply arrived. If the reply was not a success, loginImpl gets the
			// BindCheckPojo the task started with.
			loginImpl.bindCheckPojo = bindCheckPojo;
		}

	}
}
