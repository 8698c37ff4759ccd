/*
 * Closes the dialog on any button press, then asks the SDK base to exit the target SDK with its
 * shared targetSdkCallback.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    DialogClickListener(SdkRequestBase base) {
        sdk = base;
    }
    
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sdk.exitTargetSdk(sdk.targetSdkCallback);
    }
    
    
    final SdkRequestBase sdk;
}
