/*
 * Dialog listener that always passes option index 2 to the activity, whichever button was pressed.
 */
package com.lantebex.myapp;

import android.content.DialogInterface;

class SelectThirdOptionListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	SelectThirdOptionListener( MainActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.selectOption(2);
	}

}
