/*
 * Background thread that reports a payment result to the server, retrying until the report
 * succeeds or has failed five times.
 */
package com.zenravex.sdk;

import android.content.Context;

import com.zenravex.sdk.entity.PayResult;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;

public class PayResultReturnThread extends Thread {
	private static String CLASS_NAME = PayResultReturnThread.class.getSimpleName();
	private PayResult mPayResult;
	private Context mContext;

	public PayResultReturnThread(Context context, PayResult payResult) {
		this.mPayResult = payResult;
		this.mContext = context;
	}

	@Override
	public void run() {
		boolean isSucces = false;
		int count = 0;
		Result result = null;
		// A null result or a non-zero resultCode counts as a failure and is followed by a
		// 60-second wait, so the worst case is five attempts over about five minutes. An
		// interrupted sleep is logged and still counts as an attempt.
		while (!isSucces) {
			Logger.d(CLASS_NAME, "充值后返回给服务器的信息---->" + mPayResult.toString());
			result = GetDataImpl.getInstance(mContext).sendPayChargeResult(mPayResult);
			if (result != null && result.resultCode == 0) {
				isSucces = true;
			} else {
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				count++;
				if (count == 5) {
					isSucces = true;
				}
			}
		}
	}
}
