/*
 * Static front that the game calls into. sdkInit checks the init info and keeps its context as an
 * Activity; when no request exists, it runs the ZenraVexManager constructor by reflection so that
 * constructor can fill the shared sdkReuqest. Every other call is forwarded to that request. The
 * action methods throw while sdkReuqest is null, but the four lifecycle callbacks only log or
 * skip. sdkDestroy clears sdkReuqest, so sdkInit must run again before any further use.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.request.SdkRequest;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

import java.lang.reflect.Constructor;

public class IXXwanSdkAllManager {

    /**
     * Replaced on each sdkInit that passes its checks; the cast throws ClassCastException for a
     * context that is not an Activity.
     */
    protected static Activity mCtx;
    /**
     * The protected constructor stores each new instance here, so a later construction replaces
     * the one that getInstance returns.
     */
    protected static IXXwanSdkAllManager instance;
    /**
     * Static, and null before sdkInit and after sdkDestroy; the guards below test exactly this
     * state.
     */
    protected static SdkRequest sdkReuqest;

    protected IXXwanSdkAllManager() {
        super();
        instance = this;
    }

    public static IXXwanSdkAllManager getInstance() {
        if (instance == null)
            instance = new IXXwanSdkAllManager();
        return instance;
    }

    /**
     * Each failed check logs and returns without calling the listener, so the game receives no
     * onInit for these cases.
     */
    public static void sdkInit(SDKInitInfo initInfo, OnSDKListener sdkListener) {
        if (initInfo == null) {
            Log.d("ZenraVexSDKALL", "initInfo == null ");
            return;
        }
        if (sdkListener == null) {
            Log.d("ZenraVexSDKALL", "sdkListener == null ");
            return;
        }
        if (initInfo.getmCtx() == null) {
            Log.d("ZenraVexSDKALL", "initInfo's context == null ");
            return;
        }
        mCtx = (Activity) initInfo.getmCtx();
        // Reflection runs on the first sdkInit and again after each sdkDestroy. A missing class or
        // constructor, or an exception thrown inside it, is only logged, and the check below then
        // catches the empty field.
        if (sdkReuqest == null) {
            // ZenraVexManager's constructor is expected to assign sdkReuqest
            Class<?> managerClass;
            try {
                managerClass = Class.forName("com.zenravex.sdkall.ZenraVexManager");
                Constructor<?> declaredConstructor = managerClass
                        .getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                declaredConstructor.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ZenraVexSDKALL", "Exception in init ZenraVexManager");
            }
        }
        // Thrown as NullPointerException, unlike the IllegalStateException guards, when the
        // reflected constructor did not set sdkReuqest.
        if (sdkReuqest == null)
            throw new NullPointerException(
                    "sdkReuqest == null because  please newinstance sdkReqest in ZenraVexManager()");
        sdkReuqest.sdkInit(initInfo, sdkListener);
    }

    /**
     * Calling this or another forwarding method before sdkInit or after sdkDestroy throws
     * IllegalStateException.
     */
    public void sdkLogin() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkLogin();
    }

    public void enterUI(UCCallbackListener<String> listener) {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.enterUI(listener);
    }

    public void showUserCenter() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.showUserCenter();
    }

    public void sdkLogout() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkLogout();
    }

    public void onActivityResult(Activity ctx, int requestCode, int resultCode,
                                 Intent data) {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.onActivityResult(ctx, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity ctx, Intent intent) {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.onNewIntent(ctx, intent);
    }

    /**
     * After sdkDestroy a pause is not an error: it clears the singleton, which makes onResume and
     * onStart return early until a new instance exists.
     */
    public void onPause(Activity ctx) {
        if (sdkReuqest == null) {
            Log.d("ZenraVexSDKALL", "onPause---- After sdkDestroy ");
            instance = null;
        } else
            sdkReuqest.onPause(ctx);
    }

    public void onResume(Activity ctx) {
        if (instance == null) {
            Log.d("ZenraVexSDKALL", "instance == null");
            return;
        }
        if (sdkReuqest != null)
            sdkReuqest.onResume(ctx);
    }

    public void onStart(Activity ctx) {
        if (instance == null) {
            Log.d("ZenraVexSDKALL", "instance == null");
            return;
        }
        if (sdkReuqest != null)
            sdkReuqest.onStart(ctx);
    }

    /**
     * Handles a null request the same way onPause does.
     */
    public void onStop(Activity ctx) {
        if (sdkReuqest == null) {
            Log.d("ZenraVexSDKALL", "onStop---- After sdkDestroy ");
            instance = null;
        } else
            sdkReuqest.onStop(ctx);
    }

    public void sdkDestroy() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkDestroy();
        // Cleared right after forwarding, so the guarded calls throw and the next sdkInit reflects
        // a fresh request.
        sdkReuqest = null;

    }

    public void sdkExit() {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkExit();
    }

    public void sdkPay(SDKPaymentInfo payInfo) {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkPay(payInfo);
    }

    public void sdkRoleInfo(GameRoleInfo roleInfo) {
        if (sdkReuqest == null)
            throw new IllegalStateException("please init instance frist ");
        sdkReuqest.sdkRoleInfo(roleInfo);
    }

}
