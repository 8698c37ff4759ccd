/*
 * Builds a floating launcher widget that sits over other apps, with a notice panel beside it, and
 * manages its lifecycle through one shared instance. The constructor assembles the widget from
 * asset images and rounded backgrounds. addToWindow attaches the widget and starts the polling
 * service, and removeControllerView undoes both. addMenuView places the notice panel on whichever
 * side of the widget has room, keeping both inside the screen. The static image loaders share one
 * cache, and NinePatchChunk parses a nine-patch chunk to recover its padding.
 */
package com.zenravex.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.PollingService;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.entity.UserAction;
import com.zenravex.sdk.ui.ControllerView;
import com.zenravex.sdk.ui.ControllerView_Menu;
import com.zenravex.sdk.ui.GameNotcieLayout;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.NetworkImpl;
import com.zenravex.sdk.util.PollingUtils;
import com.zenravex.sdk.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/***
 * 该类为悬浮窗组件
 */
public class ControllerViewImpl {
    //对外接口使用
    public Context mContext;
    public ControllerView controllerView;
    /**
     * Counts taps on the icon that got past the network check; it starts at zero in each new
     * instance and is sent by removeControllerView.
     */
    private int clieckIcon;
    private ControllerView_Menu controllerView_Menu;
    public GameNotcieLayout noticeLayout;
    public ImageButton imageButton;
    public ImageView imageLeft;
    public ImageView imageRight;
    private UserAction userAction;

    /**
     * Static cache keyed by the asset path with the "douwan_res/" prefix. Both loaders read and
     * write it while synchronized on the map, and no code here removes entries.
     */
    private static Map<String, Bitmap> table = new HashMap<String, Bitmap>();
    /**
     * True while controllerView is attached to the window; it keeps addToWindow from adding the
     * view twice and gates addMenuView.
     */
    private boolean isExist = false;
    /**
     * Cached densityDpi, where 0 means not read yet; it is static, so the display of the first
     * context used applies to every later drawable.
     */
    private static int density = 0;
    private boolean noticeShow = false;
    private static ControllerViewImpl instance = null;//单例

    private ShapeDrawable drawable_left = null;
    private ShapeDrawable drawable_right = null;
    private ShapeDrawable drawable = null;

    /**
     * 获得单例
     */
    public static synchronized ControllerViewImpl getInstance(Context context) {
        // The singleton outlives the caller, so it keeps and builds its views from the first
        // caller's application context.
        if (instance == null) {
            instance = new ControllerViewImpl(context);
        }
        return instance;
    }

    /***
     * 构造函数
     */
    private ControllerViewImpl(Context context) {
        // Keeps only the application context, so the long-lived views do not hold on to an
        // activity.
        mContext = context.getApplicationContext();
        init(mContext);
    }

    /***
     * 初始化界面
     */
    protected void init(Context context) {
        // The widget gets this object so it can call back; its children are added in order: left
        // image, icon container, right image.
        controllerView = new ControllerView(context, this);
        controllerView.setGravity(Gravity.CENTER);
        // 图标
        imageLeft = new ImageView(mContext);
        // Starts invisible and becomes visible in addMenuView when the notice opens on the left.
        imageLeft.setBackgroundDrawable(this.getDrawable(mContext, "float_left.png"));
        imageLeft.setVisibility(View.INVISIBLE);
        controllerView.addView(imageLeft, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout controllerLayout = new LinearLayout(mContext);
        // The 2dp padding leaves a rim of the white rounded background showing around the icon.
        controllerLayout.setPadding(DimensionUtil.dip2px(context, 2), DimensionUtil.dip2px(context, 2), DimensionUtil
                .dip2px(context, 2), DimensionUtil.dip2px(context, 2));
        controllerView.addView(controllerLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // 图标
        imageButton = new ImageButton(context);
        imageButton.setBackgroundDrawable(this.getDrawable(context, "tab_icon.png"));
        // Id 1 is the case that iconOnClick matches, so the two must change together.
        imageButton.setId(1);
        controllerLayout.addView(imageButton);
        imageRight = new ImageView(mContext);
        imageRight.setBackgroundDrawable(this.getDrawable(mContext, "float_right.png"));
        imageRight.setVisibility(View.INVISIBLE);
        controllerView.addView(imageRight, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        noticeLayout = new GameNotcieLayout(mContext, this);


        // RoundRectShape takes radii in pixels, so the corners do not scale with density.
        float r = 10;
        // The eight values are x/y pairs for top-left, top-right, bottom-right and bottom-left.
        float[] outerR = new float[]{r, r, 0f, 0f, 0f, 0f, r, r};//左上左下圆角
        drawable_left = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        // ARGB with alpha 0xa0 (160 of 255, about 63% opaque) dark grey.
        drawable_left.getPaint().setColor(0xa0383838);

        float[] outerR_2 = new float[]{0f, 0f, r, r, r, r, 0f, 0f};//右上右下圆角
        drawable_right = new ShapeDrawable(new RoundRectShape(outerR_2, null, null));
        drawable_right.getPaint().setColor(0xa0383838);

        float[] outerR_3 = new float[]{r, r, r, r, r, r, r, r};//四角圆角
        drawable = new ShapeDrawable(new RoundRectShape(outerR_3, null, null));
        // Alpha 0xcc (204 of 255, 80% opaque) white; removeMenuView puts this same drawable back.
        drawable.getPaint().setColor(0xccffffff);
        controllerLayout.setBackgroundDrawable(drawable);
    }

    /**
     * 设置是否显示
     */
    public void setControllerView(int visible) {
        // Applies one visibility value to both the widget and the notice panel.
        controllerView.setVisibility(visible);
        noticeLayout.setVisibility(visible);
    }

    /**
     * 移除设置图标
     */
    public void removeControllerView() {
        // Closes an open notice before the widget is taken down.
        if (noticeLayout != null && noticeLayout.getNoticeShow())
            noticeLayout.removeNotice();
        if (isExist) {
            controllerView.removeControllerView();
            isExist = false;
            // Clearing the singleton makes the next getInstance build new views, while this object
            // keeps its fields.
            instance = null;//清空单例
        }
        if (controllerView.isShow()) {
            // Cancels any pending close runnable posted on mHandler.
            mHandler.removeCallbacks(runnable);
            controllerView.setShow(false);
        }

        // The tap count is reported only for a logged-in user, but polling is stopped either way.
        if (ZenraVexAppService.isLogin) {
            userAction = new UserAction();
            userAction.isClieckIcon = clieckIcon;
            Utils.sendUserAction(mContext, userAction);
        }
        // The action string must match the one passed to startPollingService in addToWindow.
        PollingUtils.stopPollingService(mContext, PollingService.class, "com.ryantang.service.PollingService");

    }

    /**
     * 显示设置图标
     */
    public void addToWindow(Context context, int pointX, int pointY) {
        // A repeat call skips re-adding but still re-shows both views and starts polling again.
        if (!isExist) {
            Logger.d("ControllerViewImpl", "addToWindow------>");
            controllerView.addToWindow(pointX, pointY);
            isExist = true;
        }
        noticeLayout.setVisibility(View.VISIBLE);
        controllerView.setVisibility(View.VISIBLE);//设置为显示状态（想隐藏的时候在操作）
        controllerView.initStatusBaHeight(context);
        // The default is 30, unless the notice supplies timeLag; a non-numeric timeLag makes
        // parseInt throw NumberFormatException.
        int time = 30;
        if (ZenraVexAppService.notice != null && !TextUtils.isEmpty(ZenraVexAppService.notice.timeLag))
            time = Integer.parseInt(ZenraVexAppService.notice.timeLag);
        PollingUtils.startPollingService(mContext.getApplicationContext(), time, PollingService.class, "com" +
                ".ryantang.service.PollingService");// 启动定时通知服务
    }

    /**
     * 显示游戏公告
     */
    public void addMenuView(Context context, Notice notice) {
        // Does nothing unless the widget is already attached.
        if (isExist) {
            DisplayMetrics dm = context.getResources()
                    .getDisplayMetrics();//获取屏幕大小
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // These are the widget's live window params; they are changed in place and written
            // back at the end.
            LayoutParams params = controllerView.getWMParams();
            LayoutParams menuParams = noticeLayout.getParams();
            // The notice starts level with the widget; the vertical block below may re-center it.
            menuParams.y = params.y;
            // An UNSPECIFIED spec of size 0 lets each view report its natural size.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // For example, on a 1080-pixel screen a widget at x 900 is in the right half, so the
            // notice opens on its left.
            if (params.x > screenWidth / 2) {//悬浮窗在屏幕右半边，公告显示在左边
                imageLeft.setVisibility(View.VISIBLE);
                noticeLayout.setNoticeShow(true);
                noticeLayout.measure(w, h);
                controllerView.measure(w, h);
                // Pulls the widget back if it would cross the right edge: with width 100 and x
                // 1000, 1080-1000-100 is -20, so x becomes 980.
                params.x = screenWidth - params.x - controllerView.getMeasuredWidth
                        () > 0 ? params.x : screenWidth - controllerView.getMeasuredWidth();
                // Places the notice flush left of the widget: a 600-wide notice with x 980 gets x
                // 380.
                menuParams.x = params.x - noticeLayout.getMeasuredWidth();
                // If the notice would cross the left edge, it starts at 0 and the widget moves to
                // its right; if the widget then overflows, the widget is placed at screenWidth
                // minus its width and the notice is narrowed to that same value.
                if (menuParams.x < 0) {
                    menuParams.x = 0;
                    params.x = noticeLayout.getMeasuredWidth();
                    if (params.x + controllerView.getMeasuredWidth() > screenWidth) {
                        menuParams.width = params.x = screenWidth - controllerView.getMeasuredWidth();
                    }
                }
            } else {//右边显示空间大于左边，则view在右边显示
                imageRight.setVisibility(View.VISIBLE);
                noticeLayout.setNoticeShow(true);
                noticeLayout.measure(w, h);
                controllerView.measure(w, h);
                // Clamps a negative widget x to the left edge.
                params.x = params.x < 0 ? 0 : params.x;
                menuParams.x = params.x + controllerView.getMeasuredWidth();
                int controllerPositionXComplement;//补充值
                // The largest x at which the full-width notice still fits on screen.
                controllerPositionXComplement = screenWidth - noticeLayout.getMeasuredWidth();
                // Adjusts only when the notice overflows and the widget is not at the left edge.
                // Example: screen 1080, notice 600, widget 100 at x 500 gives menu x 600, which is
                // more than 480, so tempX is 380 and the widget moves to 380 with the notice at
                // 480.
                if (menuParams.x > controllerPositionXComplement && params.x > 0) {
                    int tempX;
                    tempX = controllerPositionXComplement - controllerView.getMeasuredWidth();//屏幕右边减了悬浮窗宽度
                    if (tempX > 0) {
                        params.x = tempX;
                        menuParams.x = params.x + controllerView.getMeasuredWidth();
                    } else {//空间不足时悬浮窗靠左，公告宽度收窄
                        // With no room, the widget goes to x 0 and the notice is narrowed to the
                        // width that remains.
                        params.x = 0;
                        menuParams.width = screenWidth - controllerView.getMeasuredWidth();
                    }
                }
            }
            //set Y
            int halfHeight = noticeLayout.getMeasuredHeight() / 2;
            // The space left below the widget.
            int complementY = screenHeight - params.y
                    - controllerView.getMeasuredHeight();// 悬浮窗下方剩余空间
            // Centers the notice on the widget only when at least half the notice's height fits
            // below it. Example: widget y 200 and height 100 with a 400-high notice gives
            // 200+50-200 = 50.
            if (complementY >= halfHeight) {
                menuParams.y = params.y + controllerView.getMeasuredHeight() / 2
                        - noticeLayout.getMeasuredHeight() / 2;//公告与悬浮窗垂直居中对齐
            }
            // Runs after the notice's y is set, so the notice uses the widget's y before this
            // clamp.
            if (params.y < controllerView.getMeasuredHeight())
                params.y = controllerView.getMeasuredHeight();//Y坐标不能小于悬浮窗高度
            controllerView.setWMParams(params);

            // Marks the notice as open, so removeControllerView knows to cancel the close
            // runnable.
            controllerView.setShow(true);
            // The notice is attached at the computed position first, then its title and content
            // are filled in.
            noticeLayout.addToWindow(menuParams);
            noticeLayout.setTitle(notice.title);
            noticeLayout.setContent(notice.content);
            noticeLayout.setNoticeShow(true);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so
     * getInstance must run on a thread with a Looper; here it is only used to cancel the runnable.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    // 删除浮层
    private final Runnable runnable = new Runnable() {
        // Closes the menu and clears the widget's shown flag.
        public void run() {
            ControllerViewImpl.this.removeMenuView();
            controllerView.setShow(false);// 设置显示为隐藏
        }
    };
    //点击图标，打开个人中心
    public View.OnClickListener iconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case 1:
                    // Shows a toast and stops before opening anything when there is no network, so
                    // such taps are not counted.
                    if (!NetworkImpl.isNetworkConnected(mContext)) {
                        Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
                        return;
                    }
                    Intent intent = new Intent(mContext.getApplicationContext(), PersonalcenterActivity.class);
                    intent.putExtra("url_Type", 0);
                    // NEW_TASK is needed because the view's context is the application context,
                    // not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    clieckIcon++;
                    v.getContext().startActivity(intent);
                    break;
            }
        }
    };

    /***
     * 移除
     */

    protected void removeMenuView() {
        // After the menu is removed, the widget's white rounded background is restored.
        controllerView_Menu.removeMenuView();
        controllerView.setBackgroundDrawable(drawable);
    }

    /**
     * 用于获取assets下的图片
     */
    private static Bitmap getBitmap(Context ctx, String path) {
        synchronized (table) {
            // The prefix is added inside the lock, so cache keys are always full asset paths.
            path = "douwan_res/" + path;
            if (table.containsKey(path)) {
                return table.get(path);
            }
            Bitmap bm = null;
            InputStream in = null;
            try {
                in = ctx.getAssets().open(path);
                bm = BitmapFactory.decodeStream(in);
                // Only successful opens are cached; if decodeStream returns null, that null is
                // stored and returned on later calls.
                table.put(path, bm);
            } catch (IOException e) {
                // A failed open returns an uncached 50x50 RGB_565 placeholder, so the next call
                // tries the asset again.
                bm = Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bm;
        }
    }

    /**
     * 生成背景图
     */
    public static Drawable getDrawable(Context ctx, String path) {
        // Loads through the shared cache, then wraps the bitmap in a density-scaled drawable.
        Bitmap bit = getBitmap(ctx, path);
        return getDrawable(ctx, bit);
    }

    private static Drawable getDrawable(Context ctx, Bitmap bit) {
        // Display metrics are read only on the first call; the value is then reused for all
        // contexts.
        if (density == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            density = dm.densityDpi;
        }
        BitmapDrawable d = new BitmapDrawable(bit);
        // 按屏幕密度相对 240dpi 缩放
        d.setTargetDensity((int) ((density * (density * 1.0f / 240))));
        return d;
    }

    /**
     * 获得可拉伸的图像
     */
    public static NinePatchDrawable getNinePatchDrawable(Context ctx, String path) {
        synchronized (table) {
            Bitmap mark = null;
            // Uses the same prefix and cache as getBitmap, so both loaders can return the same
            // Bitmap.
            path = "douwan_res/" + path;
            try {
                if (table.containsKey(path)) {
                    mark = table.get(path);
                } else {
                    // An open failure reaches the catch below and returns null, unlike the
                    // placeholder in getBitmap.
                    InputStream in = ctx.getAssets().open(path);
                    mark = BitmapFactory.decodeStream(in);
                    in.close();
                    table.put(path, mark);
                }

                // set 9 patch
                byte[] chunk = mark.getNinePatchChunk();
                boolean isChunk = NinePatch.isNinePatchChunk(chunk);
                if (!isChunk) {
                    return null;
                }
                Rect rect = new Rect();
                // The chunk is parsed only to get the padding for the drawable; if deserialize
                // returns null, reading mPaddings throws, and the catch returns null.
                NinePatchChunk npc = NinePatchChunk.deserialize(chunk);
                NinePatchDrawable d = new NinePatchDrawable(mark, chunk, npc.mPaddings, null);
                d.getPadding(rect);
                return d;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reads a serialized nine-patch chunk in the platform's native byte order. The layout is a
     * flag byte, three count bytes, two skipped ints, four padding ints, one more skipped int,
     * then the X dividers, Y dividers and colors as 4-byte ints.
     */
    static class NinePatchChunk {
        public static final int TRANSPARENT_COLOR = 0x00000000;
        public static final int NO_COLOR = 0x00000001;
        public int[] mDivX;
        public int[] mDivY;
        public int[] mColor;
        public Rect mPaddings = new Rect();

        private static void readIntArray(int[] data, ByteBuffer buffer) {
            for (int i = 0, n = data.length; i < n; ++i)
                data[i] = buffer.getInt();
        }

        private static void checkDivCount(int length) {
            // Divider counts must be nonzero and even, or a RuntimeException is thrown.
            if (length == 0 || (length & 0x01) != 0)
                throw new RuntimeException("invalid nine-patch: " + length);
        }

        public static NinePatchChunk deserialize(byte[] data) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
            byte wasSerialized = byteBuffer.get();
            // A first byte of 0 means the chunk was not serialized, and the caller gets null.
            if (wasSerialized == 0)
                return null;
            NinePatchChunk chunk = new NinePatchChunk();
            // Counts are read as signed bytes, so a value above 127 becomes negative and the array
            // allocation throws.
            chunk.mDivX = new int[byteBuffer.get()];
            chunk.mDivY = new int[byteBuffer.get()];
            chunk.mColor = new int[byteBuffer.get()];
            checkDivCount(chunk.mDivX.length);
            checkDivCount(chunk.mDivY.length);

            // These two ints are skipped so that the next read starts at the padding values.
            byteBuffer.getInt();
            byteBuffer.getInt();

            // Padding is stored in the order left, right, top, bottom, not in Rect's constructor
            // order.
            chunk.mPaddings.left = byteBuffer.getInt();
            chunk.mPaddings.right = byteBuffer.getInt();
            chunk.mPaddings.top = byteBuffer.getInt();
            chunk.mPaddings.bottom = byteBuffer.getInt();
            byteBuffer.getInt();
            // If the buffer is shorter than the counts say, these reads throw
            // BufferUnderflowException.
            readIntArray(chunk.mDivX, byteBuffer);
            readIntArray(chunk.mDivY, byteBuffer);
            readIntArray(chunk.mColor, byteBuffer);
            return chunk;
        }
    }


}
