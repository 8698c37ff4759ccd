/*
 * Decodes every file in the splash asset folder into a list of Bitmaps, and reads single splash
 * settings from the game config through ConfigUtil.load.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 闪屏资源：assets/xx_splash/ 下的图片（按文件名排序）和游戏配置里的闪屏参数
 */
public class SplashUtil {

	static final String SPLASH_FOLDER = "xx_splash";

	public static List<Bitmap> getSplashImages(Context context) {
		List<Bitmap> images = new ArrayList<Bitmap>();
		try {
			String[] names = context.getAssets().list(SPLASH_FOLDER);
			if (names == null) {
				return images;
			}
			// Sorting is by string, so 1.png, 10.png and 2.png come out in that order. Files that
			// fail to decode are skipped, and an IOException part way through keeps the images
			// already read.
			Arrays.sort(names);
			for (String name : names) {
				InputStream in = context.getAssets().open(SPLASH_FOLDER + "/" + name);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null) {
					images.add(bitmap);
				}
			}
		} catch (IOException e) {
			Log2.error("读取闪屏图片失败 " + e.getMessage());
		}
		return images;
	}

	/**
	 * Returns null when the key is not configured.
	 */
	public static String getString(Context context, String key) {
		return ConfigUtil.load(context).getProperty(key);
	}
}
