/*
 * Checks under Robolectric that the splash hands over to MainActivity at 1.5 seconds and not at 1
 * second, and that back does not finish it. A second test checks that leaving through pause and
 * stop before the handover finishes it and starts nothing.
 */
package com.lantebex.myapp;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoSplashActivityTest {

	@Test
	public void opensMainScreenAfterOneAndAHalfSecondsAndIgnoresBack() {
		LogoSplashActivity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		// The clock moves in two steps: at 1000 ms nothing has started, and the further 500 ms
		// reaches the 1500 ms handover.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadow.getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingWithHomeBeforeTheHandoverOpensNothing() {
		// Pausing and stopping right after setup mimics the user pressing home.
		LogoSplashActivity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().pause().stop().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
