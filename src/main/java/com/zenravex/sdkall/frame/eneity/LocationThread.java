/*
 * Background thread that looks up the device location through LocationHelper. When a location is
 * found, it stores the longitude and latitude in the given DeviceProperties2 and passes them to
 * LocationHelper.saveLocation; with no location it changes nothing.
 */
package com.zenravex.sdkall.frame.eneity;

import android.content.Context;
import android.location.Location;

import com.zenravex.sdkall.frame.util.LocationHelper;

public class LocationThread extends Thread {
	final DeviceProperties2 deviceProperties;
	final Context context;

	LocationThread(DeviceProperties2 deviceProperties, Context context) {
		this.deviceProperties = deviceProperties;
		this.context = context;
	}

	@Override
	public void run() {
		Location location = LocationHelper.getLocation(context);
		if (location != null) {
			deviceProperties.longitude = location.getLongitude();
			deviceProperties.latitude = location.getLatitude();
			LocationHelper.saveLocation(deviceProperties.longitude,deviceProperties.latitude);
		}
	}
}
