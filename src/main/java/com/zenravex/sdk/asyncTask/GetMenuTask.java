/*
 * Loads the personal-center menu from the server and turns it into a grid pushed onto
 * PersonalcenterActivityImpl's view stack. On success, MenuAdapter makes each Menu entry a grid
 * cell and MenuOnItemClickListener routes taps. Type 0 opens the entry in a ChargeWebView with a
 * JavaScript bridge, and type 1 picks a local screen by id from 1 to 6. On failure it shows a
 * message and pops the current view off the stack. The loading dialog is cancelled before the
 * reply is parsed, on every path.
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.zenravex.sdk.AccountsSecurityActivity;
import com.zenravex.sdk.NoticeActivity;
import com.zenravex.sdk.ServiceSystemActivity;
import com.zenravex.sdk.SuggestionFeedbackActivity;
import com.zenravex.sdk.adapter.MenuAdapter;
import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.ui.PersonalChangePsw;
import com.zenravex.sdk.ui.PersonalMenuView;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GetMenuTask extends AsyncTask<Void, Void, String>{
	
	private Context mContext;
	private PersonalcenterActivityImpl personalImpl;
	
	public GetMenuTask(Context mContext, PersonalcenterActivityImpl personalImpl){
		this.mContext=mContext;
		this.personalImpl=personalImpl;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(mContext).getMenu();
	}

	@Override
	protected void onPostExecute(String jsonString) {
		super.onPostExecute(jsonString);
		Logger.d("GetMenuTask", "菜单选项---"+jsonString);
		LoadingDialog.cancleLoadingDialog();
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, jsonString);
		// A missing or unparsable reply takes the error branch with showMessage's default text.
		if(result != null && result.resultCode==0){
			// The same JSON is parsed a second time, as an array of Menu.
			Menu[] menu = (Menu[]) JsonUtil.parseJSonArray(Menu.class, jsonString);
			List<Menu> menuList = new ArrayList<Menu>();
			// Copied into one list that the adapter and the click listener share, so a grid
			// position is an index into menuList.
			for (int i = 0; i < menu.length; i++) {
				menuList.add(menu[i]);
			}
			PersonalMenuView personalMenuView = new PersonalMenuView(mContext);
			// personalImpl is registered as the menu view's listener.
			personalMenuView.setAbstractListener(personalImpl);
			MenuAdapter adapter = new MenuAdapter(mContext,menuList);
			personalMenuView.gridView.setAdapter(adapter);
			personalMenuView.gridView.setOnItemClickListener(new MenuOnItemClickListener(mContext,menuList));
			personalImpl.pushView2Stack(personalMenuView);
		}else{
			personalImpl.showMessage(result == null ? null : result.resultDescr);
			personalImpl.popViewFromStack();
		}
	}
	
	/**
	 * Routes a grid tap by the tapped entry's type and id. Entries of any other type do nothing.
	 */
	class MenuOnItemClickListener implements AdapterView.OnItemClickListener{
		
		private Context mContext;
		private List<Menu> menuList;
		
		public MenuOnItemClickListener(Context mContext, List<Menu> menuList){
			this.mContext=mContext;
			this.menuList=menuList;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Logger.d("zenravex", "personcenter-----------menu type="+menuList.get(position).type);
			if(menuList.get(position).type==0){
				//网页菜单
				ChargeWebView webViewPage = new ChargeWebView(mContext);
		        // personalImpl receives the page's button clicks.
		        webViewPage.setButtonClickListener(personalImpl);
		        JsBindPhoneInterfaceImpl jsBindPhoneIntenrface = new JsBindPhoneInterfaceImpl(personalImpl);
		        // The page's script can call into JsBindPhoneInterfaceImpl, which holds
		        // personalImpl.
		        webViewPage.webView.addJavascriptInterface(jsBindPhoneIntenrface);
		        // The entry is handed to showUrlPage before the page is pushed onto the stack.
		        personalImpl.showUrlPage(webViewPage, menuList.get(position));
		        personalImpl.pushView2Stack(webViewPage);
			}else if(menuList.get(position).type==1){
				//本地菜单
				Logger.d("zenravex", "personcenter-----------menu id="+menuList.get(position).id);
				// Ids 1 and 5 push views onto the stack, while 2, 3, 4 and 6 start separate
				// activities. Any other id falls to default and does nothing.
				switch (menuList.get(position).id) {
				case 1:
					//修改密码
					PersonalChangePsw changePsw = new PersonalChangePsw(mContext, personalImpl);
					changePsw.setAbstractListener(personalImpl);
					personalImpl.pushView2Stack(changePsw);
					break;
				case 2:
					//账号安全
					Intent securityIntent = new Intent(mContext, AccountsSecurityActivity.class);
					mContext.startActivity(securityIntent);
					break;
				case 3:
					//客服系统
					Intent intent = new Intent(mContext, ServiceSystemActivity.class);
					// Only this launch adds FLAG_ACTIVITY_NEW_TASK. The others start from mContext
					// as given.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					break;
				case 4:
					//公告
					Log.v("GatMuneTask", "公告");
					Intent noticeIntent = new Intent(mContext, NoticeActivity.class);
					mContext.startActivity(noticeIntent);
					break;
				case 5:
					//留言和反馈
					WebView web = new WebView(mContext);
					// A plain WebView with no script bridge loads the entry's pageUrl and is
					// pushed like the other in-place views.
					web.loadUrl(menuList.get(position).pageUrl);
					personalImpl.pushView2Stack(web);
					break;
				case 6:
					//意见反馈
					Log.v("GatMuneTask", "意见反馈");
					Intent suggestionIntent = new Intent(mContext, SuggestionFeedbackActivity.class);
					mContext.startActivity(suggestionIntent);
					break;
				default:
					break;
				}
			}
		}
		
	}
	
}
