/*
 * Closes the shared loading dialog only when it exists and is showing, so running it early does
 * nothing.
 */
package com.zenravex.sdkall.frame;

class DismissDialogRunnable implements Runnable {
    DismissDialogRunnable(SdkRequestBase base) {
        sdk = base;
    }
    
    
    @Override
    public void run() {
        if (sdk.loadingDialog != null && sdk.loadingDialog.isShowing()) {
            sdk.loadingDialog.dismiss();
        }
    }
    
    
    final SdkRequestBase sdk;
}
