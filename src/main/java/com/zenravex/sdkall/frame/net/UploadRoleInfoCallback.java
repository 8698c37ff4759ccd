/*
 * Default listener for role info uploads that only logs: success when the reply parses with
 * resultCode 0, failure when the message is null. Replies that fail to parse or carry a nonzero
 * code produce no log line here.
 */
package com.zenravex.sdkall.frame.net;

import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.eneity.Result2;
import com.zenravex.sdkall.frame.util.JsonUtil2;
import com.zenravex.sdkall.frame.listener.TextResultListener;

class UploadRoleInfoCallback implements TextResultListener {

    final UploadRoleInfoTask owner;

    UploadRoleInfoCallback(UploadRoleInfoTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFail() {
        Log2.debug("上传角色信息失败");

    }

    @Override
    public void onResponse(String message) {
        Log2.debug("" + message);

        Result2 result = null;

        if (message != null) {
            result = (Result2) JsonUtil2.fromJson(Result2.class, message);

            if (result != null) {
                if (result.resultCode == 0) {
                    Log2.debug("上传角色信息成功");
                }
            }
        } else {
            onFail();
        }
    }
}
