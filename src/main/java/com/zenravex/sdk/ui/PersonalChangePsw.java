/*
 * Password-change page built on the shared user-center layout: it shows the account name, fields
 * for the old and new password, a submit button and an HTML help line. On a click, the old
 * password is checked against the session copy and the new one against Utils.validPassWord. Only
 * then does a worker thread call modifyPassword. The result returns to the UI thread as message 32
 * on the handler, which closes the loading dialog and either pops this page or shows a failure
 * toast.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Utils;

/**
 * 修改密码
 */
public class PersonalChangePsw extends PersonalAbstractLayout implements OnClickListener{
	private EditText oldEditText; //旧密码编辑
	private EditText newEditText; //新密码编辑
	
	private PersonalcenterActivityImpl personalImpl;
	/**
	 * Hides the parent's public mContext field. The constructor sets both to the same context, and
	 * code in this class reads this one.
	 */
	private Context mContext;
	
	public PersonalChangePsw(Context context, PersonalcenterActivityImpl personalImpl){
		super(context);
		mContext = context;
		this.personalImpl = personalImpl;
		// The parent constructor does not build any views, so this explicit call is what creates
		// the page. The handler field is already set by this point, because field initializers run
		// before the constructor body.
		this.initUI();
	}
	@Override
	@SuppressLint("NewApi")
	public void initUI(){
		// Must come first: it creates content and the title button that the lines below use.
		super.initUI();
		LinearLayout mcontentLayout = new LinearLayout(mContext);
		mcontentLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, -2);
		llp.topMargin = DimensionUtil.dip2px(mContext, 30);
		llp.leftMargin = DimensionUtil.dip2px(mContext, 30);
		llp.rightMargin = DimensionUtil.dip2px(mContext, 30);
		this.content.addView(mcontentLayout, llp);
		
			LinearLayout nameLayout = new LinearLayout(mContext);
			nameLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(-1, -2);
			llp1.bottomMargin = DimensionUtil.dip2px(mContext, 20);
		mcontentLayout.addView(nameLayout, llp1);	
				TextView textView = new TextView(mContext);
				textView.setText("用户名:");
				textView.setTextSize(18f);
				LinearLayout.LayoutParams llp2= new LinearLayout.LayoutParams(-2, -2);
				llp2.rightMargin = DimensionUtil.dip2px(mContext, 5);
				 nameLayout.addView(textView, llp2);
				 String userName = ZenraVexAppService.mSession.userAccount;
				 // A missing account only triggers a toast. The page is still built, with an empty
				 // name label.
				 if(userName == null || "".equals(userName)){
					 Toast.makeText(mContext, "未能获取账号，请重新登录", Toast.LENGTH_SHORT).show();
				 }
				 TextView nameText = new TextView(mContext);
				 nameText.setText(userName);
				 nameText.setTextSize(18f);
				 nameText.setTextColor(0xfffe7200);
				 nameLayout.addView(nameText,llp2);	
			LinearLayout layout1 = new LinearLayout(mContext);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(-1, -2);
			llp3.bottomMargin = DimensionUtil.dip2px(mContext, 20);
		mcontentLayout.addView(layout1, llp3);
				TextView oldPasswor = new TextView(mContext);
				oldPasswor.setText("原密码");
				oldPasswor.setTextSize(18f);
				LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(-2, -2);
			layout1.addView(oldPasswor,llp4);
				oldEditText = new EditText(mContext);
				oldEditText.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext,"chargebackgrd2.9.png"));
				oldEditText.setPadding(DimensionUtil.dip2px(mContext, 10), 
						DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
				oldEditText.setHint("请输入原密码");
				oldEditText.setTextSize(18f);
				LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(-1, -2);
				
				llp5.leftMargin = DimensionUtil.dip2px(mContext, 5);
			layout1.addView(oldEditText,llp5);
			
			LinearLayout layout2 = new LinearLayout(mContext);
			layout2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams llp6 = new LinearLayout.LayoutParams(-1, -2);
			llp6.bottomMargin = DimensionUtil.dip2px(mContext, 20);
			mcontentLayout.addView(layout2, llp6);
				TextView newPasswor = new TextView(mContext);
				newPasswor.setText("新密码");
				newPasswor.setTextSize(18f);
				LinearLayout.LayoutParams llp7 = new LinearLayout.LayoutParams(-2, -2);
			layout2.addView(newPasswor,llp7);
				newEditText = new EditText(mContext);
				newEditText.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext,"chargebackgrd2.9.png"));
				newEditText.setPadding(DimensionUtil.dip2px(mContext, 10), 
						DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
				newEditText.setHint("请输入新密码");
				newEditText.setTextSize(18f);
				LinearLayout.LayoutParams llp8 = new LinearLayout.LayoutParams(-1, -2);
				
				llp8.leftMargin = DimensionUtil.dip2px(mContext, 5);
			layout2.addView(newEditText,llp8);
			Button button = new Button(mContext);
			button.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext,0xff6da000,0xff7cb600,0));
			button.setText("修改密码");
			button.setTextSize(18f);
			button.setTextColor(0xffffffff);
			// Id 20 marks the submit button. onClick does not check the id, and this class
			// registers itself as the listener only here.
			button.setId(20);
			button.setOnClickListener(this);		
			LinearLayout.LayoutParams llp9 = new LinearLayout.LayoutParams(-1, -2);
			llp9.bottomMargin = DimensionUtil.dip2px(mContext, 20);
			mcontentLayout.addView(button,llp9);
			
			TextView msg  = new TextView(mContext);
			msg.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams llp10 = new LinearLayout.LayoutParams(-1, -1);
			llp10.topMargin = DimensionUtil.px2dip(mContext, 28);
			msg.setLayoutParams(llp10);
			// The line is rendered through Html.fromHtml, so the tags set the colors. The service
			// phone and QQ values are read from ZenraVexAppService.baseData when the page is
			// built.
			String msgstr ="如原密码忘记请点击这里<a><href='', font color=#aabb00>找回密码</a>\n或联系客服<a>" 
			+ ZenraVexAppService.baseData.gameKFTel+"</a> \n " + "客服QQ: <p><font color=#aabb00>"
			+ZenraVexAppService.baseData.gameKFQQ+"</p>";
			msg.setText(Html.fromHtml(msgstr));
			llp10.gravity = Gravity.CENTER_HORIZONTAL;
			mcontentLayout.addView(msg,llp10);
	}
	@Override
	public void onClick(View v) {
		String oldPs = oldEditText.getText().toString();
		// The old password is checked only against the copy held in the session, with no request.
		// For a mismatch, including empty input, the code shows a toast and clears the field.
		if(oldPs != null && ZenraVexAppService.mSession.password.equals(oldPs)){
			final String pw = newEditText.getText().toString();
			// The pair's first value says whether the new password is acceptable. The second value
			// holds the message shown when it is not.
			Pair<Boolean, String> p = Utils.validPassWord(pw);
			if(!p.first){
				Utils.toastInfo(mContext, p.second);
			}else{
				// The dialog is created on the first valid submit and reused for later ones.
				if(loadingDialog == null){
					loadingDialog = new SDKDialog(mContext);
				}
				// modifyPassword runs off the UI thread. Its Result is sent back as message 32, so
				// the dialog and toasts are handled on the handler's thread.
				loadingDialog.showDialog("");new Thread(){
					@Override
					public void run(){
						Result result = GetDataImpl.getInstance(mContext).modifyPassword(pw, new BindCheckPojo());
						Message message = handler.obtainMessage(32);
						message.obj =result;
						handler.sendMessage(message);
					}
				}.start();
			}
		}else{
			Utils.toastInfo(mContext,"原密码不正确，请重新输入");
			oldEditText.setText("");
		}
	}
	private SDKDialog loadingDialog;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this page. It must
	 * therefore be constructed on the UI thread for handleMessage to touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 32: {
				// loadingDialog was created in onClick before the worker started, so it exists by
				// the time message 32 arrives.
				loadingDialog.dismiss();
				Result result = (Result) msg.obj;
				// resultCode 0 counts as success. Any other code keeps the page open with both
				// fields unchanged, so the user can retry.
				if (result.resultCode == 0) {
					Log.v("zenravexSDK", "modifyPassword success");
					Utils.toastInfo(mContext, "密码修改成功");
					personalImpl.popViewFromStack();
				} else {
					Utils.toastInfo(mContext, "密码修改失败,请重新再试。");
				}
				break;
			}
			}
		};
	};
}
