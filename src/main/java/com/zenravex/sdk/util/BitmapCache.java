/*
 * Supplies drawables to SDK views. Asset images are passed straight to ControllerViewImpl, and
 * SD-card files are decoded with BitmapFactory. Colour backgrounds are built here as
 * StateListDrawables. Every colour variant is paired by stateList, and the rounded ones take their
 * corner radii from SampleViewUtil.radii. The singleton holds no state of its own.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.zenravex.sdk.impl.ControllerViewImpl;

/**
 * 图片与背景的获取: assets 下的图片交给 ControllerViewImpl 的加载器(同一缓存、密度缩放、.9图),
 * 其余为按颜色生成的状态背景
 */
public class BitmapCache {

	/** 圆角半径(px) */
	private static final float RADIUS = 10;

	private static BitmapCache instance = null;

	/**
	 * Creates the single instance on first use; it is synchronized so two threads can't each build
	 * one.
	 */
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/** assets 下的图片 */
	public Drawable getDrawable(Context ctx, String name) {
		return ControllerViewImpl.getDrawable(ctx, name);
	}

	/** assets 下可拉伸的 .9 图 */
	public Drawable getNinePatchDrawable(Context ctx, String name) {
		return ControllerViewImpl.getNinePatchDrawable(ctx, name);
	}

	/** SD卡上的图片 */
	public Bitmap getBitmapForSDCard(Context ctx, String path) {
		// Returns whatever BitmapFactory.decodeFile gives, which is null when the file is missing
		// or can't be decoded.
		return BitmapFactory.decodeFile(path);
	}

	/** 按下与常态两种颜色的背景 */
	public Drawable getDrawableColor(int pressedColor, int normalColor) {
		return stateList(new ColorDrawable(pressedColor), new ColorDrawable(normalColor));
	}

	/**
	 * 按下与常态两种颜色的圆角背景; corner: 7 四角, 1 上, 2 下, 3 右, 4 左, 其它无圆角。
	 * 第四个参数调用方几乎都传0, 不影响外观
	 */
	public static StateListDrawable getStateListDrawableColor(int normalColor,
			int pressedColor, int corner, int unused) {
		// This method takes normal first but stateList takes pressed first, hence the swapped
		// order here.
		return stateList(SampleViewUtil.getCorner(pressedColor, corner, 0),
				SampleViewUtil.getCorner(normalColor, corner, 0));
	}

	public static Drawable getStateCornerListDrawable(Context ctx, int normalColor,
			int pressedColor, int corner) {
		return getStateListDrawableColor(normalColor, pressedColor, corner, 0);
	}

	/** 由上到下 startColor 到 endColor 的渐变圆角背景, 按下时反向 */
	public static Drawable getGradientCornerListDrawable(Context ctx, int startColor,
			int endColor, int corner) {
		GradientDrawable normal = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { startColor, endColor });
		normal.setCornerRadii(SampleViewUtil.radii(corner));
		// The pressed drawable reverses the colour array, so pressing flips the gradient. Each
		// drawable gets its own radii array from radii().
		GradientDrawable pressed = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { endColor, startColor });
		pressed.setCornerRadii(SampleViewUtil.radii(corner));
		return stateList(pressed, normal);
	}

	static StateListDrawable stateList(Drawable pressed, Drawable normal) {
		StateListDrawable sld = new StateListDrawable();
		// Order matters because StateListDrawable uses the first state set that matches. The empty
		// set matches every state, so it must be added last or the pressed drawable would never
		// show.
		sld.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sld.addState(new int[] {}, normal);
		return sld;
	}

	public static class SampleViewUtil {

		/** 单色圆角背景; 第三个参数不影响外观 */
		public static Drawable getCorner(int color, int corner, int unused) {
			GradientDrawable d = new GradientDrawable();
			d.setColor(color);
			d.setCornerRadii(radii(corner));
			return d;
		}

		/** corner: 7 四角, 1 上, 2 下, 3 右, 4 左, 其它无圆角 */
		static float[] radii(int corner) {
			float r = RADIUS;
			// GradientDrawable reads the eight values as x/y pairs for top-left, top-right,
			// bottom-right and bottom-left. For example, corner 3 gives {0,0,r,r,r,r,0,0},
			// rounding only the two right corners. The default case returns eight zeros, which
			// means square corners.
			switch (corner) {
			case 7:
				return new float[] { r, r, r, r, r, r, r, r };
			case 1:
				return new float[] { r, r, r, r, 0, 0, 0, 0 };
			case 2:
				return new float[] { 0, 0, 0, 0, r, r, r, r };
			case 3:
				return new float[] { 0, 0, r, r, r, r, 0, 0 };
			case 4:
				return new float[] { r, r, 0, 0, 0, 0, r, r };
			default:
				return new float[8];
			}
		}
	}
}
