package com.lantebex.myapp;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lantebex.erhumusic.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the main screen as the splash does, and touches it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreen {

	protected MainActivity activity;

	@Before
	public void startMainScreen() {
		// statics outlive a test in Robolectric's sandbox
		MyApplication.selectedMode = -1;
		MyApplication.playingMode = -1;
		MyApplication.isRunning = false;
		MyApplication.isRecordRestricted = false;
		MyApplication.recordTargetMode = -1;
		AppSettings.currentMode = -1;
		activity = start();
	}

	/**
	 * setup() takes the activity through create, start and resume; idle(0) then runs what those
	 * steps posted, so the list is filled before a test reads it.
	 */
	protected static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(0);
		return main;
	}

	/**
	 * The main looper is paused: this moves its clock on by millis and runs every task due by
	 * then, so idle(0) runs only tasks already due.
	 */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected ListView list() {
		return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_main_list)).getListView();
	}

	/**
	 * getChildAt counts from the first visible row, so adapter positions are shifted; a row
	 * scrolled out of view gives null.
	 */
	protected View row(int position) {
		return list().getChildAt(position - list().getFirstVisiblePosition());
	}

	/** Presses and lifts a finger on the middle of the view. */
	protected static void tap(View view) {
		touch(view, 0, 0);
		idle(0);
	}

	/** Puts a finger on the middle of the view, moves it down by dy in small steps, and lifts it. */
	protected static void drag(View view, float dy) {
		touch(view, dy, 10);
		idle(500);
	}

	/**
	 * With moves 0 this is a tap: down, then up 50 ms later on the same spot.
	 */
	private static void touch(View view, float dy, int moves) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float x = location[0] + view.getWidth() / 2f;
		float y = location[1] + view.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// Each move comes 20 ms after the last and dy/moves further down; dy 300 over 10 moves is
		// 30 px per step, the last at time+200.
		for (int step = 1; step <= moves; step++) {
			root.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * step, MotionEvent.ACTION_MOVE, x, y + dy * step / moves, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50 + 20 * moves, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Closes the drawer, taps the row's setting icon, and lets the drawer slide in. */
	protected void openSettings(int position) {
		MyApplication.drawerLayout.closeDrawers();
		settleDrawer();
		tap(row(position).findViewById(R.id.click_setting));
		settleDrawer();
	}

	// the drawer moves on each drawn frame, and Robolectric draws none
	private static void settleDrawer() {
		// Twenty 50 ms steps give the drawer one second of clock, with computeScroll standing in
		// for each frame.
		for (int i = 0; i < 20; i++) {
			idle(50);
			MyApplication.drawerLayout.computeScroll();
		}
		idle(0);
	}
}
