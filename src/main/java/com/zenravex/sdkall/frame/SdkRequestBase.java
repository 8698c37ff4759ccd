/*
 * Shared base for each channel's SdkRequest. A subclass wraps a channel SDK through the abstract
 * init, login, logout, exit and pay hooks, while this class runs the platform flow around them.
 * sdkInit requests platform info and, when xx_splash is on, shows a splash; startTargetSdk then
 * starts the channel init only once platform info is loaded and no splash is showing. Channel
 * results return through the single TargetSdkCallback, which updates the flags here and calls the
 * game's OnSDKListener. UI work is posted with runOnUiThread to the current context, which
 * updateActivity swaps on every resume and pause.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;

import com.zenravex.sdkall.frame.config.DebugConfig;
import com.zenravex.sdkall.frame.dialog.LoadingDialog;
import com.zenravex.sdkall.frame.dialog.SplashDialog;
import com.zenravex.sdkall.frame.request.SdkRequest;
import com.zenravex.sdkall.frame.eneity.ArgsInfo;
import com.zenravex.sdkall.frame.eneity.ChargeData2;
import com.zenravex.sdkall.frame.eneity.PayResult2;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo2;
import com.zenravex.sdkall.frame.eneity.RoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.SDKCallbackListener;
import com.zenravex.sdkall.frame.util.NetworkHelper;
import com.zenravex.sdkall.frame.util.ConfigUtil;
import com.zenravex.sdkall.frame.util.Log2;
import com.zenravex.sdkall.frame.util.PreferenceUtil;
import com.zenravex.sdkall.frame.util.SplashUtil;

import java.util.List;

public abstract class SdkRequestBase implements SdkRequest {

    protected SDKInitInfo initInfo;
    /**
     * Set by TargetSdkCallback.onInitSuccess and cleared on init failure or destroy; sdkLogin
     * reports -21 while it is false.
     */
    boolean targetSdkInited;
    /**
     * Gates showUserCenter, and sdkPay reports -33 while it is false. It is cleared on logout
     * success, exit success and destroy; setSdkReady is its setter.
     */
    boolean sdkReady;
    /**
     * Filled by PlatformInfoCallback and extended with the channel user on login. verifyAccount,
     * requestOrder, sdkRoleInfo and showUserCenter all send or read it.
     */
    PlatformInfo2 platformInfo;
    /**
     * Cast to Activity for every dialog and runOnUiThread call, so it must be an Activity;
     * updateActivity replaces it.
     */
    public Context context;
    public OnSDKListener sdkListener;
    PlatformService platformService;
    /**
     * Order from the latest payWithOrder; TargetSdkCallback reads its orderId when reporting the
     * pay result.
     */
    PlatformInfo orderInfo;
    private boolean landscape;
    LoadingDialog loadingDialog;
    /**
     * Last role given to sdkRoleInfo. requestOrder reads its server id, so sdkRoleInfo must run
     * before any payment.
     */
    private GameRoleInfo roleInfo;

    /**
     * 启动时闪图是否应该显示，默认显示，由游戏配置里的xx_splash控制
     */
    boolean splashEnabled = true;
    /**
     * 闪图是否已经显示，做个状态标记。
     */
    boolean splashShowing;
    DialogInterface.OnDismissListener splashDismissListener = new SplashDismissListener(
            this);
    /**
     * 初始化平台信息是否完成
     */
    boolean platformInfoLoaded;
    /**
     * Set when the platform info step ends in an error, so the end of the splash waits for nothing.
     */
    boolean platformInfoFailed;

   /**
    * Set once the splash has been shown, so a later sdkInit does not show it again.
    */
   boolean splashStarted;

    SDKCallbackListener targetSdkCallback = new TargetSdkCallback(this);

    public SdkRequestBase(Context context) {
        super();
        this.context = context;
        platformService = SdkManager.getInstance(context);
        Configuration conf = context.getResources().getConfiguration();
        landscape = Configuration.ORIENTATION_LANDSCAPE == conf.orientation;
        loadingDialog = new LoadingDialog(context);
        logVersion(getPlatformVersion());
        SdkManager.getInstance(context).setPlatformVersion(getPlatformVersion());
        splashEnabled = ConfigUtil.getBoolean(context, "xx_splash");
    }

    /**
     * Stores the order before doPay, so both callback paths can read its orderId. Passing false
     * runs the subclass onActivityPaused; TargetSdkCallback later resumes with true.
     */
    void payWithOrder(SDKPaymentInfo payInfo, PlatformInfo orderInfo) {
        synchronized (this) {
            this.orderInfo = orderInfo;
            Activity ctx = (Activity) context;
            updateActivity(ctx, false);
            doPay(payInfo, orderInfo, targetSdkCallback);
        }
    }

    private void initPlatform(final OnSDKListener sdkListener) {
        String version = ConfigUtil.getString(context, "xx_version");
        Log2.debug("xx_version", version);
        // A value of "-1" for xx_version aborts init with NullPointerException before any request
        // is sent.
        if ("-1".equals(version)) {
            throw new NullPointerException("未在配置文件中配置xx_version");
        }
        PlatformInfo2 info = new PlatformInfo2();
        info.appId = ConfigUtil.getValue(context, "xx_game_id");
        info.platformId = getPlatformId();
        // Reset on each call; each failure path below sets it again, which stops startTargetSdk
        // from showing a loading dialog.
        platformInfoFailed = false;
        // A platform id of 0 is reported as onInit(-10) and no request is sent.
        if (info.platformId == 0) {
            Log2.debug("SDK中平台信息配置错误，请联系技术人员");
            platformInfoFailed = true;
            sdkListener.onInit(-10);
            return;
        }
        if (!((Activity) context).isFinishing())
            showLoading("初始化...");
        Log2.debug("begin to get PlatformInfo from SdkServe");
        // Without a network the request is never sent, and onInit(-11) is reported.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            Log2.error("No network ");
            Toast.makeText(context, "无法连接网络,请检查网络情况。", 1000).show();
            dismissDialog();
            platformInfoFailed = true;
            sdkListener.onInit(-11);
        } else {
            platformService.requestPlatformInfo(info, new PlatformInfoCallback(this, sdkListener));
        }
    }

    private void requestOrder(final SDKPaymentInfo payInfo) {
        ChargeData2 data = new ChargeData2();
        data.callBackInfo = payInfo.getCallBackStr();
        // Converts the amount by a factor of 100; for example, a getMoney of 6 gives 600.
        data.money = payInfo.getMoney() * 100;
        data.roleId = payInfo.getRoleId();
        data.syncGameUrl = payInfo.getNoticeUrl();
        data.roleName = payInfo.getRoleName();
        data.paymentId = 22;
        data.extraParams = payInfo.getExStr();
        data.extraParamsTwo = payInfo.getCpOrderId();
        // Throws NullPointerException if sdkRoleInfo has not stored a role yet.
        data.serverId = roleInfo.getServerId();
        data.serverType = payInfo.getProductName();
        /**
         * serverType为商品名
         */
        showLoading("加载中...");
        Log2.debug("begin to get orderID");
        platformService.requestPay(platformInfo, data, new PayOrderCallback(this, payInfo));
    }

    private void logVersion(String version) {
        Log.d("ZenraVexSDKALL", "--------->sdk_version_name=" + version);
    }

    public abstract String getPlatformVersion();

    public void saveTokenRefreshTime(int time) {
        PreferenceUtil.putInt(context, "token_refersh_time", "repeat_time", time);
    }

    /**
     * Called when platform info arrives and when showSplash finds no images. Without the splash,
     * the channel init starts at once. With it, the init is posted to the UI thread only when
     * platform info is loaded and no splash is showing. While info is still pending, has not
     * failed and no splash shows, a loading dialog is shown instead.
     */
    void startTargetSdk() {
        if (!splashEnabled) {
            Log2.debug("begin to init targetSdk");
            dismissDialog();
            initTargetSdk(targetSdkCallback);
        } else {
            if (platformInfoLoaded && !splashShowing) {//platform回来
                Activity window = (Activity) context;
                window.runOnUiThread(new TargetSdkInitRunnable(this));
            } else if (!platformInfoLoaded && !splashShowing && !platformInfoFailed) {
                DebugConfig.getInstance();
                showLoading("初始化...");
            }
        }
    }

    void showSplash() {
        splashShowing = true;
        splashStarted = true;
        List bitmapList = SplashUtil.getSplashImages(context);
        if (bitmapList != null && bitmapList.size() > 0) {
            try {
                dismissDialog();
                String time = SplashUtil.getString(context, "splashtime");
                // An empty or missing splashtime falls back to 2500. A non-numeric value throws
                // NumberFormatException, which the catch below handles by resetting splashShowing,
                // and no splash appears.
                int splashTime = (time != null && !"".equals(time)) ? Integer.parseInt(time) : 2500;
                SplashDialog splashView = new SplashDialog(context, bitmapList, splashTime);
                splashView.setOnDismissListener(splashDismissListener);
                splashView.show();
            } catch (Exception e) {
                splashShowing = false;
                Log2.debug(e.getMessage());
            }

        } else {
            splashShowing = false;
            Log2.debug("there is not splash pic ");
            // On the sdkInit path this continues straight to startTargetSdk. When called from
            // onInitSuccess, splashEnabled is false, so nothing more happens.
            if (splashEnabled) {
                startTargetSdk();
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onResume(Activity activity) {
        updateActivity(activity, true);
    }

    public void onStop(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        updateActivity(activity, false);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Switches context before calling the hook, so later dialogs and UI posts go to this activity.
     */
    public void updateActivity(Activity ctx, boolean resume) {
        this.context = ctx;
        if (resume) {
            onActivityResumed(ctx);
        } else {
            onActivityPaused(ctx);
        }
    }

    /**
     * Shows a loading dialog, then sends the channel login args with the current platform info;
     * the result reaches the listener through a ListenerWrapper bound to this object.
     */
    public void verifyAccount(ArgsInfo args, final ObjectResultListener listener) {
        showLoading("验证中...");
        platformService.requestAccountLogin(args, platformInfo, new ListenerWrapper(this, listener));
    }

    public void reportPayResult(PayResult2 result) {
        platformService.requestPayResult(result, new PayNotifyCallback(this));
    }

    public void onPostInit() {

    }

    /**
     * The channel's own screen behind enterUI; a channel without one leaves this empty.
     */
    public void enterUI(UCCallbackListener<String> listener) {
        showVipCenter(listener);
    }

    public void showVipCenter(UCCallbackListener listener) {

    }

    public abstract boolean targetHandlesExit();

    /**
     * Every non-null role is stored, but only info types 1 and 3 are submitted to the platform.
     * Any other type only changes the server id that later orders use; a null role is ignored.
     */
    public void sdkRoleInfo(GameRoleInfo roleInfo) {
        if (roleInfo != null) {
            Log2.debug("gameinfo Type = " + roleInfo.getInfoType());
            this.roleInfo = roleInfo;
            if (roleInfo.getInfoType() == 1
                    || roleInfo.getInfoType() == 3) {
                Log2.debug("sdkrole", roleInfo.toString());
                RoleInfo info = new RoleInfo();
                info.roleID = roleInfo.getRoleId();
                info.roleName = roleInfo.getRoleName();
                info.roleLevel = roleInfo.getRoleLevel();
                info.serverId = roleInfo.getServerId();
                info.serverName = roleInfo.getServerName();
                info.roleType = roleInfo.getInfoType();
                this.platformService.submitRoleInfo(info, this.platformInfo);
            }
        }
    }


    public void beforeInit() {
    }

    /**
     * 初始化接入平台SDK
     */
    public abstract void initTargetSdk(SDKCallbackListener callbackListener);

    /**
     * 进入接入平台SDK的登录过程
     */
    public abstract void loginTargetSdk(SDKCallbackListener callbackListener);

    public abstract void logoutTargetSdk(SDKCallbackListener listener);

    public abstract void exitTargetSdk(SDKCallbackListener listener);

    public abstract void doPay(SDKPaymentInfo paymentInfo, PlatformInfo orderInfo,
                               SDKCallbackListener callbackListener);

    public abstract int getPlatformId();

    /**
     * Posts the work to the current Activity's UI thread, so it works from any thread as long as
     * context is an Activity.
     */
    protected void showLoading(String str) {
        Activity window = (Activity) context;
        window.runOnUiThread(new ShowLoadingRunnable(this, str));

    }

    protected void dismissDialog() {
        Activity window = (Activity) context;
        window.runOnUiThread(new DismissDialogRunnable(this));
    }

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    /**
     * A login before the channel init has succeeded fails at once with -21.
     */
    public void sdkLogin() {

        if (!targetSdkInited) {
            sdkListener.onLogin("登录失败", -21);
        } else {
            Log2.debug("begin to login sdk");
            loginTargetSdk(targetSdkCallback);
        }

    }

    public void sdkLogout() {
        logoutTargetSdk(targetSdkCallback);
    }

    /**
     * A channel that handles exit itself gets exitTargetSdk. Otherwise a confirm dialog is shown:
     * its negative button reports onExit(-37), and its positive button goes to
     * DialogClickListener.
     */
    public void sdkExit() {
        if (targetHandlesExit()) {
            exitTargetSdk(targetSdkCallback);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("大神，您是否确定退出？");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("是", new DialogClickListener(this));
            builder.setNegativeButton("否", new ExitDialogListener(this));
            builder.create().show();
        }
    }

    /**
     * Does nothing until sdkReady. It then opens platformToken as a URI with ACTION_VIEW, or shows
     * a toast when the token is null.
     */
    public void showUserCenter() {
        if (sdkReady) {
            if (platformInfo.platformToken == null) {
                Toast.makeText(context, "抱歉，该功能尚未开放", 1000).show();
            } else {
                Uri uri = Uri.parse(platformInfo.platformToken);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setData(uri);
                context.startActivity(intent);
            }
        }
    }


    /**
     * The reset runs later on the UI thread, while IXXwanSdkAllManager drops its reference as soon
     * as this returns.
     */
    public void sdkDestroy() {
        Log2.debug("进行sdkDestroy");
        Activity window = (Activity) context;
        window.runOnUiThread(new ClearSdkRunnable(this));
    }

    /**
     * beforeInit runs even with a null listener, in which case nothing else starts. Both branches
     * request platform info; the splash branch also shows the splash, but only on the first
     * sdkInit, since splashStarted is never reset.
     */
    public void sdkInit(SDKInitInfo initInfo, OnSDKListener listener) {
        beforeInit();
        if (listener == null) {
            Log2.error("OnSDKListener is null");
        } else {
            this.initInfo = initInfo;
            sdkListener = listener;
            if (splashEnabled) {
                initPlatform(listener);
                if (!splashStarted) {
                    showSplash();
                }
            } else {
                initPlatform(listener);
            }
        }
    }


    public void sdkPay(SDKPaymentInfo payInfo) {
        if (TextUtils.isEmpty(payInfo.getNoticeUrl())
                || TextUtils.isEmpty(payInfo.getRoleId())
                || TextUtils.isEmpty(payInfo.getRoleName())
                || TextUtils.isEmpty(payInfo.getGameGold())) {
            Log.d("ZenraVexSDKALL", "提交的订单参数不足 必须参数没有找到");
            sdkListener.onPay(-31);
        } else if (!payInfo.getNoticeUrl().matches("^http[s]{0,1}://.*?")) {
            Log.d("ZenraVexSDKALL", "回调地址格式错误");
            sdkListener.onPay(-32);
        } else {
            Log2.debug("mCtx  ", " " + ((Activity) context).getLocalClassName());
            Log2.debug("payInfo  ", " " + payInfo.toString());
            if (!sdkReady)
                sdkListener.onPay(-33);
            else
                startPayment(payInfo);
        }
    }

    /**
     * The pay step after the checks: it requests the platform order; a channel with its own
     * payment screen opens that instead.
     */
    public void startPayment(SDKPaymentInfo payInfo) {
        requestOrder(payInfo);
    }

    /**
     * For a channel that logs in through its own screens: the login identity and state it sets.
     */
    public void setPlatformInfo(PlatformInfo2 platformInfo) {
        this.platformInfo = platformInfo;
    }

    public void setSdkReady(boolean sdkReady) {
        this.sdkReady = sdkReady;
    }

    /**
     * For a channel that shows its own splash: marks it as showing.
     */
    public void prepareSplash() {
        splashShowing = true;
    }

    public SDKCallbackListener getTargetSdkCallback() {
        return targetSdkCallback;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public PlatformInfo2 getPlatformInfo() {
        return platformInfo;
    }

    public boolean isSdkReady() {
        return sdkReady;
    }
}
