/*
 * Loads screenshot bitmaps keyed by app id and position, looking first in a soft-reference memory
 * cache, then at the file FileCache maps the URL to, and otherwise starting a DownloadJob that
 * writes that file and reports to mDownloadJobListener. The decoded size depends on the static
 * density and on whether the image is wider than tall, and GralleryType 3 chooses the larger
 * full-size table. While a download is pending the caller gets null; a later call finds the file
 * on disk. removeHandler recycles and empties the whole cache.
 */
package com.zenravex.sdk.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.Gallery;

import com.zenravex.sdk.download.DownloadJob;
import com.zenravex.sdk.download.DownloadJobListener;
import com.zenravex.sdk.util.FileCache;
import com.zenravex.sdk.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrePareCapture {
	/**
	 * Attached to each DownloadJob as its tag; getlocalBitmap reads only appId from it, to locate
	 * the file.
	 */
	class PrepareCaptureTag {
		int appId;
		int type;
		int position;

		public PrepareCaptureTag(int appId, int type, int position) {
			super();
			this.appId = appId;
			this.type = type;
			this.position = position;
		}

		public PrepareCaptureTag() {
			super();
		}
	}

	private Context context;
	private FileCache fileCache = new FileCache();
	private List<CaptureBaseHandler> mHandlers = new ArrayList<CaptureBaseHandler>();

	/**
	 * clearCache runs even when the handler was not in the list, so every cached bitmap is
	 * recycled on each call.
	 */
	public void removeHandler(Handler handler, int type) {
		synchronized (mHandlers) {
			if (mHandlers.contains(handler)) {
				mHandlers.remove(handler);
			}
			clearCache(type);

		}
	}

	/**
	 * Keys have the form "appid_position", so app 42 at position 3 gives "42_3"; the VM may clear
	 * a soft reference under memory pressure, so a key that is present can still yield null.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private DownloadJobListener mDownloadJobListener;
	private int captureOrientation;
	private static float density;
	private int GralleryType;
	private static String CLASS_NAME = PrePareCapture.class.getSimpleName();

	public Bitmap loadCapture(String url, int appid, int position, int type) {

		return execute(url, appid, position, type);
	}

	private Bitmap execute(String url, int appid, int position, int type) {
		Bitmap b = null;

		if (url == null)
			return null;
		StringBuilder sb = new StringBuilder();
		sb.append(appid).append("_").append(position);
		String key = sb.toString();
		// A present key whose reference has been cleared leaves b null, so the bitmap is loaded
		// again from disk.
		if (bitmapCache.containsKey(key))
			b = bitmapCache.get(key).get();

		if (b == null) {
			b = getlocalBitmap(url, new PrepareCaptureTag(appid, type, position));
			if (b != null) {
				bitmapCache.put(key, new SoftReference<Bitmap>(b));

			} else {
				// b stays null on this path, so the caller gets null while the download runs.
				getRemoteBitmap(url, appid, position, type);
			}
		}
		return b;
	}

	private void getRemoteBitmap(String url, int appid, int position, int type) {
		// The download writes to the same file getlocalBitmap checks, so once the job finishes,
		// the next call decodes it from disk.
		DownloadJob job = new DownloadJob(context, url, fileCache.getFile(url, appid), 0);
		job.setDownloadJobListener(mDownloadJobListener);
		PrepareCaptureTag tag = new PrepareCaptureTag();
		tag.type = type;
		tag.position = position;
		tag.appId = appid;
		job.setTag(tag);
		job.start();
	}

	private Bitmap getlocalBitmap(String url, final PrepareCaptureTag tag) {
		File f = fileCache.getFile(url, tag.appId);
		if (f.exists() && !f.isDirectory()) {
			if (GralleryType == 3) {
				// For type 3, a density below 2 decodes at full resolution, and 2 or above scales
				// to the getScaleFullBitmap sizes.
				return density < 2 ? getBitmap(f.getAbsolutePath()) : getScaleFullBitmap(f.getAbsolutePath());
			} else {
				return getScaleBitmap(f.getAbsolutePath());
			}
		}
		return null;
	}

	public Bitmap getBitmap(String pic) {
		if (pic == null) {
			return null;
		}
		Bitmap bmp = null;
		// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4; inPurgeable lets the system
		// discard pixel memory, and the 12 KB buffer is reused for decoding.
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bfOptions.inTempStorage = new byte[12 * 1024];
		try {
			FileInputStream fs = null;// 文件流对象
			fs = new FileInputStream(new File(pic));
			if (fs != null) {
				try {
					// The finally block still closes the stream after this return.
					bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
					return bmp;
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					if (fs != null) {
						try {
							fs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			if (GralleryType == 2) {
				return null;
			} else {
				return null;
			}
		} catch (OutOfMemoryError oe) {
			if (GralleryType == 2) {
				return null;
			} else {
				return null;
			}
		}
		return bmp;
	}

	public Bitmap getScaleBitmap(String pic, int width, int height) {
		Bitmap scaleBitmap = null;
		Bitmap bit = getBitmap(pic);
		if (bit != null) {
			try {
				// Filtering is off, so scaling uses nearest-neighbour sampling; the unscaled
				// source bitmap is left as it is.
				scaleBitmap = Bitmap.createScaledBitmap(bit, width, height, false);
			} catch (OutOfMemoryError oe) {
				Logger.d(CLASS_NAME, "OutOfMemoryError  getScaleBitmap");
				if (GralleryType == 2) {
					return null;
				} else {
					return null;
				}
			}
		}
		return scaleBitmap;
	}

	/**
	 * Orientation 0 gives a wider-than-tall size, e.g. 680x440 at density 2.0. Only densities at
	 * or below 1, exactly 1.5, or above 1.5 are matched; any density between these leaves both
	 * sizes at 0.
	 */
	public Gallery.LayoutParams getSmallLayoutParams() {
		int w = 0;
		int h = 0;

		if (captureOrientation == 0) {
			if (density > 1.5) {

				w = 680;
				h = 440;
			} else {

				if (density < 1) {

					w = 240;
					h = 160;
				} else if (density == 1) {
					w = 240;
					h = 160;
				} else if (density == 1.5) {
					w = 432;
					h = 288;
				}
			}
		} else {
			if (density > 1.5) {

				w = 341;
				h = 527;
			} else {

				if (density < 1) {

					w = 160;
					h = 240;
				} else if (density == 1) {
					w = 160;
					h = 240;
				} else if (density == 1.5) {
					w = 192;
					h = 288;
				}
			}
		}
		Gallery.LayoutParams lp = new Gallery.LayoutParams(w, h);
		return lp;
	}

	public Bitmap getScaleBitmap(String pic) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
		// orientation can be compared cheaply.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pic, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		Bitmap bitmap1 = null;
		// Example: a 1200x800 file at density 3 is scaled to 680x440; at density 1 it is decoded
		// at half size, 600x400. Densities strictly between 1 and 1.5 return null.
		if (w > h) {
			if (density > 1.5) {
				bitmap1 = getScaleBitmap(pic, 680, 440);
			} else {
				if (density < 1) {
					bitmap1 = getBitmap(pic, 2);
				} else if (density == 1) {
					bitmap1 = getBitmap(pic, 2);
				} else if (density == 1.5) {
					bitmap1 = getScaleBitmap(pic, 432, 288);
				}
			}
		} else {
			if (density > 1.5) {
				bitmap1 = getScaleBitmap(pic, 372, 558);
			} else {
				if (density < 1) {
					bitmap1 = getBitmap(pic, 2);
				} else if (density == 1) {
					bitmap1 = getBitmap(pic, 2);
				} else if (density == 1.5) {
					bitmap1 = getScaleBitmap(pic, 192, 288);
				}
			}
		}
		return bitmap1;
	}

	/**
	 * Uses the same decision tree as getScaleBitmap(String) with larger targets, e.g. 816x528 for
	 * a wide image above density 1.5.
	 */
	public Bitmap getScaleFullBitmap(String pic) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pic, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		Bitmap bitmap1 = null;
		if (w > h) {
			if (density > 1.5) {
				bitmap1 = getScaleBitmap(pic, 816, 528);
			} else {
				if (density < 1) {
					bitmap1 = getBitmap(pic, 2);
				} else if (density == 1) {
					bitmap1 = getBitmap(pic, 2);
				} else if (density == 1.5) {
					bitmap1 = getScaleBitmap(pic, 432, 288);
				}
			}
		} else {
			if (density > 1.5) {
				bitmap1 = getScaleBitmap(pic, 576, 864);
			} else {
				if (density < 1) {
					bitmap1 = getBitmap(pic, 2);
				} else if (density == 1) {
					bitmap1 = getBitmap(pic, 2);
				} else if (density == 1.5) {
					bitmap1 = getScaleBitmap(pic, 240, 360);
				}
			}
		}
		return bitmap1;
	}

	public static Bitmap getBitmap(String path, int sampleSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 2 halves each side, so 800x600 decodes to 400x300 at a quarter of the
		// pixel count.
		opts.inSampleSize = sampleSize;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static class CaptureBaseHandler extends Handler {
	}

	/**
	 * Recycles each bitmap still held, empties the map and requests a GC; the log line appears
	 * only for bitmaps not yet recycled.
	 */
	private void clearCache(int type) {
		for (SoftReference<Bitmap> cachebitmap : bitmapCache.values()) {
			Bitmap b = cachebitmap.get();
			if (b != null) {
				if (!b.isRecycled()) {
					Logger.d(CLASS_NAME, "SoftReference---cachebitmap recycle");
				}
				b.recycle();

			}
		}
		bitmapCache.clear();
		System.gc();
	}

}
