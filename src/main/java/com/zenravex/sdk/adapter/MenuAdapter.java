/*
 * Shows menu entries as an icon above a title, loading each icon from a local file cached per
 * image URL or, on a cache miss, downloading it with DownImageTask. getView tags each row view
 * with the URL it currently shows. When the task finishes, it decodes the downloaded bytes, sets
 * the bitmap only if the row still carries that tag, and writes the image to the cache file so the
 * next getView reads it from disk.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.FileUtils;
import com.zenravex.sdk.util.GetDataImpl;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
	/**
	 * getCount calls size() on this list, so the constructor must receive a non-null list.
	 */
	private List<Menu> menuList = null;
	private Context mContext;
	
	public MenuAdapter(Context mContext,List<Menu> menuList){
		this.mContext = mContext;
		this.menuList = menuList;
	}
	
	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled views are assumed to be MenuOption instances created by this adapter.
		MenuOption optionView = (MenuOption) convertView;
		if (optionView == null) {
			optionView = new MenuOption(mContext);
		}

		// 设置标题
		String menuTitle = menuList.get(position).title;
		optionView.textView.setText(menuTitle);

		// 设置图片：本地已缓存则直接读取，否则从网络下载
		final String imageUrl = menuList.get(position).imgHDUrl;

		File file = FileUtils.getCollectionPictureFile(imageUrl);
		// The view remembers the URL it shows now, so a download for an earlier entry of a reused
		// view does not land on it.
		optionView.setTag(imageUrl);

		if (!file.exists()) {

			// On a cache miss the default image shows until the download finishes.
			optionView.imageView.setImageDrawable(BitmapCache.getInstance().getDrawable(
					mContext, "default_backgroud.png"));
			// The task receives this view and URL; the view may be reused for another entry before
			// the task finishes, which the tag check in onPostExecute handles.
			new DownImageTask(mContext, imageUrl,optionView).execute();
		}else {
			// A cached file is decoded from its path through BitmapCache, with no network call.
			optionView.imageView.setImageBitmap(BitmapCache.getInstance().getBitmapForSDCard(mContext, file.getPath()));
		}

		return optionView;
	}

	/**
	 * 继承LinearLayout,写一个初始化的类
	 */
	public class MenuOption extends LinearLayout {
		public ImageView imageView;
		public TextView textView;

		public MenuOption(Context context) {
			super(context);
			initUI();
		}

		@SuppressLint("NewApi")
		private void initUI() {
			// Inner vertical column centered in the row: a 70dp square icon, then the title 5dp
			// below it.
			LinearLayout content = new LinearLayout(mContext);
			content.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER;
			addView(content, llp);

			imageView = new ImageView(mContext);
			imageView.setImageDrawable(BitmapCache.getInstance().getDrawable(
					mContext, "default_backgroud.png"));
			llp = new LinearLayout.LayoutParams(
					DimensionUtil.dip2px(mContext, 70),
					DimensionUtil.dip2px(mContext, 70));
			llp.gravity = Gravity.CENTER;
			content.addView(imageView, llp);

			textView = new TextView(mContext);
			textView.setTextColor(Color.BLACK);
			llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.topMargin = DimensionUtil.dip2px(mContext, 5);
			llp.gravity = Gravity.CENTER;
			content.addView(textView, llp);
		}
	}

	/**
	 * 从网络下载图片，显示并保存到本地
	 */
	@SuppressLint("NewApi")
	public class DownImageTask extends AsyncTask<Void, Void, InputStream> {
		private MenuOption menuOption;
		private Context mContext;
		private String imageUrl;

		public DownImageTask(Context context, String url,MenuOption menuOption) {
			super();
			this.mContext = context;
			this.imageUrl = url;
			this.menuOption = menuOption;
		}

		/**
		 * Runs off the UI thread and only obtains the stream here; its bytes are read in
		 * onPostExecute, which runs on the UI thread.
		 */
		@Override
		protected InputStream doInBackground(Void... params) {

			return GetDataImpl.getInstance(mContext).downMenuImage(imageUrl);
		}

		@Override
		protected void onPostExecute(InputStream inStream) {
			super.onPostExecute(inStream);
			synchronized (menuOption) {
				try {
					File imageFile = FileUtils.getCollectionPictureFile(imageUrl);
					// A null stream makes readStream throw, and an undecodable image throws just
					// below; both land in the catch, leaving the default image in place and
					// writing no cache file.
					byte[] data = readStream(inStream);
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap == null) {
						throw new IOException("cannot decode " + imageUrl);
					}
					// The image is shown only if the view still shows this entry; it is cached
					// either way.
					if (imageUrl.equals(menuOption.getTag())) {
						menuOption.imageView.setImageBitmap(bitmap);
					}
					saveFile(bitmap, imageFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams
		 * and returns all the bytes read.
		 */
		public byte[] readStream(InputStream inStream) throws Exception {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			inStream.close();
			return outStream.toByteArray();
		}
		
		public void saveFile(Bitmap bm, File file) throws IOException {
			
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			// PNG is lossless, so the quality value 80 has no effect on the saved file.
			bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
			bos.close();
		}

	}
}
