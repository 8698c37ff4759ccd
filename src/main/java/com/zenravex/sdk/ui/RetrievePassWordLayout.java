/*
 * Builds a password-recovery screen with two tab-like text buttons ("bind phone" and "account
 * appeal") above a dashed divider and a ViewPager with two scrollable pages. The constructor runs
 * the superclass `init` and then `initUI`. `initUI` builds the views, fills the page list and
 * adapter, shows page 0, and finally wires each button to its page index through
 * `navigationListener`. The `onClick` override restyles the buttons by view id (150 or 151) and
 * switches which page layout is visible.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class RetrievePassWordLayout extends ForgetPassworAbstractView implements View.OnClickListener{
	public TextView retrieveByPhone;
	public TextView retrieveByComplain;
	/**
	 * Page order here is the index scheme: 0 is the phone page and 1 is the appeal page, matching
	 * the indexes given to the button listeners.
	 */
	public List<View> mPagerViews;
	/**
	 * Holds the two buttons in the same order as the pages.
	 */
	public List<TextView> mNavigationViews;
    public RetrievePassphoneLayout phoneLayout;
    public RetrievePassComplanLayout complainLayout;
    public ViewPager mViewPager;
    public PagerAdapter mAdapter;
    public ViewFlipper flipper;
	/**
	 * Starts at 0 in `initUI`, so the phone page is shown first.
	 */
	public int mCurrentIndex;
	public Context mcontext;
	
	public RetrievePassWordLayout(Context context,String mContent,String mpurpose) {
		super(context);
		// Must be set before `initUI`, which builds the first button's wrapper with `mcontext`
		// rather than the `context` argument.
		mcontext=context;
		init(context);
		initUI(context,mContent,mpurpose);
	}
	
	/**
	 * Binds the phone button to page 0 and the appeal button to page 1. The page-change callbacks
	 * are empty, so swiping between pages does not change the button styles.
	 */
	public void navigationListener(){
		retrieveByPhone.setOnClickListener(new MyOnClickListener(0));
		retrieveByComplain.setOnClickListener(new MyOnClickListener(1));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	
	 
	/**
	 * Steps run in a fixed order: button row, dashed divider, pager, page list and adapter,
	 * initial page, then listeners. The listeners come last because they reference `mViewPager`
	 * and the buttons, which must already exist.
	 */
	private void  initUI(Context context,String mContent,String mpurpose){
		setBackgroundColor(0xffefefef);
		LinearLayout text= new LinearLayout(context);
		//  绑定手机找回  渠道  按钮
		text.setOrientation(LinearLayout.HORIZONTAL);
		text.setGravity(Gravity.CENTER);
		//第一个按钮
		LinearLayout  reLayout= new LinearLayout(mcontext);
		//布局距离顶部10的距离  绑定手机布局
		reLayout.setPadding(0, DimensionUtil.dip2px(context, 10), 0, 0);
		//居中显示
		reLayout.setGravity(Gravity.CENTER);
		//绑定手机找回
		retrieveByPhone= new TextView(context);
		retrieveByPhone.setTextSize(18);
		retrieveByPhone.setText("绑定手机找回 ");
		retrieveByPhone.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
		retrieveByPhone.setGravity(Gravity.CENTER);
		// The phone button starts in the selected look (coloured drawable, white text), while the
		// appeal button below starts with an image drawable and grey text.
		retrieveByPhone.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xff00b1eb,4,0));
		retrieveByPhone.setTextColor(Color.WHITE);
		
		// Ids 150 and 151 are the values the `onClick` switch matches on.
		retrieveByPhone.setId(150);
		// One `LayoutParams` object is reused for both buttons and both of their wrappers, so
		// changing it changes all four placements.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity= Gravity.CENTER_HORIZONTAL;
		reLayout.addView(retrieveByPhone,lp);
		text.addView(reLayout, lp);
		
		//第二个按钮
		LinearLayout  reLayout1= new LinearLayout(context);
		reLayout1.setGravity(Gravity.CENTER);
		//帐号申诉布局距离顶部10的距离
		reLayout1.setPadding(0, DimensionUtil.dip2px(context, 10), 0, 0);
		//帐号申诉找回
		retrieveByComplain=new TextView(context);
		retrieveByComplain.setTextSize(18);
		retrieveByComplain.setGravity(Gravity.CENTER);
		//帐号申诉找回四周距离10
		retrieveByComplain.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
		retrieveByComplain.setText("帐号申诉找回 ");
		retrieveByComplain.setTextColor(0xff6b6b6b);
		
		retrieveByComplain.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context,"complan_serch.png"));
		retrieveByComplain.setId(151);
		reLayout1.addView(retrieveByComplain,lp);
		// Full width lets the centred row span the screen.
		LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		text.addView(reLayout1,lp);
		addView(text,lp2);
		
		//设置一个textview作为这两个布局的的分割线
		TextView t= new TextView(context);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lp3.rightMargin=DimensionUtil.dip2px(context, 10);
		lp3.leftMargin=DimensionUtil.dip2px(context, 10);
		
		// `setStroke(width, color, dashWidth, dashGap)` draws a 1dp line made of 5dp dashes with
		// 2dp gaps, inset 10dp on each side by `lp3`.
		GradientDrawable dd = new GradientDrawable();
		dd.setShape(GradientDrawable.LINE);
			//说明是一个虚线
		dd.setStroke(DimensionUtil.dip2px(context, 1),0xff8aafd3 ,DimensionUtil.dip2px(context, 5),DimensionUtil.dip2px(context, 2));
		
		t.setBackgroundDrawable(dd);
		addView(t,lp3);
		
		mViewPager= new ViewPager(context);
		addView(mViewPager);
		
		mNavigationViews=new ArrayList<TextView>();
		mNavigationViews.add(retrieveByPhone);
		mNavigationViews.add(retrieveByComplain);
		
		mPagerViews= new ArrayList<View>();
		phoneLayout = new RetrievePassphoneLayout(context);
		complainLayout = new RetrievePassComplanLayout(context);
		// Each page is wrapped in a `ScrollView`, so tall page content scrolls vertically inside
		// the horizontally paging `ViewPager`.
		ScrollView loginvertical=new ScrollView(context);
		loginvertical.addView(phoneLayout);
		ScrollView loginvertical1=new ScrollView(context);
		loginvertical1.addView(complainLayout);
		// `mContent` becomes the destination number and `mpurpose` the message text; the phone
		// page's send action does nothing while either is empty.
		phoneLayout.setCommandText(mContent, mpurpose);
		mPagerViews.add(loginvertical);
		mPagerViews.add(loginvertical1);
		// The adapter keeps this same list, so its page count comes from `mPagerViews`.
		mAdapter= new MyViewPageAdapter(mPagerViews);
		mViewPager.setAdapter(mAdapter);
		
		
		mCurrentIndex=0;
		mViewPager.setCurrentItem(mCurrentIndex);
		
		navigationListener();
		
	}
	/**
	 * Each page view is added to the pager when asked for and is its own key, so isViewFromObject
	 * compares references.
	 */
	private class MyViewPageAdapter extends PagerAdapter{
		

		private List<View> listview;

		public MyViewPageAdapter(List<View> listview) {
			super();
			this.listview = listview;
		}

		@Override
		public int getCount() {
			return listview.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view==obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view is attached and returned as its own key, so `destroyItem` can cast the
			// key back and detach exactly that view.
			container.addView(listview.get(position));
			return listview.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView((View) obj);
		}

	}
	/**
	 * Each instance is fixed to one page index at construction; a click moves the pager to that
	 * index.
	 */
	public class MyOnClickListener implements View.OnClickListener{

		private int index = 0;
		public MyOnClickListener(int i){
			index = i;
		}
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}
		
	}
	
	@Override
	public void onClick(View view) {
		System.out.println("onClick");
		super.onClick(view);
		switch (view.getId()) {
		case 150:
			// A solid colour replaces the clicked button's drawable background.
			view.setBackgroundColor(0xff2d870a);
			retrieveByPhone.setTextColor(Color.WHITE);
			phoneLayout.setVisibility(View.VISIBLE);
			complainLayout.setVisibility(View.GONE);
			retrieveByComplain.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mcontext,"complan_serch.png"));
			retrieveByComplain.setTextColor(0xff6b6b6b);
			if(flipper.getCurrentView()!=phoneLayout){
				flipper.showNext();
			}
			break;
		// Mirrors case 150: it shows the appeal page, hides the phone page and gives the phone
		// button its unselected image drawable.
		case 151:
			view.setBackgroundColor(0xff2d870a);
			retrieveByComplain.setTextColor(Color.WHITE);
			complainLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.GONE);
			retrieveByPhone.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mcontext,"bind_serch.png"));
			retrieveByComplain.setTextColor(0xff6b6b6b);
			retrieveByPhone.setTextColor(0xff6b6b6b);
			if(flipper.getCurrentView()==phoneLayout){
				flipper.showNext();
			}
			break;
		default:
			break;
		}
	}
}
