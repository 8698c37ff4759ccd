/*
 * A demo screen, built entirely in code, for driving the channel SDK through ZenraVexManager:
 * login, user center, fixed or variable payment, exit and logout. onCreate builds the view tree
 * and then starts the SDK with sdkInit, passing sdkListener for the results. onResume and onPause
 * forward the lifecycle to the SDK instance. Button presses are routed by view id in onClick, and
 * the SDK answers through sdkListener, which writes into the text views. The pay type chosen in
 * the radio group is kept in the payInfo field and copied into a fresh SDKPaymentInfo for each
 * payment.
 */
package com.zenravex.sdkall.demo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

public class SDKDemoActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "Game_SDKALL";
	/**
	 * logininfo and payresultinfo are assigned in onCreate before sdkInit runs, so the listener
	 * has views to write into.
	 */
	TextView initinfo, logininfo, quitinfo, payresultinfo;

	/**
	 * Only its pay type is used. The radio listener sets it, and getPayInfo copies it into each
	 * new request; until a radio button is checked it keeps whatever a new SDKPaymentInfo starts
	 * with.
	 */
	SDKPaymentInfo payInfo = new SDKPaymentInfo();
	EditText Amount_text;

	/**
	 * In every callback here a status code of 0 means success.
	 */
	OnSDKListener sdkListener = new OnSDKListener() {
		@Override
		public void onLogout(int stuteCode) {
			// 在游戏中注销按钮处调用了sdkLogout()，处理注销之后的一些状态信息
			if (stuteCode == 0) {
				logininfo.setText("注销成功");
			}
		}

		@Override
		public void onPay(int stuteCode) {
			if (stuteCode == 0) {
				payresultinfo.setText("支付流程完成");
				Toast.makeText(SDKDemoActivity.this, "支付流程完成", Toast.LENGTH_LONG).show();
			} else {
				payresultinfo.setText("支付失败或者退出支付页面");
				Toast.makeText(SDKDemoActivity.this, "支付失败或者退出支付页面", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onLogin(Object object, int stuteCode) {
			// 在游戏中登录按钮处调用了sdkLogin()，处理登录之后的一些状态信息，callbackInfo是回调返回的信息，
			// 这里直接转成字符串作为登录结果显示
			if (stuteCode == 0) {
				// A successful login delivers a CallbackInfo, and its toString is shown as the
				// result; the role info is reported to the SDK right after.
				CallbackInfo callbackInfo = (CallbackInfo) object;
				logininfo.setText(callbackInfo.toString());
				// 登陆成功之后通知角色信息， 这里只是Demo故角色id写死
				ZenraVexManager.getInstance().sdkRoleInfo(getGameRoleInfo());
			}
		}

		// Only the server id is filled in, with the fixed value "123".
		private GameRoleInfo getGameRoleInfo() {
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerId("123");
			return gameRoleInfo;
		}

		@Override
		public void onInit(int stuteCode) {
			// 调用sdkInit()之后，处理是否初始化成功的状态
			if (stuteCode == 0) {
				// Init success is shown in the login text view; any other code closes the
				// activity.
				logininfo.setText("初始化成功");
			} else {
				// 初始化失败，关闭界面
				finish();
			}
		}

		@Override
		public void onExit(int stuteCode) {
			// 调用sdkExit()之后的实际退出处理
			if (stuteCode == 0) {
				// On a confirmed exit the SDK is destroyed first, then the activity finishes.
				ZenraVexManager.getInstance().sdkDestroy();
				SDKDemoActivity.this.finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout_ten = new LinearLayout(this);

		LinearLayout wholdLayout = new LinearLayout(this);
		wholdLayout.setOrientation(LinearLayout.VERTICAL);// 竖向

		// A width of 0 with weight 1 splits a row equally among its children, so login and user
		// center each get half.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

		layout_ten.setOrientation(LinearLayout.HORIZONTAL);// 横向
		TextView null_text = new TextView(SDKDemoActivity.this);
		// View ids are small literal integers, and onClick and the radio listener switch on the
		// same numbers: 1 login, 2 user center, 4 pay, 6 exit, 7 logout, 9 and 10 pay type.
		null_text.setId(12);
		layout_ten.addView(null_text, lp);
		wholdLayout.addView(layout_ten, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout fristLayout = new LinearLayout(this);
		fristLayout.setOrientation(LinearLayout.HORIZONTAL);// 横向

		// 登录
		Button login_btn = new Button(this);
		login_btn.setText("登录");
		login_btn.setId(1);

		// 用户中心按钮
		Button userCenter_btn = new Button(this);
		userCenter_btn.setText("用户中心");
		userCenter_btn.setId(2);

		fristLayout.addView(login_btn, lp);
		fristLayout.addView(userCenter_btn, lp);
		wholdLayout.addView(fristLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		login_btn.setOnClickListener(this);
		userCenter_btn.setOnClickListener(this);

		LinearLayout secondLayout = new LinearLayout(this);
		secondLayout.setOrientation(LinearLayout.VERTICAL);// 竖向
		LinearLayout.LayoutParams tv_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_lp.gravity = Gravity.CENTER;
		secondLayout.setBackgroundColor(Color.GRAY);
		// 登录显示
		TextView login_text = new TextView(this);
		login_text.setId(3);
		login_text.setTextSize(18);
		login_text.setTextColor(Color.WHITE);
		login_text.setGravity(Gravity.CENTER);
		logininfo = login_text;
		secondLayout.addView(login_text, tv_lp);
		LinearLayout.LayoutParams sec_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		sec_lp.leftMargin = 10;
		sec_lp.rightMargin = 10;
		wholdLayout.addView(secondLayout, sec_lp);

		LinearLayout thirdLayout = new LinearLayout(this);

		secondLayout.setOrientation(LinearLayout.HORIZONTAL);
		RadioGroup group = new RadioGroup(this);

		RadioButton fix = new RadioButton(this);
		RadioButton unfix = new RadioButton(this);
		group.setId(11);
		fix.setId(9);
		unfix.setId(10);
		fix.setText("定额支付");

		unfix.setText("不定额支付");
		group.addView(fix);
		group.addView(unfix);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// lp1 is shared by several rows and gives each one 10 pixels of margin above and below.
		lp1.setMargins(0, 10, 0, 10);
		thirdLayout.addView(group, lp1);
		wholdLayout.addView(thirdLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout fourLayout = new LinearLayout(this);
		secondLayout.setOrientation(LinearLayout.HORIZONTAL);// 横向
		// 修改价格

		Amount_text = new EditText(this);

		Amount_text.setId(8);
		// The amount defaults to "1". getPayInfo parses this text as an int; for an empty or
		// non-numeric value onClick shows a toast instead of paying.
		Amount_text.setText("1");
		fourLayout.addView(Amount_text, lp1);
		wholdLayout.addView(fourLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout fiveLayout = new LinearLayout(this);
		thirdLayout.setOrientation(LinearLayout.HORIZONTAL);// 横向

		// 支付按钮
		Button pay_btn = new Button(this);
		pay_btn.setText("调用充值");
		pay_btn.setId(4);
		fiveLayout.addView(pay_btn, lp1);
		wholdLayout.addView(fiveLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		pay_btn.setOnClickListener(this);

		LinearLayout sixLayout = new LinearLayout(this);
		fourLayout.setOrientation(LinearLayout.HORIZONTAL);// 横向
		TextView pay_text = new TextView(this);
		pay_text.setId(5);
		payresultinfo = pay_text;
		sixLayout.addView(pay_text, lp1);
		wholdLayout.addView(sixLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout sevenLayout = new LinearLayout(this);
		fiveLayout.setOrientation(LinearLayout.HORIZONTAL);// 横向
		// 退出按钮
		Button exit_btn = new Button(this);
		exit_btn.setText("退出");
		exit_btn.setId(6);
		sevenLayout.addView(exit_btn, lp1);
		wholdLayout.addView(sevenLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		exit_btn.setOnClickListener(this);

		LinearLayout eightLayout = new LinearLayout(this);
		sixLayout.setOrientation(LinearLayout.HORIZONTAL);// 横向
		// 注销按钮
		Button logout_btn = new Button(this);
		logout_btn.setText("注销");
		logout_btn.setId(7);
		eightLayout.addView(logout_btn, lp1);
		wholdLayout.addView(eightLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		logout_btn.setOnClickListener(this);

		// The whole column sits in a ScrollView so that every row can still be reached when it is
		// taller than the screen.
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(wholdLayout);
		setContentView(scrollView);
		// Init starts only after setContentView, so onInit can update logininfo as soon as it
		// reports.
		ZenraVexManager.sdkInit(getInitInfo(), sdkListener);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The fixed-amount button (id 9) gives pay type 0 and the variable button (id 10)
				// gives 1; other ids leave payInfo unchanged.
				if (checkedId == 9) {
					payInfo.setPayType(0);
				}
				if (checkedId == 10) {
					payInfo.setPayType(1);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle forward goes through getInstance, the same manager instance the buttons
		// use.
		ZenraVexManager.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ZenraVexManager.getInstance().onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			ZenraVexManager.getInstance().sdkLogin();
			break;
		case 2:
			ZenraVexManager.getInstance().showUserCenter();
			break;
		case 4:
			// getPayInfo parses the amount before sdkPay is reached, so a bad amount means no
			// payment request is sent; only the toast appears.
			try {
				ZenraVexManager.getInstance().sdkPay(getPayInfo());
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
			}
			break;
		case 6:
			ZenraVexManager.getInstance().sdkExit();
			break;
		case 7:
			ZenraVexManager.getInstance().sdkLogout();
			break;
		default:
			break;
		}

	}

	/**
	 * The activity itself is the SDK context, and the platform server id is fixed at "0".
	 */
	private SDKInitInfo getInitInfo() {
		SDKInitInfo initInfo = new SDKInitInfo();
		initInfo.setmCtx(this);
		initInfo.setPlatfromserverId("0");
		return initInfo;
	}

	private SDKPaymentInfo getPayInfo() {
		SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
		paymentInfo.setCallBackStr("透传字段");
		// The current time in milliseconds, as a string, serves as the order id, so each press
		// normally gets a new one.
		paymentInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));
		paymentInfo.setGameGold("元宝");
		paymentInfo.setMoreCharge(1);
		paymentInfo.setNoticeUrl("http://pay.example/notify");
		paymentInfo.setPayType(payInfo.getPayType());
		paymentInfo.setProductName("元宝");
		paymentInfo.setRate(100);
		paymentInfo.setRoleId("A330");
		paymentInfo.setRoleName("亨利大帝");
		// Money is the integer typed in the field; "1" gives 1, and text outside int range throws
		// NumberFormatException just like non-numeric text.
		paymentInfo.setMoney(Integer.parseInt(Amount_text.getText().toString()));
		// Certain amounts replace the product name: 6 gives "周卡", 50 gives "月卡", and any other
		// amount keeps "元宝".
		if (Integer.valueOf(Amount_text.getText().toString()) == 6) {
			paymentInfo.setProductName("周卡");
		}
		if (Integer.valueOf(Amount_text.getText().toString()) == 50) {
			paymentInfo.setProductName("月卡");
		}
		return paymentInfo;
	}

	@Override
	public void onBackPressed() {
		// Back press destroys the SDK before the default back handling, matching the cleanup done
		// on a confirmed exit.
		ZenraVexManager.getInstance().sdkDestroy();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
