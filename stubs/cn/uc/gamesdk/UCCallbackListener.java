/*
 * Stand-in for the outside UC game SDK (cn.uc.gamesdk), which can't be had: only the members its
 * callers in this tree use, written from those callers.
 */
package cn.uc.gamesdk;

/**
 * Result of an SDK call: a status code and the call's data.
 */
public interface UCCallbackListener<T> {

	void callback(int code, T data);
}
