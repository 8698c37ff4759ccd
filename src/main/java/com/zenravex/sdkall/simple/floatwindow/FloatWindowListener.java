/*
 * Single callback that FloatView fires when its window is tapped without dragging.
 */
package com.zenravex.sdkall.simple.floatwindow;

/**
 * 	悬浮窗监听.
 */
public interface FloatWindowListener {
	public void onClick();
}
