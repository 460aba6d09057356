/*
 * Rebuilds PickerDialog's day list on every year change, since February's length depends on the
 * year; unparsable wheel values are logged and the list stays as it was.
 */
package com.zy.locker.dialog;

import com.zy.locker.widget.OnWheelChangedListener;
import com.zy.locker.widget.WheelView;

class YearWheelListener implements OnWheelChangedListener
{
	final PickerDialog owner;

	YearWheelListener(PickerDialog owner)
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
