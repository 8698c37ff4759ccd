/*
 * Builds a phone-bill payment panel inside the inherited mSubject container: a title row showing
 * the chosen method, a vertical block holding a prompt and an amount grid, a user-agreement row,
 * and an optional tips box. The constructor runs initUI once, so every view exists before any
 * setter is called. Callers then supply the amounts with setSmspayAdpeter, which wraps a
 * NoteChannels array in SmspayAdpeter. They receive taps through setonItemClick and
 * setserviceClickListen. The grid's column count follows screen orientation through
 * onConfigurationChanged, and MyGridView measures its full height so every amount cell shows at
 * once.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.NoteChannels;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

public class SMSChannelLayout extends ChargeAbstractLayout {

    /**
     * Context used for density conversion, drawable loading and creating child views, including
     * the cells the adapter builds later.
     */
    private Context mActivity;
    private MyGridView gridView;
    /**
     * Reassigned in initUI. The first value (25dp sides) is used only by the title row; the second
     * (40dp sides) is shared by the amount block, the agreement row and the tips box.
     */
    private LinearLayout.LayoutParams lpgrid;
    private LinearLayout layout;
    private TextView txtservice,tipscontent;

    public SMSChannelLayout(Context context,String tips) {
        super(context);
        mActivity = context;
        initUI(tips);
    }
    /**
     * 用户协议点击方法
     * @param listerner
     */
    public void setserviceClickListen(View.OnClickListener listerner){
    	// txtservice is built by initUI during construction, so this works any time after the
    	// object exists; a later call replaces the earlier listener.
    	txtservice.setOnClickListener(listerner);
    }
    public void initUI(String tip) {
    	// FILL_PARENT width with 25dp left/right and 10dp top/bottom margins, each converted to
    	// pixels for the current screen density.
    	lpgrid = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	lpgrid.setMargins(DimensionUtil.dip2px(mActivity, 25),DimensionUtil.dip2px(mActivity, 10) , DimensionUtil.dip2px(mActivity, 25), DimensionUtil.dip2px(mActivity, 10));
    	
    	// Margins for the selection icon in the title row; lptip is rebuilt further down with full
    	// width for the tips texts.
    	LinearLayout.LayoutParams lptip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	lptip.topMargin=DimensionUtil.dip2px(mActivity, 5);
    	lptip.bottomMargin=DimensionUtil.dip2px(mActivity, 5);
    	lptip.leftMargin=DimensionUtil.dip2px(mActivity, 10);
    	lptip.rightMargin=DimensionUtil.dip2px(mActivity, 10);
    	
    	LinearLayout payTypeTitle=new LinearLayout(mActivity);
		payTypeTitle.setGravity(Gravity.CENTER_VERTICAL);
		payTypeTitle.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
		payTypeTitle.setOrientation(LinearLayout.HORIZONTAL);
		ImageView selectimg=new ImageView(mActivity);
		selectimg.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "select.png"));
		payTypeTitle.addView(selectimg,lptip);
		TextView tView=new TextView(mActivity);
		tView.setTextSize(18);
		tView.setTextColor(Color.BLACK);
		// Html.fromHtml renders the font tag, so the quoted method name appears in orange inside
		// the black text.
		tView.setText(Html.fromHtml("您已选择 <font color='#f97b00'>\"话费支付\"</font> 支付"));
		payTypeTitle.addView(tView);
		mSubject.addView(payTypeTitle, lpgrid);
    	
    	// A new object is needed rather than editing in place, because the title row still holds
    	// the first one as its layout params and would change with it.
    	lpgrid = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	lpgrid.setMargins(DimensionUtil.dip2px(mActivity, 40), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 40), DimensionUtil.dip2px(mActivity, 10));

        layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        mSubject.addView(layout, lpgrid);
        
        TextView textView=new TextView(mActivity);
        textView.setText("请选择充值金额:");
        textView.setTextSize(18);
        textView.setTextColor(0xFF666666);
        layout.addView(textView);

        // The grid must exist before onConfigurationChanged is called below, since that method
        // dereferences gridView.
        gridView = new MyGridView(mActivity);
        gridView.setSelector(android.R.color.transparent);
        gridView.setHorizontalSpacing(DimensionUtil.dip2px(mActivity, 15));
        gridView.setVerticalSpacing(DimensionUtil.dip2px(mActivity, 10));
        gridView.setBackgroundDrawable(null);
        gridView.setColumnWidth(DimensionUtil.px2dip(mActivity, 80));

        // Applies the column count, width and spacing for the current orientation, replacing the
        // width and spacing set just above.
        onConfigurationChanged(mActivity.getResources().getConfiguration());

        LinearLayout.LayoutParams lpgrids = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	// 20dp on the left, top and right and none at the bottom, inside the amount block's own
    	// 40dp side margins.
    	lpgrids.setMargins(DimensionUtil.dip2px(mActivity, 20), DimensionUtil.dip2px(mActivity, 20), DimensionUtil.dip2px(mActivity, 20), 0);

        layout.addView(gridView, lpgrids);
    	
    	LinearLayout userService=new LinearLayout(mActivity);
    	userService.setOrientation(LinearLayout.HORIZONTAL);
    	
    	ImageView check=new ImageView(mActivity);
    	// Shows a fixed pressed-checkbox image with no click handling, so only the text beside it
    	// reacts to taps.
    	check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "login_check_pressed.png"));
    	
    	userService.addView(check);
    	
    	txtservice=new TextView(mActivity);
    	txtservice.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
    	txtservice.setText("星河游戏用户协议");
    	txtservice.setId(120);
    	txtservice.setTextColor(Color.RED);
    	userService.addView(txtservice);

    	mSubject.addView(userService, lpgrid);
    	
    	lptip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	lptip.topMargin=DimensionUtil.dip2px(mActivity, 5);
    	lptip.bottomMargin=DimensionUtil.dip2px(mActivity, 5);
    	lptip.leftMargin=DimensionUtil.dip2px(mActivity, 10);
    	lptip.rightMargin=DimensionUtil.dip2px(mActivity, 10);
    	// TextUtils.isEmpty treats both null and "" as empty; in that case no tips box is added
    	// and tipscontent stays null.
    	if(!TextUtils.isEmpty(tip)){
    	LinearLayout tips=new LinearLayout(mActivity);
    	tips.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
    	tips.setOrientation(LinearLayout.VERTICAL);
		TextView tipsTitle=new TextView(mActivity);
		tipsTitle.setText("温馨提示");
		tipsTitle.setTextSize(18);
		tipsTitle.setTextColor(Color.BLACK);
		tips.addView(tipsTitle,lptip);
		
		tipscontent=new TextView(mActivity);
		tipscontent.setTextColor(Color.BLACK);
		tipscontent.setText(tip);
		tips.addView(tipscontent,lptip);

		mSubject.addView(tips, lpgrid);
    	}

    	
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            gridView.setNumColumns(3);
            gridView.setColumnWidth(DimensionUtil.dip2px(mActivity, 50));
            gridView.setVerticalSpacing(DimensionUtil.dip2px(mActivity, 10));
            gridView.setHorizontalSpacing(DimensionUtil.dip2px(mActivity, 15));
        }else{
            gridView.setNumColumns(2);
            gridView.setColumnWidth(DimensionUtil.dip2px(mActivity, 50));
            gridView.setVerticalSpacing(DimensionUtil.dip2px(mActivity, 10));
            gridView.setHorizontalSpacing(DimensionUtil.dip2px(mActivity, 30));
        }
    	
    }

    /**
     * The position handed to the listener is an index into the array given to setSmspayAdpeter,
     * and getItemId returns that same position.
     */
    public void setonItemClick(AdapterView.OnItemClickListener listener){
        gridView.setOnItemClickListener(listener);
    }

    /**
     * Replaces any earlier adapter; the array is stored as given, not copied.
     */
    public void setSmspayAdpeter(NoteChannels[] smschannels) {
        gridView.setAdapter(new SmspayAdpeter(smschannels));
    }

    /**
     * Exposes the array as grid items, one cell per element; a null array makes getCount throw a
     * NullPointerException when the grid asks for its size.
     */
    class SmspayAdpeter extends BaseAdapter{

        NoteChannels[] smschannels;
        public SmspayAdpeter(NoteChannels[] smschannels){
            this.smschannels = smschannels;
        }

        @Override
        public int getCount() {
            return smschannels.length;
        }

        @Override
        public Object getItem(int position) {
            return smschannels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views come only from this adapter, so they are always SmsLayout and the
            // cast below holds; only new cells pay for building the layout.
            if(convertView==null){
                convertView = new SmsLayout(mActivity);
            }
            SmsLayout smsLayout = (SmsLayout)convertView;
            // Builds the label from the channel price; for example, price 10 gives "充值10元".
            smsLayout.textView.setText("充值"+smschannels[position].price+"元");
            return convertView;
        }
    }

    /**
     * One grid cell: a centered box with an orange state-list background holding a white 16sp
     * label that getView fills in.
     */
    class SmsLayout extends LinearLayout{

        public TextView textView;

        public SmsLayout(Context context) {
            super(context);
            initUI();
        }

        public void initUI() {
            setGravity(Gravity.CENTER);
            setBackgroundDrawable(null);
            setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xFFFF7E00, 0xFFE27000, 7, 0));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5));
            textView = new TextView(mActivity);
            textView.setTextColor(0xFFFFFFFF);
            textView.setTextSize(16); 
            this.addView(textView,lp);
        }
    }

    class MyGridView extends GridView {

        public MyGridView(Context context) {
            super(context);
        }

        /**
         * MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE shifted right by
         * two is the largest size that fits. With AT_MOST the grid reports the height of every row
         * instead of scrolling inside itself.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measure with an unbounded height so the grid shows all rows inside a scroll container
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
    
}
