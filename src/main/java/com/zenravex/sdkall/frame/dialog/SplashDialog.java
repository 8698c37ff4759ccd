/*
 * index points at the image on screen. The constructor shows image 0, onStart schedules the first
 * advance, and each run of next moves on one image and reschedules itself until the list runs out.
 * The Handler is bound to the main looper, so image changes and dismiss run on the UI thread.
 */
package com.zenravex.sdkall.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import java.util.List;

/**
 * Full-screen splash: shows each image for the given milliseconds in turn, then dismisses itself,
 * so its dismiss listener carries init on.
 */
public class SplashDialog extends Dialog {

	private final List images;
	private final int millis;
	private final ImageView imageView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int index;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			index++;
			if (index < images.size()) {
				imageView.setImageBitmap((Bitmap) images.get(index));
				handler.postDelayed(this, millis);
			} else {
				dismiss();
			}
		}
	};

	public SplashDialog(Context context, List images, int millis) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.images = images;
		this.millis = millis;
		// Not cancelable, so the back key can't skip the splash, and the sequence ends through
		// dismiss.
		setCancelable(false);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// images must hold at least one Bitmap, or get(0) throws.
		imageView.setImageBitmap((Bitmap) images.get(0));
		setContentView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each image stays up for millis. For example, three images at 1000 ms dismiss about 3 s
		// after start.
		handler.postDelayed(next, millis);
	}

	@Override
	protected void onStop() {
		// Removing the pending callback stops the sequence once the dialog is stopped, so it won't
		// advance or dismiss afterwards.
		handler.removeCallbacks(next);
		super.onStop();
	}
}
