/*
 * Runs a login screen on behalf of a host Activity by swapping a stack of layouts (login,
 * register, password recovery) into it with setContentView, and reports the outcome to a Handler
 * handed over through the static start method. On create, a saved shared session pre-fills the
 * account and password and, when the layout's auto-login flag is set, starts a login notice task
 * whose path leads to a delayed automatic login. With no saved session a quick-login task runs
 * instead. onClick routes button ids to validation helpers and to async tasks run through one
 * executor, each under a progress dialog whose cancellation cancels the task. Public methods such
 * as onPostLogin, findPassword, showNotice and autoLogin take results back in, and onPostLogin or
 * popping the last view sends the callback message and finishes the activity.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenravex.sdk.BindMobilePhoneActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.adapter.PopupWinAdapter;
import com.zenravex.sdk.asyncTask.FindPasswordResetTask;
import com.zenravex.sdk.asyncTask.GetAuthcodeTask;
import com.zenravex.sdk.asyncTask.GetLoginNoticeTask;
import com.zenravex.sdk.asyncTask.IsBindPhoneTask;
import com.zenravex.sdk.asyncTask.LoginAsyncTask;
import com.zenravex.sdk.asyncTask.QuickLoginAsyncTask;
import com.zenravex.sdk.asyncTask.RegisterAsyncTask;
import com.zenravex.sdk.common.executor.AsyncTaskExecInterface;
import com.zenravex.sdk.common.executor.AsyncTaskExecManager;
import com.zenravex.sdk.dialog.AutoLoginDialog;
import com.zenravex.sdk.dialog.UserAgreementDialog;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.interfaces.IActivity;
import com.zenravex.sdk.ui.DialogHelper;
import com.zenravex.sdk.ui.FindPasswordBind;
import com.zenravex.sdk.ui.FindPasswordUnbind;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.ui.RegistLayout;
import com.zenravex.sdk.ui.RetrievePassWordLayout;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.MyApplication;
import com.zenravex.sdk.util.NetworkImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.TSession;
import com.zenravex.sdk.util.Utils;

import java.util.List;
import java.util.Stack;

public class LoginActivityImpl implements View.OnClickListener,IActivity {
	/**
	 * Set only by start and holds the caller's context, not the hosted activity; the toasts in
	 * onClick and the bind-phone intent use it.
	 */
	public static Context mContext;
	public LoginLayout loginLayout;
	public RegistLayout registLayout;
	public AutoLoginDialog autoDialog;
	/** 找回密码界面 */
	private RetrievePassWordLayout retrievePasswordLayout;

	/**
	 * Mirrors the top of mViewStack; push and pop keep the two in step.
	 */
	private View mCurrentView;
	/**
	 * One of three ids in onClick that pop the current view.
	 */
	public static final int ID_LOGIN_EXIT = 10001;
	/**
	 * Result object sent to the handler; it is created with STATUS_CLOSE_VIEW, so leaving without
	 * a login attempt reports that status.
	 */
	private LoginCallbackInfo lbi;
	public Activity mActivity;
	/**
	 * After onCreate the bottom entry is the login layout; popping when only it remains finishes
	 * the activity instead.
	 */
	private Stack<View> mViewStack = new Stack<View>();
	private static String CLASS_NAME = LoginActivityImpl.class.getSimpleName();
	/**
	 * The "what" extra from the launching intent, copied into every callback Message so the
	 * receiver can tell the request apart.
	 */
	private int mWhatCallback;
	/**
	 * Static handoff from start to onCreate; a second start before the activity is created
	 * overwrites the first handler.
	 */
	private static Handler mCallback;
	/**
	 * Instance copy of the handoff; while it is null, sendCallbackInfo sends nothing.
	 */
	private Handler mHandlerCallBack;

	private AsyncTaskExecInterface mAsyncTaskExecInterface;

	private QuickLoginAsyncTask quickTask;
	/** onPause 取消了未完成的快速登录 */
	private boolean quickPaused;

	private LoginAsyncTask loginTask;

	private GetLoginNoticeTask getNoticetask;
	//老用户弹出的面板
	public PopupWindow  pWindow;
	private PopupWinAdapter adapter;
	/**
	 * 判断是否有绑定手机
	 */
	public BindCheckPojo bindCheckPojo;
	public FindPasswordBind findPassword;
	//显示用户名和密码
	public String mUserAccount;
	public String mPassword;
	
	public LoginActivityImpl(Activity activity){
		this.mActivity = activity;
	}
	
	/**
	 * Handler and context are stored statically because the launched activity creates its own
	 * instance, which reads them in onCreate. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
	 * start it.
	 */
	public static void start(Context context, Handler callback, int what) {
		mCallback = callback;
		mContext = context;
		Intent intent = new Intent();
		intent.putExtra("what", what);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(mActivity);
		// Defaults to 0 when the launcher passed no "what" extra.
		mWhatCallback = mActivity.getIntent().getIntExtra("what", 0);
		this.mHandlerCallBack = mCallback;
		// Cleared right away so the static field does not keep the caller's handler alive.
		mCallback = null;
		lbi = new LoginCallbackInfo();
		lbi.statusCode = LoginCallbackInfo.STATUS_CLOSE_VIEW;

		loginLayout = new LoginLayout(mActivity);
		
		loginLayout.setmButtoClickListener(this);
		Utils.inputPswShowDelete(loginLayout.delPassword,loginLayout.editPwd);
		pushView2Stack(loginLayout);
		// The executor must exist before either branch below runs a task.
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
		if ( ZenraVexAppService.mSession != null) {	
			//自动登录
			if(!NetworkImpl.isNetworkConnected(mActivity))
			{
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			}else 
			{
				// 如果XXwanAppService.mSession有值，就显示上一次登录的账号密码
				mUserAccount = ZenraVexAppService.mSession.userAccount;
				mPassword = ZenraVexAppService.mSession.password;
				loginLayout.setEditAccount(mUserAccount);
				loginLayout.setEditPwd(mPassword);
				// Without ischeck2 the saved credentials are only pre-filled and the user must
				// press login.
				if(loginLayout.ischeck2)
				{
					autoDialog = new AutoLoginDialog(mActivity, mUserAccount);
					showDialog();
					Notice notice = new Notice();
					notice.type = 1;
					getNoticetask  = new GetLoginNoticeTask(this, notice);
					// The login notice is fetched first; the task calls autoLogin unless it shows a
					// new notice. autoLogin only arms a countdown; the login task starts when it
					// finishes, so cancelling the dialog within that window can still stop it.
					mAsyncTaskExecInterface.execute(getNoticetask, new Void[0]);
					// The form stays hidden while the auto-login dialog shows; onCancel,
					// showNotice and onPostLogin make it visible again.
					loginLayout.content.setVisibility(View.GONE);
					// 设置对话框取消事件监听器
					autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// 如果对话框被取消，意味着要停止所执行任务
							// 则重新显示主面板
							loginLayout.content.setVisibility(View.VISIBLE);
							// 如果 公告异步任务正在执行，则取消
							if (!getNoticetask.isCancelled()) {
								getNoticetask.cancel(true);
								// Null until autoLogin has run, that is, while the notice task is
								// still working.
								if (autoCountdown != null) {
									// 取消倒数计时器
									autoCountdown.cancel();
								}
								// 倒计时已结束时登录任务已在执行，同样取消
								if (loginTask != null) {
									loginTask.cancel(true);
								}
							}
						}
					});
				}
			}
		}
		 else {
			 quickTask = new QuickLoginAsyncTask(this);
			 
			 autoDialog = new AutoLoginDialog(mActivity);
			 mAsyncTaskExecInterface.execute(quickTask, new Void[0]);
			 // 显示登入对话框
			 showDialog();
			 // 设置对话框取消事件监听器，用以取消异步任务
			autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					
					// The listener reads the quickTask field rather than a captured local, so it
					// also cancels the replacement task that onResume starts.
					if (!quickTask.isCancelled()) {
						quickTask.cancel(true);
					}
				}
			});
		}
    }
	
	/**
	 * Each call replaces autoDialog, so hideDialog and onPause act on the dialog of the most
	 * recent task. The task is queued before the dialog is shown, and cancelling the dialog
	 * interrupts the task.
	 */
	private <T> void startTask(final AsyncTask<T, ?, ?> task, String message, T... args) {
		autoDialog = new AutoLoginDialog(mActivity);
		mAsyncTaskExecInterface.execute(task, args);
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
	
	public void pushView2Stack(View newView) {
		// Only the outgoing top view loses focus; views below it keep their state for when they
		// are shown again.
		if(mViewStack.size() > 0) {
			View currentView = mViewStack.peek();
			currentView.clearFocus();
		}
		mViewStack.push(newView);
		mCurrentView = newView;
		mActivity.setContentView(newView);
		newView.requestFocus();
	}
	
	public void popViewFromStack() {
		// The keyboard is hidden first because the focused view is about to leave the screen.
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		if(imm.isActive() && mActivity.getCurrentFocus()!=null){
			imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// For example, with [login, register] on the stack, register is popped and login is shown
		// again. With only [login] left, the callback fires with whatever status lbi holds and the
		// activity finishes.
		if(mViewStack.size() > 1) {
			View currentView = mViewStack.pop();
			currentView.clearFocus();
			currentView = mViewStack.peek();
			mCurrentView = currentView;
			mActivity.setContentView(currentView);
			currentView.requestFocus();
		} else {
			sendCallbackInfo();
			mActivity.finish();
		}
	}
	
	@Override
	public void onDestroy() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, so the system never finishes the activity directly;
		// popViewFromStack decides.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			popViewFromStack();
			return true;
		}
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){ 
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);  
			if(imm.isActive() && mActivity.getCurrentFocus()!=null){  
				Logger.d("loginActivityImpl", "onTouchEvent---------");
				imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);   
			}
		} 
		// Every touch is reported as handled, and only ACTION_DOWN hides the keyboard.
		return true;  
	}
	
	@Override
	public void onNewIntent(Intent intent) { }
	
	@Override
	public void onPause() {
		//当天activity在执行异步任务是被挂起或动画的时候,需要将此异步任务取消
		if(getNoticetask!=null && !getNoticetask.isCancelled()){
			hideDialog();
			Logger.d(CLASS_NAME, "getNoticetask cancel--------->");
		}
		if(quickTask!=null && !quickTask.isCancelled()){
			 // cancel returns false once the task has completed, so quickPaused becomes true only
			 // for an unfinished login, and onResume does not repeat a finished one.
			 quickPaused = quickTask.cancel(true);
			Logger.d(CLASS_NAME, "quickTask cancel--------->");
		}
		if(loginTask!=null && !loginTask.isCancelled()){
			 // Unlike quick login, a cancelled account login is not restarted on resume.
			 loginTask.cancel(true);
			Logger.d(CLASS_NAME, "loginTask cancel--------->");
		}
	}
 
	
	@Override
	public void onResume() {
		// onPause 取消了正在进行的快速登录（其对话框仍显示），回到界面时重新开始
		if (quickPaused) {
			// A fresh task is built because an AsyncTask instance can be executed only once.
			quickPaused = false;
			quickTask = new QuickLoginAsyncTask(this);
			mAsyncTaskExecInterface.execute(quickTask, new Void[0]);
		}
	}
	/**
	 * 判断界面是否获得焦点
	 */
	private boolean showWindon = true;//true为未显示，false为已显示
	public void onWindowFocusChanged() {
	    // The body sets the condition false, so the loop runs at most once and the net effect is
	    // showWindon = true.
	    while(!showWindon)
	    {
	    	showWindon = true;
	    }
	}
	
	@Override
	public void onClick(final View view) {
		// Cases compare literal integer ids, so each must match the id that the layouts give the
		// views they attach this listener to.
		switch (view.getId()) {
		//登录
		case 101:
			final String userAccount = loginLayout.getUserAccount();
			final String password = loginLayout.getPassword();
			// Validation shows its own toast on failure, so nothing more is done here when it
			// returns false.
			if (checkAccountAndPwd(userAccount, password))
			{
				LoginAsyncTask task = new LoginAsyncTask(this,loginLayout);
				startTask(task,"正在登录...");
			}
			break;
		//找回密码
		case 102:
			if(TextUtils.isEmpty(loginLayout.getUserAccount()))
			{
				 Toast.makeText(mContext, "请输入帐号", Toast.LENGTH_SHORT).show();
			}else {
				if(!NetworkImpl.isNetworkConnected(mActivity))
				{
					Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
				}else
				{
					// The account typed on the login form is looked up to choose between the bound
					// and unbound recovery screens.
					IsBindPhoneTask bindPhoneTask = new IsBindPhoneTask(this,loginLayout.getUserAccount());
					startTask(bindPhoneTask,"");
				}
			}
			break;
		//注册
		case 104:
			loginLayout.clearFocus();
			// A new register layout is built on each press, so earlier input does not carry over.
			registLayout = new RegistLayout(mActivity);
			registLayout.setMbtnListener(this);
			Utils.inputPswShowDelete(registLayout.delAccount,registLayout.editAccount);
			pushView2Stack(registLayout);
			break;
			
		//弹出面板
		case 105:
			if(showWindon)
			{
				showPopupwindow();
				showWindon = false;
			}
			else 
			{	
				dismissPopupWin();
			}
			
			break;
			
		//点击查看用户协议
		case 107:
		case 120:
			UserAgreementDialog dialog = new UserAgreementDialog(mActivity,1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("用户协议");
			dialog.setLoadUrl("http://m.gameportal.example/sdk/service.html");
			dialog.show();
			break;
			
		//确定注册
		case 121:
			boolean isCheck = SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService");
			if(!isCheck)
			{
				Toast.makeText(mActivity, "请勾选服务协议", Toast.LENGTH_SHORT).show();
			}
			else if(!NetworkImpl.isNetworkConnected(mActivity))
			{
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			}else 
			{
				final String userName = registLayout.getUserAccount();
				final String registPwd = registLayout.getPassword();
				// && short-circuits, so the name rules are checked only after the basic checks
				// pass, and at most one toast appears.
				if (checkAccountAndPwd(userName, registPwd)
						&&checkRegisteAndAccount(userName))
				{
					RegisterAsyncTask registerAsyncTask = new RegisterAsyncTask(this,userName, registPwd);
					startTask(registerAsyncTask,"正在注册...");
				}
			}
		   
			break;
		//返回
		case 123:
		case ID_LOGIN_EXIT:
		case 20001:
			popViewFromStack();
			break;	
		//绑定帐号 找回密码
		case 30001:
			if(!NetworkImpl.isNetworkConnected(mActivity))
			{
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			}else 
			{
				bindCheckPojo = new BindCheckPojo();
				// Needs the shared session to be non-null; findPassword stores it before the bound
				// recovery screen is pushed.
				bindCheckPojo.tel = ZenraVexAppService.mSession.bindMobile;
				bindCheckPojo.noteVCtype = 3;
				GetAuthcodeTask getAuthcodeTask = new GetAuthcodeTask(this, bindCheckPojo);
				startTask(getAuthcodeTask,null);
			}
			break;
		//确认修改密码
		case 30002:
			// Reads the field set only by findPassword's bound branch, so this case expects that
			// screen to be on top.
			String code = findPassword.authEdit.getText().toString();
			final String newPwd = findPassword.pwsEdit.getText().toString();
			if(TextUtils.isEmpty(code)){
				Toast.makeText(mContext, "校验码不能为空", Toast.LENGTH_SHORT).show();
				break;
			} else if(code.length()<6){
				Toast.makeText(mContext, "校验码不能少于6位", Toast.LENGTH_SHORT).show();
				break;
			}
			if(checkPassword(newPwd))
			{
				// bindCheckPojo stays null until case 30001 has requested a code.
				if(bindCheckPojo == null){
					Toast.makeText(mContext, "请获取校验码", Toast.LENGTH_SHORT).show();
					break;
				} else if(!NetworkImpl.isNetworkConnected(mActivity))
				{
					Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
				}
				else {
					Logger.d(CLASS_NAME, "bindCheckPojo--------->" + bindCheckPojo.toString());
					// The typed code is added to the same object that requested it, so tel and
					// noteVCtype go along with it.
					bindCheckPojo.noteVCcode = code;					
					FindPasswordResetTask resetTask = new FindPasswordResetTask(this, ZenraVexAppService.mSession.userAccount, newPwd, bindCheckPojo);
					startTask(resetTask,null);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 找回密码触发事件
	 */
	public void findPassword(Session session){
		// A session with a bound mobile becomes the shared session so that cases 30001 and 30002
		// can read bindMobile and userAccount from it.
		if (session!=null && !TextUtils.isEmpty(session.bindMobile)){
			ZenraVexAppService.mSession = session;
			findPassword = new FindPasswordBind(mActivity, session.userAccount, session.bindMobile);
			findPassword.setMbtnListener(this);
			Utils.inputPswShowDelete(findPassword.delPassword, findPassword.pwsEdit);
			pushView2Stack(findPassword);
		}
		else{
			// This local shadows the findPassword field, which keeps its previous value in this
			// branch.
			FindPasswordUnbind findPassword = new FindPasswordUnbind(mActivity, session);
			findPassword.setMbtnListener(this);
			pushView2Stack(findPassword);
		}
	}
	
	
public void showNotice(Notice notice){
	// Needed because onCreate hid the form for auto-login.
	loginLayout.content.setVisibility(View.VISIBLE);
	
	UserAgreementDialog dialog = new UserAgreementDialog(mActivity,2);
	dialog.setTitle("公告");
	dialog.setcontent(notice.content);
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();
}


    private AutoCountdown autoCountdown;
    
	public void autoLogin(){
		loginTask = new LoginAsyncTask(this, loginLayout);
		// 2000 ms with 1000 ms ticks; loginTask is stored before the timer starts so onCancel and
		// onPause can reach it.
		autoCountdown = new AutoCountdown(2000, 1000, loginTask, autoDialog);
		autoCountdown.start();
	}

	
	/**
	 * 实现类，用来完成计时完毕后启动耗时任务，展现用户等待UI操作
	 */
	class AutoCountdown extends CountDownTimer {
        private AsyncTask<Void, ?, ?> task;
        private AutoLoginDialog dialog;
		public AutoCountdown(long millisInFuture, long countDownInterval,AsyncTask<Void, ?, ?> task,AutoLoginDialog dialog){
			super(millisInFuture, countDownInterval);
			this.task = task;
			this.dialog = dialog;
		}
	    @Override
	    public void onTick(long millisUntilFinished) {}
	    @Override
	    public void onFinish() {
	   // 启动异步任务进行登入
	    	 mAsyncTaskExecInterface.execute(task, new Void[0]);
	    }
	}
		
	/**
	 * Loads basic data off the UI thread and treats it as usable only when the result code is 0
	 * and all four customer-service and SP fields are non-empty. On success it pushes the
	 * password-retrieval layout built from spCmd and spCode. The progress dialog is shown from the
	 * constructor, on the creating thread.
	 */
	class doJsonpare extends AsyncTask<Void,Void, Boolean>{
		   private Context mcontext;
		   private Dialog myDialog;
		   public doJsonpare(Context context)
		   {
			   mcontext = context;
			   myDialog = DialogHelper.showProgress(context, "请稍等...", true);
		   }
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean isNetValid = false;
			GetDataImpl getDataImpl = GetDataImpl.getInstance(mcontext);
			Result result = getDataImpl.getBasicData();
			if (result != null && result.resultCode == 0 ) {
				try {
					if ( ZenraVexAppService.baseData != null &&  ZenraVexAppService.baseData.gameKFTel != null && 
							!TextUtils.isEmpty( ZenraVexAppService.baseData.gameKFTel) &&  ZenraVexAppService.baseData.gameKFQQ != null && 
							!TextUtils.isEmpty( ZenraVexAppService.baseData.gameKFQQ) &&  ZenraVexAppService.baseData.spCmd != null && 
							!TextUtils.isEmpty( ZenraVexAppService.baseData.spCmd) && ZenraVexAppService.baseData.spCode != null && !TextUtils.isEmpty( ZenraVexAppService.baseData.spCode) ) {
						isNetValid = true;
					}
				} catch (Exception e) {
					isNetValid = false;
				}
			} else {
				isNetValid = false;
			}
			return isNetValid;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(myDialog != null&&myDialog.isShowing()){
				myDialog.dismiss();
			}
			// Identity comparison works here because the autoboxed result comes from
			// Boolean.valueOf, which returns the shared Boolean.TRUE instance.
			if (result == Boolean.TRUE) {
				retrievePasswordLayout = new RetrievePassWordLayout(mcontext,ZenraVexAppService.baseData.spCmd, ZenraVexAppService.baseData.spCode);
				retrievePasswordLayout.setButtonOnClickListener(LoginActivityImpl.this);
				myDialog.cancel();
				pushView2Stack(retrievePasswordLayout);
			} else {
				Utils.toastInfo(mcontext, "请稍后重试..");
			}
		}
	}
	
	public void showPopupwindow(){
		ListView accountListView =new ListView(mActivity);
		// One list serves the adapter and the row clicks, so a row deleted in the adapter is gone
		// from both.
		List<Session> accounts = getallaccount();
		// With a null account list no popup is created.
		if(accounts!=null)
		{
		adapter =  new PopupWinAdapter(accounts, this,loginLayout);
		accountListView.setAdapter(adapter);
		accountListView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		accountListView.setDivider(BitmapCache.getInstance().getDrawable(mActivity, "login_listview_divide.jpg"));
		accountListView.setOnItemClickListener(new Selectaccount(accounts));
		// Width is the account row minus the user icon and the arrow; for example 600 - 80 - 60 =
		// 460 px. The popup is shifted right by the icon width plus 15 dp and up by 2 px.
		pWindow=new PopupWindow(accountListView,
				(loginLayout.layoutAccount.getWidth() - loginLayout.image_user.getWidth() - loginLayout.idownView.getWidth()),
				LayoutParams.WRAP_CONTENT, true);
		pWindow.setOutsideTouchable(true);
		// A background drawable lets setOutsideTouchable close the popup on outside touches.
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.showAsDropDown(loginLayout.layoutAccount, loginLayout.image_user.getWidth()+DimensionUtil.dip2px(mActivity, 15), -2);
		// Any key, back included, closes the popup and is consumed.
		accountListView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				dismissPopupWin();
				return true;
			}
		});
		}
	}
	public void dismissPopupWin(){
		if(pWindow!=null&&pWindow.isShowing())
		{
			pWindow.setFocusable(false);
			pWindow.dismiss();
		}
		// Reset even when no popup was showing, so the next press of 105 opens it.
		showWindon = true;
	}
	class Selectaccount implements AdapterView.OnItemClickListener {
		List<Session> list;
		public Selectaccount(List<Session> list) {
			this.list = list;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes the same list given to the adapter.
			Session s = list.get(position);
			loginLayout.setEditAccount(s.userAccount);
			loginLayout.setEditPwd(s.password);
			dismissPopupWin();
		}
	}
	/**
	 * Reads every saved session anew on each call.
	 */
	public List<Session> getallaccount(){
		return TSession.getInstance(mActivity).getListAllSessions();
	}
	
	/**
	 * 检查用户帐号和密码是否合法
	 * @param userName
	 * @param password
	 * @return 是否合法
	 */
	public boolean checkAccountAndPwd(String userName,String password){
		// Checks run in order (account, password presence, password rules, network), and only the
		// first failure is toasted. A string of spaces counts as non-empty here.
		boolean isValid = false;
		if (userName != null && userName.length() != 0) {
			if (password != null && password.length() != 0) {
				Pair<Boolean,String> resultPW = Utils.validPassWord(password);
				if(!resultPW.first){
					toast(resultPW.second);
					return isValid;
				}
				if(!NetworkImpl.isNetworkConnected(mActivity))
				{
					toast("网络连接失败，请检查网络设置");
				}else 
				{
					isValid = true;
				}
				
			} else {
				toast("请输入密码");
			}
		} else {
			toast("请输入帐号");
		}
		return isValid;
	}
	
	/**
	 * Example: " 12345 " trims to "12345", which matches the digits-only pattern and is rejected,
	 * while "a12345" passes.
	 */
	public boolean checkRegisteAndAccount(String userName){
		boolean isValid = false;
		Pair<Boolean,String> resultUser =Utils.validUserName(userName);
		if(!resultUser.first){
			toast(resultUser.second);
			return isValid;
		}
		String trimmedName = userName.trim();
		if(trimmedName.matches("^[0-9]+$")){
			toast("帐号不能为纯数字");
			return isValid;
		}
		isValid = true;
		return isValid;
	}
	
	/**
	 * Applies the same password rule as checkAccountAndPwd, without the empty and network checks.
	 */
	public boolean checkPassword(String password)
	{
		boolean isValid = false;
		Utils.validPassWord(password);
		Pair<Boolean,String> resultPW= Utils.validPassWord(password);
		if(!resultPW.first){
			toast(resultPW.second);
		} else {
			isValid = true;
		}
		return isValid;
	}
	
	private void toast(String content) {
		Toast.makeText(mActivity, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 隐藏自动登录对话框
	 */
	public void hideDialog() {
		if (autoDialog != null && autoDialog.isShowing()) {
			// cancel rather than dismiss, so the dialog's cancel listener runs and stops its task.
			autoDialog.cancel();
		}
	}
	
	private void showDialog(){
		if(autoDialog != null) {
			autoDialog.show();
		}
	}
	
	
	/**
	 * 退出授权页面的方法
	 * @param isLogin 登录是否成功
	 */
	public void onPostLogin(boolean isLogin) {

		// Success is reported only when a handler and a shared session both exist; otherwise the
		// status is set to failure.
		if (isLogin && mHandlerCallBack != null && ZenraVexAppService.mSession != null) {
			lbi.userName = ZenraVexAppService.mSession.userAccount;
			lbi.timestamp = ZenraVexAppService.mSession.loginTime;
			lbi.statusCode = LoginCallbackInfo.STATUS_SUCCESS;
			lbi.sign = ZenraVexAppService.mSession.sign;
		} else {
			lbi.statusCode = LoginCallbackInfo.STATUS_FAILURE;
		}

		if(!loginLayout.content.isShown()){
			loginLayout.content.setVisibility(View.VISIBLE);
		}
		sendCallbackInfo();
		// On failure the activity stays open with the form visible so the user can retry.
		if(isLogin) {
			// When isShowBind is 1, the bind-phone screen is launched before this activity
			// finishes.
			if(ZenraVexAppService.mSession.isShowBind == 1)
			{
				Intent intent = new Intent(mContext, BindMobilePhoneActivity.class);
				intent.putExtra("type", 3);
				mActivity.startActivity(intent);
			}
			mActivity.finish();
			
		}
		
	}

	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(CLASS_NAME, "resultCode------------->" +resultCode);
		// Whatever the result code, the current lbi is reported and the activity closes.
		sendCallbackInfo();
		mActivity.finish();
	}
	
	private void sendCallbackInfo(){
		// Each call sends a new Message carrying the same lbi object, so a failure report followed
		// by a later pop delivers two messages.
		if(lbi != null && mHandlerCallBack != null) {
			Message msg = Message.obtain();
			msg.obj = lbi;
			msg.what = mWhatCallback;
			Logger.d(CLASS_NAME, "lbi---->" +lbi.toString());
			mHandlerCallBack.sendMessage(msg);
		}
	}

	public Activity getActivity() {
		return mActivity;
	}
	
	private boolean isPassWordNotNull() {
		// Only null checks, unlike doJsonpare, which also rejects empty strings.
		if ( ZenraVexAppService.baseData != null && ZenraVexAppService.baseData.gameKFQQ != null
				&&  ZenraVexAppService.baseData.gameKFTel != null &&  ZenraVexAppService.baseData.spCmd != null &&  ZenraVexAppService.baseData.spCode != null) {
			return true;
		}
		return false;
	}
	
}
