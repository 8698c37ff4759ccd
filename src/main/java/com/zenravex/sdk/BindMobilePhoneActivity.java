/*
 * Runs the phone-binding, rebinding, unbinding and password-change screens inside one Activity.
 * The first screen comes from the intent's "type" extra, and later screens go on a stack that the
 * back key and some buttons pop. onClick dispatches on the clicked view's id, checks input, shows
 * a progress dialog and starts a BindMobileThread. That thread makes the request off the main
 * thread and posts the JSON reply to mHandler under a message code that picks how the reply is
 * handled, while password changes go through ModificTask instead. The click and reply paths share
 * bindCheckPojo, mCurrentPhone, mAuthCodeInfo, mDialog and mCurrentView, so a reply updates
 * whichever screen is current when it arrives.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.ui.BindingMobilePhone;
import com.zenravex.sdk.ui.BindingMobilePhoneAbstractView;
import com.zenravex.sdk.ui.BindingMobilePhoneChangeSecView;
import com.zenravex.sdk.ui.BindingMobilePhoneChangeView;
import com.zenravex.sdk.ui.BindingMobilePhoneDetailView;
import com.zenravex.sdk.ui.BindingMobilePhoneSelectView;
import com.zenravex.sdk.ui.BindingMobilePhoneSucc;
import com.zenravex.sdk.ui.CancleBindingMobilePhoneDetailView;
import com.zenravex.sdk.ui.Changepassword;
import com.zenravex.sdk.ui.DialogHelper;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.NetworkImpl;
import com.zenravex.sdk.util.Utils;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定手机号
 */
public class BindMobilePhoneActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Log tag used by every Logger call in this Activity and its inner classes.
	 */
	private static String CLASS_NAME = BindMobilePhoneActivity.class.getSimpleName();

	/**
	 * Navigation history of screens; the top entry is always the content view, and popping the
	 * last remaining entry finishes the Activity.
	 */
	private Stack<BindingMobilePhoneAbstractView> mViewStack = new Stack<BindingMobilePhoneAbstractView>();
	private BindingMobilePhoneSelectView mBindingMobilePhoneSelectView;
	private BindingMobilePhoneChangeView mChangeView;
	/**
	 * Request payload reused or replaced by the click handlers; some cases create a fresh one,
	 * others fill in the one made in onCreate.
	 */
	public BindCheckPojo bindCheckPojo;
	private BindingMobilePhoneDetailView mBindingMobilePhoneDetailView;
	private BindingMobilePhoneChangeSecView mChangeSecView;
	private BindingMobilePhone bindingMobilePhone;
	private CancleBindingMobilePhoneDetailView mCancleBindingMobile;
	private Changepassword changepassword;
	public int type;
	/**
	 * Mirrors the top of mViewStack; mHandler and the countdown runnable write button text and
	 * state through it.
	 */
	private BindingMobilePhoneAbstractView mCurrentView;
	/**
	 * Phone number captured at submit time so a successful reply can store it in the session.
	 */
	private String mCurrentPhone;
	/**
	 * Details from the last code-request reply; read by checkAuthCode, ticked down by the
	 * countdown and reset when a screen is popped.
	 */
	private AuthCodeInfo mAuthCodeInfo;
	private boolean isShow = false;
	/**
	 * Progress dialog of the pending request; mHandler only handles a reply while this dialog is
	 * still showing, so cancelling it drops the reply.
	 */
	private Dialog mDialog;
	

	public TranslateAnimation mAnimLeftOut;
	public TranslateAnimation mAnimRightIn;
	public TranslateAnimation mAnimRightOut;
	public TranslateAnimation mAnimLeftIn;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isShow = false;
		initAnim();
		// 0 or a missing extra closes at once; 1 to 5 each build a different first screen, and any
		// other value pushes nothing.
		type = this.getIntent().getIntExtra("type", 0);
		// The "day" extra, default 7, is only logged here.
		Logger.d(CLASS_NAME, "day"+this.getIntent().getIntExtra("day", 7));
		bindCheckPojo = new BindCheckPojo();
		if (type == 0) {
			this.finish();
		} else if (type == 1) {
			/**手机显示*/
			mBindingMobilePhoneSelectView = new BindingMobilePhoneSelectView(
					this);
			mBindingMobilePhoneSelectView
					.setButtonOnClickListener(BindMobilePhoneActivity.this);
			pushView2Stack(mBindingMobilePhoneSelectView);
			isShow = true;
		} else if (type == 2) {
			/**更改换绑手机显示*/
			mChangeView = new BindingMobilePhoneChangeView(this);
			mChangeView.setButtonOnClickListener(this);
			pushView2Stack(mChangeView);
		} else if (type == 3) {
			//首次绑定手机号码
			bindingMobilePhone = new BindingMobilePhone(this);
			bindingMobilePhone.setButtonListern(this);
			pushView2Stack(bindingMobilePhone);
		}else if(type == 4){
			//解除绑定手机界面
			mCancleBindingMobile = new CancleBindingMobilePhoneDetailView(this);
			mCancleBindingMobile.setButtonOnClickListener(this);
			// Fills the unbind screen with the account and bound number held in the shared
			// session.
			mCancleBindingMobile.setCommandText(ZenraVexAppService.mSession.userAccount,ZenraVexAppService.mSession.bindMobile);
			pushView2Stack(mCancleBindingMobile);
		}else if (type == 5) {//修改密码
			changepassword = new Changepassword(this);
			changepassword.setButtonOnClickListener(this);
			pushView2Stack(changepassword);
		}
	}
	
	/**
	 * Builds four 300 ms linear slides that each move the view one full width of itself; fillAfter
	 * keeps the view at its end position when the slide finishes.
	 */
	public void initAnim(){
		/** 向左移出动画 */
		mAnimLeftOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		mAnimLeftOut.setDuration(300);
		mAnimLeftOut.setFillAfter(true);
		mAnimLeftOut.setInterpolator(new LinearInterpolator());
		/** 从右侧移入动画 */
		mAnimRightIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		mAnimRightIn.setDuration(300);
		mAnimRightIn.setFillAfter(true);
		mAnimRightIn.setInterpolator(new LinearInterpolator());
		/** 向右移出动画 */
		mAnimRightOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		mAnimRightOut.setDuration(300);
		mAnimRightOut.setFillAfter(true);
		mAnimRightOut.setInterpolator(new LinearInterpolator());
		/**
		 * 从左侧移入动画
		 */
		mAnimLeftIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		mAnimLeftIn.setDuration(300);
		mAnimLeftIn.setFillAfter(true);
		mAnimLeftIn.setInterpolator(new LinearInterpolator());
	}

	protected void pushView2Stack(BindingMobilePhoneAbstractView newView) {

		// The previous top screen loses focus before it is covered; on the first push the stack is
		// empty and this step is skipped.
		if (mViewStack.size() > 0) {
			View peek = mViewStack.peek();// 获取最上层的view
			peek.clearFocus();
		}
		mViewStack.push(newView);// 最新的view
		mCurrentView = newView;// 当前的view
		// setContentView replaces the whole Activity content, so only the top screen is ever
		// attached.
		setContentView(newView);// 显示
		newView.requestFocus();// 获取焦点
		if (mViewStack.size() > 1) {
		}
	}

	private View popViewFromStack() {
		// With two or more screens the top one is dropped and the one below is shown again; with
		// only one left the Activity finishes and null is returned.
		if (mViewStack.size() > 1) {
			View pop = mViewStack.pop();// 删除最上层的view
			pop.clearFocus();// 清除焦点

			mCurrentView = mViewStack.peek();// 执行该页面
			setContentView(mCurrentView);
			mCurrentView.requestFocus();

			// 清除验证状态
			if (mAuthCodeInfo != null) {
				mAuthCodeInfo.nextTime = 0;
				mAuthCodeInfo.authCode = "";
				mCurrentView.setButtonEnabled(true);
				mCurrentView.setButtonText("获取验证码");
			}
			return mCurrentView;
		} else {
			this.finish();
		}

		return null;
	}

	/**
	 * Back is always consumed and steps one screen back instead of leaving the Activity directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popViewFromStack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each case matches a view id that the screen classes assign to their buttons; network cases
	 * check connectivity first and return with a toast when offline.
	 */
	@Override
	public void onClick(View v) {
		Editable bindPhone,bindPhone1;
		switch (v.getId()) {
		case 15:
			popViewFromStack();
			break;

		// Pushes the detail screen over the select screen; back returns to the select screen.
		case 10001:
			mBindingMobilePhoneDetailView = new BindingMobilePhoneDetailView(
					this);
			mBindingMobilePhoneDetailView.setButtonOnClickListener(this);
			pushView2Stack(mBindingMobilePhoneDetailView);
			break;
		case 10002:
			finish();
			break;

		/** 手机号码绑定 获取验证码 */
		case 20001:
			bindPhone = bindingMobilePhone.mPhoneNum.getText();
			if (checkoutPhoneNum(bindPhone)) {
				if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
					Utils.toastInfo(this, "网络连接失败，请检查网络设置");
					return;
				}
				bindingMobilePhone.setButtonEnabled(false);
				mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
				// The dialog can be cancelled, and cancelling it turns the current button back on
				// because the reply will then be ignored.
				mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (mCurrentView != null) {
							mCurrentView.setButtonEnabled(true);
						}
					}
				});
				if (bindCheckPojo == null) {
					bindCheckPojo = new BindCheckPojo();
				}
				bindCheckPojo.tel = bindPhone.toString();
				bindCheckPojo.noteVCtype = 1;
				// Request id 9 is used by every code-request case, and message code 1 routes the
				// reply to the countdown branch of mHandler.
				new BindMobileThread(bindCheckPojo, 9,
						1).start();
			}
			break;

		/** 手机号码绑定 */
		case 20002:
			bindPhone = bindingMobilePhone.mPhoneNum.getText();
			bindPhone1= bindingMobilePhone.mAuthCode.getText();
			if (checkoutPhoneNum(bindPhone)) {
				if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
					Utils.toastInfo(this, "网络连接失败，请检查网络设置");
					return;
				}
				// Saved now so the reply branch for code 2 can write this number into the session.
				mCurrentPhone = bindingMobilePhone.mPhoneNum.getText().toString();
				mDialog = DialogHelper.showProgress(this, "", true);
				if (bindCheckPojo == null) {
					bindCheckPojo = new BindCheckPojo();
				}
				bindCheckPojo.tel = bindPhone.toString();
				bindCheckPojo.noteVCcode = bindPhone1.toString();
				bindCheckPojo.noteVCtype = 1;
				// Request id 8 with message code 2; a success stores mCurrentPhone as the bound
				// number.
				new BindMobileThread(bindCheckPojo, 8,
						2).start();
			}
			break;
		/** 换绑手机时，获取验证码 */
		case 30001:
			bindPhone = mChangeView.mPhoneNum.getText();
			if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			mCurrentView.setButtonEnabled(false);
			mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (mCurrentView != null) {
						mCurrentView.setButtonEnabled(true);
					}
				}
			});
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.tel = bindPhone.toString();
			bindCheckPojo.noteVCtype = 2;
			new BindMobileThread(bindCheckPojo, 9,
					1).start();
			Logger.d(CLASS_NAME, "phone" + mChangeView.mPhoneNum.getText());
			break;

		/** 解除绑定手机时，获取验证码 */
		case 50003:
			if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			mCurrentView.setButtonEnabled(false);
			mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (mCurrentView != null) {
						mCurrentView.setButtonEnabled(true);
					}
				}
			});

			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.tel = mCancleBindingMobile.mPhoneNum.getText()
					.toString().trim();
			new BindMobileThread(bindCheckPojo, 9,
					1).start();
			Logger.d(CLASS_NAME, "phone"
					+ mCancleBindingMobile.mPhoneNum.getText());
			break;

		/** 获取验证码 */
		case 40001:
			bindPhone = mChangeSecView.mPhoneNum.getText();
			if (checkoutPhoneNum(bindPhone)) {
				if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
					Utils.toastInfo(this, "网络连接失败，请检查网络设置");
					return;
				}
				mChangeSecView.setButtonEnabled(false);
				mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
				mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (mCurrentView != null) {
							mCurrentView.setButtonEnabled(true);
						}
					}
				});
				bindCheckPojo = new BindCheckPojo();
				bindCheckPojo.noteVCtype = 1;
				bindCheckPojo.tel = bindPhone.toString().trim();
				new BindMobileThread(bindCheckPojo, 9,
						1).start();// 获取验证码
			}
			break;
		/** 绑定手机 */
		case 40002:
			// 绑定手机
			bindPhone = mChangeSecView.mPhoneNum.getText();
			Editable authCodeText = mChangeSecView.mAuthCode.getText();
			if (checkoutPhoneNum(bindPhone)) {
				if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
					Utils.toastInfo(this, "网络连接失败，请检查网络设置");
					return;
				}
				mDialog = DialogHelper.showProgress(this, "", true);
				bindCheckPojo = new BindCheckPojo();
				mCurrentPhone = bindPhone.toString().trim();
				bindCheckPojo.tel = mCurrentPhone;
				bindCheckPojo.noteVCcode = authCodeText.toString().trim();
				bindCheckPojo.noteVCtype = 1;
				new BindMobileThread(bindCheckPojo,
						11, 2).start();
			}
			break;
		
		/** 换绑手机时，验证原手机 */
		case 30002:
			bindPhone1 = mChangeView.mPhoneNum.getText();
			authCodeText = mChangeView.mAuthCode.getText();
			if (checkoutPhoneNum(bindPhone1)) {
				if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
					Utils.toastInfo(this, "网络连接失败，请检查网络设置");
					return;
				}
				mDialog = DialogHelper.showProgress(this, "", true);
				bindCheckPojo = new BindCheckPojo();
				bindCheckPojo.tel = bindPhone1.toString().trim();
				bindCheckPojo.noteVCcode = authCodeText.toString();
				bindCheckPojo.noteVCtype = 2;
				new BindMobileThread(bindCheckPojo, 11,
						3).start();
			}
			break;
		/** 解除绑定 */
		case 50001:
			if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			Editable unbindCodeText = mCancleBindingMobile.mAuthCode.getText();
			mCurrentPhone = mCancleBindingMobile.mPhoneNum.getText().toString();

			mDialog = DialogHelper.showProgress(this, "", true);
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.noteVCcode = unbindCodeText.toString().trim();
			bindCheckPojo.tel = mCurrentPhone;
			bindCheckPojo.noteVCtype = 2;

			new BindMobileThread(bindCheckPojo,
					10, 50001)
					.start();
			break;
		case 50002:
			popViewFromStack();
			break;
		/** 修改密码时，获取验证码 */
		case 16:
			if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			String paasswordNew=changepassword.edit2.getText().toString();
			String password2=changepassword.edit.getText().toString();
			if(paasswordNew.equals(password2)){
				Utils.toastInfo(this, "新密码不能与旧密码相同");
				return;
			}
			if(paasswordNew==null||paasswordNew.length()==0){
				Utils.toastInfo(this, "请输入密码");
				return;
			}
			Pair<Boolean, String> validPW = Utils.validPassWord(paasswordNew);
			if (validPW.first) {
				changepassword.setButtonEnabled(false);
				// Once a code is requested, the new-password field can no longer take focus, so
				// its text stays as it was when the code was sent.
				changepassword.edit2.setFocusable(false);
			}else{
				Utils.toastInfo(this, validPW.second);
				return;
			}
			mDialog = DialogHelper.showProgress(this, "正在获取中...", true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (mCurrentView != null) {
						changepassword.setButtonEnabled(true);
					}
				}
			});
			bindCheckPojo = new BindCheckPojo();
			bindCheckPojo.tel = changepassword.mPhoneNum.getText().toString();
			new BindMobileThread(bindCheckPojo, 9,
					1).start();
			break;
		/**修改点击确定*/
		case 70:
			if (!(NetworkImpl.isNetworkConnected(BindMobilePhoneActivity.this))) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				return;
			}
			
			paasswordNew=changepassword.edit2.getText().toString();
			password2=changepassword.edit.getText().toString();
			if(paasswordNew.equals(password2)){
				Utils.toastInfo(this, "新密码不能与旧密码相同");
				return;
			}
			
			validPW = Utils.validPassWord(paasswordNew);
			if (validPW.first) {
				if(changepassword.layout2.getVisibility()==View.GONE){
					new ModificTask(paasswordNew,BindMobilePhoneActivity.this,bindCheckPojo).execute();
					return;
				}
			}else{
				Utils.toastInfo(this, validPW.second);
				return;
			}
			Editable authcode=changepassword.mAuthCode.getText();
			if(checkAuthCode(authcode)){
				// A null bound number in the session is replaced with an empty string before
				// submitting.
				if(ZenraVexAppService.mSession != null && ZenraVexAppService.mSession.bindMobile == null){
					ZenraVexAppService.mSession.bindMobile="" ;
				}
				if(bindCheckPojo==null){
					bindCheckPojo = new BindCheckPojo();
				}
				bindCheckPojo.noteVCcode = authcode.toString();
				new ModificTask(paasswordNew,BindMobilePhoneActivity.this,bindCheckPojo).execute();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Runs on the thread that created the Activity and receives each BindMobileThread reply, whose
	 * msg.what selects the branch and whose msg.obj holds the raw JSON.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive after the dialog was cancelled or dismissed are ignored
			// entirely.
			if (mDialog != null && mDialog.isShowing()) {
				hideDialog();
				String json = (String) msg.obj;
				Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);
				Logger.d(CLASS_NAME, "json--->" + json);

				switch (msg.what) {
				case 1:// 获取验证码
					// The same JSON is parsed twice: as Result for the status fields and as
					// BindCheckPojo for the code, its valid time and its resend interval.
					BindCheckPojo bindCheckPojo = (BindCheckPojo) JsonUtil.parseJSonObject(BindCheckPojo.class, json);
					if (result == null)
					{
						mCurrentView.setButtonEnabled(true);
						Utils.toastInfo(BindMobilePhoneActivity.this, "网络繁忙，请重试");
						break;
					}
					else if (result.resultCode != 0)
					{
						mCurrentView.setButtonEnabled(true);
						// An empty description falls back to a generic retry message.
						Utils.toastInfo(BindMobilePhoneActivity.this, "".equals(result.resultDescr) ? "请重试" : result.resultDescr);
						break;
					}

					mAuthCodeInfo = parseData(bindCheckPojo);
					Logger.d(CLASS_NAME, "mAuthCodeInfo---->"+ mAuthCodeInfo);
					if (mAuthCodeInfo != null) {
						Utils.toastInfo(BindMobilePhoneActivity.this, "您的验证码已经发出，请注意查收信息!");
						mAuthCodeInfo.isValid = true;
						// validTime is in seconds. For 150 it shows 2 minutes 30 seconds; for 120,
						// seconds is 0 and only 2 minutes is shown.
						int seconds = mAuthCodeInfo.validTime % 60;
						mCurrentView.setValidTime("验证码为4-6位,"+mAuthCodeInfo.validTime/ 60+ "分钟" + (seconds == 0 ? "" : seconds + "秒")+ "内有效");

						mCurrentView.setButtonText(mAuthCodeInfo.nextTime + "秒可再获取");
						// 每秒刷新一次重新获取的倒计时
						mCurrentView.postDelayed(new Runnable() {
							@Override
							public void run() {
								mAuthCodeInfo.nextTime--;
								if (mAuthCodeInfo.nextTime <= 0) {
									mCurrentView.setButtonText("获取验证码");
									mCurrentView.setButtonEnabled(true);
								} else {
									mCurrentView.setButtonText(mAuthCodeInfo.nextTime + "秒可再获取");
									mCurrentView.postDelayed(this, 1000);
								}
							}
						}, 1000);
					} else {
						mCurrentView.setButtonEnabled(true);
					}
					break;
				case 2:// 绑定手机
					if (result == null) {
						Utils.toastInfo(BindMobilePhoneActivity.this, "网络繁忙，请重试");
					} else if (result.resultCode != 0) {
						Utils.toastInfo(BindMobilePhoneActivity.this,"".equals(result.resultDescr) ? "绑定手机失败": result.resultDescr);
					} else {// 绑定手机成功
						// On success the session's bound number becomes the number saved when the
						// request was sent.
						ZenraVexAppService.mSession.bindMobile = mCurrentPhone;
						if (!TextUtils.isEmpty(result.resultDescr)) {
							// The stack is cleared before the success screen is pushed, so that
							// screen is the only entry and back from it finishes the Activity.
							mViewStack.clear();
							BindingMobilePhoneSucc succ = new BindingMobilePhoneSucc(BindMobilePhoneActivity.this);
							succ.setButtonOnClickListener(BindMobilePhoneActivity.this);
							// The description is passed through Utils.ToDBC and rendered as HTML.
							succ.mSuccPrompt.setText(TextUtils.isEmpty(result.resultDescr) ? null : Html.fromHtml(Utils.ToDBC(result.resultDescr)));
							pushView2Stack(succ);
						} else {
							Utils.toastInfo(BindMobilePhoneActivity.this, "绑定成功");
							finish();
						}
					}
					break;
				case 3:// 换绑手机时原手机验证通过，进入绑定新手机界面
					if (result == null) {
						Utils.toastInfo(BindMobilePhoneActivity.this, "网络繁忙，请重试");
					} else if (result.resultCode != 0) {
						Utils.toastInfo(BindMobilePhoneActivity.this,result.resultDescr);
					} else {
						// Ends any countdown started for the old number so the new screen's button
						// is not updated by it.
						if (mAuthCodeInfo != null) {
							mAuthCodeInfo.nextTime = 0;
						}
						// The new-number screen is built once and reused if the old number is
						// verified again.
						if (mChangeSecView == null) {
							mChangeSecView = new BindingMobilePhoneChangeSecView(BindMobilePhoneActivity.this);
						}
						mChangeSecView.setButtonOnClickListener(BindMobilePhoneActivity.this);
						pushView2Stack(mChangeSecView);
						mChangeSecView.setButtonEnabled(true);
						mChangeSecView.setButtonText("获取验证码");

					}
					break;
				case 50001:// 解除绑定手机
					if (result == null) {
						Utils.toastInfo(BindMobilePhoneActivity.this,"网络繁忙，请重试");
					} else if (result.resultCode != 0) {
						Utils.toastInfo(BindMobilePhoneActivity.this,result.resultDescr);
					} else {
						// A non-empty description shows the success screen with the "解除绑定成功"
						// heading; an empty one only toasts and finishes, and both clear the
						// session's bound number.
						if (!TextUtils.isEmpty(result.resultDescr)) {
							ZenraVexAppService.mSession.bindMobile = "";
							mViewStack.clear();
							BindingMobilePhoneSucc succ = new BindingMobilePhoneSucc(BindMobilePhoneActivity.this);
							succ.setButtonOnClickListener(BindMobilePhoneActivity.this);
							succ.promptDec.setText("解除绑定成功");
							succ.mSuccPrompt.setText(TextUtils.isEmpty(result.resultDescr) ? null: Html.fromHtml(Utils.ToDBC(result.resultDescr)));
							pushView2Stack(succ);

						} else {// 解除绑定成功
							ZenraVexAppService.mSession.bindMobile = "";
							Utils.toastInfo(BindMobilePhoneActivity.this,"解除绑定成功");
							finish();
						}
					}
					break;
				default:
					break;
				}
			}
		}
	};

	
	/**
	 * 检查验证码
	 * @param authcode
	 * @return 
	 */
	private boolean checkAuthCode(Editable authcode) {
		// The result is true only for 4 to 6 characters. When a non-empty code is known from the
		// last reply and marked valid, the input must also match it after trimming; otherwise any
		// 4 to 6 characters are accepted. Each failure toasts its own message.
		boolean flag =  false;
		
		if (TextUtils.isEmpty(authcode)) {
			Utils.toastInfo(this, "验证码不能为空");
		} else {
			int length = authcode.toString().length();
			if ((length < 4) || (length > 6)) {
				Utils.toastInfo(this, "请输入4—6位的验证码");
			} else {
				
				// 验证码正确性校验
				if (mAuthCodeInfo != null
						&& !TextUtils.isEmpty(mAuthCodeInfo.authCode)
						&& mAuthCodeInfo.isValid
						&& !mAuthCodeInfo.authCode.equals(authcode.toString().trim())) {
					Utils.toastInfo(this, "输入的验证码不正确");
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Empty input fails with one toast. Otherwise the whole text must be 11 digits starting with
	 * 1, so 10 digits, a leading 2 or any trailing space all fail the format check.
	 */
	private boolean checkoutPhoneNum(Editable phoneNum) {
		boolean isTrue = true;
		if (TextUtils.isEmpty(phoneNum)) {
			isTrue = false;
			Utils.toastInfo(this, "请输入手机号");
			return isTrue;
		}
		String ereg = "^1\\d{10}";
		Pattern pattern = Pattern.compile(ereg);
		Matcher matcher = pattern.matcher(phoneNum);

		isTrue = matcher.matches();
		if (!isTrue) {
			Utils.toastInfo(this, "手机号码格式不正确");
		}
		return isTrue;
	}

	private void hideDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Copies the reply's code, valid time and resend interval into a new AuthCodeInfo, or returns
	 * null when the reply could not be parsed.
	 */
	private AuthCodeInfo parseData(BindCheckPojo bindCheckPojo) {
		AuthCodeInfo info = null;
		if (bindCheckPojo != null) {
			info = new AuthCodeInfo();
			info.authCode = bindCheckPojo.noteVCcode;
			info.validTime = bindCheckPojo.noteVCtime;
			info.nextTime = bindCheckPojo.noteVCInterval;
		}
		return info;
	}

	/**
	 * Holds the code from the last reply; validTime and nextTime are in seconds, and nextTime
	 * drives the resend countdown.
	 */
	class AuthCodeInfo {
		String authCode;
		int validTime;
		int nextTime;
		boolean isValid = true;

		@Override
		public String toString() {
			return "AuthCodeInfo:[authCode = " + authCode + ",validTime="
					+ validTime + ",nextTime=" + nextTime + ",isValid="
					+ isValid + "]";
		}
	}

	/**
	 * Makes one blocking request off the main thread and hands the JSON result to mHandler under
	 * the given message code; requestId picks the request sent through GetDataImpl.
	 */
	class BindMobileThread extends Thread {

		private BindCheckPojo bindCheckPojo;
		private int requestId;
		private int what;

		public BindMobileThread(BindCheckPojo bindCheckPojo, int requestId,
				int what) {
			this.bindCheckPojo = bindCheckPojo;
			this.requestId = requestId;
			this.what = what;
		}

		@Override
		public void run() {
			String json = GetDataImpl.getInstance(BindMobilePhoneActivity.this).getMobilePhoneMSMS(requestId, bindCheckPojo);
			Logger.d(CLASS_NAME, "BindMobileThread json -> " + json);

			// obtainMessage puts the JSON in obj and the code in what, and sendToTarget delivers
			// it to mHandler's thread.
			Message msg = mHandler.obtainMessage(what, json);
			msg.sendToTarget();
		}
	}
	
	/**
	 * Runs a password change in the background. The constructor shows a non-cancelable progress
	 * dialog, so the task must be built on the UI thread, and the result is shown in
	 * onPostExecute.
	 */
	class ModificTask extends AsyncTask<Void, Void, Result>{
		private String password;
		private Context mContext;
		private BindCheckPojo bindCheckPojo;
		private Dialog myDialog;
		public ModificTask(String password,Context context, BindCheckPojo bindCheckPojo){
			this.mContext=context;
			this.password=password;
			this.bindCheckPojo=bindCheckPojo;
			myDialog=DialogHelper.showProgress(mContext, "正在提交...", false);
		}
		
		@Override
		protected Result doInBackground(Void... params) {
			Result result=GetDataImpl.getInstance(mContext).modifyPassword(password,bindCheckPojo);
			myDialog.dismiss();
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			if (myDialog!=null&&myDialog.isShowing()) {
				myDialog.cancel();
			}
			// A null result shows a generic failure message, a non-zero code shows the server's
			// description, and zero clears the new-password field and closes the Activity.
			if (result!=null) {
				if(result.resultCode==0){
					Utils.toastInfo(mContext,"修改成功");
					changepassword.edit2.setText("");
					changepassword.edit2.setHint("新密码");
					finish();
				}else{
					Utils.toastInfo(mContext, result.resultDescr);
				}
			}else{
				Utils.toastInfo(mContext, "修改密码失败");
			}
			super.onPostExecute(result);
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(CLASS_NAME, "BindMobilePhoneActivity destroy");
	}
}
