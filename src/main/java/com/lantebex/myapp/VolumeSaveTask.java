/*
 * Writes the static volume under the "volume" key, so the value saved is the one current when the
 * task runs, not when it was posted.
 */
package com.lantebex.myapp;

class VolumeSaveTask implements Runnable
{
    final MainActivity.SettingsHolder holder;
    VolumeSaveTask( MainActivity.SettingsHolder holder )
    {
    	this.holder = holder;
    }
    
    @Override
    public void run()
    {
    	MyApplication.appSettings.saveInt("volume", AppSettings.volume);
    }
    
}
