/*
 * Runs an SMS charge request off the UI thread and reports the outcome through OnopenPayListener.
 * The JSON reply is parsed into Result, and into ChargeResult only for logging. An empty or
 * unparsable reply, or a non-zero resultCode, is reported with paymentId -1. A successful reply
 * for payment 13 is reported with 13, and any other paymentId produces no callback.
 */
package com.zenravex.sdk.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.ChargeResult;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;
import com.zenravex.sdk.util.Logger;

public class ChargeAsyncTaskForsimple extends AsyncTask<Void, Void, String> {
	private static String CLASS_NAME = ChargeAsyncTaskForsimple.class
			.getSimpleName();
	private Context mctx;
	private ChargeData mChargeData;
	private OnopenPayListener openPayView;

	public ChargeAsyncTaskForsimple(Context ctx, ChargeData charge,
			OnopenPayListener openPayListener) {
		mctx = ctx;
		mChargeData = charge;
		this.openPayView = openPayListener;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(mctx).smsCharge(mChargeData);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Result resultObejct = (Result) JsonUtil.parseJSonObject(Result.class,
				result);
		ChargeResult chargeResult = (ChargeResult) JsonUtil.parseJSonObject(
				ChargeResult.class, result);
		if (chargeResult != null) {
			Logger.d(CLASS_NAME, "订单返回数据---------" + chargeResult.toString());
		}
		if (TextUtils.isEmpty(result) || (resultObejct == null)) {
			Logger.d(CLASS_NAME, "result == null");
			// resultObejct may be null here, so a listener must not read it when paymentId is -1.
			openPayView.onOpenPayView(resultObejct,-1);
			return;
		}

		if (resultObejct.resultCode != 0) {
			Logger.d(CLASS_NAME, "result.resultCode != 0");
			openPayView.onOpenPayView( resultObejct,-1);
			return;
		}
		// Only payment 13 reaches the listener on success; in ChargeDialog this is the path that
		// loads the payment page.
		switch (mChargeData.paymentId) {

		case 13:
			chargePayment(resultObejct, 13);
			break;
		default:
			break;
		}

	}

	private void chargePayment(Result result, int paymentId) {
		openPayView.onOpenPayView( result,paymentId);
	}

}
