/*
 * Starts the ad's fade-out when its move set ends, but only while the ad holds a handler. Start,
 * repeat and cancel events are ignored.
 */
package com.lantebex.myapp;

import android.animation.Animator;

class MoveEndListener implements Animator.AnimatorListener
{
	final FloatAd floatAd;
	
	MoveEndListener( FloatAd floatAd )
	{
		this.floatAd = floatAd;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
		
	}
	
	@Override
	public void onAnimationCancel(Animator animation)
	{
		
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// 运动结束时准备移除组件
		if ( floatAd.handler != null ) floatAd.fadeOut();
	}
}
