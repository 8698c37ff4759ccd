/*
 * Builds the payment-method screen inside mSubject as a scrolling column: a prompt, a two-column
 * channel grid, an empty chargeLayout for the chosen channel's form, the agreement link and the
 * cancel button. Channel taps, the agreement link and the cancel button go to listeners the caller
 * supplies. Cell colours follow each channel's isSelect flag, so the caller changes the selection
 * by flipping flags and then refreshing through setMessageChannelList or the adapter.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式选择界面: 渠道列表, 下面的 chargeLayout 放当前渠道的充值界面(金额或卡), 然后是用户协议(id 120)
 * 和取消按钮(id 20001)
 */
public class ChargePaymentListLayout extends ChargeAbstractLayout {

	public String mDesc;
	public LinearLayout chargeLayout;
	public PayChannelAdapter adapter;
	private ChannelGridView gridView;
	private TextView txtservice;
	private Button cancel;

	public ChargePaymentListLayout(String desc, List<PayChannelList> payChannelLists, Context context) {
		super(context);
		mDesc = desc;
		initUI(payChannelLists);
	}

	private void initUI(List<PayChannelList> payChannelLists) {
		ScrollView scrollView = new ScrollView(mActivity);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The inner column wraps its content so the
		// ScrollView has something taller than itself to scroll.
		mSubject.addView(scrollView, new LinearLayout.LayoutParams(-1, -1));
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(layout, new ScrollView.LayoutParams(-1, -2));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
		// Margins of 25dp left and right and 10dp top and bottom, converted to pixels for the
		// screen density. This one params object is shared by the prompt, grid, link and button.
		lp.setMargins(DimensionUtil.dip2px(mActivity, 25), DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 25), DimensionUtil.dip2px(mActivity, 10));

		TextView textView = new TextView(mActivity);
		textView.setText("请选择支付方式:");
		textView.setTextSize(18);
		textView.setTextColor(0xFF666666);
		layout.addView(textView, lp);

		// A ChannelGridView lays out every row at full height, so the outer ScrollView does all
		// the scrolling.
		gridView = new ChannelGridView(mActivity);
		gridView.setNumColumns(2);
		// The transparent selector hides the default press highlight, since the adapter draws the
		// selection itself.
		gridView.setSelector(android.R.color.transparent);
		gridView.setHorizontalSpacing(DimensionUtil.dip2px(mActivity, 15));
		gridView.setVerticalSpacing(DimensionUtil.dip2px(mActivity, 10));
		adapter = new PayChannelAdapter(payChannelLists);
		gridView.setAdapter(adapter);
		layout.addView(gridView, lp);

		// Added without margins and left empty here. The caller fills it with the selected
		// channel's form.
		chargeLayout = new LinearLayout(mActivity);
		chargeLayout.setOrientation(LinearLayout.VERTICAL);
		chargeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(chargeLayout, new LinearLayout.LayoutParams(-1, -2));

		txtservice = new TextView(mActivity);
		txtservice.setText(Html.fromHtml("<u>星河游戏用户协议</u>"));
		txtservice.setTextColor(Color.RED);
		// The fixed ids 120 and 20001 let one shared click listener tell the agreement link and
		// the cancel button apart.
		txtservice.setId(120);
		layout.addView(txtservice, lp);

		cancel = new Button(mActivity);
		cancel.setId(20001);
		cancel.setText("取消充值");
		cancel.setTextSize(18);
		cancel.setTextColor(Color.WHITE);
		cancel.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(mActivity, 0xff999999, 0xff999999, 7));
		layout.addView(cancel, lp);
	}

	@Override
	public void setButtonClickListener(View.OnClickListener l) {
		// Hands the listener to the superclass as well, then attaches it to the cancel button,
		// which only this class creates.
		super.setButtonClickListener(l);
		cancel.setOnClickListener(l);
	}

	/**
	 * 用户协议点击
	 */
	public void setPaymentOnClickListener(View.OnClickListener l) {
		txtservice.setOnClickListener(l);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public void setMessageChannelList(List<PayChannelList> payChannelLists) {
		// The list must be non-null, because getCount calls size on it directly.
		adapter.payChannelLists = payChannelLists;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Grid adapter showing each channel's name as a centred text cell.
	 */
	public class PayChannelAdapter extends BaseAdapter {
		public List<PayChannelList> payChannelLists;

		public PayChannelAdapter(List<PayChannelList> payChannelLists) {
			// A null list becomes an empty one, so the grid shows no cells instead of failing.
			this.payChannelLists = payChannelLists == null ? new ArrayList<PayChannelList>() : payChannelLists;
		}

		@Override
		public int getCount() {
			return payChannelLists.size();
		}

		@Override
		public Object getItem(int position) {
			return payChannelLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, and gravity, size and padding are set only when a cell is
			// created. Text and colours are set on every call, because a recycled cell may have
			// shown another channel.
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(mActivity);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(16);
				int pad = DimensionUtil.dip2px(mActivity, 10);
				textView.setPadding(pad, pad, pad, pad);
			}
			PayChannelList channel = payChannelLists.get(position);
			textView.setText(channel.paymentName);
			// 选中的渠道绿底白字, 其他白底黑字
			if (channel.isSelect) {
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xff7cb600, 7, 255));
			} else {
				textView.setTextColor(0xff333333);
				textView.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xffffffff, 7, 255));
			}
			return textView;
		}
	}

	/**
	 * 一次排出所有行的 GridView, 放在 ScrollView 里
	 */
	class ChannelGridView extends GridView {

		public ChannelGridView(Context context) {
			super(context);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, since its top two
			// bits store the mode. With AT_MOST the grid measures all rows and reports their full
			// height instead of a scrolling window.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

}
