/*
 * Shows a full-screen notice list: a green title bar with a back image, and an expandable list
 * with one row per notice that opens to show its content. The constructor builds the views and
 * then starts a request on a background thread. The JSON reply is parsed on the UI thread into the
 * notices array, which the inner adapter reads for every row. Clicks on the back image go through
 * onClick to whatever listener the host set with setButtonOnClickListener.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.GetDataImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 公告的UI
 */
@SuppressWarnings("deprecation")
public class NoticeView extends LinearLayout implements OnClickListener{
	/**
	 * Starts as an empty array rather than null, so getGroupCount returns 0 and the list draws
	 * empty until the first reply is parsed.
	 */
	private Notice[] notices = new Notice[]{};
	
	private Activity mContext;
	private MyExpandableListAdapter adapter;
	private OnClickListener buttOnClickListener;
	/**
	 * initUI must run before initNotice, because the request's UI-thread callback calls
	 * adapter.notifyDataSetChanged and the adapter is only created in initUI.
	 */
	public NoticeView(Activity context){
		super(context);
		mContext = context;
		this.setBackgroundColor(0xFFefefef);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		initUI();
		initNotice();
	}
	/**
	 * 初始化控件
	 */
	private void initUI(){
		LinearLayout titleLayout = new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -2);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The params are RelativeLayout.LayoutParams, but the parent is this LinearLayout, so only
		// the width -1 (match parent) and height -2 (wrap content) carry over.
		this.addView(titleLayout, rlp);
			RelativeLayout rl = new RelativeLayout(mContext);
			rl.setId(1);
			rl.setBackgroundColor(0xff7cb600);
			RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(-1,DimensionUtil.dip2px(mContext, 50));
		titleLayout.addView(rl, rlp1);
				LinearLayout ll = new LinearLayout(mContext);
				ll.setGravity(Gravity.CENTER);
					LinearLayout logoLayout = new LinearLayout(mContext);
					logoLayout.setGravity(Gravity.CENTER);
						TextView cmgeLogo = new TextView(mContext);
						cmgeLogo.setText("公告");
						cmgeLogo.setTextColor(0xffffffff);
			            cmgeLogo.setTextSize(22f);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
					logoLayout.addView(cmgeLogo,lp);
				ll.addView(logoLayout);
			RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(-2, -2);
			rlp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll, rlp2);	

		ImageView exit = new ImageView(mContext);
		exit.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext,"fanhui_03.png"));
		// The id 105 lets the listener given to setButtonOnClickListener tell this back image
		// apart, since onClick passes the clicked view through unchanged.
		exit.setId(105);
		exit.setOnClickListener(this);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams( 
				DimensionUtil.dip2px(mContext, 30), DimensionUtil.dip2px(mContext, 30));
		rlp3.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp3.leftMargin = DimensionUtil.dip2px(mContext, 14);
		rl.addView(exit, rlp3);
		ExpandableListView noticeList = new ExpandableListView(mContext);
		noticeList.setDividerHeight(1);
		noticeList.setDivider(BitmapCache.getInstance().getDrawable(mContext,"listview_divide.9.png"));
		// Child rows get their own divider, separate from the one between group rows set just
		// above.
		noticeList.setChildDivider(BitmapCache.SampleViewUtil.getCorner(0xFFefefef, 7, 255));
		// Passing null removes the default expand/collapse arrow, so each group row shows only the
		// views built in getGroupView.
		noticeList.setGroupIndicator(null);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, -2);
		adapter = new MyExpandableListAdapter();
		noticeList.setAdapter(adapter);
		this.addView(noticeList,llp);
	}
	/**
	 * 初始化公告数据
	 */
	private void initNotice(){
		// A fresh Notice with importance 0 is the only input to the request; the fields the reply
		// fills in come back as JSON, not in this object.
		final Notice notice = new Notice();
		notice.importance = 0;
		// Requested on a background thread; the list is shown on the UI thread.
		new Thread(){
			@Override
			public void run(){
				// The network call runs on this worker thread; only the final result string is
				// handed to the UI thread, where the views can be touched.
				final String result  = GetDataImpl.getInstance(mContext).getNotice(notice);
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// The reply must be an object holding an array under "m". Each
							// element's keys "a" to "g" map in order to title, content, type,
							// addTime, timeLag, noticeId and importance. For example, an array of
							// 3 elements gives 3 group rows.
							JSONArray r= new JSONObject(result).getJSONArray("m");
							Notice[] list = new Notice[r.length()];
							for(int i=0; i<r.length(); i++){
								JSONObject n = r.getJSONObject(i);
								list[i] = new Notice();
								list[i].title = n.getString("a");
								list[i].content = n.getString("b");
								list[i].type = n.getInt("c");
								list[i].addTime = n.getString("d");
								list[i].timeLag = n.getString("e");
								list[i].noticeId = n.getInt("f");
								// If any element lacks a key or has the wrong type, the exception
								// skips the assignment below, so the earlier array stays on screen
								// and only the toast shows.
								list[i].importance = n.getInt("g"); 
							}
							// The new array replaces the old one whole and is read on this same UI
							// thread, so the adapter never sees a half-filled list.
							notices = list;
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							Toast.makeText(mContext, "网络繁忙，请重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
	/**
	 * 按钮监听
	 * @param buttOnClickListener
	 */
	public void setButtonOnClickListener (OnClickListener buttOnClickListener){
		this.buttOnClickListener = buttOnClickListener;
	}
	@Override
	public void onClick(View v) {
		// With no listener set, clicks on the back image do nothing.
		if(this.buttOnClickListener != null){
			this.buttOnClickListener.onClick(v);
		}
	}
	/**
	 * 公告列表适配
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// childPosition is ignored, because getChildrenCount always reports exactly one child,
			// the notice content.
			return notices[groupPosition].content;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions. With hasStableIds true, the list treats the same position as
			// the same item after each reload.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// convertView is not reused; every call builds new views through getGenericView.
			return getGenericView(groupPosition, childPosition);
		}

		public LinearLayout getGenericView(int groupPosition, int childPosition) {
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1,DimensionUtil.dip2px(mContext, 50));
			layout.setLayoutParams(lp);
			TextView textView = new TextView(mContext);
			// The content is parsed as HTML, so tags inside a notice body change its formatting
			// rather than showing as text.
			textView.setText(Html.fromHtml(getChild(groupPosition,childPosition).toString()));
			textView.setTextSize(18f);
			textView.setTextColor(0xff333333);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-1, -2);
			lp1.leftMargin = DimensionUtil.dip2px(mContext, 20);
			lp1.rightMargin = DimensionUtil.dip2px(mContext, 20);
			// With weight 1 the text takes the height left in the 50dp row after the 1px line
			// added below it.
			lp1.weight = 1f;
			layout.addView(textView,lp1);	
			View line = new View(mContext);
			line.setBackgroundColor(0xff999999);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, 1);
			layout.addView(line,lp2);
			return layout;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// 每条公告只有一个内容子项
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return notices[groupPosition].title;
		}

		@Override
		public int getGroupCount() {
			// Reads the current array on each call, so the count follows the swap made in the
			// request callback once notifyDataSetChanged runs.
			return notices.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			LinearLayout topLayout = new LinearLayout(mContext);
			topLayout.setOrientation(LinearLayout.HORIZONTAL);
			topLayout.setBackgroundColor(0xffefefef);
			topLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1,DimensionUtil.dip2px(mContext, 50));
			topLayout.setLayoutParams(llp);
			ImageView image1 = new ImageView(mContext);
			LinearLayout.LayoutParams llp1= new LinearLayout.LayoutParams(-2,-2);
			llp1.leftMargin = DimensionUtil.dip2px(mContext, 20);
			topLayout.addView(image1,llp1);
			TextView title = new TextView(mContext);
			title.setTextColor(0xff333333);
			title.setTextSize(20f);
			title.setText(getGroup(groupPosition).toString());
			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(-2,-2);
			llp2.weight = 1f;
			topLayout.addView(title,llp2);
			TextView date = new TextView(mContext);
			date.setTextColor(0xff333333);
			// The date column shows the raw addTime string from key "d" without formatting. The
			// title beside it has weight 1, so it takes up the free width.
			date.setText(notices[groupPosition].addTime);
			date.setTextSize(18f);
			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(-2,-2);
			topLayout.addView(date,llp3);
			ImageView image2 = new ImageView(mContext);
			LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(-2,-2);
			llp4.rightMargin = DimensionUtil.dip2px(mContext, 20);
			topLayout.addView(image2,llp4);
			return topLayout;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
