/*
 * Refreshes GestureKeyStore.hasKey from gesture.key's length whenever a watched event names that
 * file.
 */
package com.zy.locker.view;

import android.os.FileObserver;

class GestureKeyObserver extends FileObserver {

	public GestureKeyObserver(String path, int mask) {
		super(path, mask);
	}

	@Override
	public void onEvent(int event, String path) {
		if ("gesture.key".equals(path)) {
			GestureKeyStore.hasKey.set(GestureKeyStore.keyFile.length()>0);
		}
	}

}
