/*
 * Stand-in for the outside UC game SDK (cn.uc.gamesdk), which can't be had: only the members its
 * callers in this tree use, written from those callers.
 */
package cn.uc.gamesdk;

/**
 * Thrown when an SDK call is given no result listener.
 */
public class UCCallbackListenerNullException extends Exception {

	public UCCallbackListenerNullException() {
		super("UCCallbackListener is null");
	}
}
