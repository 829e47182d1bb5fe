/*
 * Hides the floating ad once its fade-out finishes; a view animation leaves the view's own alpha
 * unchanged, so without this the ad would show again.
 */
package com.lantebex.myapp;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener
{
	final FloatAd floatAd;
	
	FadeOutListener( FloatAd floatAd )
	{
		this.floatAd = floatAd;
	}
	
    @Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		floatAd.adView.setVisibility(View.INVISIBLE);
	}
}
