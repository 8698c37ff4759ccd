/*
 * Turns the payment amounts that Utils.payMoneyList derives from a PayChannelList into rows for a
 * list view. Each row is a MoneyView. It is a padded RelativeLayout with the amount text pinned
 * left in white and an image pinned right. getView reuses a recycled row when it is given one and
 * rewrites only its text. setImageView swaps the right-hand image by asset path.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Utils;

import java.util.List;

@SuppressLint("NewApi")
public class MoneyListAdapter extends BaseAdapter{

	/**
	 * Filled once in the constructor. getCount, getItem and getView all index into it, so a
	 * position must stay below its size.
	 */
	public List<String> moneyList;
    public Context mContext;
	public MoneyListAdapter(Context mContext,PayChannelList payChannelList) {
		this.mContext = mContext;
		this.moneyList=Utils.payMoneyList(payChannelList);
	}
	
	@Override
	public int getCount() {
		return moneyList.size();
	}

	@Override
	public Object getItem(int position) {
		return moneyList.get(position);
	}	

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an id only stays tied to an amount while moneyList is
		// unchanged.
		return position;
	}

	public 	View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes every recycled view came from this adapter. A null convertView means
		// there is no row to reuse, so a fresh MoneyView is built.
		MoneyView moneyView = (MoneyView) convertView;
        
        if (moneyView == null) {
            moneyView = new MoneyView(mContext);
        }
        
        // Only the text is rebound. The image keeps whatever drawable the reused row last had.
        moneyView.setTextView(moneyList.get(position));
        
        return moneyView;                  
	}
	
	public class MoneyView extends LinearLayout{
		
		public ImageView imageView ;
		public TextView textView;
		public Context mContext;
		
		/**
		 * Builds the child views at once, so textView and imageView are set before setTextView or
		 * setImageView can run.
		 */
		public MoneyView(Context mContext) {
			super(mContext);
			this.mContext=mContext	;
	        initUI();
		}
		
		@SuppressLint("NewApi")
		public void initUI() {
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			
			// 10dp of padding on all four sides, converted to pixels for the screen density.
			relativeLayout.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
			
			LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			addView(relativeLayout, llp);
			
			textView=new TextView(mContext);
			textView.setTextColor(Color.WHITE);
			
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);		
			relativeLayout.addView(textView, rlp);
			
			imageView = new ImageView(mContext);
			imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "charge_money_unselect.png"));
			
			RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(imageView, rlp1);
			
		}
		
		public void setTextView(String string){
			// The amount is shown with a fixed unit suffix, e.g. "30" becomes "30元".
			textView.setText(string+"元");
		}
		
		/**
		 * Replaces the right-hand image with the drawable BitmapCache resolves for the given asset
		 * path.
		 */
		public void setImageView(String path){
			imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, path));
		}
	}
}
