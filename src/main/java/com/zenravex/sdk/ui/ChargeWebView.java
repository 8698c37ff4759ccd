/*
 * Recharge screen that puts a full-size WebViewPage inside the mSubject container inherited from
 * ChargeAbstractLayout and passes URLs or HTML strings straight to it.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ChargeWebView extends ChargeAbstractLayout{

	public Context mContext;
	public WebViewPage webView;
	public ChargeWebView(Context context) {
		super(context);
		mContext = context;
		initUI();
	}
	public void initUI(){
	    webView = new WebViewPage(mContext);
	    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	    // Runs in the constructor, so webView exists before webViewLoadUrl or webviewLoadData can
	    // use it.
	    mSubject.addView(webView,llp);
	}
	public void webViewLoadUrl(String url){
		webView.loadUrl(url);
	}
	/** 
	 * 加载html进界面
	 * @param data
	 */
	public void webviewLoadData(String data){
		webView.loadData(data);
	}
	
}
