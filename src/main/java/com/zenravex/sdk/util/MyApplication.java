/*
 * Keeps one process-wide list of activities so exit() can finish them all at once. Callers add
 * activities, and within this class only exit() removes them.
 */
package com.zenravex.sdk.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的 Activity, exit() 时全部关闭
 */
public class MyApplication {

	private static MyApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// The contains check keeps each activity in the list at most once.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Emptying the list means a later exit() won't call finish on the same activities again.
		activityList.clear();
	}
}
