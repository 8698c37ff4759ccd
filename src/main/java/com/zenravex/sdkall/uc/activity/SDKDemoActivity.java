/*
 * Builds a demo screen entirely in code and drives the ZenraVexManager SDK from it. onCreate lays
 * out the buttons, a pay-type radio group, an amount field and two text views. It registers this
 * activity as the click listener and then initializes the SDK with buildInitInfo and sdkListener,
 * which writes SDK results back into statusView and payResultView. onClick dispatches on view id
 * to login, user center, pay, exit or logout. Each pay builds a fresh SDKPaymentInfo from fixed
 * role data, the typed amount and the pay type that PayTypeListener stores in paymentInfo. Pause,
 * resume and back-press are forwarded to the SDK.
 */
package com.zenravex.sdkall.uc.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

public class SDKDemoActivity extends Activity implements View.OnClickListener {

	/**
	 * PayTypeListener writes the chosen pay type here; buildPaymentInfo copies it into each payment.
	 */
	SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
	/**
	 * Both are assigned in onCreate before sdkInit runs; SdkEventListener writes init, login,
	 * logout and pay results into them.
	 */
	TextView 				statusView,payResultView;
	EditText 				amountInput;
	/**
	 * Created during field initialization, so it already exists when onCreate passes it to
	 * sdkInit.
	 */
	OnSDKListener 			sdkListener = new SdkEventListener( this );
	
	/**
	 * Throws NumberFormatException when the amount field is empty or not an integer; onClick then
	 * shows a toast instead of paying.
	 */
	private SDKPaymentInfo buildPaymentInfo() {

		// A new object on every pay click, so values from one payment never carry into the next;
		// only the pay type is read from the shared paymentInfo.
		SDKPaymentInfo info = new SDKPaymentInfo();
		info.setRoleId("A330");
		info.setRoleName("亨利大帝");
		info.setProductName("元宝");
		info.setRate(100);
		info.setCallBackStr("透传字段");
		info.setNoticeUrl("http://notify.example/payNotify");
		// The current time in milliseconds becomes the order id, so clicks in different
		// milliseconds get different ids.
		info.setCpOrderId(String.valueOf(System.currentTimeMillis()));
		info.setGameGold("元宝");
		info.setMoreCharge(1);
		// Until the user picks a radio button, this carries whatever pay type a newly created
		// SDKPaymentInfo holds.
		info.setPayType(paymentInfo.getPayType());
		// An empty field or non-integer text such as "1.5" throws NumberFormatException here,
		// before sdkPay is reached; onClick catches it.
		info.setMoney(Integer.parseInt(amountInput.getText().toString() ));
		
		// The product name depends on the amount: 6 gives 周卡, 50 gives 月卡, and any other amount
		// keeps 元宝.
		if (Integer.valueOf(amountInput.getText().toString()) == 6) {
			info.setProductName("周卡");
		}
		if (Integer.valueOf(amountInput.getText().toString()) == 50) {
			info.setProductName("月卡");
		}

		
		
		return info;
	}


	/**
	 * Passes this activity as the SDK context, with server id "0".
	 */
	private SDKInitInfo buildInitInfo() {
		SDKInitInfo info = new SDKInitInfo();

		info.setmCtx( this );
		info.setPlatfromserverId("0");
		return info;
	}
	
	@Override
	public void onBackPressed() {

		// The SDK is torn down before super runs, so teardown comes before the activity finishes.
		ZenraVexManager.getInstance().sdkDestroy();
		super.onBackPressed();

	}
	
	@Override
	public void onClick(View view) {
		// The cases match the ids set in onCreate: 1 login, 2 user center, 4 pay, 6 exit, 7
		// logout. Only those five buttons register this listener.
		switch (view.getId()) {
		case 1:
			ZenraVexManager.getInstance().sdkLogin();
			break;
		case 2:
			ZenraVexManager.getInstance().showUserCenter();
			break;
		case 4:
			// On a bad amount, sdkPay is never called and the user gets a toast instead.
			try {
				ZenraVexManager.getInstance().sdkPay(buildPaymentInfo());
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
			}
			break;
		case 6:
			// The result arrives in SdkEventListener.onExit, which destroys the SDK and finishes
			// the activity on status 0.
			ZenraVexManager.getInstance().sdkExit();
			break;
		case 7:
			ZenraVexManager.getInstance().sdkLogout();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout keymenu = new LinearLayout(this);
		keymenu.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 makes children of a horizontal row share its width equally, so the
		// login and user-center buttons each get half.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout layoutTip = new LinearLayout(this);// 说明
		layoutTip.setOrientation(LinearLayout.HORIZONTAL);

		TextView tipText = new TextView(this);
		// Views are given plain integer ids; onClick and PayTypeListener compare against these
		// exact numbers.
		tipText.setId(12);
		layoutTip.addView(tipText, lparams);
		keymenu.addView(layoutTip, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 登录、用户中心
		LinearLayout layoutButtons = new LinearLayout(this);
		layoutButtons.setOrientation(LinearLayout.HORIZONTAL);

		Button button1 = new Button(this);
		button1.setText("登录");
		button1.setId(1);

		Button button6 = new Button(this);
		button6.setText("用户中心");
		button6.setId(2);

		layoutButtons.addView(button1, lparams);
		layoutButtons.addView(button6, lparams);

		keymenu.addView(layoutButtons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		button1.setOnClickListener(this);
		button6.setOnClickListener(this);
		LinearLayout layoutTip_state = new LinearLayout(this);// 状态
		layoutTip_state.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams indent = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		indent.gravity = Gravity.CENTER;
		layoutTip_state.setBackgroundColor(Color.GRAY);

		TextView gameRoleState = new TextView(this);
		gameRoleState.setId(3);
		gameRoleState.setTextSize(18);
		gameRoleState.setTextColor(Color.WHITE);// 设置前景色为白色
		gameRoleState.setGravity( Gravity.CENTER ); // 居中

		statusView = gameRoleState;
		
		layoutTip_state.addView(gameRoleState, indent);
		LinearLayout.LayoutParams indent0 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		indent0.leftMargin = 10;
		indent0.rightMargin = 10;
		keymenu.addView(layoutTip_state, indent0);

		// 支付方式
		LinearLayout layoutTip_borrow = new LinearLayout(this);
		layoutTip_state.setOrientation(LinearLayout.HORIZONTAL);
		RadioGroup payTypeButton = new RadioGroup(this);
		RadioButton payTypeFixbutton = new RadioButton(this);
		RadioButton payTypeUnFixbutton = new RadioButton(this);
		payTypeButton.setId(11);
		// PayTypeListener checks for ids 9 and 10, so these ids must change together with it.
		payTypeFixbutton.setId(9);
		payTypeUnFixbutton.setId(10);
		payTypeFixbutton.setText("定额支付");
		payTypeUnFixbutton.setText("不定额支付");
		payTypeButton.addView(payTypeFixbutton);

		payTypeButton.addView(payTypeUnFixbutton);
		
		LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// This params object is reused by several rows: full width, with 10-pixel top and bottom
		// margins.
		lparams1.setMargins(0, 10, 0, 10);
		layoutTip_borrow.addView(payTypeButton, lparams1);

		keymenu.addView(layoutTip_borrow, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		
		// 输入支付金额
		LinearLayout layoutButtons7 = new LinearLayout(this);
		layoutTip_state.setOrientation(LinearLayout.HORIZONTAL);

		amountInput = new EditText(this);
		amountInput.setId(8);
		// Defaults to "1" so a payment can be started without typing an amount.
		amountInput.setText("1");
		layoutButtons7.addView(amountInput, lparams1);

		keymenu.addView(layoutButtons7, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout layoutButtons1 = new LinearLayout(this);
		layoutTip_borrow.setOrientation(LinearLayout.HORIZONTAL);

		Button button9 = new Button(this);
		button9.setText("调用充值");
		button9.setId(4);

		layoutButtons1.addView(button9, lparams1);
		keymenu.addView(layoutButtons1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		button9.setOnClickListener(this);

		LinearLayout layoutButtons5 = new LinearLayout(this);
		layoutButtons7.setOrientation(LinearLayout.HORIZONTAL);

		TextView textPayRes = new TextView(this);
		textPayRes.setId(5);
		
		payResultView = textPayRes;
		layoutButtons5.addView(textPayRes, lparams1);
		keymenu.addView(layoutButtons5, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));


		LinearLayout layoutButtons2 = new LinearLayout(this);
		layoutButtons1.setOrientation(LinearLayout.HORIZONTAL);

		Button button2 = new Button(this);
		button2.setText("退出");
		button2.setId(6);

		layoutButtons2.addView(button2, lparams1);

		keymenu.addView(layoutButtons2, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		button2.setOnClickListener(this);

		LinearLayout layoutButtons6 = new LinearLayout(this);
		layoutButtons5.setOrientation(LinearLayout.HORIZONTAL);

		Button logoutButton = new Button(this);
		logoutButton.setText("注销");
		logoutButton.setId(7);

		layoutButtons6.addView(logoutButton, lparams1);

		keymenu.addView(layoutButtons6, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		logoutButton.setOnClickListener(this);

		// The scroll view keeps every row reachable on screens shorter than the menu.
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(keymenu);
		setContentView(scrollView);

		// Runs after the text views are assigned, so onInit can write to statusView; a failed init
		// makes the listener finish the activity.
		ZenraVexManager.sdkInit( buildInitInfo(), sdkListener );

		
		// No radio button is checked at start, so the pay type stays at its default until the user
		// picks one.
		payTypeButton.setOnCheckedChangeListener( new PayTypeListener( this ) );
	}

	@Override
	protected void onDestroy() {
				super.onDestroy();
	}

	

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the lifecycle to the SDK on every pause and resume.
		ZenraVexManager.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZenraVexManager.getInstance().onResume(this);
	}
	
	
}
