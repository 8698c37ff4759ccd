/*
 * Creates the LoadingDialog lazily on first run from sdk.context and reuses it afterwards, so
 * later runs only show it again with a new message.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.dialog.LoadingDialog;

class ShowLoadingRunnable implements Runnable {
    ShowLoadingRunnable(SdkRequestBase base, String message) {
        sdk = base;
        this.message = message;
    }
    
    
    @Override
    public void run() {
        if (sdk.loadingDialog == null) {
            sdk.loadingDialog = new LoadingDialog(sdk.context);
        }
        sdk.loadingDialog.show(message);
    }
    
    
    final String message;
    final SdkRequestBase sdk;
}
