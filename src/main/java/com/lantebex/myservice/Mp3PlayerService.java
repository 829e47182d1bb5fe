/*
 * Plays one sound at a time for the _id sent with action 1 and repeats it as the row's repeat and
 * idle columns say. Actions 2 and 3 stop it, and 3 also stops the service. The MediaPlayer is
 * static so that followVolume can reach it from the volume seek bar without binding. play reloads
 * records to see settings saved since the last load, and onCompletion counts plays down, waiting
 * idle seconds between them on handler. finished clears the shared playing flags in MyApplication
 * when the count runs out or the source fails.
 */
package com.lantebex.myservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.lantebex.myapp.AppSettings;
import com.lantebex.myapp.MyApplication;

import java.io.File;
import java.util.Map;

/**
 * Plays one sound at a time. The "action" extra: 1 plays the sound whose "_id" is given, 2 stops,
 * 3 stops and closes the service.
 */
public class Mp3PlayerService extends Service implements MediaPlayer.OnCompletionListener {

	static MediaPlayer player;
	private final Handler handler = new Handler();
	/**
	 * Restarts the same prepared player after the idle wait; stop removes it, so a pending replay
	 * never reaches a released player.
	 */
	private final Runnable replay = new Runnable() {
		@Override
		public void run() {
			player.start();
		}
	};
	/**
	 * playsLeft counts the plays still due, the current one included. With a repeat value of 3,
	 * completions bring it to 2 and then 1, each followed by a replay, and at 0 it finishes.
	 * idleMillis is the idle column × 1000, so "10" gives 10000.
	 */
	private int playsLeft;
	private int idleMillis;

	/**
	 * What a sound plays: its recording (modes 3 and 4), its chosen file (modes 5 and 6), or else
	 * its raw resource.
	 */
	public static Uri getSoundUri(Context context, Map<String, String> record, String recordPath, String modeLabel) {
		int mode = Integer.parseInt(record.get("mode"));
		if (mode == 3 || mode == 4) {
			return Uri.fromFile(new File(recordPath));
		}
		if (mode == 5 || mode == 6) {
			return Uri.parse(modeLabel);
		}
		return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + record.get("sound"));
	}

	/**
	 * The playing sound follows AppSettings.volume.
	 */
	public static void followVolume() {
		if (player != null) {
			// Volume 0 to 100 scales to 0.0 to 1.0 on both channels; 80 gives 0.8.
			player.setVolume(AppSettings.volume / 100f, AppSettings.volume / 100f);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A missing or unknown action is 0 and does nothing.
		int action = intent.getIntExtra("action", 0);
		if (action == 1) {
			play(intent.getIntExtra("_id", -1));
		} else if (action == 2) {
			stop();
		} else if (action == 3) {
			stop();
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	private void play(int id) {
		// Stopping first releases any previous player and drops its pending replay before a new
		// one is built.
		stop();
		MyApplication.appSettings.reloadRecords();
		Map<String, String> record = AppSettings.records.get(id);
		// The repeat column holds an index, and repeatValues turns it into a play count.
		playsLeft = Integer.parseInt(AppSettings.repeatValues[Integer.parseInt(record.get("repeat"))]);
		idleMillis = Integer.parseInt(record.get("idle")) * 1000;
		player = new MediaPlayer();
		try {
			// Uses MyApplication's selected-mode getters, whereas MainActivity.applyChanges uses
			// the current-mode ones.
			player.setDataSource(this, getSoundUri(this, record, MyApplication.getSelectedRecordPath(),
					MyApplication.getSelectedModeLabel()));
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			finished();
			return;
		}
		// The volume is applied before the first start.
		followVolume();
		player.setOnCompletionListener(this);
		player.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playsLeft--;
		if (playsLeft > 0) {
			handler.postDelayed(replay, idleMillis);
		} else {
			finished();
		}
	}

	/**
	 * Drops a replay that is due, and releases the player, if any.
	 */
	private void stop() {
		handler.removeCallbacks(replay);
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private void finished() {
		stop();
		MyApplication.isRunning = false;
		MyApplication.selectedMode = -1;
		MyApplication.playingMode = -1;
		MyApplication.refreshSettings();
	}

	@Override
	public void onDestroy() {
		stop();
		super.onDestroy();
	}
}
