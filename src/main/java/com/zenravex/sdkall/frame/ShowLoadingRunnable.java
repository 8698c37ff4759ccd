package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.dialog.LoadingDialog;

/**
 * Creates the loading dialog lazily on first use and reuses it afterwards.
 */
class ShowLoadingRunnable implements Runnable {
    ShowLoadingRunnable(SdkRequestBase base, String names) {
        sdk = base;
        name = names;
    }
    
    
    @Override
    public void run() {
        if (sdk.loadingDialog == null) {
            sdk.loadingDialog = new LoadingDialog(sdk.context);
        }
        sdk.loadingDialog.show(name);
    }
    
    
    final String name;
    final SdkRequestBase sdk;
}
