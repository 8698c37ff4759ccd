/*
 * Runs the charge flow for ChargeActivity: the host delegates its lifecycle, key and touch events
 * here through IActivity. onCreate copies the game's intent extras into mChargeData, registers an
 * SMS-sent receiver and a payeco result receiver, and starts PayChannelTask behind a loading
 * dialog. Screens are kept on mViewStack, so Back and the cancel IDs always return to the previous
 * screen. Clicks submit SMSChargeAsyncTask, and each payment path's result handler (card, SMS,
 * union, payeco and the handlers and receivers) writes a PayResult, reports it through
 * notifySendMessageFinish and updates mPaymentCallbackInfo. onDestroy sends that callback info to
 * the handler passed to start.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenravex.sdk.ChargeActivity;
import com.zenravex.sdk.PayResultReturnThread;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.adapter.MoneyListAdapter;
import com.zenravex.sdk.asyncTask.PayChannelTask;
import com.zenravex.sdk.asyncTask.SMSChargeAsyncTask;
import com.zenravex.sdk.common.executor.AsyncTaskExecInterface;
import com.zenravex.sdk.common.executor.AsyncTaskExecManager;
import com.zenravex.sdk.dialog.ChargeFinishDialog;
import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.dialog.MoneyDialog;
import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.ChargeResult;
import com.zenravex.sdk.entity.NoteChannels;
import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.PayResult;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.interfaces.IActivity;
import com.zenravex.sdk.ui.ChargePaymentListLayout;
import com.zenravex.sdk.ui.ChargeViewCar;
import com.zenravex.sdk.ui.ChargeViewNoCar;
import com.zenravex.sdk.ui.SMSChannelChargeLayout;
import com.zenravex.sdk.ui.SMSChannelLayout;
import com.zenravex.sdk.ui.UserAgreementLayout;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click and list-item listener for the layouts it pushes, so every button ID of those
 * screens is dispatched in onClick.
 */
public class ChargeActivityImlp implements View.OnClickListener,
		AdapterView.OnItemClickListener, IActivity {

	private static final String CLASS_NAME = ChargeActivityImlp.class
			.getSimpleName();

	/** 易联支付结果广播 */
	private static final String BROADCAST_PAY_END = "com.merchant.demo.broadcast";

	/**
	 * Order id stored by startUnionPay and reused as the orderId that onActivityResult reports.
	 */
	public String mServerOrder;
	/**
	 * Value of the "type" extra (0 when absent); it is passed to PayChannelTask and to each
	 * ChargeViewNoCar.
	 */
	public int mPayType;
	public ChargeData mChargeData;
	/**
	 * Static hand-off slot, because a Handler cannot travel inside an Intent: start writes it and
	 * onCreate moves it into mCallBackHandler and clears it. A second start before onCreate runs
	 * would overwrite the first handler.
	 */
	private static Handler callBackHandler = null;

	/**
	 * Channel selected in the list; payChannal sets it to the first filtered channel and
	 * onItemClick replaces it. The 30001, 30002 and face-value clicks read it, so it must be set
	 * before those screens are used.
	 */
	public PayChannelList mCurrentChannel;
	/**
	 * Last SMS option tapped in SMSChannelItemListen; smsCharge copies its fields, so it must be
	 * set before ID 10001 can fire.
	 */
	NoteChannels noteChannel;

	public Activity mActivity;
	private View mCurrentView;
	private String tip;
	/**
	 * Back-navigation history: the top entry is always the current content view, and popping at
	 * depth one finishes the activity.
	 */
	private Stack<View> mViewStack = new Stack<View>();
	/**
	 * Message "what" used in onDestroy when the result goes to mCallBackHandler.
	 */
	private int mCallBackWhat = 0;
	private ChargePaymentListLayout paylistLayout;
	/**
	 * Checked by startTask's cancel listener: while it is null, cancelling the loading dialog
	 * finishes the activity.
	 */
	public PayChannelList[] payChannelLists;
	/**
	 * Rebuilt on each card-channel selection from every channel in mPayChannelList whose
	 * paymentType is PAYTYPE_NEW_CARD.
	 */
	public List<PayChannelList> listCarChannel;
	/**
	 * Unfiltered channel array as given to payChannal; the card branch of onItemClick scans it.
	 */
	public PayChannelList[] mPayChannelList;
	/** 话费(短信)充值选项, 与支付渠道同在渠道列表的返回中 */
	public NoteChannels[] noteChannels;

	// 点击返回的id
	public final static int ID_CANCEL = 20001;

	private ChargePaymentListLayout cLayout;
	private ChargeViewNoCar chargeViewNoCar;
	private ChargeViewCar chargeViewCar;
	private SMSChannelLayout smsChannelLayout;
	private SMSChannelChargeLayout smsChannelChargeLayout;
	/**
	 * Order result saved by smsPay; DouwanSdkReceiver reads its resultDescr and chargeDescr, so
	 * smsPay must run before the sent broadcast arrives.
	 */
	private Result mCurrentResult;
	private Dialog dialog;
	/**
	 * Loading dialog from the latest startTask call; each call replaces the reference, so
	 * hideDialog only closes the newest one.
	 */
	private Dialog mDialog = null;
	/**
	 * 60-second fallback created in smsPay and cancelled by DouwanSdkReceiver once the send result
	 * arrives.
	 */
	public Timer timer;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it receives the sent PendingIntent
	 * from smsPay.
	 */
	private DouwanSdkReceiver smsSentReceiver = new DouwanSdkReceiver();

	/** 充值通知回调给游戏服务器的数据 */
	private PaymentCallbackInfo mPaymentCallbackInfo = null;
	/**
	 * Stamped at the end of onClick; early returns on invalid input leave it unchanged.
	 */
	private long mLastClickTime = 0;
	/**
	 * Cleared when the user cancels a running task through its loading dialog.
	 */
	private boolean isPay = true;

	/**
	 * Built in onCreate; startTask depends on it, so no task may start before onCreate.
	 */
	private AsyncTaskExecInterface mAsyncTaskExecInterface;
	/** 支付宝快捷支付的渠道信息 */
	public PayChannelList alipayFastChannel;
	/** 是否支持支付宝快捷支付 */
	private boolean issupportAlipayFast;
	/**
	 * Receives the final mPaymentCallbackInfo in onDestroy; when null, nothing is delivered.
	 */
	private Handler mCallBackHandler;

	/**
	 * Packs the game's charge parameters into extras for ChargeActivity. The key strings must
	 * match those onCreate reads, and the handler goes through the static field instead of the
	 * Intent.
	 */
	public static void start(Context context, String serverID, String roleID,
			String roleName, String callbackinfo, int amount, int type,
			Handler callBackHandler, int whatCallBack, String callBackURL) {
		ChargeActivityImlp.callBackHandler = callBackHandler;
		Intent intent = new Intent();
		intent.putExtra("serverID", serverID);
		intent.putExtra("roleID", roleID);
		intent.putExtra("roleName", roleName);
		intent.putExtra("callBackInfo", callbackinfo);
		intent.putExtra("amount", amount);
		intent.putExtra("type", type);
		intent.putExtra("whatCallBack", whatCallBack);
		intent.putExtra("callBackURL", callBackURL);
		// NEW_TASK lets a non-Activity Context such as a service or the application start the
		// screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, ChargeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Every dialog, view and receiver registration in this class goes through this host activity.
	 */
	public ChargeActivityImlp(ChargeActivity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ----------------------实例初始化---------------------

		IntentFilter intentFilter = new IntentFilter();
		// Must match the action of the PendingIntent built in smsPay, or send results are never
		// delivered.
		intentFilter.addAction(DouwanSdkReceiver.ACTION);
		Utils.registerReceiver(mActivity, smsSentReceiver, intentFilter);

		// The receiver object must exist before registration, because
		// registerPayecoPayBroadcastReceiver passes the field as it stands.
		initPayecoPayBroadcastReceiver();
		registerPayecoPayBroadcastReceiver();

		Intent intent = mActivity.getIntent();
		if (intent == null) {
			mActivity.finish();
		}

		// Taking the handler and clearing the static slot keeps a later start from reusing it.
		mCallBackHandler = ChargeActivityImlp.callBackHandler;
		ChargeActivityImlp.callBackHandler = null;
		mCallBackWhat = intent.getIntExtra("whatCallBack", 0);
		mPayType = intent.getIntExtra("type", 0);
		// Default outcome is status 0 with the "no charge action" text, so closing without paying
		// reports nothing charged.
		mPaymentCallbackInfo = new PaymentCallbackInfo();
		mPaymentCallbackInfo.statusCode = 0;
		mPaymentCallbackInfo.desc = "用户没有充值行为";

		mChargeData = new ChargeData();
		mChargeData.roleId = intent.getStringExtra("roleID");
		mChargeData.roleName = intent.getStringExtra("roleName");
		mChargeData.serverId = intent.getStringExtra("serverID");
		// Falls back to 50 only when the "amount" extra is missing.
		mChargeData.money = intent.getIntExtra("amount", 50);
		Logger.d(CLASS_NAME, "mChargeData.money----->" + mChargeData.money);
		mChargeData.callBackInfo = intent.getStringExtra("callBackInfo");
		mChargeData.syncGameUrl = intent.getStringExtra("callBackURL");

		// The executor must exist before startTask; PayChannelTask's result drives the first
		// screen.
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
		PayChannelTask task = new PayChannelTask(this, mPayType);
		startTask(task);

	}

	/**
	 * Runs the task on the shared executor and shows a new LoadingDialog for it. Cancelling the
	 * dialog cancels the task with interruption; if no channel list has arrived yet there is
	 * nothing to show, so the activity finishes.
	 */
	private <T> void startTask(final AsyncTask<T, ?, ?> task, T... params) {
		Logger.d(CLASS_NAME, "startTask--------------");
		mDialog = new LoadingDialog(mActivity);
		mAsyncTaskExecInterface.execute(task, params);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The guard makes a second cancel on an already cancelled task do nothing.
				if (!task.isCancelled()) {
					if (payChannelLists == null) {
						mActivity.finish();
					}
					task.cancel(true);
					isPay = false;
				}
			}

		});
		mDialog.show();
	}

	/**
	 * Background check of a card charge. It fetches the lines behind mChargeResult.resultStr
	 * through GetDataImpl.URLGet and extracts the text between "r1_Code=" and "," from the joined
	 * list. Only "1" counts as success; it posts 1 or 2 in arg1 to carHandler and then reports the
	 * PayResult through PayResultReturnThread.
	 */
	class CarThread extends Thread {
		PaymentCallbackInfo paymentCallbackInfo;
		ChargeResult mChargeResult;
		PayResult payResult;
		Result result;

		/**
		 * Order and payment ids are captured at construction, so later changes to mChargeData do
		 * not affect this check.
		 */
		public CarThread(PaymentCallbackInfo paymentCallbackInfo,
				ChargeData chargeData, ChargeResult mChargeResult) {
			this.paymentCallbackInfo = paymentCallbackInfo;
			this.mChargeResult = mChargeResult;
			payResult = new PayResult();
			payResult.paymentId = chargeData.paymentId;
			payResult.orderId = mChargeResult.orderId;
		}

		@Override
		public void run() {
			GetDataImpl dataImpl = GetDataImpl.getInstance(mActivity);
			List<String> list = dataImpl.URLGet(mChargeResult.resultStr);
			// Obtaining the message from carHandler makes the UI update run on that handler's
			// looper instead of this worker thread.
			Message msg = carHandler.obtainMessage();
			msg.obj = paymentCallbackInfo;
			if (list != null && list.size() > 0) {
				Logger.d(CLASS_NAME, "易宝充值----->" + list.toString());
				payResult.orderDescr = list.toString();
				String reCode = Utils.substringStatusStr(list.toString(),
						"r1_Code=", ",");
				if ("1".equals(reCode)) {
					msg.arg1 = 1;
					payResult.orderStatus = 1;
				} else {
					msg.arg1 = 2;
					payResult.orderStatus = 0;
				}

			} else {
				// A null or empty response counts as failure (arg1 2, orderStatus 0).
				msg.arg1 = 2;
				payResult.orderStatus = 0;
			}
			msg.sendToTarget();

			Logger.d(CLASS_NAME, "卡类支付后卡类返回给后台的数据--->"
					+ payResult.toString());

			// The server report is started after the UI message, whatever the outcome.
			new PayResultReturnThread(mActivity, payResult).start();
		}
	}

	/**
	 * Built with the no-argument Handler, so it uses the looper of the thread that constructed
	 * this object. It closes the loading dialog, shows the success or failure dialog and updates
	 * the callback info carried in msg.obj; cardpay passes mPaymentCallbackInfo, so onDestroy
	 * reports this outcome.
	 */
	Handler carHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			hideDialog();
			PaymentCallbackInfo paymentCallbackInfo = (PaymentCallbackInfo) msg.obj;
			switch (msg.arg1) {
			case 1:

				new ChargeFinishDialog(mActivity,
						"充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！")
						.show();
				paymentCallbackInfo.statusCode = 1;
				paymentCallbackInfo.desc = "有充值行为";
				break;
			case 2:
				new ChargeFinishDialog(mActivity,
						"充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！").show();
				paymentCallbackInfo.statusCode = 0;
				paymentCallbackInfo.desc = "没有充值行为";
				break;
			}
		}
	};

	/**
	 * Sends the accumulated callback info once with mCallBackWhat, then unregisters both
	 * receivers.
	 */
	@Override
	public void onDestroy() {
		if (mCallBackHandler != null && mPaymentCallbackInfo != null) {
			Logger.d(CLASS_NAME, "mPaymentCallbackInfo---->"
					+ mPaymentCallbackInfo.toString());
			Message msg = mCallBackHandler.obtainMessage(mCallBackWhat);
			msg.obj = mPaymentCallbackInfo;
			msg.sendToTarget();
		}

		Logger.d(CLASS_NAME, "-------->onDestroy");
		mActivity.unregisterReceiver(smsSentReceiver);

		unRegisterPayecoPayBroadcastReceiver();
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	/**
	 * Set through setPayActionFlag.
	 */
	private boolean html5payActionFlag = false;

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {
		Log.v(CLASS_NAME, "----------》onResume()");
		// Closes any loading dialog still open when the activity returns to the foreground.
		hideDialog();

	}

	/**
	 * Back pops one screen, finishing at the root, and returns true so the activity does no
	 * default Back handling; other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popViewFromStack();
			flag = true;
		}
		return flag;
	}

	/**
	 * On ACTION_DOWN it hides the soft keyboard from the focused view; it returns true for every
	 * event, so touches are always consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Logger.d("chargeActivityimpl", "onTouchEvent2-----------");
			InputMethodManager inputMethodManager = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive() && mActivity.getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(mActivity
						.getCurrentFocus().getWindowToken(),	// 当前焦点的窗口token
						0);
			}
		}
		return true;
	}
	/**
	 * For MSG_WHAT_ALIPAYFAST it only logs the payresult string and records the order as
	 * incomplete (status 0) under alipayfastOrderID, then reports it and resets the callback info
	 * to "no charge".
	 */
	Handler aliPayFasthandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_WHAT_ALIPAYFAST:
				String payresult = (String) msg.obj;
				Logger.d(CLASS_NAME, "aliPayFast--->  payresult = " + payresult);
				payResult = new PayResult();
				payResult.paymentId = mChargeData.paymentId;
				payResult.orderId = alipayfastOrderID;
				payResult.orderStatus = 0;
				payResult.orderDescr = "支付流程未完成";
				mPaymentCallbackInfo.statusCode = 0;
				mPaymentCallbackInfo.desc = "没有充值行为";
				mPaymentCallbackInfo.money = String.valueOf(mChargeData.money);
				notifySendMessageFinish(payResult, mChargeData);
				break;
			}

		}

	};

	private static final int MSG_WHAT_ALIPAYFAST = 99999;
	/**
	 * Set by aliPayFast and read by aliPayFasthandler.
	 */
	private String alipayfastOrderID;
	/**
	 * Shared result slot that each path overwrites (receivers, handlers, onActivityResult); its
	 * value is whatever the last path wrote.
	 */
	PayResult payResult;

	/**
	 * Dispatches by view ID from the layouts that registered this listener; IDs not listed fall
	 * through to the timestamp only.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 取消充值
		case ID_CANCEL:
		// ID_CANCEL, 123 and 10002 all act like Back.
		case 123:
		case 10002: {
			popViewFromStack();
			break;
		}
		// 使用条款
		case 120:
			// This class is passed as the button listener, so the agreement screen's back button
			// also lands in this switch.
			UserAgreementLayout cserviceLayout = new UserAgreementLayout(
					mActivity);
			cserviceLayout.setButtonClickListener(this);
			pushView2Stack(cserviceLayout);
			break;
		
		case 10001:// 话费充值确认
			smsCharge();
			break;
		// An empty or "0" amount shows a toast and returns. Otherwise the text is parsed into
		// mChargeData.money, e.g. "30" becomes 30. With no chargeViewNoCar the existing money is
		// kept; the selected channel's paymentId is then copied in.
		case 30001: {// 点击充值
			if (chargeViewNoCar != null) {
				String desc = chargeViewNoCar.editText.getText().toString();
				if (TextUtils.isEmpty(desc) || Integer.valueOf(desc) == 0) {
					Toast.makeText(mActivity, "请正确填写充值金额", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					mChargeData.money = Integer.parseInt(desc);
				}
			}
			mChargeData.paymentId = mCurrentChannel.paymentId;
			Logger.d(CLASS_NAME, "mChargeData------>" + mChargeData.toString());
			SMSChargeAsyncTask task1 = new SMSChargeAsyncTask(this, mChargeData);
			startTask(task1);
		}
			break;
		case 30002: {
			// A null result from getChargeData stops without submitting; only paymentIds 23, 24
			// and 25 are sent as card charges.
			ChargeData cardChargeData = chargeViewCar.getChargeData(mChargeData);
			if (cardChargeData != null) {
				if (mCurrentChannel.paymentId == 23
						|| mCurrentChannel.paymentId == 24
						|| mCurrentChannel.paymentId == 25) {// 卡类充值

					cardChargeData.paymentId = mCurrentChannel.paymentId;
					Logger.d(CLASS_NAME, "mChargeData------>" + cardChargeData.toString());
					SMSChargeAsyncTask task1 = new SMSChargeAsyncTask(this, cardChargeData);
					startTask(task1);
				} else {
					Toast.makeText(mActivity, "请选择充值卡类型",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				return;
			}

		}
			break;
		case 30004: {// 充值卡充值，点击选择面值
			// The dialog is bound to chargeViewCar so the chosen face value lands in the card
			// form; its adapter lists mCurrentChannel's values.
			MoneyDialog money = new MoneyDialog(mActivity, chargeViewCar);
			MoneyListAdapter adapter = new MoneyListAdapter(mActivity,
					mCurrentChannel);
			money.setMoneyAdapter(adapter);
			money.show();
			break;
		}
		case 30003: {// 点击选择面值
			// Same as 30004, but the chosen value goes to the no-card amount form.
			MoneyDialog money = new MoneyDialog(mActivity, chargeViewNoCar);
			MoneyListAdapter adapter = new MoneyListAdapter(mActivity,
					mCurrentChannel);
			money.setMoneyAdapter(adapter);
			money.show();
			break;
		}

		}
		// Reached only when no case returned early.
		mLastClickTime = System.currentTimeMillis();
	}

	
	/**
	 * 卡类支付充值后跳转
	 * 
	 * @param mResult
	 * @param chargeResult
	 */
	public void cardpay(Result mResult, ChargeResult chargeResult) {

		// The dialog with the server's description appears at once; CarThread checks the card
		// result later and carHandler then shows a second dialog.
		Log.v("xxsdk", mResult.toString());
		Log.v("xxsdk", mChargeData.paymentId + "");
		new ChargeFinishDialog(mActivity, mResult.resultDescr, null,
				mChargeData.paymentId).show();
		new CarThread(mPaymentCallbackInfo, mChargeData, chargeResult).start();

	}

	/**
	 * 话费支付下单成功: 发送短信, 发送结果由DouwanSdkReceiver接收, 超时关闭加载框
	 */
	public void smsPay(Result result) {
		// Stored for DouwanSdkReceiver, which builds the PayResult from it. The SMS carries cmdUp
		// to spCode, and the sent PendingIntent broadcasts DouwanSdkReceiver.ACTION with the send
		// result code.
		mCurrentResult = result;
		// FLAG_IMMUTABLE meets the platform's requirement to declare PendingIntent mutability on
		// newer Android releases.
		PendingIntent sentIntent = PendingIntent.getBroadcast(mActivity, 0,
				new Intent(DouwanSdkReceiver.ACTION), PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(mChargeData.spCode, null,
				mChargeData.cmdUp, sentIntent, null);
		// If no send result arrives within 60 * 1000 ms (60 s), the loading dialog closes anyway;
		// a Timer thread may not touch views, hence runOnUiThread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						hideDialog();
					}
				});
			}
		}, 60 * 1000);
	}

	/**
	 * 得到Activity
	 * 
	 * @return
	 */
	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * 短信分类界面跳转
	 * 
	 * @param listNoteChannel
	 * @param tip
	 */
	public void smsChannel(NoteChannels[] listNoteChannel, String tip) {
		hideDialog();
		// tip is kept because SMSChannelItemListen passes it to the confirmation layout later.
		this.tip = tip;
		smsChannelLayout = new SMSChannelLayout(mActivity, tip);
		smsChannelLayout.setButtonClickListener(this);
		smsChannelLayout.setSmspayAdpeter(listNoteChannel);
		smsChannelLayout.setserviceClickListen(this);
		// Item taps on this list go to SMSChannelItemListen, not to this class's onItemClick.
		smsChannelLayout.setonItemClick(new SMSChannelItemListen());
		pushView2Stack(smsChannelLayout);

	}

	/**
	 * 支付选择界面跳转
	 * 
	 * @param desc
	 *            提示语
	 */
	public void payChannal(String desc, PayChannelList[] payChannelLists) {
		// Keeps the full array in mPayChannelList, then shows only the channels whose paymentId is
		// 13, with the first of them preselected and the no-card amount form attached. A null or
		// empty array finishes the activity.
		Logger.d(CLASS_NAME, "----->begin to add payChannal");
		hideDialog();
		mPayChannelList = payChannelLists;
		if (payChannelLists != null && payChannelLists.length > 0) {

			List<PayChannelList> chargePayChannelLists = new ArrayList<PayChannelList>();

			// 只保留paymentId为13的渠道
			for (int i = 0; i < payChannelLists.length; i++) {
				if (payChannelLists[i].paymentId == 13) {
					chargePayChannelLists.add(payChannelLists[i]);
				}
			}

			cLayout = new ChargePaymentListLayout(desc,
					chargePayChannelLists, mActivity);
			chargeViewNoCar = new ChargeViewNoCar(desc, mPayType, mActivity);
			chargeViewNoCar.setChargeMoney(String.valueOf(mChargeData.money));
			chargeViewNoCar.setChargeOnClickListener(this);
			cLayout.chargeLayout.addView(chargeViewNoCar, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			chargePayChannelLists.get(0).isSelect = true;
			mCurrentChannel = chargePayChannelLists.get(0);
			cLayout.setOnItemClickListener(this);
			cLayout.setButtonClickListener(this);
			cLayout.setPaymentOnClickListener(this);
			// The layout is pushed before its list is filled by setMessageChannelList.
			pushView2Stack(cLayout);
			cLayout.setMessageChannelList(chargePayChannelLists);

		} else {
			mActivity.finish();
		}
	}

	/**
	 * 将View入栈并显示
	 */
	public void pushView2Stack(View newView) {
		// With an empty stack there is no old view to defocus.
		if (mViewStack.size() > 0) {
			View oldview = mViewStack.peek();
			oldview.clearFocus();
		}

		mViewStack.push(newView);
		mCurrentView = newView;
		mActivity.setContentView(mCurrentView);
		newView.requestFocus();
	}

	/**
	 * 从栈中弹出一个View并且显示
	 */
	public void popViewFromStack() {
		// Only pops when a previous screen exists; at the root, Back closes the activity.
		if (mViewStack.size() > 1) {
			Log.v(CLASS_NAME, "popViewFromStack  弹出一个Viewfrom Stack");
			View removedView = mViewStack.pop();
			removedView.clearFocus();
			mCurrentView = mViewStack.peek();
			mActivity.setContentView(mCurrentView);
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(null, 0);
			mCurrentView.requestFocus();

		} else {
			mActivity.finish();
		}
	}

	/**
	 * 回调服务器告知充值结果
	 */
	public void notifySendMessageFinish(final PayResult payResult,
			final ChargeData mChargeData) {
		// Runs on a new thread because sendPayChargeResult is a blocking network call. It tries at
		// most twice and stops at the first resultCode 0: a null first reply leads to a second
		// try, and a failed second try ends with nothing reported. The mChargeData parameter is
		// only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (mChargeData != null) {
					Logger.d(CLASS_NAME, "发送短信处理结果" + mChargeData.toString());
				}

				GetDataImpl dataImpl = GetDataImpl.getInstance(mActivity);
				// 最多发送2次，成功即停止
				boolean shouldRepeat = true;
				int maxRepeat = 2;
				int repeatCount = 0;
				Result result;
				while (shouldRepeat && repeatCount < maxRepeat) {

					result = dataImpl.sendPayChargeResult(payResult);
					repeatCount++;
					if (result != null && result.resultCode == 0) {
						shouldRepeat = false;
					}
				}
			}

		}).start();

	}

	/**
	 * 支付选择界面列表点击跳转充值界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The adapter item and cLayout's list are both read at the same position, so they must
		// hold the same list.
		mCurrentChannel = (PayChannelList) parent.getAdapter().getItem(position);
		List<PayChannelList> channelList = cLayout.adapter.payChannelLists;

		// Exactly one channel stays flagged as selected before the adapter refreshes.
		for (int i = 0; i < channelList.size(); i++) {
			channelList.get(i).isSelect = false;
		}
		channelList.get(position).isSelect = true;
		Logger.d("channelList", channelList.get(position).paymentName
				+ channelList.get(position).isSelect);
		cLayout.adapter.notifyDataSetChanged();
		if (mCurrentChannel != null) {
			// The paymentType picks the form: the listed ordinary types reuse one no-card form,
			// card types build a new card form each time, and PAYTYPE_CHARGE opens the SMS option
			// list. Other types change only the selection.
			switch (mCurrentChannel.paymentType) {
			case PAYTYPE_ALIPAY:
			case PAYTYPE_TENPAY:
			case PAYTYPE_UNION:
			case PAYTYPE_AFTER_PLAYING:
			case PAYTYPE_PAYECO: {
				Logger.d(CLASS_NAME, "mCurrentChannel.paymentType -->"
						+ mCurrentChannel.paymentType);
				Logger.d(CLASS_NAME, "onItemClick mChargeData -->"
						+ mChargeData.toString());
				if (chargeViewNoCar == null) {
					chargeViewNoCar = new ChargeViewNoCar(cLayout.mDesc,
							mPayType, mActivity);
					chargeViewNoCar.setChargeMoney(String
							.valueOf(mChargeData.money));
					chargeViewNoCar.setChargeOnClickListener(this);
				}
				cLayout.chargeLayout.removeAllViews();
				cLayout.chargeLayout.addView(chargeViewNoCar,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				break;
			}
			case PAYTYPE_NEW_CARD: {
				// 卡类支付充值
				listCarChannel = new ArrayList<PayChannelList>();

				for (int i = 0; i < mPayChannelList.length; i++) {
					if (mPayChannelList[i].paymentType == PAYTYPE_NEW_CARD) {
						listCarChannel.add(mPayChannelList[i]);
					}
				}
				chargeViewCar = new ChargeViewCar(cLayout.mDesc,
						this, mActivity);
				chargeViewCar.setMoneyEdit(String.valueOf(mChargeData.money));
				chargeViewCar.setChargeOnClickListener(this);
				cLayout.chargeLayout.removeAllViews();
				cLayout.chargeLayout.addView(chargeViewCar,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				break;
			}
			case PAYTYPE_CHARGE:// 话费(短信)充值
				// noteChannels supplies the SMS options, and the list screen is pushed on top of
				// the channel screen.
				smsChannel(noteChannels, cLayout.mDesc);
				break;
			}

		}
	}

	/**
	 * 银联支付下单结果处理
	 */
	public void startUnionPay(Result result, ChargeResult chargeResult, String mode) {
		// Checks the order id first, then the serial number in resultStr, and toasts whichever is
		// empty; mServerOrder is set only when the order id exists.
		if (TextUtils.isEmpty(chargeResult.orderId)) {
			Toast.makeText(mActivity, "订单号为空", Toast.LENGTH_SHORT).show();
		} else {
			mServerOrder = chargeResult.orderId;
			Logger.d(CLASS_NAME, "服务器订单号mServerOrder----->" + mServerOrder);
			if (TextUtils.isEmpty(chargeResult.resultStr)) {
				Toast.makeText(mActivity, "银联流水号为空", Toast.LENGTH_SHORT).show();
			} else {
				Logger.d(CLASS_NAME, "启动银联插件 ，流水号--->" + chargeResult.resultStr);
			}
		}
	}

	/**
	 * 银联支付之后回调处理
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Maps the "pay_result" extra: "success" gives status 1, "fail" and "cancel" give status 0
		// with their own messages. Any other value keeps the first message and leaves orderStatus
		// as the new PayResult set it. With null data nothing happens.
		String msg = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";
		if (data != null) {
			String str = data.getExtras().getString("pay_result");
			Logger.d(CLASS_NAME, "银联支付后返回的信息-------------->"
					+ data.getExtras().toString());

			payResult = new PayResult();
			payResult.paymentId = mCurrentChannel.paymentId;
			payResult.orderId = mServerOrder;
			if (str.equalsIgnoreCase("success")) {
				msg = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";
				payResult.orderStatus = 1;
				mPaymentCallbackInfo.desc = "有充值行为";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！";
				payResult.orderStatus = 0;
				mPaymentCallbackInfo.desc = "没有充值行为";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "您已取消充值，如有疑问，请联系客服，祝您游戏愉快！";
				payResult.orderStatus = 0;
				mPaymentCallbackInfo.desc = "没有充值行为";
			}
			// The callback status mirrors the reported order status.
			mPaymentCallbackInfo.statusCode = payResult.orderStatus;
			notifySendMessageFinish(payResult, null);

			Logger.d(CLASS_NAME, "银联支付后回调服务器-------------->"
					+ payResult.toString());

			new ChargeFinishDialog(mActivity, msg, payResult).show();

		}
	}

	/**
	 * 关闭dialog
	 */
	public void hideDialog() {
		// Does nothing when no dialog exists or it is already dismissed.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			Logger.d(CLASS_NAME, "hideDialog dismiss-------------");
		}
	}
	/** 充值通知回调给游戏服务器的数据 */
	public void setPaymentCallbackInfo(int paymentStatu, String money) {
		if (mPaymentCallbackInfo != null) {
			Logger.d(CLASS_NAME, "mPaymentCallbackInfo.statusCode-----"
					+ paymentStatu);
			Logger.d(CLASS_NAME, "mPaymentCallbackInfo.money----->" + money);
			if (paymentStatu == 1) {
				mPaymentCallbackInfo.statusCode = paymentStatu;
				mPaymentCallbackInfo.desc = "有充值行为";
			}
			if (!TextUtils.isEmpty(money)) {
				mPaymentCallbackInfo.money = money;
			}
		}
	}

	/**
	 * Appends "?" or "&" depending on whether the URL already has a query, then douId and
	 * userAccount. Logged out, the account is the roleId wrapped in "cmge", e.g. "pay" with roleId
	 * 42 becomes "pay?douId=<id>&userAccount=cmge42cmge".
	 */
	public String getChargeURL(String backURL) {
		StringBuilder sb = new StringBuilder(backURL);
		if (backURL.indexOf("?") == -1) {
			sb.append("?");
		} else {
			sb.append("&");
		}
		sb.append("douId=");
		sb.append(GetDataImpl.getInstance(mActivity).mDeviceProperties.douId);
		sb.append("&userAccount=");
		if (ZenraVexAppService.isLogin) {
			sb.append(ZenraVexAppService.mSession.userAccount);
		} else {
			sb.append("cmge");
			sb.append(mChargeData.roleId);
			sb.append("cmge");
		}

		return sb.toString();
	}

	/**
	 * Receives the SMS send result through getResultCode: RESULT_OK marks the order paid, anything
	 * else failed. Either way it closes the dialog, stops the fallback timer, shows the result and
	 * reports it.
	 */
	public class DouwanSdkReceiver extends BroadcastReceiver {
		public static final String ACTION = "action.send.sms";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Logger.d(CLASS_NAME, "receiver action -> " + action);
			// 短信发送结果处理
			if (ACTION.equals(action)) {

				int resultcode = getResultCode();

				payResult = new PayResult();
				payResult.paymentId = mChargeData.paymentId;
				// The order id comes from the result descriptor that smsPay stored.
				payResult.orderId = mCurrentResult.resultDescr;

				String msg;
				if (resultcode == Activity.RESULT_OK) {
					payResult.orderStatus = 1;
					payResult.orderDescr = mCurrentResult.chargeDescr;

					msg = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";
					mPaymentCallbackInfo.statusCode = 1;
					mPaymentCallbackInfo.desc = "有充值行为";

					Toast.makeText(mActivity, "短信充值成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					payResult.orderStatus = 0;
					payResult.orderDescr = mCurrentResult.chargeDescr;
					msg = "充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！";
					mPaymentCallbackInfo.statusCode = 0;
					mPaymentCallbackInfo.desc = "没有充值行为";

					Toast.makeText(mActivity, "短信充值失败", Toast.LENGTH_SHORT).show();
				}

				hideDialog();
				// Cancelling stops the 60-second fallback from firing after the result has been
				// handled.
				timer.cancel();

				mPaymentCallbackInfo.money = String.valueOf(mChargeData.money);
				new ChargeFinishDialog(mActivity, msg, payResult).show();
				notifySendMessageFinish(payResult, mChargeData);
			}
		}

	}

	/**
	 * An option with isShowMsg 1 opens a confirmation screen whose confirm button (10001) calls
	 * smsCharge; any other value charges at once.
	 */
	class SMSChannelItemListen implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			noteChannel = (NoteChannels) parent.getAdapter().getItem(position);
			if (noteChannel.isShowMsg == 1) {
				smsChannelChargeLayout = new SMSChannelChargeLayout(
						noteChannel, mActivity, tip);
				smsChannelChargeLayout.setserviceClickListen(ChargeActivityImlp.this);
				smsChannelChargeLayout.setButtonClickListener(ChargeActivityImlp.this);
				pushView2Stack(smsChannelChargeLayout);
			} else {
				smsCharge();
			}
		}
	}

	/** 话费支付生成订单(选项不需确认, 或在确认界面点了确认 10001) */
	void smsCharge() {
				// Copies the chosen option into mChargeData with paymentId 17, replacing money
				// with the option's price, then submits the order behind a loading dialog.
				Logger.d(CLASS_NAME, "话费支付生成订单-----------------");
				mChargeData.paymentId = 17;
				mChargeData.serverType = noteChannel.serverType;
				mChargeData.isfmm = noteChannel.isFmm;
				mChargeData.money = noteChannel.price;
				mChargeData.spCode = noteChannel.spCode;
				mChargeData.cmdUp = noteChannel.command;

				SMSChargeAsyncTask smstask = new SMSChargeAsyncTask(
						ChargeActivityImlp.this, mChargeData);
				startTask(smstask);
	}
	public void setpayEndding(){
		// Marks the result as charged only when a callback handler will receive it.
		if (mCallBackHandler != null && mPaymentCallbackInfo != null) {
			mPaymentCallbackInfo.statusCode=1;
			mPaymentCallbackInfo.desc="有充值行为";
		}
	}

	public void setPayActionFlag(boolean html5payActionFlag) {
		this.html5payActionFlag = html5payActionFlag;
	}

	public void aliPayFast(ChargeResult mChargeResult) {
		// Stores the order id that aliPayFasthandler reports.
		alipayfastOrderID = mChargeResult.orderId;

		new Thread() {
			public void run() {
			}
		}.start();
	}
	
	/**
	 * Same key strings as the literals used by start and onCreate.
	 */
	private static final String EXTRA_SERVERID="serverID";
	private static final String EXTRA_ROLEID="roleID";
	private static final String EXTRA_ROLE="roleName";
	private static final String EXTRA_AMOUNT="amount";
	private static final String EXTRA_CALLBACKINFO="callBackInfo";
	private static final String EXTRA_TYPE="type";
	private static final String EXTRA_WHAT_CALLBACK="whatCallBack";
	private static final String EXTRA_CALLBACKURL="callBackURL";
	
	/** 易联支付参数列表 */
	private ArrayList<NameValuePair> payecoParm;
	/** 易联支付订单ID */
	private String payecoOrderId;

	private static final String TOAST_TEXT = "充值金额不正确，请输入1-9999范围内的金额";

	/**
	 * PAYTYPE values are compared with paymentType in onItemClick; PAYTYPE_CMCC and PAYTYPE_UNICOM
	 * both equal 1, so their values cannot be told apart.
	 */
	public static final int PAYTYPE_CMCC = 1;
	public static final int PAYTYPE_UNICOM = 1;
	public static final int PAYTYPE_ALIPAY = 2;
	public static final int PAYTYPE_TENPAY = 3;
	public static final int PAYTYPE_UNION = 4;
	public static final int PAYTYPE_NEW_CARD = 11; // 卡类支付
	public static final int PAYTYPE_PAYECO = 15;

	public static final int PAYTYPE_CHARGE = 6;
	public static final int PAYTYPE_KUAIJIE = 9;
	public static final int PAYTYPE_AFTER_PLAYING = 12;
	/** 支付宝快捷支付的渠道ID */
	public static final int PAYTYPE_FAST_ALIPAY = 13;

	// 易联支付 生成订单完毕进入界面
	public void startPayecoPay(ChargeResult mChargeResult, Result result) {
		// The order id is kept for payecoPayBroadcastReceiver. When RetCode is "0000", RetCode and
		// RetMsg are removed and the rest becomes the request string. Otherwise RetMsg, or else
		// the raw response, is shown; JSON parse errors are only logged.
		payecoOrderId = mChargeResult.orderId; // 下单完毕返回的订单Id
		String payecoResult = mChargeResult.resultStr;// 下单完毕，易联生成返回的结果
		if (payecoResult == null) {
			Log.e("payeco", "下单失败！");
		} else {
			Log.i("payeco", "响应数据：" + payecoResult);
			try {
				JSONObject jsonRs = new JSONObject(payecoResult);
				if (jsonRs.has("RetCode")
						&& "0000".equals(jsonRs.getString("RetCode"))) {
					// 根据响应参数集合，生成支付插件请求参数;
					jsonRs.remove("RetCode");
					jsonRs.remove("RetMsg");
					String upPayReq = jsonRs.toString();
					Log.i("payeco", "请求易联支付插件，参数：" + upPayReq);
				} else if (jsonRs.has("RetMsg")) {
					Toast.makeText(mActivity, jsonRs.getString("RetMsg"),
							Toast.LENGTH_LONG).show();
					Log.e("payeco", jsonRs.getString("RetMsg"));
				} else {
					Toast.makeText(mActivity, "返回数据有误:" + payecoResult,
							Toast.LENGTH_LONG).show();
					Log.e("payeco", "返回数据有误:" + payecoResult);
				}
			} catch (JSONException e) {
				Log.e("payeco", "解析处理失败！", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * CATEGORY_DEFAULT is added to the filter along with the result action.
	 */
	private void registerPayecoPayBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_PAY_END);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		Utils.registerReceiver(mActivity, payecoPayBroadcastReceiver, filter);
	}

	private void unRegisterPayecoPayBroadcastReceiver() {
		// Clearing the field makes a second call do nothing instead of unregistering twice.
		if (payecoPayBroadcastReceiver != null) {
			mActivity.unregisterReceiver(payecoPayBroadcastReceiver);
			payecoPayBroadcastReceiver = null;
		}
	}

	private BroadcastReceiver payecoPayBroadcastReceiver;

	private void initPayecoPayBroadcastReceiver() {
		// Reads the "upPay.Rsp" JSON. "W101" means the user left without paying. With "0000" the
		// Status text is turned into a message and the number decides: getInt turns "02" into 2,
		// which alone counts as paid. Any other respCode reports respDesc. A response without
		// respCode changes nothing, and every other outcome is reported as status 0.
		payecoPayBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				String tempRsp = intent.getExtras().getString("upPay.Rsp");
				Log.i("payeco", "接收到广播内容：" + tempRsp);
				if (BROADCAST_PAY_END.equals(action)) {
					Log.e("payeco", "接收广播.....");
					String payResp = intent.getExtras().getString("upPay.Rsp");
					payResult = new PayResult();
					payResult.paymentId = mChargeData.paymentId;
					payResult.orderId = payecoOrderId;
					// 结果处理
					try {
						JSONObject jsonRsp = new JSONObject(payResp);
						if (jsonRsp.has("respCode")) {
							String respCode = jsonRsp.getString("respCode");
							if ("W101".equals(respCode)) {
								payResult.orderStatus = 0;
								payResult.orderDescr = "支付流程未完成";
								mPaymentCallbackInfo.statusCode = 0;
								mPaymentCallbackInfo.desc = "没有充值行为";
								mPaymentCallbackInfo.money = String
										.valueOf(mChargeData.money);
								notifySendMessageFinish(payResult, mChargeData);
								Toast.makeText(mActivity, "订单未支付，用户主动退出插件",
										Toast.LENGTH_LONG).show();

							} else if ("0000".equals(respCode)) {
								String tempStatus = "";
								if (jsonRsp.has("Status")) {
									if ("01".equals(jsonRsp.getString("Status")))
										tempStatus = "未支付";
									if ("02".equals(jsonRsp.getString("Status")))
										tempStatus = "已支付";
									if ("03".equals(jsonRsp.getString("Status")))
										tempStatus = "已退款(全额撤销/冲正)";
									if ("04".equals(jsonRsp.getString("Status")))
										tempStatus = "已过期";
									if ("05".equals(jsonRsp.getString("Status")))
										tempStatus = "已作废";
									if ("06".equals(jsonRsp.getString("Status")))
										tempStatus = "支付中";
									if ("07".equals(jsonRsp.getString("Status")))
										tempStatus = "退款中";
									if ("08".equals(jsonRsp.getString("Status")))
										tempStatus = "已被商户撤销";
									if ("09".equals(jsonRsp.getString("Status")))
										tempStatus = "已被持卡人撤销";
									if ("10".equals(jsonRsp.getString("Status")))
										tempStatus = "调账-支付成功";
									if ("11".equals(jsonRsp.getString("Status")))
										tempStatus = "调账-退款成功";
									if ("12".equals(jsonRsp.getString("Status")))
										tempStatus = "已退货";
								}
								// Without a Status field the value stays 0 and the order counts as
								// unpaid.
								int intStatus = 0;
								if (jsonRsp.has("Status"))
									intStatus = jsonRsp.getInt("Status");
								if (intStatus == 2) {
									payResult.orderStatus = 1;
									payResult.orderDescr = "支付流程完成";
									String msg = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";
									mPaymentCallbackInfo.statusCode = 1;
									mPaymentCallbackInfo.desc = "有充值行为";
									mPaymentCallbackInfo.money = String
											.valueOf(mChargeData.money);

									new ChargeFinishDialog(mActivity, msg,
											payResult, payResult.paymentId)
											.show();
									notifySendMessageFinish(payResult,
											mChargeData);
								} else {
									payResult.orderStatus = 0;
									payResult.orderDescr = "支付流程未完成";
									mPaymentCallbackInfo.statusCode = 0;
									mPaymentCallbackInfo.desc = "没有充值行为";
									mPaymentCallbackInfo.money = String
											.valueOf(mChargeData.money);
									notifySendMessageFinish(payResult, mChargeData);
									// tempStatus stays empty when Status is missing or has a code
									// not listed above.
									Toast.makeText(mActivity, tempStatus,
											Toast.LENGTH_LONG).show();
								}
							} else {
								String desc = jsonRsp.getString("respDesc");
								Log.i("payeco", "错误码:" + respCode + "错误消息:"
										+ desc);
								payResult.orderStatus = 0;
								payResult.orderDescr = "支付流程未完成";
								mPaymentCallbackInfo.statusCode = 0;
								mPaymentCallbackInfo.desc = "没有充值行为";
								mPaymentCallbackInfo.money = String
										.valueOf(mChargeData.money);
								notifySendMessageFinish(payResult, mChargeData);
								Toast.makeText(mActivity,
										"错误码:" + respCode + "错误消息:" + desc,
										Toast.LENGTH_LONG).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					payResult.orderStatus = 0;
					payResult.orderDescr = "支付流程未完成";
					mPaymentCallbackInfo.statusCode = 0;
					mPaymentCallbackInfo.desc = "没有充值行为";
					mPaymentCallbackInfo.money = String
							.valueOf(mChargeData.money);
					notifySendMessageFinish(payResult, mChargeData);
					Toast.makeText(mActivity, "接收到广播，但与注册的名称不一致["
							+ action + "]", Toast.LENGTH_LONG).show();
				}
			}
		};
	}

}
