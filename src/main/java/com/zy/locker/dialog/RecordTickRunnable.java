/*
 * Sends one empty message to the dialog's tick handler, which advances the clock and reposts this
 * runnable.
 */
package com.zy.locker.dialog;

class RecordTickRunnable implements Runnable
{
	final AudioRecordDialog owner;

	RecordTickRunnable(AudioRecordDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.tickHandler.sendMessage(owner.tickHandler.obtainMessage());

	}

}
