/*
 * Lets the user bind a phone number to the current session or unbind it, driven by the button ids
 * 100 to 106 that come from three swappable views. onCreate shows the bind view when the shared
 * session has no bound number, and the security view otherwise. Id 101 swaps in the change view.
 * Code requests (102, 105) and the bind and unbind confirmations (103, 106) call GetDataImpl
 * directly and parse the JSON it returns, where r.a equal to 0 marks success and r.b carries the
 * message. On success, ZenraVexAppService.mSession.bindMobile is updated and the view is swapped,
 * so the session field and the view on screen stay in step.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.ui.AccountSecurityBindView;
import com.zenravex.sdk.ui.AccountSecurityChangeView;
import com.zenravex.sdk.ui.AccountSecurityView;
import com.zenravex.sdk.util.GetDataImpl;

import org.json.JSONObject;

public class AccountsSecurityActivity extends Activity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty bindMobile means no number is bound; equals is called on it, so it must not be
		// null here.
		if(ZenraVexAppService.mSession.bindMobile.equals("")){
			bindView=new AccountSecurityBindView(this);
	        bindView.setButtonOnClickListener(this);
	        setContentView(bindView);
		}else{
			accountsSecurityView=new AccountSecurityView(this);
	        accountsSecurityView.setButtonOnClickListener(this);
	        setContentView(accountsSecurityView);
		}
	}
	
	private int reclen=0;
	private int state = 0;
	@Override
	public void onClick(View v) {
	// Ids 100 and 104 both just close the activity.
	switch (v.getId()) {
	case 100:
		finish();
		break;
	case 101:
		changeView=new AccountSecurityChangeView(this);
        changeView.setButtonOnClickListener(this);
        setContentView(changeView);
		break;
	case 102://获取验证码
		// Only an 11-character phone entry is sent; any other length shows an input-error toast
		// and makes no request.
		if(bindView.getPhoneNum().length()==11){
			BindCheckPojo bindPojo=new BindCheckPojo();
			bindPojo.tel=bindView.getPhoneNum();
			bindPojo.noteVCtype=1;
			// Request kind 9 with noteVCtype 1 asks for a code for the number being bound; case
			// 105 uses the same kind with type 2 for the number already bound.
			String response=GetDataImpl.getInstance(this).getMobilePhoneMSMS(9,bindPojo);
			try {
				JSONObject json=new JSONObject(response);
				JSONObject bindCheck=json.getJSONObject("d");
				JSONObject data=json.getJSONObject("r");
				if(data.getInt("a")==0){
					Toast.makeText(this, data.getString("b"), Toast.LENGTH_SHORT).show();
					// d.f is taken as seconds: for f = 60 the timer runs 60000 ms and ticks once a
					// second. Any exception while parsing is swallowed with no message to the
					// user.
					TimerBind th=new TimerBind(bindCheck.getInt("f")*1000,1000);
					th.start();
				}
			} catch (Exception e) {
			}
		}else{
			Toast.makeText(this, "手机号输入错误", Toast.LENGTH_SHORT).show();
		}
		break;
	case 103://绑定手机
		if(!bindView.getCode().equals("")){
			BindCheckPojo bindPojo=new BindCheckPojo();
			bindPojo.tel=bindView.getPhoneNum();
			bindPojo.noteVCcode=bindView.getCode();
			bindPojo.noteVCtype=1;
			String response=GetDataImpl.getInstance(this).getMobilePhoneMSMS(8,bindPojo);
			try {
				JSONObject json=new JSONObject(response);
				JSONObject data=json.getJSONObject("r");
				if(data.getInt("a")==0){
					//发送成功
					Toast.makeText(this, Html.fromHtml(data.getString("b")), Toast.LENGTH_SHORT).show();
					// Recording the number makes the next onCreate pick the security view instead
					// of the bind view.
					ZenraVexAppService.mSession.bindMobile=bindView.getPhoneNum();
					//跳转下一个view
					accountsSecurityView=new AccountSecurityView(this);
			        accountsSecurityView.setButtonOnClickListener(this);
			        setContentView(accountsSecurityView);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
			}
		}else{
			//提示验证码为空
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
		}
		
		break;
	case 104:
		finish();
		break;
	case 105://获取验证码
		BindCheckPojo bindPojo=new BindCheckPojo();
		// Unlike case 102 there is no length check here; the number stored in the session is sent
		// as is.
		bindPojo.tel=ZenraVexAppService.mSession.bindMobile;
		bindPojo.noteVCtype=2;
		String response=GetDataImpl.getInstance(this).getMobilePhoneMSMS(9,bindPojo);
		try {
			JSONObject json=new JSONObject(response);
			JSONObject bindCheck=json.getJSONObject("d");
			JSONObject data=json.getJSONObject("r");
			if(data.getInt("a")==0){
				Toast.makeText(this, data.getString("b"), Toast.LENGTH_SHORT).show();
				// Same countdown as in case 102, but it drives the change view's button.
				TimerChange th=new TimerChange(bindCheck.getInt("f")*1000,1000);
				th.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;
	case 106://确认解绑
		// changeView is created only by case 101, so this case relies on that view being the one
		// on screen.
		if(!changeView.getCode().equals("")){
			BindCheckPojo bindPojo2=new BindCheckPojo();
			bindPojo2.tel=ZenraVexAppService.mSession.bindMobile;
			bindPojo2.noteVCcode=changeView.getCode();
			bindPojo2.noteVCtype=2;
			// Kind 10 with the entered code and type 2 unbinds; on success the session number is
			// cleared and the bind view returns, mirroring case 103.
			String unbindResponse=GetDataImpl.getInstance(this).getMobilePhoneMSMS(10,bindPojo2);
			try {
				JSONObject json=new JSONObject(unbindResponse);
				JSONObject data=json.getJSONObject("r");
				if(data.getInt("a")==0){
					//发送成功
					Toast.makeText(this, Html.fromHtml(data.getString("b")), Toast.LENGTH_SHORT).show();
					ZenraVexAppService.mSession.bindMobile="";
					//跳转下一个view
					bindView=new AccountSecurityBindView(this);
			        bindView.setButtonOnClickListener(this);
			        setContentView(bindView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			//提示验证码错误
			Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show();
		}
		
		break;
	default:
		break;
	}	
	}
	
	
	/**
	 * 绑定手机号码 验证码按钮
	 */
	class TimerBind extends CountDownTimer{
		public TimerBind(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the bind view's button once the countdown ends, so a new code can be
			// requested.
			bindView.setButtonClickable(true);
			bindView.setButtonText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on every tick keeps the button locked for the whole countdown; the
			// remaining milliseconds show as whole seconds, e.g. 42500 shows 42.
			bindView.setButtonClickable(false);
			bindView.setButtonText(millisUntilFinished/1000+"秒");
		}
	}
	
	class TimerChange extends CountDownTimer{
		public TimerChange(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			changeView.setButtonClickable(true);
			changeView.setButtonText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			changeView.setButtonClickable(false);
			changeView.setButtonText(millisUntilFinished/1000+"秒");
		}
	}
	
	/**
	 * Each view is built when its step is shown and rebuilt when the flow returns to it; timers
	 * and click cases act on whichever instance the field holds at that moment.
	 */
	private AccountSecurityBindView bindView;
	private AccountSecurityView accountsSecurityView;
	private AccountSecurityChangeView changeView;
	
}
