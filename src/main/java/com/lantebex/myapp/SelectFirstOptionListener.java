/*
 * Dialog listener that always passes option index 0 to the activity, whichever button was pressed.
 */
package com.lantebex.myapp;

import android.content.DialogInterface;

class SelectFirstOptionListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	SelectFirstOptionListener( MainActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.selectOption(0);
	}

}
