/*
 * Builds a vertical recharge form from three parts: a row with a label, a numeric amount box and a
 * dropdown icon; a confirm button; and, when the topic JSON gives a description, a panel showing
 * the title and description as HTML. The constructor parses the topic before building views
 * because initUI reads topicTitle and topicDes. Callers then pass one click listener to
 * setChargeOnClickListener, which gives it to the button and, for pay type 0, to the dropdown
 * area. setChargeMoney writes a chosen amount into the box.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面主题UI
 */
@SuppressLint("NewApi")
public class ChargeViewNoCar extends LinearLayout {

	public Context mActivity;
	public EditText editText;
	public ImageView imageView;
	public Button button;
	public LinearLayout imageLayout;
	public View.OnClickListener listener;
	String topicDes;
	String topicTitle;
	/**
	 * Pay type 0 makes the amount box focusable and the dropdown clickable. Pay type 1 makes the
	 * box non-focusable and gives the dropdown no listener. Other values keep the EditText
	 * defaults.
	 */
	private int mPayType;

	public ChargeViewNoCar(String actityTopic,int payType, Context context) {
		super(context);
		mActivity = context;
		mPayType = payType;
		// Must come before initUI. If the topic fields were still null, initUI would skip the
		// description panel.
		parseTopic(actityTopic);
		initUI();
	}

	@SuppressLint("NewApi")
	public void initUI() {
		this.setOrientation(LinearLayout.VERTICAL);

		LinearLayout chooseMoneyLayout = new LinearLayout(mActivity);
		chooseMoneyLayout.setOrientation(HORIZONTAL);
		chooseMoneyLayout.setGravity(Gravity.CENTER);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the margins are given in dp and converted
		// to pixels for the current screen.
		LayoutParams lp = new LayoutParams(-1, -2);
		lp.topMargin = DimensionUtil.dip2px(mActivity, 20);
		lp.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
		lp.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		lp.rightMargin = DimensionUtil.dip2px(mActivity, 30);

		setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(chooseMoneyLayout,lp);

		TextView textView = new TextView(mActivity);
		textView.setText("充值金额(元)：");
		textView.setTextColor(0xff000000);
		chooseMoneyLayout.addView(textView,-2,-2);

		RelativeLayout inputLayout = new RelativeLayout(mActivity);
		inputLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "num_pas_back.9.png"));

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-1,-2);
		chooseMoneyLayout.addView(inputLayout,lp1);

		editText = new EditText(mActivity);
		editText.setHint("请输入充值金额");
		editText.setTextColor(0xffff5c03);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// With the number input type, this limits the amount to four digits, so at most 9999.
		// Extra typed digits are dropped.
		InputFilter[] filters = {new LengthFilter(4)};
		editText.setFilters(filters);
		editText.setSingleLine();
		editText.setBackgroundDrawable(null);
		// With pay type 1 the user cannot type an amount, but setChargeMoney can still fill the
		// box.
		if(mPayType==0){
			editText.setFocusable(true);
		}else if(mPayType ==1){
			editText.setFocusable(false);
		}
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-2,-2);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		inputLayout.addView(editText,lp3);

		imageView = new ImageView(mActivity);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "money_pull_down1.png"));
		imageLayout = new LinearLayout(mActivity);
		// The button gets the same listener as this dropdown area, so a shared listener can tell
		// the two apart with getId().
		imageLayout.setId(30003);
		imageLayout.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, DimensionUtil.dip2px(mActivity, 10), 0);
		imageLayout.addView(imageView,-2,-2);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2,-2);
		rlp.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		inputLayout.addView(imageLayout,rlp);

		//充值按钮
		button = new Button(mActivity);
		button.setId(30001);
		// listener is still null while the constructor runs, so the button has no working click
		// handler until setChargeOnClickListener is called.
		button.setOnClickListener(listener);
		button.setText("确定充值");
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(mActivity, 0xff7cb600, 0xff7cb600, 7));
		
		LayoutParams lp5 = new LinearLayout.LayoutParams(-1,-2);
		lp5.topMargin = DimensionUtil.dip2px(mActivity, 20);
		lp5.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
		lp5.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		lp5.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		//充值说明背景
		this.addView(button,lp5);
		LinearLayout linear2 = new LinearLayout(mActivity);
		linear2.setOrientation(LinearLayout.VERTICAL);
		linear2.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
		linear2.setPadding(DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 5));
		LinearLayout.LayoutParams whiteParams = new LinearLayout.LayoutParams(-1,-2);
		whiteParams.bottomMargin = DimensionUtil.dip2px(mActivity, 15);
		whiteParams.topMargin = DimensionUtil.dip2px(mActivity, 15);
		whiteParams.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		whiteParams.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		// An empty or missing description means the panel is never added, so the title is not
		// shown on its own either.
		if (!TextUtils.isEmpty(topicDes)) {
			// 充值说明
			this.addView(linear2, whiteParams);
			TextView mTopicTitle = new TextView(mActivity);
			mTopicTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams topicParams = new LinearLayout.LayoutParams(-2, -2);
			topicParams.leftMargin = DimensionUtil.dip2px(mActivity, 5);
			mTopicTitle.setPadding(0, DimensionUtil.dip2px(mActivity, 3), DimensionUtil.dip2px(mActivity, 8), DimensionUtil.dip2px(mActivity, 5));
			mTopicTitle.setTextSize(18);
			if (!TextUtils.isEmpty(topicTitle)) {
				mTopicTitle.setText(Html.fromHtml(topicTitle));
			}
			linear2.addView(mTopicTitle, topicParams);
			TextView dec = new TextView(mActivity);
			LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(-2, -2);
			detailParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
			detailParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
			dec.setText(Html.fromHtml(topicDes));
			dec.setTextSize(14);
			linear2.addView(dec, detailParams);

		}

	}

	/***
	 * 解析充值主题（JSON），其中“a”为充值主题标题，"b"为详情
	 */
	public void parseTopic(String topic) {
		// A null or empty topic, or malformed JSON caught below, leaves both fields null, so
		// initUI builds no description panel.
		if (topic != null) {
			if (!"".equals(topic)) {
				try {
					JSONObject json = new JSONObject(topic);
					// isNull covers both a missing key and an explicit JSON null and maps them to
					// an empty string; present values are trimmed, e.g. {"a":" Tips ","b":"
					// <b>x</b> "} gives title "Tips" and description "<b>x</b>".
					topicTitle = json.isNull("a") ? "" : json.getString("a").trim();
					topicDes = json.isNull("b") ? "" : json.getString("b").trim();
				} catch (JSONException e) {
				}
			}
		}
	}

	/**
	 * 设置充值金额
	 * @param money
	 */
	public void setChargeMoney(String money){
		editText.setText(money);
	}
	
	/**
	 * 设置充值按钮及金额选择的点击监听
	 * @param listener
	 */
	public void setChargeOnClickListener(OnClickListener listener) {
		// The listener is kept in the field as well as attached to the button; the dropdown area
		// gets it only for pay type 0.
		this.listener = listener;
		button.setOnClickListener(listener);
		if(mPayType ==0){
			imageLayout.setOnClickListener(listener);
		}
	}
}
