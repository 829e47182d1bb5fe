/*
 * Runnable posted by FloatAd that starts one ad appearance through refreshAd.
 */
package com.lantebex.myapp;

class ShowAdTask implements Runnable
{

	final FloatAd floatAd;
	
	ShowAdTask( FloatAd floatAd )
	{
		this.floatAd = floatAd;
	}
	
	@Override
	public void run()
	{
		floatAd.refreshAd();
	}

}
