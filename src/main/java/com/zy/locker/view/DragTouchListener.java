/*
 * Moves the panel's strip with the finger and dismisses the lock when the strip is pulled down
 * past a limit. The down event records the grab point and the limit. Each move event follows the
 * finger and unlocks once, and the up event slides the strip back when it stopped short. All drag
 * state lives in LockInfoView's fields, so slideContainerDown can read where the strip was
 * released.
 */
package com.zy.locker.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zy.locker.R;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.flashlight.FlashlightHelper;
import com.zy.locker.service.LockService;

class DragTouchListener implements View.OnTouchListener {

	final LockInfoView owner;
	/** Set once a drag has passed the limit, so one swipe unlocks and counts once. */
	private boolean unlocked;

	DragTouchListener(LockInfoView lockInfoView) {
		owner = lockInfoView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.rawTouchY = (int) event.getRawY();
			// Distance from the strip's top to the finger, kept fixed so the strip moves with the
			// finger.
			owner.dragOffset = owner.rawTouchY - owner.containerTop;
			// The limit works out to screenHeight - 2*cellHeight + dragOffset - statusBarOffset.
			// At 840 px with a grab 28 px into the strip, that is 840 - 77 - 45 - 105 = 613.
			owner.dragMaxTop = owner.screenHeight
					- (owner.cellHeight - owner.dragOffset)
					- owner.statusBarOffset - owner.cellHeight;
			owner.dragCurrentTop = owner.containerTop;
			unlocked = false;
			break;

		case MotionEvent.ACTION_MOVE:
			owner.dragCurrentTop = (int) event.getRawY() - owner.dragOffset;
			// Clamped so the strip cannot go above the top of the screen.
			if (owner.dragCurrentTop < 0) {
				owner.dragCurrentTop = 0;
			}

			// Dismissal, the unlock count and the flashlight shut-off run once per drag, on the
			// first move event beyond the limit.
			if (owner.dragCurrentTop > owner.dragMaxTop && !unlocked) {
				unlocked = true;
				Intent intent = new Intent(owner.context, LockService.class);
				intent.setAction("com.zy.locker.DISMISS_LOCK");
				owner.context.startService(intent);
				int unLockCount = LockerPrefs.getInstance(owner.context)
						.getInt("unLockCountToday", 0);
				LockerPrefs.getInstance(owner.context).putInt(
						"unLockCountToday", unLockCount + 1);
				// Keeps the highest daily count seen so far in unLockCountMax.
				if (unLockCount + 1 > LockerPrefs.getInstance(owner.context).getInt("unLockCountMax", 0)) {
					LockerPrefs.getInstance(owner.context).putInt("unLockCountMax", unLockCount + 1);
				}
				// A non-null camera means the flashlight is on.
				if(FlashlightHelper.camera != null){
					FlashlightHelper.turnOff();
					owner.lockIconView.setBackgroundResource(R.drawable.unlockicon);	
				}
			}
			owner.containerParams.topMargin = owner.dragCurrentTop;
			break;

		case MotionEvent.ACTION_UP:
			// Past the limit, the strip stays where it was released.
			if (owner.dragCurrentTop < owner.dragMaxTop) {
				owner.slideContainerDown();
			}
			break;
		}

		// Applied for every event, including ones not handled above. Returning true keeps the move
		// and up events coming.
		owner.updateViewLayout(v, owner.containerParams);
		return true;
	}

}
