/*
 * Handles the negative button of the exit dialog built in SdkRequestBase.sdkExit. It closes the
 * dialog and reports onExit(-37) to the game listener.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener
{
  final SdkRequestBase owner;

  ExitDialogListener(SdkRequestBase owner)
  {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.owner.sdkListener.onExit(-37);
  }
}
