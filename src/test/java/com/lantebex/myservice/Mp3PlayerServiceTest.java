/*
 * Drives the player service as the main screen does: a row tap sends an intent, the test takes it
 * from the shadow application, and then starts the service with it by hand. Each test then checks
 * the static Mp3PlayerService.player and the flags on MyApplication. JUnit runs the superclass
 * @Before first, so the activity already exists when the clip is registered.
 */
package com.lantebex.myservice;

import android.content.Intent;
import android.net.Uri;

import com.lantebex.myapp.MainScreen;
import com.lantebex.myapp.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Mp3PlayerServiceTest extends MainScreen {

	@Before
	public void oneSecondClip() {
		Uri clip = Uri.parse("android.resource://com.lantebex.erhumusic/raw/sound_clip");
		// Tells ShadowMediaPlayer that the clip lasts 1000 ms and prepares with no delay. The
		// repeat test's timings are counted from this length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Taps the row, and hands the intent that it sent to a service, as Android would. */
	private ServiceController<Mp3PlayerService> tapAndDeliver(int position) {
		tap(row(position));
		Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
		// Start id 1 is the first command, and the later stop is sent as id 2.
		return Robolectric.buildService(Mp3PlayerService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void tappedRowPlaysAtTheSavedVolumeFollowsItAndStopsOnASecondTap() {
		// The test expects progress 40 to give a left volume of 0.4.
		MyApplication.volumeSeekBar.setProgress(40);
		ServiceController<Mp3PlayerService> service = tapAndDeliver(0);
		Intent play = service.getIntent();
		assertEquals(1, play.getIntExtra("action", 0));
		assertEquals(1, play.getIntExtra("_id", -1));
		assertTrue(Mp3PlayerService.player.isPlaying());
		assertEquals(0.4f, shadowOf(Mp3PlayerService.player).getLeftVolume(), 0.001f);
		// Moving the bar while the clip plays changes the live player's volume with no new intent.
		MyApplication.volumeSeekBar.setProgress(70);
		assertEquals(0.7f, shadowOf(Mp3PlayerService.player).getLeftVolume(), 0.001f);

		tap(row(0));
		Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(2, stop.getIntExtra("action", 0));
		service.withIntent(stop).startCommand(0, 2);
		assertNull(Mp3PlayerService.player);
		assertFalse(MyApplication.isRunning);
	}

	@Test
	public void repeatPlaysAgainAfterTheIdlePause() {
		// Row _id 1 is the one at position 0, as the play intent shows.
		MyApplication.appSettings.updateColumn("_id", "1", "repeat", "1");
		MyApplication.appSettings.updateColumn("_id", "1", "idle", "5");
		tapAndDeliver(0);
		// The clip ends at 1000 ms, and the 5-second pause keeps the player silent through 5900
		// ms. It plays again at 6000 ms, and at 7000 ms the test expects the player to be
		// released.
		idle(1000);
		assertFalse(Mp3PlayerService.player.isPlaying());
		idle(4900);
		assertFalse(Mp3PlayerService.player.isPlaying());
		assertTrue(MyApplication.isRunning);
		idle(100);
		assertTrue(Mp3PlayerService.player.isPlaying());
		idle(1000);
		assertNull(Mp3PlayerService.player);
		assertFalse(MyApplication.isRunning);
		assertEquals(-1, MyApplication.selectedMode);
	}

	@Test
	public void missingRecordingStopsCleanly() {
		// The test expects this row to end at once, with no player, the running flag cleared and
		// selectedMode back to -1.
		tapAndDeliver(3);
		assertNull(Mp3PlayerService.player);
		assertFalse(MyApplication.isRunning);
		assertEquals(-1, MyApplication.selectedMode);
	}

	@Test
	public void closeActionStopsTheService() {
		Intent close = new Intent(activity, Mp3PlayerService.class).putExtra("action", 3);
		Mp3PlayerService service = Robolectric.buildService(Mp3PlayerService.class, close).create().startCommand(0, 1).get();
		// isStoppedBySelf reports that the service called stopSelf.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
