/*
 * Stand-in for the game engine's host type (org.cocos2dx.lua), which can't be had: the members the
 * handlers in this tree use, written from them.
 */
package org.cocos2dx.lua;

import android.app.Activity;

/**
 * What the engine hands each handler: the game's activity.
 */
public class AppInterface {

	public Activity _activity;

	public AppInterface(Activity activity) {
		this._activity = activity;
	}
}
