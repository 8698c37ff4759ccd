/*
 * Converts between dp and pixels using the display density. It also scales design-sheet pixel
 * values to the current screen by comparing its short and long sides with the design sheet's.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算
 */
public class DimensionUtil {

	/** 设计稿的屏幕短边与长边(px), 即 240dpi 的 480x800 */
	private static final float BASE_SHORT = 480f;
	private static final float BASE_LONG = 800f;

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 11dp at density 1.5 is 16.5, which becomes 17.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/** 按屏幕短边相对设计稿缩放的宽度 */
	public static int compatibleToWidth(Context context, int value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Taking min and max of width and height makes the result the same in either orientation.
		// For example, value 100 on a 720x1280 screen gives 100*720/480 = 150.
		return (int) (value * Math.min(dm.widthPixels, dm.heightPixels) / BASE_SHORT + 0.5f);
	}

	/** 按屏幕长边相对设计稿缩放的高度 */
	public static int compatibleToHeight(Context context, int value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (value * Math.max(dm.widthPixels, dm.heightPixels) / BASE_LONG + 0.5f);
	}
}
