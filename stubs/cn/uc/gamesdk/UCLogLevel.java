/*
 * Stand-in for the outside UC game SDK (cn.uc.gamesdk), which can't be had: only the members its
 * callers in this tree use, written from those callers.
 */
package cn.uc.gamesdk;

/**
 * Log level of the SDK.
 */
public enum UCLogLevel {
	DEBUG
}
