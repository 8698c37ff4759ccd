/*
 * Bridges a WebView page's JavaScript to the SDK. JSDataToClient is the single
 * @JavascriptInterface entry: it takes a numeric request type and separate inbound and outbound
 * encryption flags. It then dispatches either to query methods that return strings or to actions
 * that post UI work through mHandler. Account, device, charge and encryption results are wrapped
 * by encryptData into one shared JSData envelope whose fields are overwritten on each call.
 * Activity, type and charge data are all read through mActivityImlp, which the charge-page and
 * charge-dialog constructors build via chargeImpl; Close picks its action by which owner was
 * supplied.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.zenravex.encrypt.Base64;
import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.ServiceSystemActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.DeviceProperties;
import com.zenravex.sdk.entity.JSphone;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.ui.WebViewPage;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBindPhoneInterfaceImpl {
	private static final String CLASS_NAME = JsBindPhoneInterfaceImpl.class.getSimpleName();
	private int type;
	/**
	 * Handler bound to the looper of the thread that builds this object; phone, Close and openDeal
	 * post their UI work through it.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the outbound encryption flag; the envelope string getDeviceProperties
			// returns is not used here.
			int isEncypteTo = msg.arg1;
			getDeviceProperties(isEncypteTo);
		}
	};
	/**
	 * Supplies Activity, type and mChargeData to every method below; each constructor sets it.
	 */
	private PersonalcenterActivityImpl mActivityImlp;
	/**
	 * Owners read only by Close: dialog is checked before chargeActivityImlp, and with neither set
	 * Close pops the personal-center view instead.
	 */
	private ChargeDialog dialog ;
	private ChargeActivityImlp chargeActivityImlp;
	
	/**
	 * Charge-page owner, kept so Close can end the payment and finish that Activity.
	 */
	public JsBindPhoneInterfaceImpl(ChargeActivityImlp chargeActivityImlp, int type){
		this.chargeActivityImlp = chargeActivityImlp;
		this.mActivityImlp = chargeImpl(chargeActivityImlp.mActivity, type, chargeActivityImlp.mChargeData);
		this.type = type;
		jsData = getInstance();
	}
	
	/**
	 * Dialog owner: its owner Activity backs the helper, and Close calls payfinsh(true) on it.
	 */
	public JsBindPhoneInterfaceImpl(ChargeDialog chargeDialog, int type){
		this.dialog = chargeDialog;
		this.mActivityImlp = chargeImpl(chargeDialog.getOwnerActivity(), type, chargeDialog.mChargeData);
		this.type = type;
		jsData = getInstance();
	}
	
	/** 充值界面(或对话框)的页面和个人中心的页面取同样的数据: 所在的Activity、类型和充值信息 */
	private static PersonalcenterActivityImpl chargeImpl(Activity activity, int type, ChargeData chargeData) {
		PersonalcenterActivityImpl impl = new PersonalcenterActivityImpl(activity);
		impl.type = type;
		impl.mChargeData = chargeData;
		return impl;
	}
	
	/**
	 * Neither charge owner is set here, so Close pops the personal-center view stack.
	 */
	public JsBindPhoneInterfaceImpl(PersonalcenterActivityImpl activityImlp) {
		this.mActivityImlp = activityImlp;
		jsData = getInstance();
	}
	private int count = 0;
	private JSData jsData;
	/**
	 * Lazily creates the one JSData envelope reused by every call on this bridge; later calls
	 * overwrite its fields.
	 */
	public JSData getInstance(){
		if(jsData == null){
			jsData = new JSData();
		}
		return jsData;
	}
	/**
	 * Returns an envelope string for types 1, 2, 6 and 12, bare decoded text for 7, the password
	 * digest for 13, and null for action types, unknown types or empty json; encypteForm describes
	 * the incoming json and encypteTo the reply.
	 */
	@JavascriptInterface
	public String JSDataToClient(int type,int encypteForm,
			int encypteTo,final String json) {
		jsData = getInstance();
		// Every type, even pure queries such as 1 or 2, needs a non-empty json argument to be
		// served.
		if (TextUtils.isEmpty(json)) {
			Logger.d(CLASS_NAME, "json为空-------------->");
			return null;
		}
		// Recorded before dispatch so the envelope built by encryptData echoes the request type
		// and the reply encryption flag.
		jsData.type = type;
		jsData.isEncrypt = encypteTo;
		Logger.d(CLASS_NAME, "js调用接口-------------->"+type);
		switch (type) {
		case 2:// 获取账户信息
			return getUserInfo(encypteTo);
		case 1:
			return getDeviceProperties(encypteTo);
		case 12://充值信息
			return getChargeData(encypteTo);
		case 3:// 关闭当前窗口
			Close();
			break;
		case 4:// 打电话
		// Types 4, 9 and 10 share one handler; the action is picked by the type field inside json,
		// not by this outer type.
		case 9:
		case 10:
			phone(json, encypteForm);
			break;
		case 5:
			updatePwdInfo(json,encypteForm);
			break;
		case 6:
			return encryptData(json, encypteTo);
		case 7:
			return decodeData(json, encypteForm);
		case 8:
			
			openChat();
			break;
		case 13:
			return getEncodePassword(encypteTo);
		case 14:
			Logger.d(CLASS_NAME, "关闭键盘-------------->");
			closeKeyboard();
			break;
		case 17:
			// Parsing and page loading run on the UI thread; if title or url is missing, the
			// JSONException is logged and the page still opens with whatever fields were set.
			mActivityImlp.mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Menu menu = new Menu();
					try {
						JSONObject jo = new JSONObject(json);
						menu.title = jo.getString("title");
						menu.pageUrl = jo.getString("url");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mActivityImlp.showUrlPage(mActivityImlp.webViewPage,menu);
				}
			});
			break;
		case 18:
			Logger.d(CLASS_NAME, "------------>Onclick----popViewFromStack");
			break;
		default:
			break;
		}

		return null;
	}
	
	// 处理电话、短信和手机绑定
	public void phone(String json,int encrypteForm) {
		Logger.d(CLASS_NAME, "phone-------------->"+json);
		try {
			// A form of 1 means the payload is Encrypt2-encoded; if decoding throws, json keeps
			// the received text and parsing goes on with it.
			if(encrypteForm == 1){
				json = Encrypt2.decode(json, "2");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSphone phone = (JSphone) JsonUtil.parseJSonObjectNotShortName(JSphone.class, json);
		Logger.d(CLASS_NAME, phone);
		// Payloads that fail to parse are dropped without any UI action.
		if (phone == null) {
			return;
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Inner type 1 shows the call dialog, 2 opens the SMS app addressed to tel with
				// msgs prefilled, 3 stores tel as the session's bound mobile, 4 clears it; 3 and 4
				// do nothing without a session.
				switch (phone.type) {
				case 1:
					try {
						new CallCustomDialog(mActivityImlp.mActivity).show();
					} catch (Exception e) {
						if (Logger.DEBUG) {
							e.printStackTrace();
						}
					}
					break;
				case 2:
					try {
						Uri smsToUri = Uri.parse("smsto:"+phone.tel);
			 			Intent sendIntent = new Intent(Intent.ACTION_VIEW,smsToUri);
			 			sendIntent.putExtra("sms_body", phone.msgs); 
			 			mActivityImlp.getActivity().startActivity(sendIntent);  
					} catch (Exception e) {
						if (Logger.DEBUG) {
							e.printStackTrace();
						}
					}
					break;
				case 3:
					//绑定手机成功
					if(ZenraVexAppService.mSession != null) {
						ZenraVexAppService.mSession.bindMobile=phone.tel;
						Logger.d(CLASS_NAME, "bindPhone----->"+ZenraVexAppService.mSession.buildJson().toString());
					}
					break;
				case 4:
					//解绑
					if(ZenraVexAppService.mSession != null) {
						ZenraVexAppService.mSession.bindMobile="";
					}
					break;

				default:
					break;
				}
			}
		});
	}
	// 打电话
	public void makeCall(String phoneNum) {
		
		
	}
	
	// 关闭充值对话框
	public void Close() {
		Logger.d(CLASS_NAME, "进入游戏------->");
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// With neither owner set, popViewFromStack drops the top view, or finishes the
				// Activity when only one view is left.
				if (dialog != null) {
					dialog.payfinsh(true);
				} else if (chargeActivityImlp != null) {
					chargeActivityImlp.setpayEndding();
					chargeActivityImlp.mActivity.finish();
				} else {
					// 个人中心：关闭当前网页
					mActivityImlp.popViewFromStack();
				}
			}
		});
	}	
	// 打开交易明细
	public void openDeal(String json) {
		count ++;
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
			    // Each call stacks a new WebViewPage wired to this same bridge, so its script
			    // shares the JSData envelope.
			    WebViewPage pageUrl = new WebViewPage(mActivityImlp.getActivity());
				pageUrl.addJavascriptInterface(JsBindPhoneInterfaceImpl.this);
				mActivityImlp.pushView2Stack(pageUrl);
			}
		});

	}
	
	// 获取账户信息json
	public String getUserInfo(int isEncrypt) {
		String json = null;
		String password = null;
		// When logged in, the session password is swapped for its MD5 while the JSON is built and
		// restored afterwards, so the session JSON carries the digest and the session keeps its
		// stored value.
		if(ZenraVexAppService.isLogin){
			password = ZenraVexAppService.mSession.password;
			ZenraVexAppService.mSession.password = Utils.md5Encode(ZenraVexAppService.mSession.password);
		}
		// Type 0 serialises the live session; any other type builds a session from GetDataImpl for
		// the charge data's roleId.
		if (mActivityImlp.type == 0) {
			json = ZenraVexAppService.mSession.buildJson().toString();
		} else {
			json = GetDataImpl.getInstance(mActivityImlp.mActivity).initSession(mActivityImlp.mChargeData.roleId).buildJson().toString();
		}
		if(ZenraVexAppService.isLogin){
			ZenraVexAppService.mSession.password = password;
			
			Logger.d(CLASS_NAME, "getUserInfo----->"+json);
			Logger.d(CLASS_NAME, "mSession----->"+ZenraVexAppService.mSession.buildJson().toString());
		}
		return encryptData(json,isEncrypt);
	}
	
	// 获取设备信息
	public String  getDeviceProperties(int isEncrypt) {
		// Device properties cached on the GetDataImpl instance are serialised as they are and then
		// wrapped by encryptData.
		DeviceProperties dps = GetDataImpl.getInstance(mActivityImlp.mActivity).mDeviceProperties;
		String json = dps.buildJson().toString();
		String encryptData = encryptData(json,isEncrypt);
		System.out.println("encryptData:"+encryptData);
		return encryptData;
	}

	
	//修改密码
	public void updatePwdInfo(String json,int encypteForm){
		Logger.d(CLASS_NAME, "修改密码------>");
		try {
			if(encypteForm == 1){
				//如果为1，就解密，把结果重新赋值给传过来的json
				json = Encrypt2.decode(json, "2");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//判断json不等于空
		if(!TextUtils.isEmpty(json)){
			// The decoded text, or the received text if decoding threw, becomes the session
			// password; GetDataImpl is pointed at the global session before syncSession.
			ZenraVexAppService.mSession.password = json;
			GetDataImpl impl = GetDataImpl.getInstance(mActivityImlp.getActivity());
			impl.mSession = ZenraVexAppService.mSession;
			impl.syncSession();
		}
	}
	
	/**
	 * 加密成json
	 */
	public String encryptData(String json, int isEncrypt) {
		// Example: type 1, flag 0 and json {"k":1} give {"a":1,"b":0,"c":"{\"k\":1}"}; with flag
		// 1, c holds the Encrypt2-encoded text instead.
		if(isEncrypt == 1){
			try {
				jsData.data = Encrypt2.encode(json, "2");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			jsData.data = json;
		}
		Logger.d(CLASS_NAME, "提交的数据----->"+jsData.buildJson().toString());
		return jsData.buildJson().toString();
	}
	
	/**
	 * 解码，失败时返回null
	 */
	public String decodeData(String json, int isEncrypt) {
		// With any flag other than 1, the input comes back unchanged.
		String string = null;
		try {
			if(isEncrypt == 1){
				string = Encrypt2.decode(json, "2");
			}else{
				string = json;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}
	
	// 获取几类信息
	public String getChargeData(int isEncypteTo) {
		// mChargeData is the value the charge constructors copied from their owner into the
		// helper.
		String chargeDataJson = mActivityImlp.mChargeData.buildJson().toString();
		Logger.d(CLASS_NAME, "getChargeData------------->"+chargeDataJson);
		return encryptData(chargeDataJson, isEncypteTo);
	}

	// 打开客服中心
	public void openChat() {// 打开客服中心
		Logger.d(CLASS_NAME, "客服中心-------------------->");
		// Starts ServiceSystemActivity from the helper's Activity in a new task.
		Intent intent = new Intent(mActivityImlp.mActivity, ServiceSystemActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivityImlp.mActivity.startActivity(intent);
	}
	
	// 获取密码: 页面只拿到密码的MD5（与账户信息里的一样），不拿到密码本身
	public String getEncodePassword(int isEncypteTo) {
		String encodedPassword = null;
		// Flag 0 returns the bare digest; any other flag returns it Base64-encoded as UTF-8, or
		// null if encoding throws. Neither form is wrapped in the JSData envelope.
		if(isEncypteTo == 0){
			Logger.d(CLASS_NAME, "getEncodePassword--------->");
			return Utils.md5Encode(ZenraVexAppService.mSession.password);
		}
		try {
			encodedPassword = Base64.encodeString(Utils.md5Encode(ZenraVexAppService.mSession.password), "utf-8");
			Logger.d(CLASS_NAME, "getEncodePassword--------->");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodedPassword;
	}
	// 关闭键盘
	public void closeKeyboard() {
		// 关闭键盘事件
		InputMethodManager imm = (InputMethodManager)mActivityImlp.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Hides the keyboard only when the input method is active and some view holds focus, since
		// the window token comes from that view.
		if (imm.isActive() && mActivityImlp.mActivity.getCurrentFocus() != null){
				imm.hideSoftInputFromWindow(mActivityImlp.mActivity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Reply envelope with short keys: a is the request type, b the reply encryption flag, c the
	 * payload, filled by JSDataToClient and encryptData.
	 */
	public class JSData{
		public int type;
		public int isEncrypt;
		public String data;
		public JSONObject buildJson(){
			JSONObject json = new JSONObject();
			try {
				json.put("a", type);
				json.put("b", isEncrypt);
				json.put("c", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
	}
}
