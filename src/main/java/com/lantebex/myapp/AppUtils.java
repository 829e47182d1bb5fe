/*
 * Small helpers bound to an optional Context: a bounded random number, a custom toast at the
 * bottom of the screen with an icon, and a check for a usable network. The toast and network
 * methods need the Context, so an instance made with the no-argument constructor can only use
 * randomInt.
 */
package com.lantebex.myapp;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantebex.erhumusic.R;

import java.util.Random;

public class AppUtils
{
	private Context context;
	
	public AppUtils()
	{
	}
	
	public AppUtils( Context context )
	{
		this.context = context;
	}
	
	/**
	 * Both ends are included, so randomInt(1, 2) returns 1 or 2; max must be at least min, because
	 * Random.nextInt throws for a bound of zero or less.
	 */
	public int randomInt( int min, int max )
	{
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}
	
	
	// 显示自定义样式提示
	public void showToast( String message, int iconId )
	{
		// Inflates the custom layout, fills its icon and black left-aligned text, and shows it as
		// a long toast 40 pixels above the bottom edge.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout msgLayout = (RelativeLayout) inflater.inflate(R.layout.my_toast_show_bottom, null);
		
		ImageView msgImage = (ImageView) msgLayout.findViewById( R.id.imageview_mytoast_bottom_image );
		msgImage.setImageResource( iconId );
		
		TextView msgText = (TextView) msgLayout.findViewById( R.id.textview_mytoast_bottom_text );
		msgText.setText(message);
		msgText.setTextColor( Color.BLACK );
		msgText.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
		
		Toast toast = new Toast(context);
		toast.setView(msgLayout);
		
		// 出现在界面下方
		toast.setGravity( Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 40 );
		toast.setDuration( Toast.LENGTH_LONG );
		toast.show();    	
	}
	
	
	public boolean isNetworkAvailable()
	{
	    ConnectivityManager connectivity = (ConnectivityManager) context
	                        .getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	    // Without an active network this is null and the method returns false; otherwise the
	    // network must be both connected and available.
	    NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
	    if ( networkInfo != null && networkInfo.isConnected() )
	    {
	    	return networkInfo.isAvailable();
	    }
	    
	    return false;
	}
	
}
