/*
 * Runs the personal-center screen for a host Activity. The static start methods launch
 * PersonalcenterActivity with either charge extras or a menu list, and onCreate shows a loading
 * dialog and runs GetMenuTask with this object. Screens are kept on mViewStack: pushView2Stack and
 * popViewFromStack swap the Activity's content view, and popping the last screen finishes the
 * Activity. showUrlPage decorates page URLs through getUrl with encrypted device and session JSON,
 * and records them in urlList so that a click with id 123 steps back through that history.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.asyncTask.GetMenuTask;
import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.interfaces.IActivity;
import com.zenravex.sdk.ui.BoutiqueDetailView;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.ui.PersonalcenterView;
import com.zenravex.sdk.ui.WebViewGameForum;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalcenterActivityImpl implements View.OnClickListener,  IActivity {
	
	/**
	 * Extra keys written by the first start overload.
	 */
	private static final String EXTRA_SERVERID = "serverID";
	private static final String EXTRA_ROLEID = "roleID";
	private static final String EXTRA_ROLE = "roleName";
	private static final String EXTRA_CALLBACKINFO = "callBackInfo";
	private static final String EXTRA_AMOUNT = "amount";
	private static final String EXTRA_TYPE = "type";
	private static final String EXTRA_CALLBACKURL = "callBackURL";
	private static final String EXTRA_WHAT_CALLBACK = "whatCallBack";
    /**
     * The first start overload puts 1 under this key.
     */
    public final static String EXTRA_URL_TYPE = "url_Type";


	/**
	 * Screens in display order; the top one is the Activity's content view, and mCurrentView
	 * mirrors it.
	 */
	private Stack<View> mViewStack = new Stack<View>();
	private static String CLASS_NAME = PersonalcenterActivity.class.getSimpleName();
	private AppInfo mAppInfo;
	public Activity mActivity;
	private PersonalcenterView personalcenterView;
	private PaymentCallbackInfo mPaymentCallbackInfo = null;
	private int mCallBackWhat = 0;
	private BoutiqueDetailView mBoutiqueDetailView;
	private View mCurrentView;
	private Dialog mDialog;
	private WebViewGameForum guangWeb;
	/**
	 * 0 makes JsBindPhoneInterfaceImpl.getUserInfo read the live session and enables the
	 * orientation switch in onConfigurationChanged; chargeImpl sets it for charge pages.
	 */
	public int type;
	public ChargeData mChargeData;
	public String h5_Url;
	public int mPayType;
	public PersonalcenterActivityImpl(Activity activity) {
		this.mActivity = activity;
	}
	
	public static void start(Context context, String serverID, String roleID,
			String roleName, String callBackInfo, int amount, int type,
			String callBackURL) {
		Intent intent = new Intent(context.getApplicationContext(),
				PersonalcenterActivity.class);
		intent.putExtra(EXTRA_SERVERID, serverID);
		intent.putExtra(EXTRA_ROLEID, roleID);
		intent.putExtra(EXTRA_ROLE, roleName);
		intent.putExtra(EXTRA_CALLBACKINFO, callBackInfo);
		intent.putExtra(EXTRA_AMOUNT, amount);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_CALLBACKURL, callBackURL);
		intent.putExtra(EXTRA_URL_TYPE, 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/**
	 * The cast needs menuList to be an ArrayList of Parcelable menus; any other List type throws
	 * ClassCastException.
	 */
	public static void start(Context context, List<Menu> menuList) {
		Intent intent = new Intent(context.getApplicationContext(),
				PersonalcenterActivity.class);
		intent.putParcelableArrayListExtra("extar_menu", (ArrayList<? extends Parcelable>) menuList);
		context.startActivity(intent);
	}
    public WindowManager wm;
	 public void onCreate(Bundle savedInstanceState) {
			Intent intent = mActivity.getIntent();
			if (intent == null) {
				mActivity.finish();
			}
			// The loading dialog appears before the menu task starts; the task is given this
			// object.
			LoadingDialog.showLoadingDialog(mActivity);
			new GetMenuTask(mActivity,this).execute();
	}
	 

	 public void onConfigurationChanged(Configuration newConfig) {	 
		 // Only type 0 follows orientation: landscape and portrait each select their own main page
		 // address in h5_Url.
		 if(type ==0){
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				
				h5_Url = "http://sdk.example/p/main2";
			}else{
				h5_Url = "http://sdk.example/p/main";
			}
		 }
	 }
	 /**
	  * Hides personalcenterView's userview in landscape and shows it in portrait; does nothing
	  * before that view exists.
	  */
	 public void updateViewUserview(Configuration newConfig) {	 
		 if(personalcenterView !=null){
			//根据上下文判断当前手机是横屏还是竖屏
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
				Logger.d(CLASS_NAME, "Configuration横屏");
				personalcenterView.userview.setVisibility(View.GONE);
			}else{//竖屏
				personalcenterView.userview.setVisibility(View.VISIBLE);
			}
		 }
	 }
	protected void onRestart() {
	}
	
	protected void onSaveInstanceState(Bundle outState) {
	}

	public void pushView2Stack(View newView) {
		// The outgoing top view loses focus so that only the new view holds it.
		if (mViewStack.size() > 0) {
			View top = mViewStack.peek();
			top.clearFocus();
		}
			
		mViewStack.push(newView);
		mActivity.setContentView(newView);
		mCurrentView = newView;
		mCurrentView.requestFocus();
		if(mViewStack.size()>1){
			
		}
	}

	public void popViewFromStack() {
		Log.v(CLASS_NAME, "------->popViewFromStack");

		// Example: stack [menu, web] pops web and shows menu again; with one view left, Back
		// finishes the Activity instead of emptying the stack.
		if (mViewStack.size() > 1) {

			View child = mViewStack.pop();
			child.clearFocus();
			// A popped detail view has its children removed and is cleared, and the cached
			// reference is dropped.
			if (child instanceof BoutiqueDetailView) {
				((BoutiqueDetailView) child).removeAllViews();
				mBoutiqueDetailView = null;
				((BoutiqueDetailView) child).clear();
			}
			View parent = mViewStack.peek();
			parent.invalidate();
			mActivity.setContentView(parent);
			parent.requestFocus();
			mCurrentView = parent;
		} else {
			mActivity.finish();
		}
	}

	@Override
	public void onResume() {
		Logger.d(CLASS_NAME, "onResume------->");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed by returning true; Back pops one screen, and Home and all other
		// keys are ignored here.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			popViewFromStack();
			break;
		case KeyEvent.KEYCODE_HOME:

			break;
		default:
			break;
		}
		return true;
	}
	public boolean onTouchEvent(MotionEvent event) {
        // Any touch-down hides the soft keyboard when a focused view with a window token exists;
        // the event counts as handled either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { 
            InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);  
            if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {  
            	manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }  
        }  
        return true;
	}
	
	@Override
	public void onDestroy() {
        Logger.d(CLASS_NAME, "PersonalcenterActivity  onDestroy-->");
		mCurrentView = null;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
    @Override
    public void onClick(View v) {
              switch (v.getId()) {
          case 10001:
              popViewFromStack();
              break;
          // Back through the web history: urlList [A, B] drops B and reloads A, while [A] drops A
          // and, now empty, pops the view.
          case 123:
        	  urlList.remove(urlList.size() - 1);
        	  if(urlList.size()>0){
        		  
        		  webViewPage.webViewLoadUrl(urlList.get(urlList.size() -1 ));
        	  }else {
				 
        		  popViewFromStack();
        	  }
      	       break;
        
          default:
              break;
          }
	
       
    }
    /**
     * Stores the page for the id-123 history handler, then records the decorated URL as the newest
     * history entry and loads it.
     */
    public void showUrlPage(final ChargeWebView webViewPage, Menu menu){
    	this.webViewPage = webViewPage;
    	String urls = getUrl(menu.pageUrl);
    	urlList.add(urls);
    	webViewPage.setTitle(menu.title);
        webViewPage.webViewLoadUrl(urls);
    }
    public ChargeWebView webViewPage;
    List<String> urlList = new ArrayList<String>();
    /**
     * Example: on success the result is url + ?data=<URL-encoded Encrypt2 text of {a: device JSON,
     * b: session JSON}> + &a=2; if any step throws, it is url + ?a=2. The suffix starts with ?, so
     * url should carry no query of its own.
     */
    public String getUrl(String url){
    	
    			JSONObject json = new JSONObject();
    			String urls ="";
				try {
					json.put("a", GetDataImpl.getInstance(mActivity).mDeviceProperties.buildJson());
					json.put("b", ZenraVexAppService.mSession.buildJson());
					String jsonStr = Encrypt2.encode(json.toString(), "2");
					urls = "?data="+ URLEncoder.encode(jsonStr, "UTF-8");
				}catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				 urls += (urls.length() > 0 ? "&" : "?") + "a=2";
				
				 Logger.d("GetMenuTask", "menu url----------》"+url+urls);
				 return url + urls;
    }
    public void showMessage(String str) {
		String msg = str;
		// Null or empty text falls back to a fixed site-upgrade notice before the toast.
		if (str == null || "".equals(str)) {
			msg = "网站正在升级中，敬请关注...";
		}
		Utils.toastInfo(mActivity, msg);
	}

	public Activity getActivity() {
		return mActivity;
	}
    
}
