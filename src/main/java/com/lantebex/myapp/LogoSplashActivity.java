package com.lantebex.myapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.lantebex.erhumusic.R;

import java.util.Calendar;

public class LogoSplashActivity extends Activity {
	private RelativeLayout backgroundLayout;
	private Handler handler = new Handler();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo_splash);
		
		backgroundLayout = (RelativeLayout)findViewById(R.id.relativelayout_logo_splash_background);
		
		// Picks the splash background by local hour: 6 through 17 is day, 18 through 5 is night;
		// both branches currently set the same image.
		Calendar calendar = Calendar.getInstance();
		int hour = 0;
		calendar.setTimeInMillis(System.currentTimeMillis());
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		if(hour >= 6 && hour < 18){
			backgroundLayout.setBackgroundResource(R.drawable.image_opening_view1);
		}else{
			backgroundLayout.setBackgroundResource(R.drawable.image_opening_view1);
		}
		
		
		// Starts the main task 1.5 seconds after creation; the handler runs it on this activity's
		// thread, unless the splash is hidden first.
		handler.postDelayed(new LaunchMainTask(this), 1500L);
		
	}
	
	@Override
	public void onBackPressed(){
		// back is ignored while the splash is shown
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing once hidden keeps the splash out of the back stack, so it is never returned
		// to; a main task not yet run is dropped with it.
		handler.removeCallbacksAndMessages(null);
		finish();	
	}
	
}
