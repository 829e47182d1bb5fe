/*
 * Dialog listener that captures a request code and a file when it is built and hands both to the
 * activity's deleteFile on click. The button index is ignored, so it belongs only on the
 * confirming button.
 */
package com.lantebex.myapp;

import android.content.DialogInterface;

import java.io.File;

class DeleteFileListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;
	private final int requestCode;
	private final File file;
	
	DeleteFileListener( MainActivity activity, int requestCode, File file )
	{
		this.activity = activity;
		this.requestCode = requestCode;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.deleteFile( requestCode, file );
	}

}
