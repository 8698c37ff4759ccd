/*
 * Builds the customer-service chat screen as a vertical stack: title bar with a back icon, welcome
 * text with a dashed divider, a message list with an overlay tip bar, an input bar with help icon,
 * text box and send button, then a hidden banner. The caller's message list goes to
 * ChattingAdapter, which feeds the ListView. The back, help and send views use this class as their
 * click listener, and onClick passes each click to the listener from setButtonOnClickListener,
 * which can tell them apart by id (15, 33, 31).
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.adapter.ChattingAdapter;
import com.zenravex.sdk.entity.ChatMessage;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服聊天界面
 */
public class ChattingDetailView extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	/**
	 * The constructor replaces this empty list with the caller's list, and that list is the one
	 * given to the adapter.
	 */
	public List<ChatMessage> messages =new ArrayList<ChatMessage>();
	public ChattingAdapter chatHistoryAdapter;
	public ListView listView;
	public LinearLayout layout;
	public EditText editText;
	public TextView tips;
	public LinearLayout tipsLayout;
	public LinearLayout layout2;
	private OnClickListener buttOnClickListener;
	public ImageView speaker;
	

	/**
	 * msgList must not be null, because its size is read while the list view is set up.
	 */
	public ChattingDetailView(Context context, List<ChatMessage> msgList) {
		super(context);
		mContext = context;
		messages = msgList;
		setBackgroundColor(0xffefefef);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(-1, -2));
		// The adapter is created before initUI because the ListView built there is bound to it at
		// once.
		chatHistoryAdapter = new ChattingAdapter(mContext, messages);
		initUI();
	}

	private void initUI() {
		LinearLayout titleLayout = new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1,-2);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.addView(titleLayout,rlp);

		RelativeLayout rl = new RelativeLayout(mContext);
		rl.setId(1);
		rl.setBackgroundColor(0xff7cb600);

		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(-1,
				DimensionUtil.dip2px(mContext, 50));
		titleLayout.addView(rl, rlp1);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setGravity(Gravity.CENTER);
		LinearLayout logoLayout = new LinearLayout(mContext);
		logoLayout.setGravity(Gravity.CENTER);
		TextView cmgeLogo = new TextView(mContext);
		cmgeLogo.setText("客服中心");
		cmgeLogo.setTextColor(Color.WHITE);
		cmgeLogo.setTextSize(22);// 标题title
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		logoLayout.addView(cmgeLogo, lp);
		ll.addView(logoLayout);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(-2,
				-2);
		rlp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll, rlp2);

		ImageView exit = new ImageView(mContext);
		exit.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext,
				"fanhui_03.png"));

		// Id 15 marks the back icon. Its clicks go through onClick to the forwarded listener.
		exit.setId(15);
		exit.setOnClickListener(this);

		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
				DimensionUtil.dip2px(mContext, 30),
				DimensionUtil.dip2px(mContext, 30));
		rlp3.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp3.leftMargin = DimensionUtil.dip2px(mContext, 14);

		rl.addView(exit, rlp3);

		//增加提示语
		layout2 = new LinearLayout(mContext);
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setId(5);
		LayoutParams lpp = new LinearLayout.LayoutParams(-1,-2);
		this.addView(layout2,lpp);
		TextView textView2 = new TextView(mContext);
		textView2.setTextSize(16);
		textView2.setTextColor(0xff525252);
		textView2.setText("  欢迎使用示例平台在线客服系统，您可以通过本系统提交任何与游戏相关的问题与建议，我们的客服mm将在第一时间给您满意的答复。感谢您的关注与支持，祝您游戏愉快！");
		textView2.setPadding(DimensionUtil.dip2px(mContext, 5),DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 5));
		layout2.addView(textView2);
		TextView gapLine = new TextView(mContext);
		LayoutParams gapLineParams = new LinearLayout.LayoutParams(-1,-2);
		gapLineParams.rightMargin = DimensionUtil.dip2px(mContext, 10);
		gapLineParams.leftMargin = DimensionUtil.dip2px(mContext, 10);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.LINE);
		// A 1dp stroke with 5dp dashes and 2dp gaps draws a dashed divider under the welcome text.
		gradientDrawable.setStroke(DimensionUtil.dip2px(mContext, 1), 0xff8aafd3, DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 2));
		gapLine.setBackgroundDrawable(gradientDrawable);
		layout2.addView(gapLine, gapLineParams);
		
		//聊天记录列表
		FrameLayout frameLayout = new FrameLayout(mContext);
		LinearLayout.LayoutParams framelp = new LinearLayout.LayoutParams(-1,-1);
		// Weight 1 lets the chat area take the height left after the title bar, welcome text and
		// input bar, which keeps the input bar at the bottom.
		framelp.weight = 1;
		this.addView(frameLayout,framelp);
		listView = new ListView(mContext);
		listView.setBackgroundDrawable(null);
		listView.setCacheColorHint(0);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(null);
		// ALWAYS_SCROLL moves the list to the newest entry whenever the adapter's data changes.
		// The selection below starts the list at the end of the current history.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listView.setId(4);
		listView.setAdapter(chatHistoryAdapter);
		listView.setSelectionFromTop(messages.size(), 0);
		frameLayout.addView(listView,-1,-2);

		//提示语
		tipsLayout = new LinearLayout(mContext);
		tipsLayout.setGravity(Gravity.CENTER);
		// INVISIBLE, not GONE, keeps the bar's space in the FrameLayout, where it lies over the
		// top of the list. Callers show it by changing its visibility and setting the tips text.
		tipsLayout.setVisibility(View.INVISIBLE);
		tipsLayout.setBackgroundColor(0x8a000000);
		tips = new TextView(mContext);
		tips.setText("提示");
		tips.setGravity(Gravity.CENTER);
		tips.setTextSize(14);
		tipsLayout.addView(tips, -2, -2);

		frameLayout.addView(tipsLayout,-1,-2);

		//提示 结束
		layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setId(2);
		layout.setGravity(Gravity.CENTER);
		LayoutParams lp4 =new LinearLayout.LayoutParams(-1, DimensionUtil.dip2px(mContext, 50));
		layout.setBackgroundColor(Color.WHITE);
		this.addView(layout,lp4);

		ImageView imageView2 = new ImageView(mContext);
		// Id 33 marks the help icon for the forwarded listener.
		imageView2.setId(33);
		imageView2.setOnClickListener(this);

		imageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext,"help.png"));
		imageView2.setFocusable(true);
		imageView2.setFocusableInTouchMode(true);
		LinearLayout.LayoutParams lp3 = new LayoutParams(-2, -2);
		lp3.rightMargin = DimensionUtil.dip2px(mContext, 11);
		lp3.leftMargin = DimensionUtil.dip2px(mContext, 14);
		layout.addView(imageView2, lp3);
		//输入文字布局
		editText = new EditText(mContext);
		editText.setTextSize(16);
		// Multi-line, so a long question wraps instead of scrolling sideways.
		editText.setSingleLine(false);

		editText.setHint("请输入你的问题？");
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setPadding(DimensionUtil.dip2px(mContext, 10), 0, 0, 0);
		editText.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(
				mContext, "sms_embeded_text_editor_bg.9.png"));

		// Characters past the limit are dropped as they are entered.
		InputFilter[] filters = { new LengthFilter(120) };// 文字最大长度
		editText.setFilters(filters);
		LinearLayout editLayout = new LinearLayout(mContext);
		editLayout.setOrientation(LinearLayout.VERTICAL);
		editLayout.setGravity(Gravity.CENTER_VERTICAL);
		editLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext, "sms_embeded_text_editor_bg.9.png"));

		LayoutParams editParams2 = new LinearLayout.LayoutParams(-2,
				DimensionUtil.compatibleToHeight(mContext, 50));
		// Wrap-content width plus weight 1 stretches the text box across the space between the
		// help icon and the send button.
		editParams2.weight = 1;
		layout.addView(editText, editParams2);

		Button send = new Button(mContext);
		LayoutParams lp2 = new LayoutParams(-2, -2);
		lp2.leftMargin = DimensionUtil.dip2px(mContext, 10);
		lp2.rightMargin = DimensionUtil.dip2px(mContext, 14);
		send.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(mContext, 0xff7cb600, 0xff7cb600, 7));
		send.setText("发送");
		send.setTextColor(0xff375101);
		send.setPadding(DimensionUtil.dip2px(mContext, 15),
				DimensionUtil.dip2px(mContext, 5),
				DimensionUtil.dip2px(mContext, 15),
				DimensionUtil.dip2px(mContext, 5));
		send.setGravity(Gravity.CENTER);
		send.setTextSize(16);
		send.setTextColor(Color.WHITE);
		// Id 31 marks the send button. This class does not read editText on send; it only passes
		// the click on.
		send.setId(31);
		send.setOnClickListener(this);

		layout.addView(send, lp2);
		//提示信息
		textViewTips = new TextView(mContext);
		textViewTips.setPadding(DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 5), DimensionUtil.dip2px(mContext, 5));
		textViewTips.setTextSize(16);
		textViewTips.setTextColor(0xffffffff);
		textViewTips.setVisibility(View.GONE);
		textViewTips.setBackgroundColor(0xdd000000);
		textViewTips.setText("  欢迎使用示例平台在线客服系统，您可以通过本系统提交任何与游戏相关的问题与建议，我们的客服mm将在第一时间给您满意的答复。感谢您的关注与支持，祝您游戏愉快！");
		this.addView(textViewTips,-1,-2);

	}

	/**
	 * Until this is set, clicks on the back, help and send views are ignored, because onClick
	 * drops them when no listener is stored.
	 */
	public void setButtonOnClickListener(OnClickListener buttonOnClickListener) {
		this.buttOnClickListener = buttonOnClickListener;

	}

	@Override
	public void onClick(View v) {

		if (buttOnClickListener != null)
			buttOnClickListener.onClick(v);

	}
	
	/**
	 * Created in initUI, so it is null only while the constructor is still running.
	 */
	public  TextView textViewTips ;

}
