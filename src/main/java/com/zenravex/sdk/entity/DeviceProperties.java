/*
 * Gathers device, app, network and location details once, in the constructor, and buildJson writes
 * them under keys a to r. Several lookups that can fail are caught one by one. A missing
 * permission, package entry or location fix then leaves that field null or 0 instead of aborting
 * the whole object.
 */
package com.zenravex.sdk.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.NetworkImpl;
import com.zenravex.sdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息, 随每个请求发送
 */
public class DeviceProperties extends JsonParseInterface {
	private static String CLASS_NAME = DeviceProperties.class.getSimpleName();
	/**
	 * Sent under key a on every buildJson.
	 */
	private static final String sdkVersion = "1.1.5";
	public String phoneModel;
	public String uuid;
	public String imei;
	public String gameVersionName;
	public String gameVersionNo;
	public int densityDpi;
	public int displayScreenWidth;
	public int displayScreenHeight;
	public double latitude;
	public double longitude;
	public String networkInfo;
	public String packageName;
	public String deviceParams;
	public String currentUUID;
	public String sysVersion;
	public String phoneMac = "";
	public String douId;

	public DeviceProperties(Context context) {
		sysVersion = String.valueOf(Build.VERSION.SDK_INT);
		phoneModel = Build.MODEL;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Without phone state permission both imei and currentUUID stay null. getSubscriberId
			// is skipped once getDeviceId throws.
			imei = tm.getDeviceId();
			currentUUID = tm.getSubscriberId();
		} catch (SecurityException e) {
			Logger.d(CLASS_NAME, "no phone state permission");
		}
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// ANDROID_ID is used when it is non-empty and shorter than 24 chars. Otherwise uuid falls
		// back to imei, which may itself be null.
		if (id != null && !"".equals(id) && id.length() < 24) {
			uuid = id;
		} else {
			uuid = imei;
		}

		// 宽取较短的一边，高取较长的一边
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		densityDpi = dm.densityDpi;
		// Portrait and landscape give the same pair: 1920x1080 either way yields width 1080 and
		// height 1920.
		displayScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
		displayScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);

		packageName = context.getPackageName();
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
			gameVersionName = packageInfo.versionName;
			// versionCode is sent as text. If the package lookup fails, both version fields stay
			// null.
			gameVersionNo = String.valueOf(packageInfo.versionCode);
		} catch (NameNotFoundException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}

		phoneMac = NetworkImpl.getMacAddress(context);
		networkInfo = NetworkImpl.getNetworkTypeName(context);
		// Replacing null with unknown means key l always has a value.
		if (networkInfo == null) {
			networkInfo = "unknown";
		}

		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Reads only the cached network-provider fix and starts no request. With no fix, or on
			// any exception, latitude and longitude stay 0.0.
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (Exception e) {
			Logger.d(CLASS_NAME, "no location");
		}

		// String concatenation turns a null imei into the text null before hashing.
		deviceParams = Utils.md5Encode(imei + phoneMac);
		douId = Utils.getDouId(context);
	}

	public JSONObject buildJson() {
		// rt stays null if any put throws, so callers get null rather than a half-filled object.
		// The json field still holds the partial object.
		JSONObject rt = null;
		json = new JSONObject();
		try {
			put("a", sdkVersion);
			put("b", phoneModel);
			put("c", uuid);
			put("d", imei);
			put("e", gameVersionName);
			put("f", gameVersionNo);
			put("g", densityDpi);
			put("h", displayScreenWidth);
			put("i", displayScreenHeight);
			put("j", latitude);
			put("k", longitude);
			put("l", networkInfo);
			put("m", packageName);
			put("n", deviceParams);
			put("o", currentUUID);
			put("p", sysVersion);
			put("q", phoneMac);
			put("r", douId);
			rt = json;
		} catch (JSONException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		}
		return rt;
	}

	@Override
	public void parseJson(JSONObject jsonObj) {
		// 设备信息只发送, 不从接口中解析
	}

	@Override
	public String getShortName() {
		return "a";
	}

	@Override
	public String toString() {
		return "DeviceProperties [sdkVersion=" + sdkVersion + ", phoneModel="
				+ phoneModel + ", uuid=" + uuid + ", imei=" + imei
				+ ", gameVersionName=" + gameVersionName + ", gameVersionNo="
				+ gameVersionNo + ", densityDpi=" + densityDpi
				+ ", displayScreenWidth=" + displayScreenWidth
				+ ", displayScreenHeight=" + displayScreenHeight
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", networkInfo=" + networkInfo + ", packageName="
				+ packageName + ", deviceParams=" + deviceParams
				+ ", currentUUID=" + currentUUID + ", sysVersion=" + sysVersion
				+ ", phoneMac=" + phoneMac + ", douId=" + douId + "]";
	}

}
