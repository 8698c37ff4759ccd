/*
 * Answers a game call by posting the SDK user-center display to the activity's UI thread.
 */
package org.cocos2dx.lua;

import com.zenravex.sdkall.ZenraVexManager;

/**
 * 取用户中心
 * 
 *
 */
class HandleAgentManager implements IHandler {
    
    @Override
    public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
            //获取用户中心
        app._activity.runOnUiThread(new Runnable() {
			
			public void run() {
				ZenraVexManager.getInstance().showUserCenter();
			}
		});
        // Returns before the Runnable runs, so the empty result says nothing about the outcome.
        return "";
    }

}
