/*
 * Dialog button listener that applies the main activity's pending changes, whatever button index
 * it receives.
 */
package com.lantebex.myapp;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	ConfirmListener( MainActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.applyChanges();
	}
}
