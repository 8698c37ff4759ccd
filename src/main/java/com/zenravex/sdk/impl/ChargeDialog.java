/*
 * Full-screen payment dialog that drives a two-step flow and reports the outcome to the caller's
 * Handler. The constructor fills a ChargeData and starts a channel lookup. onPaychannelListener
 * takes the first channel's paymentId and starts ChargeAsyncTaskForsimple. Its onopenPayListener
 * callback either loads the returned charge description into the web view (payment 13) or ends the
 * flow. Every failure path ends in payfinsh(false), which posts a PaymentCallbackInfo with the
 * caller's message code and cancels the dialog.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.asyncTask.PayChannelTaskforsimple;
import com.zenravex.sdk.common.executor.AsyncTaskExecInterface;
import com.zenravex.sdk.common.executor.AsyncTaskExecManager;
import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.ui.ChargePaymentListLayout;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.util.Logger;

public class ChargeDialog extends Dialog implements View.OnClickListener {

	private static final String CLASS_NAME = ChargeDialog.class.getSimpleName();
	private ChargeWebView webViewPage;
	private Context mCtx;
	private int mCallBackWhat = 0;
	private PaymentCallbackInfo mPaymentCallbackInfo = null;
	private static Handler callBackHandler = null;
	public PayChannelList[] payChannelLists;
	private ChargePaymentListLayout paylistLayout;
	private String tip;
	private Handler mCallBackHandler;
	public int mPayType;
	private AsyncTaskExecInterface mAsyncTaskExecInterface;

	/**
	 * Leaves the handler, ChargeData and callback info unset, so payfinsh and the listeners work
	 * only after the full constructor.
	 */
	public ChargeDialog(Context context) {
		super(context);
	}

	public ChargeDialog(Context context, String serverId, String roleId,
			String roleName, String callBackInfo, int amount, int type,
			Handler callbackHandle, int callBackWhat, String callBackURL) {
		super(context, android.R.style.Theme);
		// context must be an Activity, or this cast throws ClassCastException.
		Activity ctx = (Activity) context;
		setOwnerActivity(ctx);
		// 去掉dialog的标题,需要在setContentView 之前调用
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mCtx = context;
		mCallBackHandler = callbackHandle;
		this.mCallBackWhat = callBackWhat;
		this.mPayType = type;
		// Status 0 is the default reported for "no charge made"; payfinsh(true) switches it to 1.
		mPaymentCallbackInfo = new PaymentCallbackInfo();
		mPaymentCallbackInfo.statusCode = 0;
		mPaymentCallbackInfo.desc = "用户没有充值行为";

		mChargeData = new ChargeData();
		mChargeData.roleId = roleId;
		mChargeData.roleName = roleName;
		mChargeData.serverId = serverId;
		mChargeData.money = amount;
		mChargeData.callBackInfo = callBackInfo;
		mChargeData.syncGameUrl = callBackURL;

		// Must be built before startTask is called below, because startTask uses it.
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
		PayChannelTaskforsimple task = new PayChannelTaskforsimple(ctx,
				mChargeData.roleId, mPayType, onPaychannelListener);
		startTask(task);

		webViewPage = new ChargeWebView(mCtx);
		this.addContentView(webViewPage, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

	}

	/**
	 * Hands the task and its params to the executor built in the constructor.
	 */
	private <T> void startTask(AsyncTask<T, ?, ?> task, T... params) {
		mAsyncTaskExecInterface.execute(task, params);
	}

	/*************************************** 数据 ***************************************/
	public ChargeData mChargeData;

	@Override
	public void onClick(View v) {
		// Set as the web view's button listener in onOpenPayView; a click only logs.
		Log.d("ZenraVexSDK", "onClick...........................");
	}

	/****************************** 支付相关 **********************************/

	OnPaychannelListener onPaychannelListener = new OnPaychannelListener() {

		@Override
		public void onGetChannel(PayChannelList[] payChannelList) {
			// With no channel there is nothing to pay with, so the caller is told no charge was
			// made.
			if ((payChannelList == null) || (payChannelList.length == 0)) {
				payfinsh(false);
				return;
			}
			// Only the first channel is used, and its paymentId later decides whether
			// onOpenPayView loads the page (13).
			mChargeData.paymentId = payChannelList[0].paymentId;
			Logger.d(CLASS_NAME, "mChargeData------>" + mChargeData.toString());

			ChargeAsyncTaskForsimple chargeTask = new ChargeAsyncTaskForsimple(
					mCtx, mChargeData, onopenPayListener);
			startTask(chargeTask);

		}

	};

	// openPayView接口回调函数
	OnopenPayListener onopenPayListener = new OnopenPayListener() {

		@Override
		public void onOpenPayView(Result result,int paymentId) {

			// These run on every callback, including the -1 path just before the dialog is
			// cancelled.
			webViewPage.setButtonClickListener(ChargeDialog.this);
			JsBindPhoneInterfaceImpl jsBindPhoneIntenrface = new JsBindPhoneInterfaceImpl(
					ChargeDialog.this, 1);
			webViewPage.webView.addJavascriptInterface(jsBindPhoneIntenrface);
			// Any paymentId other than 13 or -1 leaves the dialog open with nothing loaded.
			if(paymentId==13)
			{
			   Log.d("ZenraVexSDK", "跳至  ALIPay");
			   webViewPage.webviewLoadData(result.chargeDescr);
			}else if(paymentId==-1)
			{
			   Log.d("ZenraVexSDK", "  ALIPay 失败");
				payfinsh(false);
			}
	
		}

	};

	/**
	 * Reports statusCode 1 when the payment was made (true), else the default 0 "no charge made".
	 * mCallBackHandler must not be null. Cancels the dialog after posting the message.
	 */
	public void payfinsh(boolean ispayfinsh){
		if (ispayfinsh) {
			// Once set to 1, the status is never reset, so a later call with false still reports
			// 1.
			mPaymentCallbackInfo.statusCode = 1;
			mPaymentCallbackInfo.desc = "有充值行为";
		}
		// obtainMessage binds the message to mCallBackHandler, so sendToTarget delivers it there
		// with what set to mCallBackWhat.
		Message msg = mCallBackHandler.obtainMessage(mCallBackWhat);
		msg.obj = mPaymentCallbackInfo;
		msg.sendToTarget();
		this.cancel();
	}

}
