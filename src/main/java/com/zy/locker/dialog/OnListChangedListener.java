/*
 * The action dialogs call this after clearing a list or removing a favourite, so the registered
 * screen can reload.
 */
package com.zy.locker.dialog;

public interface OnListChangedListener {
	/**
	 * 列表内容变化时回调
	 */
	public void onListChanged();

}
