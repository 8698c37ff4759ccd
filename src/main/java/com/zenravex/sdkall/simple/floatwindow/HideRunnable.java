/*
 * Clears the touch block on the manager's view, reading manager.view at the time it runs.
 */
package com.zenravex.sdkall.simple.floatwindow;

class HideRunnable  implements Runnable {
	final FloatWindowManager manager;
	
	HideRunnable(FloatWindowManager floatWindowManager) {
		this.manager = floatWindowManager;
	}

	@Override
	public void run() {
		this.manager.view.setTouchBlocked(false);
	}
}
