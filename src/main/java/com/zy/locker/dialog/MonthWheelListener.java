/*
 * Keeps the day wheel matched to the month: each month change rebuilds PickerDialog's day list
 * from the selected year and month, so choosing February shows 28 or 29 days.
 */
package com.zy.locker.dialog;

import com.zy.locker.widget.OnWheelChangedListener;
import com.zy.locker.widget.WheelView;

class MonthWheelListener implements OnWheelChangedListener
{

	final PickerDialog owner;

	MonthWheelListener(PickerDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		try
		{
			owner.updateDayCount(
					Integer.parseInt(owner.yearWheel.getCurrentItemValue()),
					Integer.parseInt(owner.monthWheel.getCurrentItemValue()));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
	}

}
