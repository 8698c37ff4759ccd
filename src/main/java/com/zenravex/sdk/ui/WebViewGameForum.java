/*
 * Wraps a WebView that fills the layout and serves as click handler for navigation controls. It
 * picks the action by the clicked view's id: 162 goes back, 163 forward, 164 reloads, 165 loads
 * url, and 15 passes the click to the back listener.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenravex.sdk.util.Utils;

public  class WebViewGameForum extends LinearLayout implements View.OnClickListener{
    	private OnClickListener mBackonClicklicenter;
    	private WebView webView;
    	public String url;
    	private Context mContext;
    	public static String backState = "back.png";
    	public static String forwardState = "forward.png";
    @Override
    	public void onClick(View v) {
    		switch (v.getId()) {
			case 162:
				// Each navigation case first swaps the tapped view's background for a state list
				// built from two image names. backState and forwardState are static, so a change
				// to them affects all instances.
				v.setBackgroundDrawable(Utils.getStateListDrawable(mContext, "comfrie_back.png", backState));
				if (webView.canGoBack()) {
					webView.goBack();
				}
				break;
			case 163:
				 v.setBackgroundDrawable(Utils.getStateListDrawable(mContext, "comfrie_forward.png", forwardState));
				 if (webView.canGoForward()) {
						webView.goForward();
					}
				break;
			case 164:
				v.setBackgroundDrawable(Utils.getStateListDrawable(mContext, "refresh.png", "notrefresh.png"));
				webView.reload();
				break;
			case 165:
				v.setBackgroundDrawable(Utils.getStateListDrawable(mContext, "home.png", "not_home.png"));
				// Loads whatever the public url field holds at click time.
				webView.loadUrl(url);
				break;
			case 15:
				// Ignored while no back listener is set.
				if (mBackonClicklicenter != null)
					mBackonClicklicenter.onClick(v);
				break;
    		}
    	}
    	
    	protected WebViewGameForum(Context context) {
			super(context);
			mContext = context;
			webView = new WebView(context);
			// -1 is MATCH_PARENT for both width and height.
			addView(webView, -1, -1);
		}
    }
