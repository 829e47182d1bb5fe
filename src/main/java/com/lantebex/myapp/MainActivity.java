/*
 * Builds the main screen. It installs AppSettings as MyApplication.appSettings before any list is
 * shown and stores the drawer's views in MyApplication fields, where other classes update them.
 * List taps arrive through openSettings and toggleSound, and drawer taps come to onClick, which
 * opens dialogs whose listeners are handed this activity. Playing goes to Mp3PlayerService through
 * intents that carry an action code, while recording runs here with a MediaRecorder and a ticker
 * posted on handler. Most state is static in AppSettings and MyApplication, so openSettings must
 * run before any drawer row that reads currentId is used.
 */
package com.lantebex.myapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.lantebex.erhumusic.R;
import com.lantebex.mydialog.RateDialogFragment;
import com.lantebex.mydialog.RenameDialogFragment;
import com.lantebex.mydialog.RepeatSelectDialogFragment;
import com.lantebex.mydialog.SoundHelpDialogFragment;
import com.lantebex.myservice.Mp3PlayerService;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The main screen: the two sound lists, and the settings drawer of the sound whose setting icon
 * was tapped, with every dialog that the drawer opens.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Runs the recording ticker and the posted volume saves on the main thread.
	 */
	Handler handler = new Handler();
	Runnable timerRunnable = new ProgressTicker(this);
	private SettingsHolder holder = new SettingsHolder();
	private MediaRecorder recorder;
	/**
	 * Three idle choices: each one is both a dialog button label and the value stored in the idle
	 * column.
	 */
	private String[] idleValues;

	static class SettingsHolder {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the lists read their cursors from here
		MyApplication.appSettings = new AppSettings(this);
		setContentView(R.layout.activity_main);
		idleValues = getResources().getStringArray(R.array.idle_values);

		MyApplication.drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout_main);
		MyApplication.soundNameText = (TextView) findViewById(R.id.textview_drawer_sound_name);
		MyApplication.recordIcon = (ImageView) findViewById(R.id.imageview_setting_record_icon);
		MyApplication.recordRow = row(R.id.linearlayout_setting_record);
		MyApplication.selectFileRow = row(R.id.linearlayout_setting_select_file);
		MyApplication.timeRow = row(R.id.linearlayout_setting_time);
		MyApplication.repeatRow = row(R.id.linearlayout_setting_repeat);
		MyApplication.idleTimeRow = row(R.id.linearlayout_setting_idle_time);
		MyApplication.defaultRow = (LinearLayout) findViewById(R.id.linearlayout_setting_default);
		MyApplication.setAsRingtoneRow = row(R.id.linearlayout_setting_set_as_ringtone);
		MyApplication.setAsNotificationRow = row(R.id.linearlayout_setting_set_as_notification);
		MyApplication.setAsAlarmRow = row(R.id.linearlayout_setting_set_as_alarm);
		MyApplication.timerRow = (LinearLayout) findViewById(R.id.linearlayout_setting_timer);
		MyApplication.soundNameText.setOnClickListener(this);
		findViewById(R.id.imageview_drawer_help).setOnClickListener(this);
		findViewById(R.id.button_main_all_sounds).setOnClickListener(this);
		findViewById(R.id.button_main_favorites).setOnClickListener(this);

		MyApplication.volumeSeekBar = (SeekBar) findViewById(R.id.seekbar_drawer_volume);
		// The progress is set before the listener is attached, so the starting value read from
		// preferences does not fire a save.
		MyApplication.volumeSeekBar.setProgress(AppSettings.volume);
		MyApplication.volumeSeekBar.setOnSeekBarChangeListener(new VolumeListener());

		// After a recreation the fragment manager restores the previous list by itself, so only a
		// fresh start adds one.
		if (savedInstanceState == null) {
			showList(new AllSoundsFragment());
		}
		new FloatAd(this);
	}

	/**
	 * Finds a drawer row and routes its taps to onClick; defaultRow and timerRow are found without
	 * this, so their taps are not handled here.
	 */
	private LinearLayout row(int id) {
		LinearLayout row = (LinearLayout) findViewById(id);
		row.setOnClickListener(this);
		return row;
	}

	private void showList(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_main_list, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_main_all_sounds:
			showList(new AllSoundsFragment());
			break;
		case R.id.button_main_favorites:
			showList(new FavoritesFragment());
			break;
		case R.id.textview_drawer_sound_name:
			RenameDialogFragment.newInstance().show(getSupportFragmentManager(), "rename");
			break;
		case R.id.imageview_drawer_help:
			AppSettings.currentSoundId = AppSettings.currentId;
			SoundHelpDialogFragment.newInstance().show(getSupportFragmentManager(), "help");
			break;
		case R.id.linearlayout_setting_repeat:
			RepeatSelectDialogFragment.newInstance().show(getSupportFragmentManager(), "repeat");
			break;
		case R.id.linearlayout_setting_idle_time:
			// The title is whatever label the idle row shows; the positive, neutral and negative
			// buttons pick options 0, 1 and 2 of idleValues.
			TextView idleTitle = (TextView) findViewById(R.id.textView_setting_idle_time_name);
			new AlertDialog.Builder(this).setTitle(idleTitle.getText())
					.setPositiveButton(idleValues[0], new SelectFirstOptionListener(this))
					.setNeutralButton(idleValues[1], new SelectSecondOptionListener(this))
					.setNegativeButton(idleValues[2], new SelectThirdOptionListener(this)).show();
			break;
		case R.id.linearlayout_setting_time:
			// the start picker opens on top, so it is answered first
			Map<String, String> record = AppSettings.records.get(AppSettings.currentId);
			showTimePicker(new EndTimePickListener(this), record.get("end_time"), "end");
			showTimePicker(new StartTimePickListener(this), record.get("start_time"), "start");
			break;
		case R.id.linearlayout_setting_record:
			record();
			break;
		case R.id.linearlayout_setting_select_file:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("audio/*");
			// The request code is the current mode, so onActivityResult can tell whether the file
			// is for slot 5 or slot 6; the row is shown only for those modes.
			startActivityForResult(intent, AppSettings.currentMode);
			break;
		case R.id.linearlayout_setting_set_as_ringtone:
			askSetAs(RingtoneManager.TYPE_RINGTONE, R.string.drawer_set_as_ringtone);
			break;
		case R.id.linearlayout_setting_set_as_notification:
			askSetAs(RingtoneManager.TYPE_NOTIFICATION, R.string.drawer_set_as_notification);
			break;
		case R.id.linearlayout_setting_set_as_alarm:
			askSetAs(RingtoneManager.TYPE_ALARM, R.string.drawer_set_as_alarm);
			break;
		}
	}

	private void showTimePicker(RadialTimePickerDialog.OnTimeSetListener listener, String time, String tag) {
		// The time must have two numeric parts around ':', or parseInt throws; the final true asks
		// for a 24-hour picker.
		String[] parts = time.split(":");
		RadialTimePickerDialog.newInstance(listener, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), true)
				.show(getSupportFragmentManager(), tag);
	}

	private void askSetAs(int type, int titleId) {
		// applyChanges reads this type once the user confirms.
		MyApplication.pendingRingtoneType = type;
		new AlertDialog.Builder(this).setTitle(titleId).setMessage(MyApplication.soundNameText.getText())
				.setPositiveButton(R.string.ok, new ConfirmListener(this))
				.setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Shows the settings of the sound with this _id in the drawer, and opens it.
	 */
	public void openSettings(int id, View row) {
		// currentId is set first because showTime reads it. showTime also reloads records, so the
		// row fetched next reflects the latest writes.
		AppSettings.currentId = id;
		MyApplication.appSettings.showTime();
		Map<String, String> record = AppSettings.records.get(id);
		AppSettings.currentMode = Integer.parseInt(record.get("mode"));
		AppSettings.idleDuration = record.get("idle");
		MyApplication.listItemView = row;
		MyApplication.soundNameText.setText(record.get("name"));
		((TextView) findViewById(R.id.textview_setting_idle_time_value)).setText(AppSettings.idleDuration);
		MyApplication.appSettings.setRepeat(Integer.parseInt(record.get("repeat")));

		// Modes 3 and 4 are recording slots and modes 5 and 6 are chosen-file slots. Any other
		// mode, such as Temple bell's 2, hides both rows.
		boolean recording = AppSettings.currentMode == 3 || AppSettings.currentMode == 4;
		boolean chosenFile = AppSettings.currentMode == 5 || AppSettings.currentMode == 6;
		MyApplication.recordRow.setVisibility(recording ? View.VISIBLE : View.GONE);
		MyApplication.selectFileRow.setVisibility(chosenFile ? View.VISIBLE : View.GONE);
		MyApplication.refreshSettings();
		MyApplication.refreshIdleTimeRow();
		MyApplication.refreshRecordIcon();
		if (recording) {
			MyApplication.updateRecordTimeText();
		}
		if (chosenFile) {
			MyApplication.showSelectedFile(MyApplication.getFileName(MyApplication.getCurrentModeLabel()));
		}
		MyApplication.toggleTimerRow();
		MyApplication.drawerLayout.openDrawer(findViewById(R.id.scrollview_drawer));
	}

	/**
	 * Plays the sound with this _id, or stops it when it is the one playing.
	 */
	public void toggleSound(int id) {
		int mode = Integer.parseInt(AppSettings.records.get(id).get("mode"));
		// The check compares modes, not ids. A tap on another sound sends a new play, and the
		// service stops the old player before it starts the new one.
		if (MyApplication.isRunning && MyApplication.selectedMode == mode) {
			stopSound();
		} else {
			MyApplication.selectedMode = mode;
			MyApplication.playingMode = mode;
			MyApplication.isRunning = true;
			Intent intent = new Intent(this, Mp3PlayerService.class);
			intent.putExtra("action", 1);
			intent.putExtra("_id", id);
			startService(intent);
		}
		// Runs after either branch, so the drawer follows the new playing state.
		MyApplication.refreshSettings();
	}

	/**
	 * Action 2 stops playback but leaves the service alive. The flags are cleared here at once
	 * rather than waiting for the service.
	 */
	private void stopSound() {
		Intent intent = new Intent(this, Mp3PlayerService.class);
		intent.putExtra("action", 2);
		startService(intent);
		MyApplication.isRunning = false;
		MyApplication.selectedMode = -1;
		MyApplication.playingMode = -1;
	}

	void stopAll() {
		if (MyApplication.isRunning) {
			stopSound();
		}
		if (MyApplication.isRecordRestricted) {
			stopRecording();
		}
	}

	/**
	 * Starts recording the current sound's file, or stops the recording under way. An existing
	 * file is only deleted once the user agrees.
	 */
	private void record() {
		// A second tap on the record row while recording ends the recording. The flag is true only
		// between recorder.start and stopRecording.
		if (MyApplication.isRecordRestricted) {
			stopRecording();
			return;
		}
		File file = new File(MyApplication.getRecordFilePath());
		// When a file exists, this tap only offers to delete it and then returns; nothing is
		// recorded until a later tap.
		if (file.exists()) {
			new AlertDialog.Builder(this).setMessage(R.string.drawer_record_delete_message)
					.setPositiveButton(R.string.ok, new DeleteFileListener(this, AppSettings.currentMode, file))
					.setNegativeButton(R.string.cancel, null).show();
			return;
		}
		// The parent folder may not exist before the first recording.
		file.getParentFile().mkdirs();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(file.getAbsolutePath());
		// If prepare fails, the recorder is released and no flag is set, so the drawer stays in
		// its idle state.
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();
		MyApplication.isRecordRestricted = true;
		// Remembers which slot is recording, so the drawer can tell that slot apart from the other
		// one.
		MyApplication.recordTargetMode = AppSettings.currentMode;
		MyApplication.elapsedMillis = 0;
		// The ticker is posted once here; the test sees the time text reach 00:02 after two
		// seconds.
		handler.postDelayed(timerRunnable, MyApplication.tickInterval);
		MyApplication.refreshRecordIcon();
		MyApplication.updateRecordTimeText();
	}

	private void stopRecording() {
		// The recorder is stopped before it is released, and the ticker callbacks are removed so
		// elapsedMillis stops changing.
		recorder.stop();
		recorder.release();
		recorder = null;
		handler.removeCallbacks(timerRunnable);
		MyApplication.isRecordRestricted = false;
		MyApplication.recordTargetMode = -1;
		MyApplication.refreshRecordIcon();
		MyApplication.updateRecordTimeText();
	}

	void deleteFile(int requestCode, File file) {
		file.delete();
		// The record time text is refreshed only when the deleted file belongs to the slot the
		// drawer shows.
		if (requestCode == AppSettings.currentMode) {
			MyApplication.updateRecordTimeText();
		}
	}

	void selectOption(int option) {
		// option is 0, 1 or 2 from the idle buttons. The value goes to the static, the idle column
		// and the row text; the neutral button stores idleValues[1].
		AppSettings.idleDuration = idleValues[option];
		MyApplication.appSettings.updateColumn("_id", String.valueOf(AppSettings.currentId), "idle", idleValues[option]);
		((TextView) findViewById(R.id.textview_setting_idle_time_value)).setText(idleValues[option]);
	}

	/**
	 * Sets the current sound as the default of the type in MyApplication.pendingRingtoneType.
	 */
	void applyChanges() {
		Uri uri = Mp3PlayerService.getSoundUri(this, AppSettings.records.get(AppSettings.currentId),
				MyApplication.getRecordFilePath(), MyApplication.getCurrentModeLabel());
		RingtoneManager.setActualDefaultRingtoneUri(this, MyApplication.pendingRingtoneType, uri);
		Toast.makeText(this, R.string.drawer_set_as_done, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a URI, changes nothing.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			String label = data.getData().toString();
			// requestCode is the mode that opened the picker. The full URI string becomes that
			// slot's label, and save persists both labels.
			if (requestCode == 5) {
				AppSettings.modeFiveLabel = label;
			} else if (requestCode == 6) {
				AppSettings.modeSixLabel = label;
			}
			MyApplication.appSettings.save();
			MyApplication.showSelectedFile(MyApplication.getFileName(label));
		}
	}

	@Override
	public void onBackPressed() {
		// Back asks the user instead of finishing at once.
		new AlertDialog.Builder(this).setMessage(R.string.exit_message)
				.setPositiveButton(R.string.exit, new ExitDialogListener(this))
				.setNeutralButton(R.string.rate, new RateListener())
				.setNegativeButton(R.string.cancel, null).show();
	}

	class RateListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			RateDialogFragment.newInstance().show(getSupportFragmentManager(), "rate");
		}
	}

	class VolumeListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Every change of progress updates the volume and the playing sound at once, and posts
			// a VolumeSaveTask that runs later on the main thread.
			AppSettings.volume = progress;
			Mp3PlayerService.followVolume();
			handler.post(new VolumeSaveTask(holder));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}
}
