/*
 * Stand-in for the outside UC game SDK (cn.uc.gamesdk), which can't be had: only the members its
 * callers in this tree use, written from those callers.
 */
package cn.uc.gamesdk;

/**
 * Kind of login screen.
 */
public enum UCLoginFaceType {
	USE_WIDGET
}
