/*
 * Stand-in for the game engine's host type (org.cocos2dx.lua), which can't be had: the members the
 * handlers in this tree use, written from them.
 */
package org.cocos2dx.lua;

/**
 * A Java handler the engine's Lua bridge calls: fun is the function name, arg its payload, key the
 * caller's key; the returned text goes back to Lua.
 */
public interface IHandler {

	String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
