/*
 * Gathers a snapshot of the device and host app at construction: OS level, model, identifiers,
 * screen size and density, package and version, MAC address and network type. The constructor also
 * derives deviceParams from the IMEI and Wi-Fi MAC, and starts a LocationThread that later writes
 * latitude and longitude back into this same instance. toJson serialises the snapshot but throws
 * until setArea has stored a non-empty area, so callers must call setArea before toJson.
 */
package com.zenravex.sdkall.frame.eneity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.zenravex.sdkall.frame.base.JsonEntity;
import com.zenravex.sdkall.frame.util.NetworkHelper;
import com.zenravex.sdkall.frame.util.DeviceUtil;
import com.zenravex.sdkall.frame.util.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 * 
 */
public class DeviceProperties2 extends JsonEntity {
	/**
	 * Static, so it is the same for every instance; the constructor logs it and toJson writes it
	 * first.
	 */
	private static final String sdkVersion = "2.0.0";
	public String phoneModel;
	public String uuid;
	public String imei;
	public String gameVersionName;
	public String gameVersionNo;
	public int densityDpi;
	public int displayScreenWidth;
	public int displayScreenHeight;
	/**
	 * LocationThread writes this and longitude from another thread after construction. Until that
	 * thread finishes, or when no location is found, both stay at the default 0.0.
	 */
	public double latitude;
	public double longitude;
	public String area;
	public String networkInfo;
	public String networkDetail;
	public String packageName;
	public String deviceParams;
	public String currentUUID;
	public String sdkExtra;
	public String sysVersion;
	public String phoneMac = "";

	public DeviceProperties2(Context context) {
		sysVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		phoneModel = Build.MODEL;
		imei = DeviceUtil.getImei(context);
		String id = DeviceUtil.getUuid(context);
		// Keeps the id only when it is non-empty and shorter than 24 characters. For example, a
		// 16-character id is kept, while a 36-character id or a null one makes uuid fall back to
		// the IMEI.
		if (id != null && !"".equals(id) && id.length() < 24) {
			uuid = id;
		} else {
			uuid = imei;
		}

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		currentUUID = tm.getSubscriberId();

		Log.d("DemoLog", "");
		WindowManager wmManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = wmManager.getDefaultDisplay();
		display.getMetrics(dm);
		densityDpi = dm.densityDpi;

		Log.d("DemoLog", "orientation----->"
				+ context.getResources().getConfiguration().orientation);

		int orientation_portrait = 1;    //横屏值为 2
		Log.d("DemoLog", "orientation_portrait----->"+orientation_portrait);
		// 宽取较短的一边，高取较长的一边
		if(dm.widthPixels > dm.heightPixels){
			// For example, metrics of 1920x1080 read in landscape give displayScreenWidth 1080 and
			// displayScreenHeight 1920, the same as a portrait reading.
			displayScreenWidth = dm.heightPixels;
			displayScreenHeight = dm.widthPixels;
		}else{
			displayScreenWidth = dm.widthPixels;
			displayScreenHeight = dm.heightPixels;
		}
		packageName = context.getPackageName();
		Log.d("DemoLog", "应用程序包名-->"+packageName);
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			gameVersionName = packageInfo.versionName;
			gameVersionNo = String.valueOf(packageInfo.versionCode);
		} catch (NameNotFoundException e) {
			// If the package lookup fails, both version fields stay null and construction carries
			// on.
			e.printStackTrace();
		}
		phoneMac = NetworkHelper.getMacAddress(context);
		networkInfo = NetworkHelper.getNetworkInfo(context);
		if (networkInfo == null) {
			networkInfo = "unknown";
		}

		// Runs in the background, so the constructor returns before the location is known; see
		// latitude.
		new LocationThread(this, context).start();
		deviceParams = buildDeviceId(context);
		Log2.log("sdkVersion", sdkVersion);
		Log2.log("phoneModel", phoneModel);
		Log2.log("uuid", uuid);
		Log2.log("phoneMac", phoneMac);
		Log2.log("sysVersion", sysVersion);
		Log2.log("networkInfo", networkInfo);

	}

	/**
	 * Concatenates the IMEI with the Wi-Fi MAC when the Wi-Fi service, its connection info and the
	 * MAC are all available, and otherwise uses the IMEI alone. The result goes through
	 * DeviceUtil.encode. A null IMEI is appended by StringBuilder as the text "null".
	 */
	private String buildDeviceId(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(imei);
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = (wifi == null) ? null : wifi.getConnectionInfo();
		if (wifiInfo != null) {
			String wifiMac = wifiInfo.getMacAddress();
			if (wifiMac != null) {
				sb.append(wifiMac);
			}
		}
		return DeviceUtil.encode(sb.toString());
	}

	public JSONObject toJson() {
		JSONObject jObject = null;

		// A missing area raises a NullPointerException that propagates to the caller, and no JSON
		// is built.
		if (area == null || "".equals(area)) {
			try {
				throw new NullPointerException("第三方平台的版本号没有设置");

			} catch (NullPointerException ne) {
				throw ne;
			}
		} else {
			try {
				// Builds a new object on each call; on JSONException the method prints the trace
				// and returns null.
				jObject = jsonObject = new JSONObject();
				putString("", sdkVersion);
				putString("", phoneModel);
				putString("", uuid);
				putString("", imei);
				putString("", gameVersionName);
				putString("", gameVersionNo);
				putInt("", densityDpi);
				putInt("", displayScreenWidth);
				putInt("", displayScreenHeight);
				putDouble("", latitude);
				putDouble("", longitude);
				putString("", area);

				putString("", networkInfo);
				putString("", networkDetail);
				putString("", packageName);
				putString("", deviceParams);
				putString("", currentUUID);
				putString("", sdkExtra);
				putString("", "0");
				putString("", sysVersion);
				putString("", phoneMac);

				Log2.log("area", area);

				jObject = jsonObject;

			} catch (JSONException e1) {
				e1.printStackTrace();
				jObject = null;
			}
		}
		return jObject;
	}

	@Override
	public void fillFromJson(JSONObject jObject) {
		// TODO 网络数据解析

	}

	/**
	 * Applies the same rule as toJson: null or empty input throws NullPointerException and leaves
	 * the stored area unchanged.
	 */
	public void setArea(String area) {
		if (area == null || "".equals(area)) {
			try {
				throw new NullPointerException("第三方平台的版本号没有设置");

			} catch (NullPointerException ne) {
				throw ne;
			}
		} else {
			this.area = area;
		}

	}

	@Override
	public String getTypeName() {
		return "";
	}

	@Override
	public String toString() {
		return "DeviceProperties [sdkVersion=" + sdkVersion + ", phoneModel="
				+ phoneModel + ", uuid=" + uuid + ", imei=" + imei
				+ ", gameVersionName " + gameVersionName + ", gameVersionNo="
				+ gameVersionNo + ", densityDpi=" + densityDpi
				+ ", displayScreenWidth=" + displayScreenWidth
				+ ", displayScreenHeight=" + displayScreenHeight
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", area=" + area + ", networkInfo=" + networkInfo
				+ networkDetail + ", packageName=" + packageName
				+ ", deviceParams=" + deviceParams + ", currentUUID="
				+ currentUUID + sdkExtra + ", sdkType=0, sysVersion="
				+ sysVersion + "phoneMac=" + phoneMac + "]";
	}

}
