/*
 * Builds a personal-center menu panel on top of PersonalAbstractLayout. The top holds a
 * three-column grid, and a grey footer bar below it shows a version label, a customer-service QQ
 * number and an underlined customer-service phone entry. Tapping the phone entry opens a call
 * dialog. The constructor runs initUI, and initUI calls super.initUI before adding its own views
 * to the inherited content container, using mContext. gridView is public and no adapter is set on
 * it here, so the grid's cells come from whoever holds this view. The QQ and phone values are read
 * from ZenraVexAppService.baseData once, while the views are built.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdk.util.DimensionUtil;

public class PersonalMenuView extends PersonalAbstractLayout {
	public GridView gridView;
	
	public PersonalMenuView(Context context) {
		super(context);
		initUI();
	}

	@Override
	public void initUI() {
		super.initUI();
		
		//中间Gridview部分
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		content.addView(relativeLayout,llp);
		
		gridView = new GridView(mContext);
		// Three cells per row, with 20dp converted to pixels as the gap between rows.
		gridView.setNumColumns(3);

		// A transparent selector removes the default press and focus highlight from the grid
		// cells.
		gridView.setSelector(android.R.color.transparent);
		
		gridView.setVerticalSpacing(DimensionUtil.dip2px(mContext, 20));
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rlp.topMargin = DimensionUtil.dip2px(mContext, 20);
		// The grid and the footer share one RelativeLayout: the grid is pinned to the top with a
		// 20dp top margin, and the footer is pinned to the bottom.
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayout.addView(gridView,rlp);
		
		//bottom
		RelativeLayout bottomLayout = new RelativeLayout(mContext);
		bottomLayout.setBackgroundColor(0xFFECECEC);
		bottomLayout.setPadding(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		relativeLayout.addView(bottomLayout,rlp1);
		
		TextView guideText = new TextView(mContext);
		// Ids 1 and 2 are the anchors that the phone row uses below to place itself between the
		// version label and the QQ label.
		guideText.setId(1);
		guideText.setText("版本号1.1.5");
		guideText.setTextSize(10);
		guideText.setTextColor(0xFF444444);
		
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rlp2.leftMargin = DimensionUtil.dip2px(mContext, 10);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomLayout.addView(guideText,rlp2);
		
		TextView qqText = new TextView(mContext);
		qqText.setId(2);
		// Reads ZenraVexAppService.baseData when the view is built, so baseData must already be
		// loaded at that point.
		qqText.setText("客服QQ："+ZenraVexAppService.baseData.gameKFQQ);
		qqText.setTextSize(10);
		qqText.setTextColor(0xFF444444);
		
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rlp3.rightMargin = DimensionUtil.dip2px(mContext, 10);
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomLayout.addView(qqText,rlp3);
		
		
		//bottom 中间部分
		final LinearLayout phoneLayout = new LinearLayout(mContext);
		phoneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// RIGHT_OF id 1 and LEFT_OF id 2 make the phone row fill the gap between the two side
		// labels. Its CENTER_HORIZONTAL gravity then centres the phone text within that gap.
		rlp4.addRule(RelativeLayout.RIGHT_OF,1);
		rlp4.addRule(RelativeLayout.LEFT_OF,2);
		
		bottomLayout.addView(phoneLayout,rlp4);
		
		
		TextView phone = new TextView(mContext);
		// The number is wrapped in <u> tags and passed through Html.fromHtml so it shows
		// underlined, marking it as tappable.
		phone.setText(Html.fromHtml("客服电话：<u>"+ZenraVexAppService.baseData.gameKFTel+"</u>"));
		phone.setTextSize(10);
		phone.setTextColor(0xFF444444);
		phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap creates and shows a new CallCustomDialog.
				new CallCustomDialog(mContext).show();
			}
		});
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneLayout.addView(phone,llp1);
	
		
	}

}
