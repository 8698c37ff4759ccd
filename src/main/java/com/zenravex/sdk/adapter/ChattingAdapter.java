/*
 * Renders a list of chat messages as rows, each row built in code as a frame that holds an
 * incoming layout and an outgoing layout; getView shows one of the two based on the message's
 * direction. Rows are reused through convertView, so getView resets visibility, background, colors
 * and texts on every call rather than once in the row constructor. Both message text views share
 * the adapter's single CopyDialog: a long press shows it and rebinds its copy button to put that
 * text view's text on the clipboard. The dialog is created once in the adapter's constructor, with
 * the same context the rows use.
 */
package com.zenravex.sdk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.ChatMessage;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.StrUtil;

import java.util.List;

public class ChattingAdapter extends BaseAdapter {
	private Context context;
	private List<ChatMessage> chatMessages;
	private static String CLASS_NAME = ChattingAdapter.class.getSimpleName();
	/**
	 * One dialog serves every row, so the most recently long-pressed message decides what its copy
	 * button copies.
	 */
	private CopyDialog dialog;

	/**
	 * Keeps a reference to the given list rather than a copy, so getCount and getView see later
	 * changes to it once notifyDataSetChanged is called.
	 */
	public ChattingAdapter(Context context,
			List<com.zenravex.sdk.entity.ChatMessage> messages) {
		this.context = context;
		this.chatMessages = messages;
		dialog = new CopyDialog(context);

	}

	@Override
	public int getCount() {
		return chatMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return chatMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when messages are inserted before others.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage messsage = chatMessages.get(position);
		// The cast assumes every recycled view came from this adapter, so convertView is either
		// null or a ChatLayout.
		ChatLayout holder = (ChatLayout) convertView;
		if (holder == null) {
			Logger.d(CLASS_NAME, "convertView-----------------");
			holder = new ChatLayout(context);
		}
		// Direction 0 shows the incoming layout with avatar and sender name; direction 1, handled
		// below, shows the outgoing layout.
		if (messsage.getDirection() == 0) {
			holder.layoutFrom.setVisibility(View.VISIBLE);
			holder.layoutTo.setVisibility(View.GONE);
			StrUtil.getCleanString(messsage.getContent()).getBytes();
			// A null or empty time hides the time line entirely, so the bubble moves up instead of
			// leaving a blank row.
			if (StrUtil.isNullOrEmpty(messsage.getTime())) {
				holder.timeTextViewFrom.setVisibility(View.GONE);
			} else {
				holder.timeTextViewFrom.setVisibility(View.VISIBLE);
			}
			// 按消息类型设置背景和字体颜色
			if ((messsage.flag == 3)) {
				holder.layout.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatfrom_bg_normal.9.png"));
				holder.formTextView.setTextColor(0xff002353);
				holder.nameTextViewFrom.setTextColor(0xff00429d);
			}
			if((messsage.flag == 4)){
				holder.layout.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatfrom_bg_normal.9.png"));
				holder.formTextView.setTextColor(0xff1e1e1e);
				holder.nameTextViewFrom.setTextColor(0xff1e1e1e);
				
			}
			holder.formTextView.setText(messsage.getContent());
			holder.timeTextViewFrom.setText(messsage.getTime());
			holder.nameTextViewFrom.setText(messsage.getUserName());
		}
		// This check stands on its own rather than as an else-if; since direction cannot be both 0
		// and 1, at most one branch runs.
		if (messsage.getDirection() == 1) {
			holder.layoutFrom.setVisibility(View.GONE);
			holder.layoutTo.setVisibility(View.VISIBLE);

			// Same rule as on the incoming side, written out by hand: a null or "" time hides the
			// time line.
			if ((messsage.getTime() != null)
					&& (!(messsage.getTime().equals("")))) {
				holder.timeTextViewTo.setVisibility(View.VISIBLE);
			} else {
				holder.timeTextViewTo.setVisibility(View.GONE);
			}
			
			// 按消息类型设置背景、字体颜色和提示图标
			if ((messsage.flag == 3)) {
				holder.layout2.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatto_bg_normal.9.png"));
				holder.toTextView.setTextColor(0xff235800);
				holder.imageView.setVisibility(View.GONE);
			}
			if ((messsage.flag == 4)) {
				holder.layout2.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatto_bg_normal.9.png"));
				holder.toTextView.setTextColor(0xff5f5f5f);
				holder.imageView.setVisibility(View.VISIBLE);
			}
			holder.toTextView.setText(messsage.getContent());
			holder.timeTextViewTo.setText(messsage.getTime());
		}

		// Every row gets a 5dp top gap; it is reapplied on reuse because setPadding replaces the
		// earlier value.
		holder.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);
		return holder;
	}

	/**
	 * Row view whose two layouts are both built once in the constructor and stacked in the frame,
	 * with getView toggling which one is visible. Public fields let getView fill them without view
	 * lookups.
	 */
	class ChatLayout extends FrameLayout {
		public TextView nameTextViewFrom;
		public TextView toTextView;
		public TextView formTextView;
		public TextView timeTextViewTo;
		public TextView timeTextViewFrom;
		public LinearLayout layoutFrom;
		public LinearLayout layoutTo;
		/**
		 * layout is the incoming bubble, layout2 the outgoing bubble, and layout3 the outgoing row
		 * that holds the warning icon and the text.
		 */
		public LinearLayout layout, layout2, layout3;
		public ImageView imageView;

		public ChatLayout(Context context) {
			super(context);
			initUI();
		}

		/**
		 * Both layouts must exist before they are added; the frame stacks them in this order,
		 * though only one is visible at a time.
		 */
		public void initUI() {
			getFromLayout();
			getToLayout();
			addView(layoutFrom);
			addView(layoutTo);
		}

		/**
		 * Incoming layout: a centered time line on top, then a row with the avatar and sender name
		 * on the left and the message bubble beside them.
		 */
		public void getFromLayout() {
			layoutFrom = new LinearLayout(context);
			layoutFrom.setOrientation(LinearLayout.VERTICAL);
			LinearLayout layout4 = new LinearLayout(context);
			layout4.setOrientation(LinearLayout.HORIZONTAL);
			layout4.setGravity(Gravity.CENTER_HORIZONTAL);
			timeTextViewFrom = new TextView(context);
			timeTextViewFrom.setTextSize(12);
			timeTextViewFrom.setTextColor(0xff858585);
			layout4.addView(timeTextViewFrom, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutFrom.addView(layout4, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// This local layout3 is separate from the field of the same name, which getToLayout
			// fills.
			LinearLayout layout3 = new LinearLayout(context);
			layout3.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout layout1 = new LinearLayout(context);
			layout1.setOrientation(LinearLayout.VERTICAL);
			layout1.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView imageView1 = new ImageView(context);
			imageView1.setPadding(DimensionUtil.dip2px(context, 2), 0, 0, 0);
			imageView1.setImageDrawable(BitmapCache.getInstance().getDrawable(
					context, "chater_header.png"));
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					DimensionUtil.dip2px(context, 40), DimensionUtil.dip2px(
							context, 40));
			layout1.addView(imageView1, llp);
			nameTextViewFrom = new TextView(context);
			nameTextViewFrom.setTextSize(12);

			nameTextViewFrom.setPadding(DimensionUtil.dip2px(context, 10),
					0, DimensionUtil.dip2px(context, 5),
					DimensionUtil.dip2px(context, 5));
			layout1.addView(nameTextViewFrom, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			layout3.addView(layout1, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			formTextView = new TextView(context);
			formTextView.setSingleLine(false);
			formTextView.setTextSize(16);
			formTextView.setPadding(DimensionUtil.dip2px(context, 10),
					DimensionUtil.dip2px(context, 8), DimensionUtil.dip2px(
							context, 5), DimensionUtil
							.dip2px(context, 10));
			layout.addView(formTextView);
			// A long press shows the shared dialog and points its copy button at this message's
			// text; returning false leaves the long click unconsumed, so other long-click handling
			// may still run.
			formTextView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (dialog != null) {
						dialog.show();
						dialog.copy.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ClipboardManager cp = (ClipboardManager) context
										.getSystemService(Context.CLIPBOARD_SERVICE);

								cp.setText(formTextView.getText());
								dialog.dismiss();
							}
						});
					}
					return false;
				}
			});

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Margins of 8dp left and 28dp right keep a long incoming bubble from reaching the far
			// edge; the outgoing side mirrors this with 28dp left and 8dp right.
			lp.setMargins(DimensionUtil.dip2px(context, 8), DimensionUtil
					.dip2px(context, 10), DimensionUtil
					.dip2px(context, 28), 0);
			layout3.addView(layout, lp);

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp1.leftMargin = DimensionUtil.dip2px(context, 15);
			layoutFrom.addView(layout3, lp1);
		}

		/**
		 * Outgoing layout: a centered time line, then a RelativeLayout with the avatar pinned to
		 * the right and the bubble placed to its left.
		 */
		public void getToLayout() {
			layoutTo = new LinearLayout(context);
			layoutTo.setOrientation(LinearLayout.VERTICAL);

			// 添加日期信息
			LinearLayout layout1 = new LinearLayout(context);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			layout1.setGravity(Gravity.CENTER_HORIZONTAL);
			timeTextViewTo = new TextView(context);
			timeTextViewTo.setTextSize(12);
			timeTextViewTo.setTextColor(0xff858585);
			layout1.addView(timeTextViewTo, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			layoutTo.addView(layout1, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			RelativeLayout layout4 = new RelativeLayout(context);

			LinearLayout layout5 = new LinearLayout(context);
			// The id 10 is what rlp1 refers to with LEFT_OF, so the bubble sits to the left of
			// this avatar column; changing one requires changing the other.
			layout5.setId(10);
			layout5.setOrientation(LinearLayout.VERTICAL);
			layout5.setPadding(0, 0, DimensionUtil.dip2px(context, 2), 0);

			ImageView imageView2 = new ImageView(context);
			imageView2.setImageDrawable(BitmapCache.getInstance().getDrawable(
					context, "phead.png"));
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					DimensionUtil.dip2px(context, 40), DimensionUtil
							.dip2px(context, 40));
			layout5.addView(imageView2, lp1);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layout4.addView(layout5, rlp);

			layout2 = new LinearLayout(context);
			layout2.setId(20);
			layout2.setOrientation(LinearLayout.VERTICAL);

			layout3 = new LinearLayout(context);
			layout3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			layout3.setOrientation(LinearLayout.HORIZONTAL);

			imageView = new ImageView(context);
			imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "warning.png"));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			layoutParams.leftMargin = DimensionUtil.dip2px(context, 10);
			layout3.addView(imageView, layoutParams);

			toTextView = new TextView(context);
			toTextView.setSingleLine(false);
			toTextView.setPadding(DimensionUtil.dip2px(context, 10),
					DimensionUtil.dip2px(context, 8), DimensionUtil
							.dip2px(context, 10), DimensionUtil
							.dip2px(context, 10));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;
			toTextView.setTextSize(16);
			layout3.addView(toTextView, params);
			// The same params object serves both the text view and layout3, giving each
			// wrap-content size and left gravity.
			layout2.addView(layout3, params);
			RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp1.addRule(RelativeLayout.LEFT_OF,10);
			rlp1.setMargins(DimensionUtil.dip2px(context, 28), DimensionUtil
					.dip2px(context, 10), DimensionUtil
					.dip2px(context, 8), 0);
			layout4.addView(layout2, rlp1);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params1.rightMargin = DimensionUtil.dip2px(context, 15);
			layoutTo.addView(layout4, params1);

			// Same long-press behavior as the incoming text view, but it copies toTextView.
			toTextView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (dialog != null) {
						dialog.show();
						dialog.copy.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ClipboardManager cp = (ClipboardManager) context
										.getSystemService(Context.CLIPBOARD_SERVICE);
								cp.setText(toTextView.getText());
								dialog.dismiss();
							}
						});
					}
					return false;
				}
			});
		}

	}

	/*
	 * 弹出对话框，实现复制功能
	 */
	class CopyDialog extends Dialog {
		TextView textView;
		Button copy;

		public CopyDialog(Context context) {
			super(context);

			// A ColorDrawable of 0 is fully transparent, so only the title and button show,
			// without the window's default background.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// Android requires window features to be requested before setContentView, which comes
			// last in this constructor.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
			setCancelable(true);
			setCanceledOnTouchOutside(true);
			// The width follows the shorter screen side, so it is the same in portrait and
			// landscape: a 720x1280 screen gives scale 720 and width 720*400/480 = 600 pixels.
			// Multiplying before dividing keeps integer math from truncating early, since 720/480
			// alone would give 1.
			int scale = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.heightPixels
					: displayMetrics.widthPixels;
			Logger.d(CLASS_NAME,"scale--->"+scale);
			Logger.d(CLASS_NAME,"300 * (scale / 480)--->"+scale * 300 / 480);
			int width = scale * 400 / 480;
			Logger.d(CLASS_NAME,"width------->"+width);
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);

			textView = new TextView(context);
			textView.setTextSize(20);
			textView.setBackgroundColor(0xff0286ce);
			textView.setText("在线客服");
			textView.setTextColor(0xffffffff);
			textView.setPadding(DimensionUtil.dip2px(context, 5), DimensionUtil
					.dip2px(context, 5), DimensionUtil
					.dip2px(context, 5), DimensionUtil
					.dip2px(context, 5));
			textView.setGravity(Gravity.LEFT | Gravity.CENTER);
			// The title and button share the computed width so they line up as one column.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(textView, lp);

			Logger.d(CLASS_NAME,"with---- >" + width);
			copy = new Button(context);
			copy.setBackgroundColor(0xffc4e3f4);
			copy.setText("复制消息");
			copy.setTextSize(18);
			copy.setTextColor(0xff0081c7);
			copy.setGravity(Gravity.LEFT | Gravity.CENTER);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(copy, lp1);
			setContentView(ll);
		}
	}
}
