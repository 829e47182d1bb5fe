/*
 * Drives the main screen through inherited helpers and checks what each drawer row, dialog and the
 * back button leave in the table, the static settings and the views. Positions passed to
 * openSettings and row are list positions. A fresh table gives seed i the _id i + 1, which is why
 * position 2 expects currentId 3 and record(2) is Rain. record reloads before reading, so it sees
 * writes made straight to the table.
 */
package com.lantebex.myapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.doomonafireball.betterpickers.radialtimepicker.RadialPickerLayout;
import com.lantebex.erhumusic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends MainScreen {

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Map<String, String> record(int id) {
		MyApplication.appSettings.reloadRecords();
		return AppSettings.records.get(id);
	}

	/**
	 * Clicks a button of the latest AlertDialog, then idles so that any work it posted runs.
	 */
	private static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle(0);
	}

	private Dialog dialog(String tag) {
		// Idling first lets the show transaction commit, so findFragmentByTag finds the dialog
		// fragment.
		idle(0);
		return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	@Test
	public void settingIconOpensTheDrawerForThatSound() {
		openSettings(2);
		assertTrue(MyApplication.drawerLayout.isDrawerOpen(activity.findViewById(R.id.scrollview_drawer)));
		assertEquals("Temple bell", MyApplication.soundNameText.getText().toString());
		assertEquals(3, AppSettings.currentId);
		assertEquals(2, AppSettings.currentMode);
		assertSame(row(2), MyApplication.listItemView);
		assertEquals("Once", text(R.id.textview_setting_repeat_value));
		assertEquals("00:00 - 00:00", text(R.id.textview_setting_time_value));
		assertEquals(View.GONE, MyApplication.recordRow.getVisibility());
		assertEquals(View.GONE, MyApplication.timerRow.getVisibility());
		assertFalse(MyApplication.idleTimeRow.isEnabled());
	}

	@Test
	public void soundBombShowsItsCounterAndTimerAndGreysRepeat() {
		tap(activity.findViewById(R.id.button_main_favorites));
		// In the favourites list the favourite seeds are Erhu solo, Temple bell, My file 1 and
		// Sound bomb, so position 3 is the sound bomb.
		openSettings(3);
		assertEquals("Bomb counter", text(R.id.textView_setting_idle_time_name));
		assertEquals(View.VISIBLE, MyApplication.timerRow.getVisibility());
		assertFalse(MyApplication.repeatRow.isEnabled());
		assertTrue(MyApplication.idleTimeRow.isEnabled());
	}

	private Dialog renameTo(String name) {
		tap(MyApplication.soundNameText);
		Dialog dialog = dialog("rename");
		((EditText) dialog.findViewById(R.id.edittext_rename_content)).setText(name);
		dialog.findViewById(R.id.button_rename_dialog_yes).performClick();
		return dialog;
	}

	@Test
	public void renameChangesTheShownNameAndTheDatabase() {
		openSettings(1);
		renameTo("Drizzle");
		assertEquals("Drizzle", record(2).get("name"));
		assertEquals("Drizzle", ((TextView) row(1).findViewById(R.id.textview_listview_item_name)).getText().toString());
		assertEquals("Drizzle", MyApplication.soundNameText.getText().toString());
	}

	@Test
	public void renameRefusesAnEmptyNameTakesAQuoteAndKeepsTheFirstOriginal() {
		openSettings(1);
		// An empty name keeps the dialog open and only shows a toast; the row keeps "Rain".
		Dialog dialog = renameTo("");
		assertTrue(dialog.isShowing());
		assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
		assertEquals("Rain", record(2).get("name"));
		assertFalse(MyApplication.appSettings.isRenamed());
		dialog.dismiss();

		// The apostrophe checks that a quote is stored intact. After two renames, reserve1 still
		// holds the first original name.
		renameTo("Rain's end");
		assertEquals("Rain's end", record(2).get("name"));
		assertTrue(MyApplication.appSettings.isRenamed());
		renameTo("Drizzle");
		assertEquals("Rain", record(2).get("reserve1"));
	}

	@Test
	public void repeatChoiceIsSavedAndDecidesTheIdleRow() {
		openSettings(0);
		tap(MyApplication.repeatRow);
		// Item 2 is the third entry, "3 times", and the repeat column stores that index as "2".
		shadowOf((ListView) dialog("repeat").findViewById(R.id.listview_drawer_repeat_dialog)).performItemClick(2);
		assertEquals("2", record(1).get("repeat"));
		assertEquals("3 times", text(R.id.textview_setting_repeat_value));
		assertTrue(MyApplication.idleTimeRow.isEnabled());

		tap(MyApplication.repeatRow);
		shadowOf((ListView) dialog("repeat").findViewById(R.id.listview_drawer_repeat_dialog)).performItemClick(0);
		assertEquals("0", record(1).get("repeat"));
		assertFalse(MyApplication.idleTimeRow.isEnabled());
	}

	@Test
	public void idleButtonStoresThatIdleTime() {
		openSettings(1);
		MyApplication.idleTimeRow.performClick();
		// The neutral button is idleValues[1], which stores "10".
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("10", record(2).get("idle"));
		assertEquals("10", AppSettings.idleDuration);
		assertEquals("10", text(R.id.textview_setting_idle_time_value));
	}

	private void pick(String tag, int hour, int minute) {
		idle(0);
		View picker = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
		((RadialPickerLayout) picker.findViewById(com.doomonafireball.betterpickers.R.id.time_picker)).setTime(hour, minute);
		picker.findViewById(com.doomonafireball.betterpickers.R.id.done_button).performClick();
	}

	@Test
	public void timePickersStoreStartAndEndTime() {
		openSettings(0);
		tap(MyApplication.timeRow);
		// The start picker is answered first because it was opened last and sits on top; 8 and 30
		// are stored as "08:30".
		pick("start", 8, 30);
		pick("end", 22, 5);
		assertEquals("08:30", record(1).get("start_time"));
		assertEquals("22:05", record(1).get("end_time"));
		assertEquals("08:30 - 22:05", text(R.id.textview_setting_time_value));
	}

	@Test
	public void recordRowRecordsWithATickerAndLocksTheOtherSlot() throws Exception {
		openSettings(3);
		tap(MyApplication.recordRow);
		assertTrue(MyApplication.isRecordRestricted);
		assertEquals(3, MyApplication.recordTargetMode);
		// Two seconds of ticks make the record time text read 00:02.
		idle(2000);
		assertEquals("00:02", text(R.id.textview_setting_record_value));

		// While slot 3 records, opening slot 4 shows its record row disabled.
		openSettings(4);
		assertFalse(MyApplication.recordRow.isEnabled());
		openSettings(3);
		// Robolectric's recorder writes nothing: stand in the file that it would have written
		new File(MyApplication.getRecordFilePath()).createNewFile();
		// A length of 75000 ms is 75 seconds, which reads "01:15".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MyApplication.getRecordFilePath()), new ShadowMediaPlayer.MediaInfo(75000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		tap(MyApplication.recordRow);
		assertFalse(MyApplication.isRecordRestricted);
		assertEquals("01:15", text(R.id.textview_setting_record_value));
		// the player that read the length is released
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		// After the recording stops, two more seconds leave elapsedMillis unchanged, so the ticker
		// is gone.
		int elapsed = MyApplication.elapsedMillis;
		idle(2000);
		assertEquals(elapsed, MyApplication.elapsedMillis);
	}

	@Test
	public void existingRecordingIsDeletedOnlyOnceConfirmed() throws Exception {
		openSettings(3);
		File file = new File(MyApplication.getRecordFilePath());
		file.getParentFile().mkdirs();
		file.createNewFile();
		// With the file already there, this tap only asks; the positive button then deletes the
		// file.
		tap(MyApplication.recordRow);
		assertFalse(MyApplication.isRecordRestricted);
		assertTrue(file.exists());
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(file.exists());
	}

	@Test
	public void chosenFileBecomesTheModesLabel() {
		openSettings(5);
		tap(MyApplication.selectFileRow);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		// The request code is the mode of the opened slot.
		assertEquals(5, request.requestCode);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/Music/song.mp3")));
		assertEquals("song.mp3", text(R.id.textview_setting_select_file_value));
		// The label is cleared and then read back from preferences, which proves that save
		// persisted it.
		AppSettings.modeFiveLabel = "";
		MyApplication.appSettings.reload();
		assertEquals("file:///sdcard/Music/song.mp3", AppSettings.modeFiveLabel);
	}

	@Test
	public void setAsRingtoneOnceConfirmed() {
		openSettings(0);
		tap(MyApplication.setAsRingtoneRow);
		press(DialogInterface.BUTTON_POSITIVE);
		// Mode 0 plays the raw clip, so the ringtone becomes its resource URI.
		assertEquals(Uri.parse("android.resource://com.lantebex.erhumusic/raw/sound_clip"),
				RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void volumeIsSavedAndReadBackOnTheNextStart() {
		MyApplication.volumeSeekBar.setProgress(30);
		idle(0);
		// The static is reset so the new start must read the volume back from preferences.
		AppSettings.volume = 80;
		assertEquals(30, ((SeekBar) start().findViewById(R.id.seekbar_drawer_volume)).getProgress());
	}

	@Test
	public void helpShowsTheSoundsNameAndHelpText() {
		openSettings(1);
		tap(activity.findViewById(R.id.imageview_drawer_help));
		Dialog dialog = dialog("help");
		assertEquals("Rain", ((TextView) dialog.findViewById(R.id.textview_sound_help_sound_name)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.textview_sound_help_content)).getText().toString().startsWith("Steady rain"));
	}

	@Test
	public void exitWhileStoppedClosesTheServiceAndFinishes() {
		activity.onBackPressed();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, shadowOf(activity.getApplication()).getNextStartedService().getIntExtra("action", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitWhilePlayingGoesHomeAndKeepsTheService() {
		// Tapping row 0 starts a sound; with a sound playing, exit goes home instead of stopping
		// the service.
		tap(row(0));
		shadowOf(activity.getApplication()).clearStartedServices();
		activity.onBackPressed();
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(activity.getApplication()).getNextStartedService());
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateButtonOpensTheRateDialog() {
		activity.onBackPressed();
		press(DialogInterface.BUTTON_NEUTRAL);
		Dialog rate = dialog("rate");
		assertTrue(rate.isShowing());
		// no app-store app here: going to rate still closes the dialog
		shadowOf(activity.getApplication()).checkActivities(true);
		rate.findViewById(R.id.buttonFiveStarGo).performClick();
		assertFalse(rate.isShowing());
	}

	@Test
	public void settingsLockOnlyWhileTheShownSoundPlays() {
		tap(row(0));
		assertTrue(MyApplication.isRunning);
		openSettings(0);
		assertFalse(MyApplication.repeatRow.isEnabled());
		assertFalse(MyApplication.timeRow.isEnabled());
		openSettings(1);
		assertTrue(MyApplication.repeatRow.isEnabled());
	}

	@Test
	public void floatingAdRunsOnceAndOpensTheDeveloperPage() {
		ImageView ad = (ImageView) activity.findViewById(R.id.imageview_float_ad_button);
		// Nothing is shown at 29 seconds; after a total of 60 seconds the ad has started.
		idle(29000);
		assertNull(ad.getBackground());
		idle(31000);
		// Robolectric runs its animators to their end at once: the ad has drifted and faded out
		assertTrue(ad.getBackground() instanceof AnimationDrawable);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		ad.performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview_mytoast_bottom_text);
		assertEquals("More apps from us", message.getText().toString());
	}

	@Test
	public void noFooterAndNoAdWithoutANetwork() {
		assertEquals(1, list().getFooterViewsCount());
		// With no active network, the restarted screen shows no footer and no ad even after 61
		// seconds.
		shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity = start();
		idle(61000);
		assertEquals(0, list().getFooterViewsCount());
		assertNull(activity.findViewById(R.id.imageview_float_ad_button).getBackground());
	}

	@Test
	public void durationFormatAndModeChecksOnTheirEdges() {
		// 3700000 ms is 61 minutes 40 seconds, and the expected text "01:40" keeps only the
		// minutes past the hour.
		assertEquals("01:15", MyApplication.formatDuration(75000));
		assertEquals("01:40", MyApplication.formatDuration(3700000));
		AppSettings.currentMode = 8;
		assertTrue(MyApplication.checkCurrentModeValid());
		assertFalse(MyApplication.checkRepeatModeValid());
		AppSettings.currentMode = 9999;
		assertFalse(MyApplication.checkCurrentModeValid());
		AppSettings.currentMode = 6;
		assertTrue(MyApplication.checkRepeatModeValid());
	}
}
