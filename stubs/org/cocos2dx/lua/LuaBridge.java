/*
 * Stand-in for the game engine's Lua-to-Java bridge (org.cocos2dx.lua), which can't be had: the few
 * lines that play the engine's part.
 */
package org.cocos2dx.lua;

import java.lang.reflect.Constructor;

/**
 * Calls a handler as the engine's Lua bridge would: creates the handler named by its class name in
 * this package and calls handle.
 */
public final class LuaBridge {

	private LuaBridge() {
	}

	public static String call(AppInterface app, String handler, String fun, String arg, String key)
			throws Exception {
		Constructor<?> constructor = Class.forName("org.cocos2dx.lua." + handler)
				.getDeclaredConstructor();
		constructor.setAccessible(true);
		return ((IHandler) constructor.newInstance()).handle(app, fun, arg, key);
	}
}
