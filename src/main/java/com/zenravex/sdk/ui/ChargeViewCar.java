/*
 * Builds a prepaid-card recharge form as a vertical LinearLayout. From top to bottom it holds a
 * face-value bar with a drop-down arrow, a one-row grid of card channels taken from
 * mChargeImpl.listCarChannel, and card number, password and amount fields. Below those come a help
 * link, a confirm button and, when the topic JSON has a description, a topic panel. The
 * constructor parses the topic JSON before building the views because initUI reads the parsed
 * fields. Tapping a grid cell highlights it and stores the chosen channel in
 * mChargeImpl.mCurrentChannel. The caller wires the button through setChargeOnClickListener and
 * then calls getChargeData to check the input and copy it into a ChargeData.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.dialog.UserAgreementDialog;
import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeViewCar extends LinearLayout {
	/**
	 * Held as a Context but cast to Activity when the help link is tapped, so it must really be an
	 * Activity for that click to work.
	 */
	public Context mActivity;
	public EditText moneyEdit;
	/**
	 * Shows the card face value, "50" until setChargeMoney replaces it; getChargeData parses its
	 * text as an integer fee.
	 */
	public TextView textView2;
	public EditText numEdit;
	public EditText pasEdit;
	public LinearLayout imageLayout;
	public ImageView imageView;
	public Button button;
	public View.OnClickListener listener;
	/**
	 * Both topic fields stay null unless parseTopic succeeds; a key that is missing or JSON null
	 * becomes an empty string.
	 */
	String topicTitle;
	String topicDes;
	/**
	 * Shared charge state: this view reads listCarChannel and mPayType from it and writes
	 * mCurrentChannel into it.
	 */
	public ChargeActivityImlp mChargeImpl;

	/**
	 * parseTopic must run before initUI, since initUI decides from topicDes whether to add the
	 * topic panel.
	 */
	public ChargeViewCar(String str, ChargeActivityImlp chargeImpl,
			Context activity) {
		super(activity);
		mActivity = activity;
		this.mChargeImpl = chargeImpl;
		parseTopic(str);
		initUI();
	}

	@SuppressLint("NewApi")
	public void initUI() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(DimensionUtil.dip2px(mActivity, 30), 0,
				DimensionUtil.dip2px(mActivity, 30), 0);
		LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout linear1 = new LinearLayout(mActivity);
		linear1.setOrientation(LinearLayout.HORIZONTAL);
		// Rounded, solid-colour bar that holds the "面值" label and the current face value.
		linear1.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(
				0xff56bdd0, 0xff56bdd0, 0, 7));
		linear1.setGravity(Gravity.CENTER);
		linear1.setPadding(DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10));
		LinearLayout.LayoutParams _params4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		_params4.topMargin = DimensionUtil.dip2px(mActivity, 20);
		_params4.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
		addView(linear1, _params4);

		TextView textView1 = new TextView(mActivity);
		textView1.setText("面值：");
		textView1.setTextSize(18);
		textView1.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams _params3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear1.addView(textView1, _params3);

		RelativeLayout linear8 = new RelativeLayout(mActivity);
		linear8.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams relativeparams2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linear1.addView(linear8, relativeparams2);

		// The left-aligned face value and the right-aligned arrow share one RelativeLayout, so
		// they sit at opposite ends of the bar.
		textView2 = new TextView(mActivity);
		textView2.setText("50");
		textView2.setTextSize(18);
		textView2.setTextColor(Color.WHITE);
		textView2.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams relativeparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		linear8.addView(textView2, relativeparams);

		imageView = new ImageView(mActivity);
		imageView.setId(30004);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "money_pull_down.png"));
		// The arrow is wrapped in a layout with 15dp side margins, which widens the area that the
		// drop-down click listener covers.
		imageLayout = new LinearLayout(mActivity);
		imageLayout.setId(30004);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		params2.leftMargin = DimensionUtil.dip2px(mActivity, 15);
		params2.rightMargin = DimensionUtil.dip2px(mActivity, 15);
		imageLayout.addView(imageView, params2);
		RelativeLayout.LayoutParams relativeparams3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeparams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeparams3.addRule(RelativeLayout.CENTER_VERTICAL);
		linear8.addView(imageLayout, relativeparams3);

		GridView _viewCar = new GridView(mActivity);
		// One column per channel keeps all cards in a single row; for example, 3 channels give 3
		// columns and 3 cells.
		_viewCar.setNumColumns(mChargeImpl.listCarChannel.size());
		_viewCar.setAdapter(new CardAdapter(mChargeImpl.listCarChannel,
				mActivity));
		// The listener gets the same list as the adapter, so a clicked position maps to the
		// channel whose name that cell shows.
		GridViewItemListener listener = new GridViewItemListener(
				mChargeImpl.listCarChannel);
		_viewCar.setOnItemClickListener(listener);
		// A transparent selector removes the default press highlight, so the only selection cue is
		// the text colour set by the listener.
		_viewCar.setSelector(android.R.color.transparent);
		LinearLayout.LayoutParams _params2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(_viewCar, _params2);

		// 卡号输入
		LinearLayout linear2 = new LinearLayout(mActivity);
		linear2.setOrientation(LinearLayout.HORIZONTAL);
		linear2.setPadding(DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10));
		linear2.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "num_pas_back.9.png"));
		LinearLayout.LayoutParams _params5 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		_params5.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
		addView(linear2, _params5);

		TextView textViewNum = new TextView(mActivity);
		textViewNum.setText("卡  号：");
		textViewNum.setTextSize(18);
		textViewNum.setTextColor(0xff5b5b5b);
		LinearLayout.LayoutParams _paramsNUm = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_paramsNUm.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		linear2.addView(textViewNum, _paramsNUm);

		numEdit = new EditText(mActivity);
		numEdit.setHint("请输入充值卡帐号");
		numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		numEdit.setSingleLine();
		numEdit.setTextSize(18);
		numEdit.setHintTextColor(Color.LTGRAY);
		// Card numbers are limited to 17 characters, and the numeric input type brings up a digit
		// keyboard.
		InputFilter[] filters = { new InputFilter.LengthFilter(17) };

		numEdit.setFilters(filters);
		numEdit.setBackgroundDrawable(null);
		LinearLayout.LayoutParams _paramsEditNum = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear2.addView(numEdit, _paramsEditNum);

		// 密码输入
		LinearLayout linear3 = new LinearLayout(mActivity);
		linear3.setOrientation(LinearLayout.HORIZONTAL);
		linear3.setPadding(DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10));
		linear3.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "num_pas_back.9.png"));
		LinearLayout.LayoutParams _params6 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		_params6.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
		addView(linear3, _params6);

		TextView textViewPas = new TextView(mActivity);
		textViewPas.setText("密  码：");
		textViewPas.setTextSize(18);
		textViewPas.setTextColor(0xff5b5b5b);
		LinearLayout.LayoutParams _paramsPas = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_paramsPas.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		linear3.addView(textViewPas, _paramsPas);

		pasEdit = new EditText(mActivity);
		pasEdit.setHint("请输入充值卡密码");
		pasEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		pasEdit.setSingleLine();
		pasEdit.setTextSize(18);
		pasEdit.setHintTextColor(Color.LTGRAY);
		// Passwords are limited to 21 characters.
		InputFilter[] filters2 = { new InputFilter.LengthFilter(21) };
		pasEdit.setFilters(filters2);
		pasEdit.setBackgroundDrawable(null);
		LinearLayout.LayoutParams _paramsEditPas = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear3.addView(pasEdit, _paramsEditPas);

		// 充值金额
		LinearLayout linear4 = new LinearLayout(mActivity);
		linear4.setOrientation(LinearLayout.HORIZONTAL);
		linear4.setPadding(DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10));
		linear4.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "num_pas_back.9.png"));
		LinearLayout.LayoutParams _params7 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		_params7.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
		addView(linear4, _params7);

		TextView textViewMoney = new TextView(mActivity);
		textViewMoney.setText("金  额：");
		textViewMoney.setTextSize(18);
		textViewMoney.setTextColor(0xff5b5b5b);
		LinearLayout.LayoutParams _paramsMoney = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_paramsMoney.leftMargin = DimensionUtil.dip2px(mActivity, 5);
		linear4.addView(textViewMoney, _paramsMoney);

		moneyEdit = new EditText(mActivity);
		moneyEdit.setHint("请输入充值金额");
		moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		// At most 4 digits, so the amount is at most 9999 and always fits the int parse in
		// getChargeData.
		InputFilter[] filters3 = { new InputFilter.LengthFilter(4) };
		moneyEdit.setFilters(filters3);
		moneyEdit.setSingleLine();
		moneyEdit.setTextSize(18);
		moneyEdit.setHintTextColor(Color.LTGRAY);
		moneyEdit.setBackgroundDrawable(null);
		// With pay type 0 the amount is typed by the user. With pay type 1 the field cannot take
		// focus and can only be filled through setMoneyEdit. Any other type keeps the EditText's
		// default focus.
		if (mChargeImpl.mPayType == 0) {
			moneyEdit.setFocusable(true);
		} else if (mChargeImpl.mPayType == 1) {
			moneyEdit.setFocusable(false);
		}
		LinearLayout.LayoutParams _paramsEditMoney = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linear4.addView(moneyEdit, _paramsEditMoney);

		RelativeLayout relayout = new RelativeLayout(mActivity);
		LinearLayout.LayoutParams re_parmas = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(relayout, re_parmas);

		TextView textViewLink = new TextView(mActivity);
		textViewLink.setText(Html.fromHtml("<u>充值卡说明</u>"));
		textViewLink.setTextSize(16);
		textViewLink.setTextColor(0xff5b5b5b);
		// Opens a dialog that loads the card explanation page from the app's assets.
		textViewLink.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				UserAgreementDialog ud = new UserAgreementDialog(
						(Activity) mActivity, 1);
				ud.setTitle("充值总说明");
				ud.setLoadUrl("file:///android_asset/douwan_res/charge_card_explain.html");
				ud.show();
			}
		});
		RelativeLayout.LayoutParams _paramsLink = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_paramsLink.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relayout.addView(textViewLink, _paramsLink);

		// 确定充值按钮
		button = new Button(mActivity);
		button.setId(30002);
		button.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(mActivity,
				0xff7cb600, 0xff7cb600, 7));
		button.setText("确定充值");
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams _params8 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		_params8.topMargin = DimensionUtil.dip2px(mActivity, 20);
		_params8.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
		addView(button, _params8);

		// 充值话题
		LinearLayout linear9 = new LinearLayout(mActivity);
		linear9.setOrientation(LinearLayout.VERTICAL);
		linear9.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
		linear9.setPadding(DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5));

		LinearLayout.LayoutParams _params9 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		_params9.bottomMargin = DimensionUtil.dip2px(mActivity, 15);
		_params9.topMargin = DimensionUtil.dip2px(mActivity, 15);

		// The topic panel is added only when the description is non-empty. A non-empty description
		// with an empty title still adds a blank, centred title line.
		if (!TextUtils.isEmpty(topicDes)) {
			this.addView(linear9, _params9);

			TextView mTopicTitle = new TextView(mActivity);
			mTopicTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			mTopicTitle.setTextSize(16);
			mTopicTitle.setPadding(0, DimensionUtil.dip2px(mActivity, 3),
					DimensionUtil.dip2px(mActivity, 8),
					DimensionUtil.dip2px(mActivity, 5));

			LinearLayout.LayoutParams _params10 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_params10.leftMargin = DimensionUtil.dip2px(mActivity, 5);

			// The title is HTML-rendered only when present, so a null title never reaches
			// Html.fromHtml.
			if (!TextUtils.isEmpty(topicTitle)) {
				mTopicTitle.setText(Html.fromHtml(topicTitle));
			}
			linear9.addView(mTopicTitle, _params10);

			TextView dec = new TextView(mActivity);
			LinearLayout.LayoutParams _params11 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_params11.topMargin = DimensionUtil.dip2px(mActivity, 5);
			_params11.leftMargin = DimensionUtil.dip2px(mActivity, 10);
			dec.setText(Html.fromHtml(topicDes));
			dec.setTextSize(14);
			linear9.addView(dec, _params11);
		}
	}

	/**
	 * 处理充值话题
	 */
	public void parseTopic(String str) {
		// Null or empty input leaves both topic fields null. Malformed JSON throws before
		// topicTitle is assigned, so both fields stay null and the topic panel is not shown.
		if (str != null && !"".equals(str)) {
			try {
				JSONObject json = new JSONObject(str);
				topicTitle = json.isNull("a") ? "" : json.getString("a")
						.trim();
				topicDes = json.isNull("b") ? "" : json.getString("b").trim();

			} catch (JSONException e) {

			}
		}
	}

	/**
	 * Null or empty values are ignored, so the previous face value stays on screen.
	 */
	public void setChargeMoney(String data) {
		if (!TextUtils.isEmpty(data)) {
			textView2.setText(data);
		}
	}

	/**
	 * Null or empty values are ignored. This is the only way to fill the amount when pay type 1
	 * makes the field non-focusable.
	 */
	public void setMoneyEdit(String data) {
		if (!TextUtils.isEmpty(data)) {
			moneyEdit.setText(data);
		}
	}

	/**
	 * Checks card number, password, amount and face value in that order. The first failure shows a
	 * toast and returns null. On success the passed object is filled and returned, so it must be
	 * non-null then. Example: face 50 and amount 30 pass; face 50 and amount 100 fail the
	 * face-value check.
	 */
	public ChargeData getChargeData(ChargeData data) {
		int money = 0;
		int yeepayFee = 0;
		try {
			// Both values share one try block, so a non-numeric amount stops the fee from being
			// parsed too, and both stay 0. A numeric amount with a non-numeric face value leaves
			// the fee at 0. That fails the fee-below-amount check for any amount above 0.
			money = Integer.parseInt(moneyEdit.getText().toString());
			yeepayFee = Integer.parseInt(textView2.getText().toString());
		} catch (Exception e) {
		}

		String num = numEdit.getText().toString();
		String password = pasEdit.getText().toString();
		if (TextUtils.isEmpty(num)) {
			Toast.makeText(mActivity, "请输入充值卡号", Toast.LENGTH_SHORT).show();
			data = null;
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(mActivity, "请输入充值密码", Toast.LENGTH_SHORT).show();
			data = null;
		} else if (money == 0) {
			Toast.makeText(mActivity, "请正确填写充值金额", Toast.LENGTH_SHORT).show();
			data = null;
		} else if ((yeepayFee < money)) {
			Toast.makeText(mActivity, "卡面额小于充值金额，请选择正确卡面额",
					Toast.LENGTH_SHORT).show();
			data = null;
		} else {
			data.money = money;
			data.yeepayAccount = num;
			data.yeepayPwd = password;
			data.yeepayFee = yeepayFee;
		}
		return data;
	}

	/**
	 * Supplies one CardLayout per channel, showing that channel's paymentName.
	 */
	class CardAdapter extends BaseAdapter {
		private List<PayChannelList> mCardChannelList;
		private Context mContext;

		public CardAdapter(List<PayChannelList> cards, Context activity) {
			mCardChannelList = cards;
			mContext = activity;
		}

		public int getCount() {
			return mCardChannelList.size();
		}

		public Object getItem(int position) {
			return mCardChannelList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is cast straight to CardLayout. This works because this adapter
			// never creates any other kind of view.
			CardLayout layout = (CardLayout) convertView;
			if (layout == null) {
				layout = new CardLayout(mContext);
			}

			// Recycled cells keep whatever text colour they had; only the name is reset here.
			layout.setCardText(mCardChannelList.get(position).paymentName);
			return layout;
		}

	}

	/**
	 * CardAdapter item class
	 */
	@SuppressLint("NewApi")
	class CardLayout extends LinearLayout {
		private Context mContext;
		private TextView textView;

		public CardLayout(Context context) {
			super(context);
			mContext = context;
			initUi();
		}

		/**
		 * 卡的布局
		 */
		private void initUi() {
			setGravity(Gravity.CENTER);
			// The background uses the outer view's mActivity, while the text uses this cell's
			// mContext. The adapter builds each cell with mActivity, so both are the same context.
			setBackgroundDrawable(BitmapCache.getInstance()
					.getNinePatchDrawable(mActivity, "car_type.9.png"));

			textView = new TextView(mContext);
			textView.setTextColor(0xff999999);
			textView.setTextSize(16);
			// A long name is kept to one line and scrolls as a marquee, repeating at most 6 times,
			// instead of wrapping.
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textView.setSingleLine(true);
			textView.setMarqueeRepeatLimit(6);
			LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			llp.setMargins(DimensionUtil.dip2px(mContext, 10),
					DimensionUtil.dip2px(mContext, 10),
					DimensionUtil.dip2px(mContext, 10),
					DimensionUtil.dip2px(mContext, 10));

			addView(textView, llp);
		}

		/**
		 * 设置卡显示内容
		 */
		public void setCardText(String card) {
			textView.setText(card);
		}

		/**
		 * The grid listener calls this to switch a cell between the grey default and the green
		 * selected colour.
		 */
		public void setCardTextColor(int color) {
			textView.setTextColor(color);
		}
	}

	/**
	 * Gives the grid single-selection behaviour by keeping a reference to the last highlighted
	 * cell and greying it when another is chosen.
	 */
	class GridViewItemListener implements AdapterView.OnItemClickListener {
		boolean isFrist = true;
		private List<PayChannelList> mCardChannelList;
		CardLayout previousLayout;

		public GridViewItemListener(List<PayChannelList> cards) {
			mCardChannelList = cards;
		}

		/**
		 * 选中卡类型
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The grey restored here matches the colour initUi gives every new cell, so a
			// deselected cell looks untouched.
			if (previousLayout != null) {
				previousLayout.setCardTextColor(0xff999999);
			}
			CardLayout layout = (CardLayout) view;
			// The green selection colour is the same one used for the confirm button background.
			layout.setCardTextColor(0xff7cb600);
			previousLayout = layout;
			// Until some cell is clicked, mCurrentChannel keeps whatever value mChargeImpl already
			// had, because this view sets no default.
			mChargeImpl.mCurrentChannel = mCardChannelList.get(position);
		}

	}

	/**
	 * Call this after construction, because button and imageLayout exist only once initUI has run.
	 * The same listener serves the confirm button and the drop-down arrow. It can tell them apart
	 * by view id: 30002 for the button and 30004 for the arrow wrapper.
	 */
	public void setChargeOnClickListener(OnClickListener mListener) {
		this.listener = mListener;
		button.setOnClickListener(listener);
		// For pay type 1 the arrow gets no listener, in line with the amount field being
		// non-focusable for that type.
		if (mChargeImpl.mPayType != 1) {
			imageLayout.setOnClickListener(listener);
		}

	}

}
