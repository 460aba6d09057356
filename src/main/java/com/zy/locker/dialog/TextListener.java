/*
 * Receives the date-time text built when PickerDialog's confirm button is pressed.
 */
package com.zy.locker.dialog;

public interface TextListener
{
	public void onTimePicked(StringBuffer buffer);
}
