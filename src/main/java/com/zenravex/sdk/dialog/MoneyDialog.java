/*
 * Shows a list of charge amounts in a small panel with 取消 and 完成 in a title bar, and passes the
 * chosen amount to the charge view that opened it. Each constructor stores one of ChargeViewCar or
 * ChargeViewNoCar and leaves the other null. Tapping a row records its amount in money and swaps
 * the row images. 完成 hands money to whichever view is set and then closes. Rows come from
 * setMoneyAdapter, called after construction because listView is created in initUI.
 */
package com.zenravex.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.adapter.MoneyListAdapter;
import com.zenravex.sdk.ui.ChargeViewCar;
import com.zenravex.sdk.ui.ChargeViewNoCar;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;

/**
 * 
 * @ClassName: MoneyDialog
 * @Description:金额选择 Dialog
 *
 */
public class MoneyDialog extends Dialog{

	public Context mContext;// 上下文
	public ListView listView;
	
	/**
	 * Amount of the last tapped row. It is null until a row is tapped and stays set across later
	 * shows of the same dialog.
	 */
	public String money;

	public ChargeViewCar chargeViewCar;
	public ChargeViewNoCar chargeViewNoCar;
	public MoneyDialog(Context context,ChargeViewNoCar chargeViewNoCar) {
		super(context);
		this.mContext = context;
		this.chargeViewNoCar = chargeViewNoCar;
		initUI();
	}
	
	public MoneyDialog(Context context,ChargeViewCar chargeViewCar) {
		super(context);
		this.mContext = context;
		this.chargeViewCar = chargeViewCar;
		initUI();
	}

	@SuppressLint("NewApi")
	public void initUI() {
		// Must run before addContentView below, since window features can only be requested before
		// content exists.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);  // 不显示标题栏
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout content = new LinearLayout(mContext);
		// The panel is fixed at 250 by 250dp, so long lists scroll inside it.
		content.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xE0636363, 0xE0636363, 7, 0));
		content.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				DimensionUtil.dip2px(mContext, 250),
				DimensionUtil.dip2px(mContext, 250));
		addContentView(content, llp);
    
		RelativeLayout titleLayout = new RelativeLayout(mContext);
		titleLayout.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), 
				DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
		titleLayout.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xE0484848, 0xE0484848, 1, 0));
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(titleLayout, llp1);

		TextView cancle = new TextView(mContext);
		// Ids 1 and 2 are what DialogOnClickListener switches on to tell the two title buttons
		// apart.
		cancle.setId(1);
		cancle.setOnClickListener(new DialogOnClickListener());
		cancle.setText("取消");
		cancle.setTextSize(18);
		cancle.setTextColor(0xFF00A5E3);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLayout.addView(cancle, rlp);

		TextView finish = new TextView(mContext);
		finish.setId(2);
		finish.setOnClickListener(new DialogOnClickListener());
		finish.setText("完成");
		finish.setTextSize(18);
		finish.setTextColor(0xFF00A5E3);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleLayout.addView(finish, rlp1);
		
		listView = new ListView(mContext);
		// A transparent selector leaves the row images as the only mark of the selection.
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(new MoneyOnItemClickListener());
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		content.addView(listView, llp2);
	}

	/**
	 * The adapter's items must be Strings and its row views MoneyView, because onItemClick casts
	 * both.
	 */
	public void setMoneyAdapter(MoneyListAdapter moneyAdapter) {
		listView.setAdapter(moneyAdapter);
	}
	
	class MoneyOnItemClickListener implements AdapterView.OnItemClickListener{
		/**
		 * Last tapped row, kept so it can be reset to the unselected image before the new row is
		 * marked.
		 */
		public MoneyListAdapter.MoneyView tempMoneyView ;//选中的View
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(tempMoneyView!=null){
				tempMoneyView.setImageView("charge_money_unselect.png");
			}
			MoneyListAdapter.MoneyView moneyView = (MoneyListAdapter.MoneyView)view;
			moneyView.setImageView("charge_money_select.png");
			tempMoneyView = moneyView;
			// Tapping row 2 of an adapter whose item 2 is "50" sets money to "50".
			money = (String) parent.getAdapter().getItem(position);
			Logger.d("MoneyDialog", "onItemClick-----"+money);
		}
	}
	
	class DialogOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 1:
				if(MoneyDialog.this.isShowing()){
					MoneyDialog.this.cancel();
				}
				break;
			case 2:
				// With no amount chosen, neither charge view is changed, but the dialog still
				// closes.
				if (chargeViewNoCar != null&&!TextUtils.isEmpty(money)) {
					chargeViewNoCar.setChargeMoney(money);
				}
				if (chargeViewCar != null&&!TextUtils.isEmpty(money)) {
					chargeViewCar.setChargeMoney(money);
				}
		
				if(MoneyDialog.this.isShowing()){
					MoneyDialog.this.cancel();
				}
				break;
			}

		}

	}
}
