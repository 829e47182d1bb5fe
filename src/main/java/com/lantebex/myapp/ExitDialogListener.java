/*
 * Handles the exit choice. While playback is running or muted, the app only moves to the home
 * screen and keeps working. Otherwise it tells the player service to shut down, stops everything,
 * saves the settings and ends the process.
 */
package com.lantebex.myapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.lantebex.myservice.Mp3PlayerService;

class ExitDialogListener implements DialogInterface.OnClickListener 
{
	final MainActivity activity;
	
	ExitDialogListener( MainActivity activity )
	{
		this.activity = activity;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		/***************************
		 *  选择退出，先要停止所有的服务
		 *************************** */
		if ( MyApplication.isRunning || MyApplication.isMuted )
		{
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(startMain);				
		}
		else
		{
			Intent intent = new Intent( activity, Mp3PlayerService.class );
			intent.putExtra( "action", 3 ); // 3: 关闭服务
			activity.startService(intent);
			
			// 停止服务
			activity.stopAll();
			activity.finish();
			
			// 由于要退出，所以应该保存这些设置
			if ( MyApplication.appSettings != null )
			{
				// Saved before killProcess below, which ends the process at once, so nothing
				// placed after that call would run.
				MyApplication.appSettings.save();
			}
			
			// 彻底结束程序，否则系统会缓存程序
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
}
