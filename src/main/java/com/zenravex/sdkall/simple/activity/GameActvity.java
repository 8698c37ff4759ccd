/*
 * Demo game screen that forwards its lifecycle events to the ZenraVexManager singleton and drives
 * SDK init, login, role reports, pay and exit. onResume starts SDK init; when
 * GameSdkListener.onInit gets 0 it calls initViews and shows a ViewFlipper of three pages. Page 0
 * holds the login button, page 1 the role form, and page 2 the SDK function buttons with the pay
 * form. Click listeners and GameSdkListener read and change the package-private fields roleInfo,
 * flipper, loginInfoView and payResultView, and move between pages by index.
 */
package com.zenravex.sdkall.simple.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

/**
 * 游戏主页面
 * 
 */
public class GameActvity extends Activity {

	private RelativeLayout rootLayout;
	/**
	 * Holds pages 0, 1 and 2 in that order; listeners move forward with showNext, and logout jumps
	 * back with setDisplayedChild(0).
	 */
	ViewFlipper flipper;

	/**
	 * Tags are set on the role EditTexts here and looked up by CreateRoleClickListener; each key
	 * must stay distinct for findViewWithTag to return the right view.
	 */
	static String ROLE_NAME_KEY = "rolename";
	static String ROLE_ID_KEY = "roleid";
	static String SERVER_NAME_KEY = "servername";
	static String SERVER_ID_KEY = "serverid";
	/**
	 * Tags for the page 2 buttons, used within initViews to find each button and attach its
	 * listener.
	 */
	private static String USER_CENTER_KEY = "usercenter";
	private static String LOGOUT_KEY = "logout";
	private static String LEVEL_UP_KEY = "levelup";
	private static String EXIT_KEY = "exit";

	private TextView initText;

	/**
	 * Page 1 text that GameSdkListener.onLogin fills with the login CallbackInfo.
	 */
	TextView loginInfoView;

	/**
	 * One mutable role object shared by the create, use-existing and level-up listeners; each
	 * overwrites its fields before reporting it to the SDK.
	 */
	GameRoleInfo roleInfo = new GameRoleInfo();

	/**
	 * Page 2 pay result text, set by GameSdkListener.onPay when the result is 0.
	 */
	TextView payResultView;

	/*
	 * 设置sdk回调监听
	 */
	OnSDKListener sdkListener = new GameSdkListener(this);

	/**
	 * The init info carries only this activity as its context.
	 */
	private SDKInitInfo buildSdkInitInfo() {
		SDKInitInfo sdkInitInfo = new SDKInitInfo();
		sdkInitInfo.setmCtx(this);
		return sdkInitInfo;
	}

	/**
	 * No content view is set here; the screen stays empty until onInit succeeds and sets the
	 * flipper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle method calls super first and then the matching ZenraVexManager hook with
		// this activity.
		ZenraVexManager.getInstance().onStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ZenraVexManager.getInstance().onPause(this);
	}

	/**
	 * Calls sdkInit on resume until onInit has reported 0 and built the views; later resumes keep
	 * the pages as they are.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		/*
		 * SDK初始化
		 */
		if (flipper == null)
			ZenraVexManager.sdkInit(buildSdkInitInfo(), sdkListener);

		ZenraVexManager.getInstance().onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ZenraVexManager.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result, with its codes and data, on to the SDK.
		ZenraVexManager.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZenraVexManager.getInstance().onNewIntent(this, intent);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back does not close the activity directly; it asks the SDK to
		// exit, and GameSdkListener.onExit finishes the activity on result 0.
		ZenraVexManager.getInstance().sdkExit();
	}

	/**
	 * Builds a label plus an EditText 800 px wide, tagged with the given key so a listener can
	 * find the input by tag.
	 */
	private TableRow createRoleRow(String text, String tag) {
		TableRow row = new TableRow(this);
		TextView label = new TextView(this);
		label.setTextColor(Color.BLACK);
		label.setTextSize(18);
		label.setText(text);
		EditText input = new EditText(this);
		input.setTag(tag);
		row.addView(label);
		row.addView(input,800,ViewGroup.LayoutParams.WRAP_CONTENT);
		return row;
	}

	/**
	 * Builds a 500 px wide button tagged with the key that initViews later looks up to attach a
	 * listener.
	 */
	private Button createRoleButton(String text, String tag) {
		Button btn = new Button(this);
		btn.setTextColor(Color.BLACK);
		btn.setTextSize(18);
		btn.setText(text);
		btn.setTag(tag);
		btn.setWidth(500);
		return btn;
	}

	/**
	 * Builds all three pages and wires every listener; GameSdkListener.onInit calls it when init
	 * reports 0, then sets flipper as the content view.
	 */
	protected void initViews() {
		// 设置主页面
		flipper = new ViewFlipper(this);
		// 游戏初始化页面
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);

		RelativeLayout.LayoutParams centerTextLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		centerTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		initText = new TextView(this);
		initText.setText("init SDK success");
		initText.setTextSize(28);
		initText.setTextColor(Color.RED);
		initText.setLayoutParams(centerTextLayoutParams);

		RelativeLayout.LayoutParams centerLoginLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		centerLoginLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		Button loginButton = new Button(this);
		loginButton.setText("登录游戏");
		loginButton.setLayoutParams(centerLoginLayoutParams);

		rootLayout.addView(initText);
		rootLayout.addView(loginButton);
		// Index 0 makes the login page the first child; GameSdkListener.onLogout returns here with
		// setDisplayedChild(0).
		flipper.addView(rootLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// A login result of 0 moves to page 1 through GameSdkListener.onLogin's showNext.
		loginButton.setOnClickListener(new LoginClickListener(this));

		// 登陆成功页面
		LinearLayout loginLayout = new LinearLayout(this);
		loginLayout.setBackgroundColor(Color.WHITE);
		loginLayout.setOrientation(LinearLayout.VERTICAL);
		loginLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		loginLayout.setPadding(30, 30, 30, 30);

		// 登录成功页面UserInfo
		loginInfoView = new TextView(this);
		loginInfoView.setTextSize(16);
		loginInfoView.setTextColor(Color.BLACK);
		loginInfoView.setGravity(Gravity.CENTER);

		TableLayout tLayout = new TableLayout(this);

		// 界面添加角色信息

		tLayout.addView(createRoleRow("角色名称：", ROLE_NAME_KEY));

		tLayout.addView(createRoleRow("角色id：", ROLE_ID_KEY));

		tLayout.addView(createRoleRow("所在服务器名称：", SERVER_NAME_KEY));

		tLayout.addView(createRoleRow("所在服务器ID：", SERVER_ID_KEY));

		// Adds 30 px above and below the table; the same params object is reused for the function
		// table on page 2.
		LinearLayout.LayoutParams tableLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tableLayoutParams.topMargin = 30;
		tableLayoutParams.bottomMargin = 30;

		Button createRoleBtn = new Button(this);
		createRoleBtn.setText("创建角色进入游戏");
		createRoleBtn.setTextSize(18);
		createRoleBtn.setTextColor(Color.BLACK);
		createRoleBtn.setGravity(Gravity.CENTER);

		Button useRoleBtn = new Button(this);
		useRoleBtn.setText("使用已有角色进入游戏");
		useRoleBtn.setTextSize(18);
		useRoleBtn.setTextColor(Color.BLACK);
		useRoleBtn.setGravity(Gravity.CENTER);

		LinearLayout createRoleLayout = new LinearLayout(this);
		createRoleLayout.setOrientation(LinearLayout.HORIZONTAL);
		createRoleLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		createRoleLayout.addView(createRoleBtn);
		createRoleLayout.addView(useRoleBtn);

		loginLayout.addView(loginInfoView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		loginLayout.addView(tLayout, tableLayoutParams);

		loginLayout.addView(createRoleLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Page 1 is reached from page 0 by showNext after a successful login.
		flipper.addView(loginLayout, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout sdkFuncLayout = new LinearLayout(this);
		sdkFuncLayout.setBackgroundColor(Color.WHITE);
		sdkFuncLayout.setOrientation(LinearLayout.VERTICAL);
		sdkFuncLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		sdkFuncLayout.setPadding(30, 30, 30, 30);

		// Shared by the create, use-existing and level-up listeners to show roleInfo text.
		TextView funcInfoView = new TextView(this);
		funcInfoView.setTextSize(16);
		funcInfoView.setTextColor(Color.BLACK);
		funcInfoView.setGravity(Gravity.CENTER);
		sdkFuncLayout.addView(funcInfoView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		TableLayout funcLayout = new TableLayout(this);

		TableRow funcRow1 = new TableRow(this);

		funcRow1.addView(createRoleButton("UserCenter", USER_CENTER_KEY));
		funcRow1.addView(createRoleButton("注销", LOGOUT_KEY));

		TableRow funcRow2 = new TableRow(this);

		funcRow2.addView(createRoleButton("玩家升级", LEVEL_UP_KEY));
		funcRow2.addView(createRoleButton("退出", EXIT_KEY));

		funcLayout.addView(funcRow1);
		funcLayout.addView(funcRow2);

		LinearLayout pamentLayout = new LinearLayout(this);
		pamentLayout.setOrientation(LinearLayout.HORIZONTAL);
		pamentLayout.setGravity(Gravity.CENTER);
		TextView viewPayPrice = new TextView(this);
		viewPayPrice.setText("支付金额：");
		viewPayPrice.setTextSize(16);
		viewPayPrice.setTextColor(Color.BLACK);
		EditText paymentEdt = new EditText(this);
		// Defaults the amount to 1; PayClickListener parses this text as an int when the pay
		// button is clicked.
		paymentEdt.setText("1");
		Button paymentBtn = new Button(this);
		paymentBtn.setText("确定支付");
		paymentBtn.setTextSize(16);
		paymentBtn.setTextColor(Color.BLACK);
		pamentLayout.addView(viewPayPrice);
		pamentLayout.addView(paymentEdt, 800, ViewGroup.LayoutParams.WRAP_CONTENT);
		pamentLayout.addView(paymentBtn);

		LinearLayout paymentResult = new LinearLayout(this);
		paymentResult.setOrientation(LinearLayout.HORIZONTAL);
		paymentResult.setGravity(Gravity.CENTER);
		TextView viewPayResult = new TextView(this);
		viewPayResult.setText("支付结果：      ");
		viewPayResult.setTextSize(16);
		viewPayResult.setTextColor(Color.BLACK);
		payResultView = new TextView(this);
		payResultView.setText("");
		payResultView.setTextSize(16);
		payResultView.setTextColor(Color.BLACK);
		paymentResult.addView(viewPayResult);
		paymentResult.addView(payResultView);

		sdkFuncLayout.addView(funcLayout, tableLayoutParams);
		sdkFuncLayout.addView(pamentLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sdkFuncLayout.addView(paymentResult, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// findViewWithTag searches sdkFuncLayout's subtree, which by now holds funcLayout with the
		// tagged buttons.
		View userCenterBtn = sdkFuncLayout.findViewWithTag(USER_CENTER_KEY);
		userCenterBtn.setOnClickListener(new UserCenterClickListener(this));

		View levelUpBtn = sdkFuncLayout.findViewWithTag(LEVEL_UP_KEY);
		levelUpBtn.setOnClickListener(new SetRoleInfoClickListener(this,
				funcInfoView));
		sdkFuncLayout.findViewWithTag(EXIT_KEY).setOnClickListener(
				new ExitClickListener(this));
		sdkFuncLayout.findViewWithTag(LOGOUT_KEY).setOnClickListener(
				new LogoutClickListener(this));
		paymentBtn.setOnClickListener(new PayClickListener(this, paymentEdt));
		// Page 2 is reached by showNext from page 1 after a role is created or chosen.
		flipper.addView(sdkFuncLayout, 2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// The create-role listener gets loginLayout so it can find the four tagged inputs there.
		createRoleBtn.setOnClickListener(new CreateRoleClickListener(this,
				loginLayout, funcInfoView));

		useRoleBtn.setOnClickListener(new UseExistingRoleClickListener(this,
				funcInfoView));
	}
}
