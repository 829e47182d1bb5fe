/*
 * Runs an animated floating icon over the activity that drifts across the screen and opens a
 * developer page when tapped. The constructor measures the screen, picks a random delay and posts
 * ShowAdTask once, and only if a network is available. refreshAd loads a frame animation into the
 * activity's ad view, picks a motion mode and a start side, computes the end point, distance,
 * speed and duration, then runs the move with a fade-in. MoveEndListener calls fadeOut at the end,
 * and FadeOutListener hides the view. The size and position fields are shared by these steps, so
 * they must run in this order.
 */
package com.lantebex.myapp;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lantebex.erhumusic.R;

public class FloatAd {
	
	ImageView adView;
	private Activity activity;
	
	Handler handler;
	private AppUtils utils;
	
	private boolean autoRefresh = true;
	private boolean cycleImages = false;
	
	/**
	 * A nonzero value replaces the random pick in chooseDirection with one of the mode constants.
	 */
	private int forcedMode = 0;   // 0:自动选择方向和运动轨迹
	/**
	 * When images are not cycled, a value of 0 or more fixes the image index; a value past the
	 * last index falls back to 0.
	 */
	private int lockedImage = -1; // -1:随机显示广告图片
	
	private long minIntervalMs = 30000;
	private long maxIntervalMs = 60000;
	private long intervalMs = 60000; // 隔多久显示一次广告
	
	private int randomSpeed = 25;  // 悬浮广告的运动速度，单位pixel/s
	private int minSpeed = 20;     // 最小运动速度，单位pixel/s
	private int maxSpeed = 30;     // 最大运动速度，单位pixel/s
	private int baseSpeed = 25;    // 基本运动速度，单位pixel/s
	private int speedFactor = 15;  // 悬浮广告的移动速度参数，值越大，运动速度越慢
	
	private int currentMode = 1;   // 1水平移动; 2垂直移动; 3斜向移动; 4原地不动
	
	private final int modeHorizontal = 1;
	private final int modeVertical = 2;
	private final int modeDiagonal = 3;
	private final int modeStill = 4;
	private int[] modeChoices = new int[]{ modeHorizontal, modeVertical, modeDiagonal, modeStill };
	
	private int horizontalSide = 1; // 水平方向的位置：1左侧; 2右侧
	private final int sideLeft = 1;
	private final int sideRight = 2;
	
	private int verticalSide = 1;  // 垂直方向的位置, 1上方、2下方
	private final int verticalTop = 1;
	private final int verticalBottom = 2;
	
	/**
	 * Written by computeDistance in pixels and read by computeDuration.
	 */
	private double travelDistance = 400; // 运动的路程，单位pixel，勾股定理
	
	int moveDistance = 200; // 运动的距离
	private long moveDuration  = 15000; // 运动的时间，单位毫秒
	private int minDurationSec = 8; // 最小运动持续时间
	private int maxDurationSec = 15; // 最大运动持续时间
	
	/**
	 * Defaults only, until updateScreenSize replaces them with the display size in pixels.
	 */
	private int screenHeight = 600;
	private int screenWidth = 360;
	
	/**
	 * Recomputed as 40% and 30% of the screen height; a start at the top is negative, reaching up
	 * to upperBound above the top edge.
	 */
	private int upperBound = 320; // 向屏幕上方探出的区域
	private int lowerBound = 240; // 向屏幕下方探出的区域
	private int maxRange = lowerBound + upperBound; // 移动时屏幕的总运动区间
	
	/**
	 * Read from the view in updateSize; a view that has not been laid out yet reports 0.
	 */
	private int viewHeight = 100; // 广告的高度
	private int viewWidth  = 100; // 广告的宽度
	
	private float startX = 0;
	private float startY = 0;
	private float endX   = 0;
	private float endY   = 0;
	
	/**
	 * Range for a random image index; loadNextImage resets maxIndex to the last array index on
	 * each load.
	 */
	private int minIndex = 0;
	private int maxIndex = 1;
	
	private int imageIndex = 0; // 从0开始
	private int [] imageResIds = new int[]
	    {
		R.drawable.anime_float_ad_button01_xml, R.drawable.anime_float_ad_button02_xml,
		R.drawable.anime_float_ad_button03_xml, R.drawable.anime_float_ad_button04_xml,
		R.drawable.anime_float_ad_button05_xml, R.drawable.anime_float_ad_button06_xml,
		R.drawable.anime_float_ad_button07_xml, R.drawable.anime_float_ad_button08_xml,
		R.drawable.anime_float_ad_button09_xml, R.drawable.anime_float_ad_button10_xml,
		R.drawable.anime_float_ad_button11_xml, R.drawable.anime_float_ad_button12_xml,
		R.drawable.anime_float_ad_button13_xml, R.drawable.anime_float_ad_button14_xml,
		R.drawable.anime_float_ad_button15_xml, R.drawable.anime_float_ad_button16_xml
	    };
	private AnimationDrawable frameAnimation;
	
	/**
	 * Created once per FloatAd, so the same runnable objects go to the handler each time.
	 */
	private Runnable showRunnable = new ShowAdTask(this);
	private Runnable hideRunnable = new HideAdTask(this);
	
	/**
	 * Opens the page with ACTION_VIEW and shows a welcome toast; when no app can handle the
	 * intent, startActivity throws and a failure toast is shown instead.
	 */
	class AdClickListener implements View.OnClickListener {
	        @Override
		public void onClick( View v ) {
	     	    String url = "https://play.google.com/store/apps/developer?id=Example%20Developer";
	            Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    try
		    {
		        activity.startActivity(i);
		        utils.showToast(activity.getString(R.string.more_apps_welcome), R.drawable.icon_smile3);
		    }
		    catch ( Exception e )
		    {
		    	utils.showToast(activity.getString(R.string.link_failed), R.drawable.icon_cry1);
		    }
	        }
	   }
	
	public FloatAd( Activity activity )
	{
		this.activity = activity;
		init();
	}
	
	
	private void updateScreenSize()
	{
		DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels;   // 屏幕高度（像素）
        screenWidth = metric.widthPixels;     // 屏幕宽度
        // Integer division comes first: a height of 1920 gives 1920/10*4 = 768 above and 576
        // below, for a range of 1344.
        upperBound = screenHeight/10*4;
        lowerBound = screenHeight/10*3;
        maxRange = upperBound + lowerBound;
	}
	
	
	private void init()
	{
		this.utils = new AppUtils(activity);
		
		updateScreenSize();
		computeInterval();
		scheduleShow();
	}
	
	
	/**
	 * loadNextImage may set adView to null when the background is not a frame animation, and then
	 * the size, direction, position and animation steps are skipped.
	 */
	void refreshAd()
	{
		loadNextImage();         // 读入广告图
		if ( adView != null )
		{
			updateSize();        // 更新广告大小
			
			chooseDirection();   // 随机选择移动模式
			randomizePosition(); // 随机设置悬浮广告位置（上/下/左/右）
			savePosition();      // 记录初始位置
			
			startAnimation();
		}
	}
	
	
	private void updateSize()
	{
		if ( adView != null )
		{
			viewHeight = adView.getHeight();
			viewWidth = adView.getWidth();
		}
	}
	
	
	void fadeOut()
	{
		if ( adView != null )
		{
			// Goes from opaque to transparent over 2 seconds; the listener then sets the view
			// invisible.
			final AlphaAnimation animation = new AlphaAnimation(1, 0);  
			animation.setDuration(2000);
			animation.setAnimationListener(new FadeOutListener(this));  
			adView.startAnimation(animation);   
		}
	}
	
	
	/*****************************************
	 * 随机选择悬浮广告的位置（左右以及上下）
	 *****************************************/
	private void randomizePosition()
	{
		// 随机设置广告放在左右某一侧，1左侧，2右侧
		horizontalSide = utils.randomInt(sideLeft, sideRight);
		// On the right side the icon is mirrored by a 180 degree rotation around Y, and its right
		// edge sits on the screen's right edge.
		if ( horizontalSide == sideLeft )
		{
			adView.setX(0);
			adView.setRotationY( 0 );
		}
		else
		{
			adView.setX( screenWidth - viewWidth );
			adView.setRotationY( 180 );
		}
				
		// 随机设置广告放在上方或下方
		verticalSide = utils.randomInt(verticalTop, verticalBottom);
		// A start at the top lies between -upperBound and 0; a start at the bottom lies between 0
		// and lowerBound.
		if ( verticalSide == verticalTop )
		{
			startY = utils.randomInt(0, upperBound); // 上方准备开始的位置Y坐标首先设置在0~upperBound范围内
			startY *= -1;                            // 将其变成负数
			adView.setY( startY );
		}
		else
		{				
			startY = utils.randomInt(0, lowerBound);
			adView.setY( startY );
		}
	}
	
	
	private void savePosition()
	{
		if ( adView != null )
		{
			// The actual view coordinates are read back here, so moveByMode works from what the
			// view shows.
			startX = adView.getX();
			startY = adView.getY();
		}
	}
	
	
	/*****************************************
	 * 随机显示的小图标
	 *****************************************/
	private void loadNextImage()
	{
		// The view is looked up again on each refresh, kept hidden until startAnimation, and given
		// a new click listener.
		adView = (ImageView)activity.findViewById( R.id.imageview_float_ad_button );
		
		adView.setVisibility(View.INVISIBLE);
		adView.setOnClickListener( new AdClickListener() );
		
		maxIndex = imageResIds.length-1;
		if ( cycleImages )
		{
			try 
			{
				adView.setBackgroundResource(imageResIds[imageIndex]);
				// This cast fails for a background that is not a frame animation; adView is then
				// set to null, which makes refreshAd stop.
				frameAnimation = (AnimationDrawable) adView.getBackground();
			}
			catch( Exception e )
			{
				adView = null;
			}
			
			// With 16 images, index 15 advances to 16 and wraps to 0, so the next refresh shows
			// the first image.
			imageIndex += 1;
			if ( imageIndex > imageResIds.length - 1 ) imageIndex = 0;
				
		}
		else
		{
			if ( lockedImage != -1 ) // 可以设置存在一段时间不变换图标
			{
				imageIndex = lockedImage;
			}
			else                     // 缺省情况下从所有图中随机选择一个图显示
			{
				// randomInt includes both ends, so any of the 16 images can be chosen.
				imageIndex = utils.randomInt(minIndex, maxIndex);
			}
			
			if ( imageIndex > maxIndex )
			{
				imageIndex = 0;
			}
		
			try
			{
				adView.setBackgroundResource(imageResIds[imageIndex]);
				frameAnimation = (AnimationDrawable) adView.getBackground();
			}
			catch( Exception e )
			{
				adView = null;
			}	
		}
	}

	
	/*****************************************
	 * 随机选择悬浮广告的移动模式
	 *****************************************/
	private void chooseDirection()
	{
		int arraySize = modeChoices.length;
		// randomInt(0, 3) picks one of the four modes with equal chance.
		int randomIndex = utils.randomInt(0, arraySize-1);
		if ( randomIndex > arraySize - 1 )
		{
			currentMode = modeChoices[0];
		}
		else
		{
			currentMode = modeChoices[randomIndex];
		}
		if ( forcedMode != 0 )
		{
			currentMode = forcedMode;
		}
	}
	
	
	private void moveByMode(int currentMode)
	{
		switch( currentMode )
		{
			case modeHorizontal:
				// A start on the left ends between mid-screen and the right edge minus the view
				// width; a start on the right ends between 0 and mid-screen, at the same height.
				if ( horizontalSide == sideLeft )
				{
					// 左边的广告，移动到屏幕中间地带
					endX = utils.randomInt( screenWidth / 2, screenWidth - viewWidth );
					endY = startY;
				}
				else
				{
					// 右边的广告，移动到屏幕中间地带
					endX = utils.randomInt( 0, screenWidth / 2 );
					endY = startY;
				}
				break;
				
			case modeVertical:
				{
					// With upperBound 768, lowerBound 576 and maxRange 1344, the distance is 672
					// to 1344; from startY -300 a distance of 900 gives 600, which is clamped to
					// 576.
					moveDistance = utils.randomInt( maxRange/2,  maxRange );
					if ( verticalSide == verticalTop )
					{
						endX = startX;
						endY = startY + moveDistance;
						if ( endY > lowerBound ) endY = lowerBound;
					}
					else
					{
						endX = startX;
						endY = startY - moveDistance;
						// Moving up from below, the end is held at -upperBound, the top of the
						// allowed band.
						if ( endY < upperBound*-1 ) endY = upperBound*-1;
					}
				}
				break;
			
			case modeDiagonal:
				{
					// Diagonal mode uses the horizontal end X and adds the vertical distance with
					// the same clamping.
					if ( horizontalSide == sideLeft )
					{
						endX = utils.randomInt( screenWidth / 2, screenWidth - viewWidth );
					}
					else
					{
						endX = utils.randomInt( 0, screenWidth / 2 );
					}
					
					moveDistance = utils.randomInt( maxRange/2,  maxRange );
					if ( verticalSide == verticalTop )
					{
						endY = startY + moveDistance;
						if ( endY > lowerBound ) endY = lowerBound;
					}
					else
					{
						endY = startY - moveDistance;
						if ( endY < upperBound*-1 ) endY = upperBound*-1;
					}
				}
				break;
				
			case modeStill:
				// Still mode gives a distance of 0, so computeDuration picks a random stay of 8 to
				// 15 seconds.
				endX = startX;
				endY = startY;
				break;
		}
	}
	
	
	private void startAnimation()
	{
		adView.setVisibility(View.VISIBLE);
		// frameAnimation was set by loadNextImage during the same refresh.
		frameAnimation.start();  // 播放动画
		
		// 根据模式计算目的地位置
		switch( currentMode )
		{
			case modeHorizontal:
				moveByMode(modeHorizontal);				
				break;
				
			case modeVertical:
				moveByMode(modeVertical);
				break;
				
			case modeDiagonal:
				moveByMode(modeDiagonal);
				break;
				
			case modeStill:
				moveByMode(modeStill);
				break;
				
			// Any other value, such as an out-of-range forcedMode, moves horizontally.
			default:
				moveByMode(modeHorizontal);
				break;
		}
		
		computeDistance(); // 计算路程distance
		computeSpeed();    // 计算速度randomSpeed
		computeDuration(); // 计算持续时间moveDuration
		
		// The alpha goes from 0 to 1 over 3 seconds and plays together with both moves; when the
		// set ends, MoveEndListener starts the fade-out.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(adView, "alpha", 0f, 1f);
		alpha.setDuration(3000);  // 3秒钟透明动画从无到有    
		
		// 开始移动动画
		ObjectAnimator  moveX = ObjectAnimator.ofFloat( adView, "translationX", startX, endX );
		ObjectAnimator  moveY = ObjectAnimator.ofFloat( adView, "translationY", startY, endY );
		moveX.setDuration( moveDuration );
		moveY.setDuration( moveDuration );		
		AnimatorSet moveXY = new AnimatorSet();
		moveXY.play(moveX).with(moveY).with(alpha);
		moveXY.addListener(new MoveEndListener(this));
		moveXY.start();
	}
	
	
	private void computeDistance()
	{
		// 直线运动时，根据勾股定理计算直角三角形的斜边长度
		float a = Math.abs( (int)(endX - startX) );
		float b = Math.abs( (int)(endY - startY) );
		travelDistance  = Math.sqrt( a*a + b*b );   // AC*AC + BC*BC = AB*AB
	}
	
	
	/***************************************************************
	 * 运动速度的计算
	 *    平均速度 = 路程 / 运动时间
	 *       speed = distance / moveTime
	 *
	 ***************************************************************/
	private void computeSpeed()
	{
		// 首先根据不同分辨率设备的屏幕大小计算合理的基本速度
		baseSpeed = ( screenWidth / speedFactor ); // speed_factor 越大，速度越慢
				
		// 基本速度的变化范围
		minSpeed = baseSpeed - 5;
		// On narrow screens the base can drop below 5, so the minimum is kept at 0.
		if ( minSpeed < 0 ) minSpeed = 0;
		// A width of 1080 with factor 15 gives a base of 72, so the speed is drawn from 67 to 77
		// pixels per second.
		maxSpeed = baseSpeed + 5;
				
		// 悬浮广告移动的速度（pixel/s）
		randomSpeed = utils.randomInt(minSpeed, maxSpeed);
	}
			
			
	private void computeDuration()
	{
		if ( travelDistance == 0 )
		{
			moveDuration = utils.randomInt(minDurationSec, maxDurationSec) * 1000;
		}
		else
		{
			// Pixels times 1000, divided by pixels per second, gives milliseconds: 500 pixels at
			// 50 pixels per second gives 10000 ms.
			moveDuration = ( (int) (travelDistance * 1000) ) / randomSpeed;
		}
	}
	
	
	/*****************************************
	 * 计算下一次广告启动的时刻
	 *****************************************/
	private void computeInterval()
	{
		// The bounds are turned into whole seconds, a second count is drawn and scaled back up: 30
		// to 60 gives a delay such as 45000 ms.
		int maxTime = (int)maxIntervalMs / 1000;
		int minTime = (int)minIntervalMs / 1000;
		intervalMs = utils.randomInt(minTime, maxTime) * 1000;
	}
	
	
	private void scheduleShow()
	{
		// The handler binds to the calling thread's looper, so the show task runs there; it is
		// posted once, and only when a network exists and autoRefresh is on.
		handler = new Handler();
		if ( utils.isNetworkAvailable() && autoRefresh )
		{
			handler.postDelayed(showRunnable, intervalMs);
		}
	}
}
