/*
 * Runnable that fades the floating ad out when a handler runs it.
 */
package com.lantebex.myapp;

class HideAdTask implements Runnable
{
	final FloatAd floatAd;
	
	HideAdTask( FloatAd floatAd )
	{
		this.floatAd = floatAd;
	}

	@Override
	public void run()
	{
		floatAd.fadeOut();
	}

}
