/*
 * Callback that BootReceiver invokes on each minute-tick broadcast.
 */
package com.zy.locker.receiver;

public interface TimeTickListener {
	void onTick();
}
