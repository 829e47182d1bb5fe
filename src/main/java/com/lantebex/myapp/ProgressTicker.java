/*
 * Advances the shared elapsed time by one tick interval on every run. The recorded-time label is
 * refreshed only in record-target mode. It then posts the activity's timer runnable again after
 * another interval.
 */
package com.lantebex.myapp;

class ProgressTicker implements Runnable
{
	final MainActivity activity;
	
	ProgressTicker( MainActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		MyApplication.elapsedMillis += MyApplication.tickInterval;
		
		if ( AppSettings.currentMode == MyApplication.recordTargetMode )
		{
			MyApplication.durationLabel = MyApplication.formatDuration(MyApplication.elapsedMillis);
			MyApplication.updateRecordTimeText();
		}
		
		// 1秒钟后执行
		activity.handler.postDelayed( activity.timerRunnable, MyApplication.tickInterval );
	}
	
	
}
