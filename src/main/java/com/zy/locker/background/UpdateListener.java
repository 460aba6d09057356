/*
 * Callback for UpdateCheckTask results, delivered on the UI thread once the check ends.
 */
package com.zy.locker.background;

import com.zy.locker.domain.UpdateInfo;

public interface UpdateListener {
	
	public void onUpdateChecked(UpdateInfo info);
	public void onUpdateCheckFailed();
	
}
