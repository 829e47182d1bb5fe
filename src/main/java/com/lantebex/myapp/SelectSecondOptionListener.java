/*
 * Dialog listener that always passes option index 1 to the activity, whichever button was pressed.
 */
package com.lantebex.myapp;

import android.content.DialogInterface;

class SelectSecondOptionListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;
	
	SelectSecondOptionListener( MainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.selectOption(1);
	}

}
