/*
 * Builds an account login dialog entirely in code, pre-filled from ZenraVexAppService.mSession
 * when one exists, plus a registration screen that replaces its content on demand. Login and
 * registration run the same way. The inputs are checked by checkAccountAndPwd, and also by
 * checkRegisteAndAccount for registration. Then startTask runs an AsyncTask through the executor
 * while an AutoLoginDialog waits on screen, and cancelling that waiting dialog cancels the task.
 * onPostLogin turns the outcome into a LoginCallbackInfo and posts it to the caller's Handler
 * under the caller's what code. Both flows share mUserAccount and mPassword, which each attempt
 * overwrites.
 */
package com.zenravex.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.asyncTask.LoginDialogAsyncTask;
import com.zenravex.sdk.asyncTask.RegisterDialogAsyncTask;
import com.zenravex.sdk.common.executor.AsyncTaskExecInterface;
import com.zenravex.sdk.common.executor.AsyncTaskExecManager;
import com.zenravex.sdk.ui.RegistLayout;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.NetworkImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.Utils;

public class LoginDialog extends Dialog implements View.OnClickListener {
	/**
	 * Tag used when logging the callback info in sendCallbackInfo.
	 */
	private static String CLASS_NAME = LoginDialog.class.getSimpleName();
	private EditText editAccount, editPwd;

	public Context mContext;

	/**
	 * Receiver of every result; when it is null, sendCallbackInfo posts nothing.
	 */
	private Handler mHandlerCallBack;

	private AsyncTaskExecInterface mAsyncTaskExecInterface;

	private String mUserAccount; // 用户输入的账号
	private String mPassword; // 用户输入的密码

	/**
	 * Copied into Message.what of every result so the caller's Handler can tell this dialog's
	 * message apart.
	 */
	private int mWhatCallback; // 消息

	/**
	 * One instance is reused for every result. On failure only statusCode changes, so userName,
	 * timestamp and sign keep whatever an earlier success wrote.
	 */
	private LoginCallbackInfo lbi;

	/**
	 * Created only when the register button is pressed; onClick case 121 reads the entered account
	 * and password from it.
	 */
	private RegistLayout registLayout;

	/**
	 * Waiting dialog shown while a task runs; startTask replaces it on each call.
	 */
	private AutoLoginDialog autoDialog;

	public LoginDialog(Context context, Handler callback, int what) {
		super(context);
		// requestFeature must run before any content is added, so it comes ahead of InitUI, whose
		// last step adds the content view.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mContext = context;
		// One executor per dialog, used for every login and register task it starts.
		mAsyncTaskExecInterface = (new AsyncTaskExecManager()).build();
		lbi = new LoginCallbackInfo();
		InitUI(context);
		mHandlerCallBack = callback;
		mWhatCallback = what;

		// 设置默认账号填充框
		if (ZenraVexAppService.mSession != null) {
			// With a session, both boxes show the saved values and the password box stays disabled
			// as InitUI left it, so login sends the saved password as is.
			mUserAccount = ZenraVexAppService.mSession.userAccount;
			mPassword = ZenraVexAppService.mSession.password;
			editAccount.setText(mUserAccount);
			editPwd.setText(mPassword);
		} else {
			// 没有保存的帐号时由用户输入密码
			editPwd.setEnabled(true);
			// Removes the masked placeholder that InitUI put in the box.
			editPwd.setText("");
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void InitUI(final Context context) {
		// 距离顶部，左部，定位
		final int paddtop = DimensionUtil.dip2px(getContext(), 30);
		// Outer padding is 30dp top and bottom and 10dp left and right; paddleft is also reused as
		// the gap above the register button.
		final int paddleft = DimensionUtil.dip2px(getContext(), 10);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(paddleft, paddtop, paddleft, paddtop);
		// 背景色
		content.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xffffffff, 0xffffffff, 7, 0));

		// 标题
		TextView title = new TextView(mContext);
		title.setText("游戏SDK");
		title.setBackgroundColor(Color.TRANSPARENT);
		title.setTextSize(22);
		title.setTextColor(0xFF333333);
		LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ls.gravity = Gravity.CENTER;
		content.addView(title, ls);

		// 横线
		View line = new View(getContext());
		line.setBackgroundColor(0xFF333333);
		// Divider is 320dp wide but only 1 pixel tall, since its height is not converted from dp.
		LinearLayout.LayoutParams lineView = new LinearLayout.LayoutParams(DimensionUtil.dip2px(getContext(), 320), 1);
		content.addView(line, lineView);
		
		LinearLayout userIdview = new LinearLayout(getContext());
		final int userIdviewpadding = DimensionUtil.dip2px(getContext(), 10);
		userIdview.setPadding(userIdviewpadding, userIdviewpadding,
				userIdviewpadding, userIdviewpadding);
		userIdview.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams userId_ed_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView userId_tx = new TextView(getContext());
		userId_tx.setText("帐号:");
		userId_tx.setTextColor(0xFF333333);
		userId_tx.setTextSize(18);
		userIdview.addView(userId_tx, userId_ed_lp);

		LinearLayout.LayoutParams userId_ed_lp1 = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Zero width with weight 1 makes the account box take all row width left after the label
		// and its 10dp margin; the password row does the same.
		userId_ed_lp1.weight = 1;
		userId_ed_lp1.leftMargin = DimensionUtil.dip2px(getContext(), 10);

		// 账号输入
		editAccount = new EditText(mContext);
		editAccount.setSingleLine();
		editAccount.setHint("请正确输入帐号");
		userIdview.addView(editAccount, userId_ed_lp1);
		// Shares ls, centred and wrap-content, with the title.
		content.addView(userIdview, ls);

		// 密码输入
		LinearLayout passwordview = new LinearLayout(getContext());
		passwordview.setPadding(userIdviewpadding, userIdviewpadding,
				userIdviewpadding, userIdviewpadding);
		passwordview.setGravity(Gravity.CENTER);
		passwordview.setOrientation(LinearLayout.HORIZONTAL);
		TextView password_tx = new TextView(getContext());
		password_tx.setText("密码:");
		password_tx.setTextColor(0xFF333333);
		password_tx.setTextSize(18);
		LinearLayout.LayoutParams userId_ed_lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		passwordview.addView(password_tx, userId_ed_lp2);
		LinearLayout.LayoutParams userId_ed_lp3 = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userId_ed_lp3.weight = 1;
		userId_ed_lp3.leftMargin = DimensionUtil.dip2px(getContext(), 10);

		editPwd = new EditText(mContext);
		editPwd.setSingleLine();
		editPwd.setHint("请正确输入密码");
		editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The password box shows the saved password, masked, and is disabled while there is a saved
		// session; without one the constructor enables it for the user to type into.
		editPwd.setEnabled(false);
		editPwd.setText("*********");
		passwordview.addView(editPwd, userId_ed_lp3);
		content.addView(passwordview, ls);

		// 登录按钮
		LinearLayout.LayoutParams ls1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Button login = new Button(getContext());
		login.setText("登录");
		login.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xFF7ED0FF, 0xFF9FD6FF, 7, 0));
		content.addView(login, ls1);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login sends what the boxes hold: the saved account and password, or what was typed.
				mUserAccount = editAccount.getText().toString();
				mPassword = editPwd.getText().toString();
				// Nothing is sent when a check fails, because each failing check has already shown
				// its own toast.
				if (checkAccountAndPwd(mUserAccount, mPassword)) {
					LoginDialogAsyncTask task = new LoginDialogAsyncTask(
							LoginDialog.this, mUserAccount, mPassword);
					// No varargs are passed, so the task runs with empty params and relies on the
					// dialog and credentials given to its constructor.
					startTask(task, "正在登录...");
				}
			}
		});

		// 注册按钮
		Button registerButton = new Button(getContext());
		// Gap of 10dp above the register button.
		ls1.topMargin = paddleft;
		registerButton.setText("注册");
		registerButton.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xFFFFF272, 0xFFFFF996, 7, 0));
		content.addView(registerButton, ls1);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press builds a new RegistLayout and setContentView swaps out the whole
				// login layout. The register screen's button clicks come back to this dialog's
				// onClick.
				registLayout = new RegistLayout(mContext);
				registLayout.setMbtnListener(LoginDialog.this);
				setContentView(registLayout);
			}

		});

		addContentView(content, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	@Override
	public void onClick(View v) {
		// Dispatches on view ids 120 and 121, set by views outside this class.
		switch (v.getId()) {
		case 120: // 点击服务协议文字 触发事件
			// The cast requires this dialog to have been built with an Activity context.
			UserAgreementDialog agreementDialog = new UserAgreementDialog(
					(Activity) mContext, 1);
			agreementDialog.setCanceledOnTouchOutside(true);
			agreementDialog.setTitle("用户协议");
			agreementDialog
					.setLoadUrl("http://m.gamesdk.example/sdk/user_service.html");
			agreementDialog.show();
			break;
		case 121:// 点击注册
			// Registration is refused until the "isReadService" flag under "service" in shared
			// preferences is true.
			boolean isCheck = SharedPreferencesUtils.getBoolean(mContext, "service", "isReadService");
			if (!isCheck) {
				Toast.makeText(mContext, "请勾选服务协议", Toast.LENGTH_SHORT).show();
				return;
			}

			// 检查网络
			if (!NetworkImpl.isNetworkConnected(mContext)) {
				Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
				return;
			}

			mUserAccount = registLayout.getUserAccount();
			mPassword = registLayout.getPassword();
			// && short-circuits, so the username rules run only after the empty, password and
			// network checks pass, and at most one toast appears.
			if (checkAccountAndPwd(mUserAccount, mPassword)
					&& checkRegisteAndAccount(mUserAccount)) {
				// 执行注册
				RegisterDialogAsyncTask registerAsyncTask = new RegisterDialogAsyncTask(
						this, mUserAccount, mPassword);
				startTask(registerAsyncTask, "正在注册...");
			}
		default:
			break;
		}

	}

	/**
	 * toast
	 * 
	 * @param info
	 */
	private void toast(String info) {
		Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查账号密码
	 * 
	 * @param userName
	 * @param password
	 */
	public boolean checkAccountAndPwd(String userName, String password) {
		// Checks run in a fixed order and stop at the first failure, which shows one toast. For
		// example, an empty account with a bad password shows only "请输入帐号".
		if (userName == null || userName.length() == 0) {
			toast("请输入帐号");
			return false;
		}
		if (password == null || password.length() == 0) {
			toast("请输入密码");
			return false;
		} else {
			// first says whether the password is valid; second is the message shown when it is
			// not.
			Pair<Boolean, String> resultPW = Utils.validPassWord(password);
			if (!resultPW.first) {
				toast(resultPW.second);
				return false;
			}
		}
		// 检查网络
		if (!NetworkImpl.isNetworkConnected(mContext)) {
			toast("网络连接失败，请检查网络设置");
			return false;
		}
		return true;
	}

	/**
	 * 检查注册和账号
	 * 
	 * @param userName
	 */
	public boolean checkRegisteAndAccount(String userName) {

		Pair<Boolean, String> resultUser = Utils.validUserName(userName);
		if (!resultUser.first) {
			toast(resultUser.second);
			return false;
		}
		// 不能为纯数字
		if (userName.trim().matches("^[0-9]+$")) {
			toast("帐号不能为纯数字");
			return false;
		}
		return true;

	}

	/**
	 * 开启子线程
	 * 
	 * @param task
	 *            后台任务
	 * @param text
	 *            等待提示
	 * @param params
	 */
	private <T> void startTask(final AsyncTask<T, ?, ?> task, String text,
			T... params) {

		// A new waiting dialog is built on every call and the reference to the earlier one is
		// dropped.
		autoDialog = new AutoLoginDialog(mContext);
		mAsyncTaskExecInterface.execute(task, params);
		// Cancelling the waiting dialog, by back key or by hideDialog, cancels the running task
		// with interruption allowed; the isCancelled guard avoids a second cancel.
		autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!task.isCancelled()) {
					task.cancel(true);
				}
			}
		});
		showDialog();
	}

	/**
	 * 用户登录返回结果
	 * 
	 * @param isLogin
	 *            是否登录成功
	 */
	public void onPostLogin(boolean isLogin) {
		// Success needs all three conditions. isLogin true with no handler or no session is
		// recorded as failure, though with no handler nothing is sent.
		if (isLogin && mHandlerCallBack != null
				&& ZenraVexAppService.mSession != null) {
			lbi.userName = ZenraVexAppService.mSession.userAccount;
			lbi.timestamp = ZenraVexAppService.mSession.loginTime;
			lbi.statusCode = LoginCallbackInfo.STATUS_SUCCESS;
			lbi.sign = ZenraVexAppService.mSession.sign;
		} else {
			// 登录信息异常
			lbi.statusCode = LoginCallbackInfo.STATUS_FAILURE;
		}
		// The callback goes out on every outcome, but the dialog is hidden only on success, so a
		// failed attempt leaves it open for another try.
		sendCallbackInfo();
		if (isLogin) {
			this.hide();
		}
	}

	/**
	 * 回调消息
	 */
	private void sendCallbackInfo() {
		if (lbi != null && mHandlerCallBack != null) {
			// Message.obtain takes a message from the system pool instead of allocating one.
			Message message = Message.obtain();
			message.obj = lbi;
			message.what = mWhatCallback;
			Logger.d(CLASS_NAME, "lbi---->" + lbi.toString());
			mHandlerCallBack.sendMessage(message);
		}
	}

	public void hideDialog() {
		if (autoDialog != null && autoDialog.isShowing()) {
			// cancel() also fires the listener set in startTask, which cancels the task unless it
			// is already cancelled.
			autoDialog.cancel();
		}
	}

	private void showDialog() {
		// Null until the first startTask call.
		if (autoDialog != null) {
			autoDialog.show();
		}

	}

}
