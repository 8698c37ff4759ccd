/*
 * Stand-in for the outside UC game SDK (cn.uc.gamesdk), which can't be had: only the members its
 * callers in this tree use, written from those callers.
 */
package cn.uc.gamesdk;

/**
 * Thrown when the float button can't be created.
 */
public class UCFloatButtonCreateException extends Exception {

	public UCFloatButtonCreateException(String message) {
		super(message);
	}
}
