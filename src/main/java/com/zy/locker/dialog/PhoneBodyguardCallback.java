/*
 * Called by GuardDialog after each save attempt; read emailSaved for the outcome.
 */
package com.zy.locker.dialog;

public interface PhoneBodyguardCallback
{
	public void onResult();
}
