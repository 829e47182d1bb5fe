/*
 * Runs the splash screen under Robolectric and lets 1.5 seconds of main-looper time pass so it
 * starts MainActivity. It then builds that activity from the intent the splash sent and prints
 * each row's name and category, first for the All sounds list and then, after a click on the
 * favourites button, for the favourites list.
 */
package com.lantebex.myapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantebex.erhumusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would, with Robolectric as the host, and prints the main screen's
 * lists. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		LogoSplashActivity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
		// idleFor moves the looper clock forward, so posts delayed by up to 1.5 seconds run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		print(main, "All sounds");
		main.findViewById(R.id.button_main_favorites).performClick();
		print(main, "Favourites");
	}

	private static void print(MainActivity main, String title) {
		// Lets the pending fragment transaction commit before the list fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout_main_list)).getListView();
		ListAdapter adapter = list.getAdapter();
		System.out.println(title + ":");
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.textview_listview_item_name);
			// Rows without a name view are skipped; the list can hold a footer row, and the tests
			// count one.
			if (name != null) {
				TextView category = (TextView) row.findViewById(R.id.textview_listview_item_category);
				System.out.println("  " + name.getText() + "  (" + category.getText() + ")");
			}
		}
	}
}
