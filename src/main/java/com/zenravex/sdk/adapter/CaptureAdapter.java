/*
 * Gallery adapter that shows one bitmap per item in an ImageView scaled with FIT_CENTER. clear
 * empties the backing list and tells the attached view to redraw.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏截图 Gallery 的适配器
 */
public class CaptureAdapter extends BaseAdapter {
	private Context mContext;
	private List<Bitmap> captures;

	public CaptureAdapter(Context context, List<Bitmap> captures) {
		mContext = context;
		// A null list becomes an empty one, so getCount never fails. A non-null list is kept by
		// reference, so clear also empties the caller's list.
		this.captures = captures == null ? new ArrayList<Bitmap>() : captures;
	}

	@Override
	public int getCount() {
		return captures.size();
	}

	@Override
	public Object getItem(int position) {
		return captures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled ImageView when one is handed back. A new one is created and
		// configured only when there is none.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageBitmap(captures.get(position));
		return imageView;
	}

	public void clear() {
		captures.clear();
		notifyDataSetChanged();
	}

}
