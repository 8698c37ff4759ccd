/*
 * Runs the SMS charge request for a ChargeData on a worker thread through GetDataImpl. On the UI
 * thread it then parses the reply twice, once as a Result and once as a ChargeResult, and routes
 * on paymentId to the matching action on ChargeActivityImlp. An empty reply, an unparsable Result
 * or a non-zero resultCode shows a toast and hides the progress dialog instead. Several payment
 * ids go through chargePayment, which pushes a ChargeWebView onto the activity's view stack and
 * loads chargeDescr into it.
 */
package com.zenravex.sdk.asyncTask;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.ChargeResult;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;
import com.zenravex.sdk.util.Logger;

public class SMSChargeAsyncTask extends AsyncTask<Void, Void, String> {

	private ChargeData mChargeData;
	private ChargeActivityImlp mChargeActivityImlp;
	private static String CLASS_NAME = SMSChargeAsyncTask.class.getSimpleName();

	public SMSChargeAsyncTask(ChargeActivityImlp chargeActivityImlp, ChargeData chargeData) {
		this.mChargeActivityImlp = chargeActivityImlp;
		this.mChargeData = chargeData;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Runs off the UI thread; the string returned here, which may be empty, is what
		// onPostExecute receives.
		return GetDataImpl.getInstance(mChargeActivityImlp.mActivity).smsCharge(mChargeData);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// The same JSON is parsed into both types: Result gives the code and descriptions, while
		// ChargeResult holds the order fields some branches need and can be null even when Result
		// parsed.
		Result r = (Result) JsonUtil.parseJSonObject(Result.class, result);
		ChargeResult chargeResult = (ChargeResult) JsonUtil.parseJSonObject(ChargeResult.class, result);
		if (chargeResult != null) {
			Logger.d(CLASS_NAME, "订单返回数据---------" + chargeResult.toString());
		}
		// An empty reply and an unparsable Result both end in the network-failure toast of the
		// else branch.
		if (!TextUtils.isEmpty(result) && r != null) {
			// Any non-zero code counts as failure; the server's resultDescr is shown, or the
			// default network message when it is blank.
			if (r.resultCode != 0) {
				Toast.makeText(mChargeActivityImlp.mActivity, TextUtils.isEmpty(r.resultDescr) ? "网络连接失败，请检查网络设置" : r.resultDescr, Toast.LENGTH_SHORT).show();
				mChargeActivityImlp.hideDialog();
			} else {
				switch (mChargeData.paymentId) {
				case 13:

					chargePayment(r, 13);
					break;
				case 14:

					chargePayment(r, 14);

					break;
				case 15:
					// For payment 15, viewType "1" starts the UnionPay flow with mode "00", which
					// needs a parsed ChargeResult; any other viewType opens the web page instead.
					if (mChargeActivityImlp.mCurrentChannel.viewType.equals("1")) {
						if (chargeResult == null) {
							Toast.makeText(mChargeActivityImlp.mActivity, TextUtils.isEmpty(r.resultDescr) ? "充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！" : r.resultDescr, Toast.LENGTH_SHORT).show();
							mChargeActivityImlp.hideDialog();
						} else {
							mChargeActivityImlp.hideDialog();
							mChargeActivityImlp.startUnionPay(r, chargeResult, "00");
						}
					} else {
						chargePayment(r, 15);
					}
					break;

				case 17:
					mChargeActivityImlp.smsPay(r);
					break;
				case 23:
				case 24:
				case 25:
					// Card payments 23 to 25 share one path, and the dialog is hidden only after
					// cardpay returns.
					mChargeActivityImlp.cardpay(r, chargeResult);
					mChargeActivityImlp.hideDialog();

					break;
				case 26:
					chargePayment(r, 26);

					break;
				case 27:
					chargeAliPayFastment(chargeResult);
					break;
				case 29:
					if (chargeResult == null) {
						Toast.makeText(mChargeActivityImlp.mActivity, TextUtils.isEmpty(r.resultDescr) ? "充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！" : r.resultDescr, Toast.LENGTH_SHORT).show();
						mChargeActivityImlp.hideDialog();
					} else {
						mChargeActivityImlp.startPayecoPay(chargeResult, r);
					}
					break;
				default:

					break;
				}
			}
		} else {
			Toast.makeText(mChargeActivityImlp.mActivity, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			mChargeActivityImlp.hideDialog();
		}
	}

	private void chargeAliPayFastment(ChargeResult chargeResult) {
		mChargeActivityImlp.hideDialog();
		mChargeActivityImlp.aliPayFast(chargeResult);
	}

	/**
	 * @param result
	 *            请求充值返回的结果
	 * @param payment_id
	 *            支付方式id
	 */
	public void chargePayment(Result result, int payment_id) {
		// Each call builds a new page, makes the activity its button listener and adds a JS bridge
		// created with mode 1, then pushes the page before loading its content.
		ChargeWebView webViewPage = new ChargeWebView(mChargeActivityImlp.mActivity);
		webViewPage.setButtonClickListener(mChargeActivityImlp);
		JsBindPhoneInterfaceImpl jsBindPhoneIntenrface = new JsBindPhoneInterfaceImpl(mChargeActivityImlp, 1);
		webViewPage.webView.addJavascriptInterface(jsBindPhoneIntenrface);
		mChargeActivityImlp.pushView2Stack(webViewPage);
		// For payment 13, chargeDescr is passed to webviewLoadData as page content; every other id
		// treats it as a URL.
		if (payment_id == 13) {
			webViewPage.webviewLoadData(result.chargeDescr);
		} else {
			webViewPage.webViewLoadUrl(result.chargeDescr);
		}

		mChargeActivityImlp.hideDialog();
	}
}
