/*
 * Opens the main activity from the splash screen with a slide transition, set right after
 * startActivity so that it applies to this launch.
 */
package com.lantebex.myapp;

import android.content.Intent;

class LaunchMainTask implements Runnable 
{
	final LogoSplashActivity activity;
	
	LaunchMainTask(LogoSplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		Intent intent = new Intent( activity, MainActivity.class );
		activity.startActivity(intent);
		activity.overridePendingTransition( android.R.anim.slide_in_left,
        		                            android.R.anim.slide_out_right);
	}

}
