package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 位置信息
 */
public class LocationHelper {

	/**
	 * The last known network location, or null when there is none or no permission.
	 */
	public static Location getLocation(Context context) {
		try {
			LocationManager lm = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// Asks only the network provider, so a fix known only to GPS is not returned.
			return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			Log2.error("no location");
			return null;
		}
	}

	public static void saveLocation(double longitude, double latitude) {
		CacheManager cache = CacheManager.getInstance();
		// Before CacheManager.init the instance is null and the location is silently dropped. The
		// doubles are stored boxed.
		if (cache != null) {
			cache.put("longitude", longitude);
			cache.put("latitude", latitude);
		}
	}
}
