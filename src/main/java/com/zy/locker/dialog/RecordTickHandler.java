/*
 * Advances AudioRecordDialog's mm:ss clock by one second per message and redraws the changed
 * digits from digitDrawables. Seconds units wrap at 10, seconds tens at 6, minutes units at 10 and
 * minutes tens at 6, and each wrap carries into the next digit. After every message it posts the
 * dialog's tick runnable again one second later, so the clock runs until that pending post is
 * removed.
 */
package com.zy.locker.dialog;

import android.os.Handler;
import android.os.Message;

class RecordTickHandler extends Handler
{
	final AudioRecordDialog owner;

	RecordTickHandler(AudioRecordDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		owner.secondsDigit++;

		if (owner.secondsDigit <= 9)
		{
			owner.secondsDigitView.setImageDrawable(owner.getContext()
					.getResources()
					.getDrawable(owner.digitDrawables[owner.secondsDigit]));
		}
		else
		{
			// Carry example: at 09:59 the seconds unit 9 becomes 0, seconds tens 5 becomes 0,
			// minutes unit 9 becomes 0 and minutes tens 0 becomes 1, showing 10:00.
			owner.secondsDigit = (owner.secondsDigit % 10);
			owner.secondsTensDigit++;
			owner.secondsDigitView.setImageDrawable(owner.getContext()
					.getResources()
					.getDrawable(owner.digitDrawables[owner.secondsDigit]));
			if (owner.secondsTensDigit < 6)
			{
				owner.secondsTensView.setImageDrawable(owner.getContext()
						.getResources()
						.getDrawable(
								owner.digitDrawables[owner.secondsTensDigit]));
			}
			else
			{
				owner.secondsTensDigit = (owner.secondsTensDigit % 6);
				owner.minutesDigit++;
				owner.secondsTensView.setImageDrawable(owner.getContext()
						.getResources()
						.getDrawable(
								owner.digitDrawables[owner.secondsTensDigit]));
				if (owner.minutesDigit <= 9)
				{
					owner.minutesDigitView
							.setImageDrawable(owner.getContext()
									.getResources()
									.getDrawable(
											owner.digitDrawables[owner.minutesDigit]));
				}
				else
				{
					owner.minutesDigit = (owner.minutesDigit % 10);
					owner.minutesTensDigit++;
					owner.minutesDigitView
							.setImageDrawable(owner.getContext()
									.getResources()
									.getDrawable(
											owner.digitDrawables[owner.minutesDigit]));
				}

				if (owner.minutesTensDigit < 6)
				{
					owner.minutesTensView.setImageDrawable(owner.getContext()
							.getResources()
							.getDrawable(
									owner.digitDrawables[owner.minutesTensDigit]));
				}
				else
				{
					// After 59:59 the minutes tens wrap to 0 and the display shows 00:00.
					owner.minutesTensDigit = (owner.minutesTensDigit % 6);
					owner.minutesTensView.setImageDrawable(owner.getContext()
							.getResources()
							.getDrawable(
									owner.digitDrawables[owner.minutesTensDigit]));
				}

			}
		}
		owner.tickHandler.postDelayed(owner.tickRunnable, 1000);
	}
}
