/*
 * Stores the time chosen in the radial picker as the end time in the shared app settings, with
 * hourOfDay on the 24-hour clock.
 */
package com.lantebex.myapp;

import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;

class EndTimePickListener implements RadialTimePickerDialog.OnTimeSetListener 
{
	final MainActivity activity;
	
	EndTimePickListener( MainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onTimeSet(RadialTimePickerDialog timePickerDialog, int hourOfDay, int minute)
	{
		MyApplication.appSettings.setEndTime(hourOfDay, minute);
	}
}
