/*
 * Builds a borderless waiting dialog entirely in code, with one of two layouts chosen by the
 * constructor. The first is a small translucent dark square holding only a spinner. The second is
 * a light panel with a logo and a "switch account" link in a header row, then a spinner, a status
 * line and the account name. Both layouts request the no-title window feature before any content
 * is set, as Android requires. The switch-account link only cancels the dialog, so callers react
 * to it through the Dialog's cancel listener.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

public class AutoLoginDialog extends Dialog{
	private Context mContext;
	private String mAccount;
	private LinearLayout content;
	
	int countdown = 3;
	
	/**
	 * Builds the spinner-only layout; mAccount stays null here.
	 */
	public AutoLoginDialog(Context context){
		super(context);
		this.mContext = context;
		
		initUI2();
	}
	
	/**
	 * Builds the full layout showing the given account.
	 */
	public AutoLoginDialog(Context context, String account){
		super(context);
		this.mContext = context;
		this.mAccount = account;

		initUI();
	}
	
	/**
	 * 显示正在登陆的效果
	 * */
	public void initUI2(){
		// The feature request must come before setContentView, so calling initUI2 or initUI again
		// on an already built dialog makes Android throw.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The window background is transparent so only the content's own background shows around
		// the spinner.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		// The same colour is passed twice. In 0xa0000000 the alpha byte 0xa0 is 160 of 255, so the
		// square is black at about 63% opacity.
		content.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xa0000000, 0xa0000000, 7, 0));

		// The 50x50 dp box fits the 30 dp spinner plus its 5 dp top and 5 dp bottom margins, which
		// total 40 dp.
		LinearLayout.LayoutParams llp = new LayoutParams(DimensionUtil.dip2px(mContext, 50),
				DimensionUtil.dip2px(mContext, 50));

		setContentView(content, llp);
		
		LayoutParams params = new LayoutParams(
				DimensionUtil.dip2px(mContext, 30),
				DimensionUtil.dip2px(mContext, 30));
		params.setMargins(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
		ProgressBar progressBar = new ProgressBar(getContext());
		content.addView(progressBar, params);
	}
	
	
	public void initUI() {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 5),
				DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 5));
		content.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xa0f8f8f8, 0xa0f8f8f8, 7, 0));

		setContentView(content);

		// 显示图片
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		// A RelativeLayout header row places the logo at the left edge and the switch-account link
		// at the right edge of the same row.
		content.addView(relativeLayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);

		ImageView imageLogo = new ImageView(mContext);
		imageLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "mx_logo.png"));
		RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
				DimensionUtil.dip2px(mContext, 150),
				DimensionUtil.dip2px(mContext, 30));
		rll.leftMargin = DimensionUtil.dip2px(mContext, 10);
		rll.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayout.addView(imageLogo, rll);

		LinearLayout changeLayout = new LinearLayout(mContext);
		changeLayout.setOrientation(LinearLayout.HORIZONTAL);
		changeLayout.setGravity(Gravity.CENTER);

		ImageView imageChange = new ImageView(mContext);
		imageChange.setBackgroundDrawable(BitmapCache.getInstance()
				.getDrawable(mContext, "change_account.png"));
		changeLayout.addView(imageChange);

		TextView textChange = new TextView(mContext);
		textChange.setId(0x2711);
		textChange.setTextSize(14.0f);
		textChange.setTextColor(Color.BLACK);
		textChange.setText("切换帐号");

		// Cancelling, rather than dismissing, triggers any OnCancelListener the caller set, which
		// lets it tell an account switch apart from a normal close.
		textChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AutoLoginDialog.this.cancel();
			}
		});
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp1.rightMargin = DimensionUtil.dip2px(mContext, 10);
		changeLayout.addView(textChange, llp1);

		RelativeLayout.LayoutParams rll1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rll1.rightMargin = DimensionUtil.dip2px(mContext, 20);
		rll1.addRule(RelativeLayout.CENTER_VERTICAL);
		rll1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout.addView(changeLayout, rll1);

		// Here the spinner is 25 dp, smaller than the 30 dp one in initUI2, with the same 5 dp
		// vertical margins.
		LayoutParams params = new LayoutParams(
				DimensionUtil.dip2px(mContext, 25),
				DimensionUtil.dip2px(mContext, 25));
		params.setMargins(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
		ProgressBar progressBar = new ProgressBar(getContext());
		content.addView(progressBar, params);

		TextView textLogin = new TextView(mContext);
		textLogin.setTextSize(12.0f);
		textLogin.setTextColor(Color.BLACK);
		textLogin.setText("  正在登录...");

		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		content.addView(textLogin, llp2);

		TextView textAccount = new TextView(mContext);
		textAccount.setTextSize(14.0f);
		textAccount.setTextColor(Color.BLACK);
		// String concatenation turns a null account into the text "null".
		textAccount.setText("帐号：" + mAccount);

		LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp3.topMargin = DimensionUtil.dip2px(mContext, 10);
		content.addView(textAccount, llp3);
	}
}
