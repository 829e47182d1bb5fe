/*
 * Holds app-wide state as static fields, with helpers that drive the settings drawer. The fields
 * cover drawer rows and views, the selected and current modes, recording state and timing values.
 * Views are assigned elsewhere, and each row-updating method returns without effect while its row
 * is null. refreshSettings and refreshRecordIcon compare selectedMode, AppSettings.currentMode and
 * recordTargetMode to decide which rows to enable, then call the per-row update methods. Those
 * methods recolour the row, swap its arrow icon and toggle setEnabled. Other helpers check modes
 * against fixed arrays, build recording file paths from the mode and format millisecond durations
 * as mm:ss.
 */
package com.lantebex.myapp;

import android.app.Application;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantebex.erhumusic.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.TimeZone;

/**
 * All members are static, so every caller in the process reads and writes one shared copy, and
 * each view field keeps whatever view was last assigned to it.
 */
public class MyApplication extends Application{

	public static View leftPanelView;
	public static View rightPanelView;
	public static ImageView logoImage;
	public static TextView titleText;
	public static DrawerLayout drawerLayout;
	/**
	 * Drawer settings rows; each update method that touches one of these checks it for null first,
	 * so calling before the drawer is built changes nothing.
	 */
	public static LinearLayout recordRow,selectFileRow,
	timeRow,repeatRow,idleTimeRow,defaultRow,setAsRingtoneRow,
	setAsNotificationRow,setAsAlarmRow,timerRow;
	public static TextView soundNameText;
	public static ImageView recordIcon;
	public static TextView idleValueText,repeatValueText,
	timeValueText,ringtoneText;
	public static ImageView volumeArrow,recordArrow;
	public static SeekBar volumeSeekBar;
	public static ImageView ringtoneArrow;
	public static View listItemView;
	public static View topPanelView,bottomPanelView;

	public static AppSettings appSettings;
	
	public static int pageCounter = 0;
	
	/**
	 * Modes 0 through 8 count as valid for checkSelectedModeValid and checkCurrentModeValid; the
	 * special mode 9999 tested below is not in this set.
	 */
	public static final int[] modeValues = {0,1,2,3,4,5,6,7,8};
	/**
	 * Only these four modes make checkRepeatModeValid return true.
	 */
	public static final int[] repeatModes = {3,4,5,6};
	/**
	 * While true, checkSelectedModeValid returns false whatever selectedMode holds.
	 */
	public static boolean isLocked = false;
	
	/**
	 * Both bounds are inclusive: for 3 and 6, nextInt(4) yields 0 to 3 and adding 3 gives 3 to 6.
	 * endNum must be at least startNum, or nextInt receives a bound of zero or less and throws.
	 */
	public static int randomInRange(int startNum,int endNum){
		Random random = new Random();
		return random.nextInt(endNum - startNum + 1) + startNum;
	}
	
	/**
	 * timeNum is milliseconds, formatted as an instant after the epoch: 75000 gives 01:15. Only
	 * minutes and seconds are printed, so 3,660,000 ms shows as 01:00.
	 */
	public static String formatDuration(int timeNum){
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		// a duration, so no local time zone offset may shift it
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(timeNum);
	}
	
	/**
	 * Prepares a MediaPlayer on the file synchronously just to read its length. A missing file, or
	 * any exception from setDataSource or prepare, yields the empty-duration string resource
	 * instead. That resource is looked up through recordRow, so the row must be assigned by then.
	 */
	public static String getAudioDuration(String filePath){
		String duration = "";
		if(fileExists(filePath) == true){
			MediaPlayer player = new MediaPlayer();
			try{
				player.setDataSource(filePath);
				player.prepare();
				duration = formatDuration(player.getDuration());
			}catch(Exception e){
				e.printStackTrace();
				duration = recordRow.getResources().getString(R.string.recording_sound_record_time_duration_empty);
			}
			// Reached after both success and a caught failure, since the catch block does not
			// return, so the player is released either way.
			player.release();
		}else{
			duration = recordRow.getResources().getString(R.string.recording_sound_record_time_duration_empty);
		}
		return duration;
	}
	
	public static int idleDuration = 0;
	
	/**
	 * Mode 9999 swaps the title string. status alone decides the colours, the arrow icon and
	 * whether the row accepts input.
	 */
	public static void updateIdleTimeRow(boolean status){
		if(idleTimeRow != null){
			ImageView idleArrow = (ImageView)idleTimeRow.findViewById(R.id.imageview_setting_idle_time_arrow);
			TextView idleTitle = (TextView)idleTimeRow.findViewById(R.id.textView_setting_idle_time_name);
			TextView idleValue = (TextView)idleTimeRow.findViewById(R.id.textview_setting_idle_time_value);
			if(AppSettings.currentMode == 9999){
				idleTitle.setText(idleTimeRow.getResources().getString(R.string.drawer_textview_setting_special_sound_bomb_counter));
			}else{
				idleTitle.setText(idleTimeRow.getResources().getString(R.string.drawer_textview_setting_idle_time_name));
			}
			if(status == true){
				idleTitle.setTextColor(idleTimeRow.getResources().getColor(R.color.drawer_textview_setting_row_name));
				idleValue.setTextColor(idleTimeRow.getResources().getColor(R.color.drawer_textview_setting_row_value));
				idleArrow.setImageResource(R.drawable.image_drawer_volume_arrow_right2);
				idleTimeRow.setEnabled(true);
			}else{
				idleTitle.setTextColor(idleTimeRow.getResources().getColor(R.color.drawer_textview_setting_row_name_grey));
				idleValue.setTextColor(idleTimeRow.getResources().getColor(R.color.drawer_textview_setting_row_value_grey));
				idleArrow.setImageResource(R.drawable.image_drawer_forbidden);
				idleTimeRow.setEnabled(false);
			}
		}
	}
	
	//定义时间参数属性
	public static int shortDelay = 1000;
	public static int mediumDelay = 3000;
	public static int uiDelay = 1000;
	public static int longDelay = 2000;
	public static int timeoutDelay = 3000;
	public static int minStep = 100;
	public static int fadeDuration = 200;
	public static int tickInterval = 1000;
	public static int launcherDelay = 2000;
	public static int maxRetries = 5;
	
	public static boolean isRecordingEnabled = true;
	public static boolean isRecordRestricted = false;
	/**
	 * -1 matches none of modeValues. refreshRecordIcon and updateRecordTimeText compare this with
	 * AppSettings.currentMode to choose their display.
	 */
	public static int recordTargetMode = -1;
	public static String durationLabel = "00:00";
	/**
	 * Shown through formatDuration by updateRecordTimeText when currentMode equals
	 * recordTargetMode.
	 */
	public static int elapsedMillis = 0;
	/**
	 * One shared instance that scales from 0.9 to 1.1 about the view's centre. showSelectedFile
	 * and updateRecordTimeText both reset it to 200 ms and reattach it to their text view.
	 */
	private static ScaleAnimation pulseAnimation = new ScaleAnimation(0.9f,1.1f,0.9f,1.1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
	
	/**
	 * Returns true only when not locked and selectedMode is one of 0 to 8; the default -1 gives
	 * false, as does any value while isLocked is set.
	 */
	public static boolean checkSelectedModeValid(){
		boolean flag = false;
		if(isLocked == false){
			for(int i=0;i<modeValues.length;i++){
				if(selectedMode == modeValues[i]){
					flag = true;
					break;
				}else{
					flag = false;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Same enabled and greyed states as the other rows, with no mode-dependent title.
	 */
	public static void updateTimeRow(boolean status){
		if(timeRow != null){
			ImageView timeArrow = (ImageView)timeRow.findViewById(R.id.imageview_setting_time_arrow);
			TextView timeTitle = (TextView)timeRow.findViewById(R.id.textview_setting_time_name);
			TextView timeValue = (TextView)timeRow.findViewById(R.id.textview_setting_time_value);
			if(status == true){
				timeTitle.setTextColor(timeRow.getResources().getColor(R.color.drawer_textview_setting_row_name));
				timeValue.setTextColor(timeRow.getResources().getColor(R.color.drawer_textview_setting_row_value));
				timeArrow.setImageResource(R.drawable.image_drawer_volume_arrow_right2);
				timeRow.setEnabled(true);
			}else{
				timeTitle.setTextColor(timeRow.getResources().getColor(R.color.drawer_textview_setting_row_name_grey));
				timeValue.setTextColor(timeRow.getResources().getColor(R.color.drawer_textview_setting_row_value_grey));
				timeArrow.setImageResource(R.drawable.image_drawer_forbidden);
				timeRow.setEnabled(false);
			}
		}
	}
	
	/**
	 * Unlike checkSelectedModeValid this ignores isLocked, and it reads AppSettings.currentMode;
	 * 9999 gives false.
	 */
	public static boolean checkCurrentModeValid(){
		boolean flag = false;
		for(int i=0;i<modeValues.length;i++){
			if(AppSettings.currentMode == modeValues[i]){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Only existence is tested, so a directory at the path also returns true.
	 */
	public static boolean fileExists(String filePath){
		File file = new File(filePath);
		return file.exists();
	}
	
	/**
	 * The new name is set before the pulse starts, so the animation plays over the updated text.
	 */
	public static void showSelectedFile(String recordFile){
		if(selectFileRow != null){
			TextView selectFileValue = (TextView)selectFileRow.findViewById(R.id.textview_setting_select_file_value);
			selectFileValue.setText(recordFile);
			selectFileValue.setSelected(true);
			pulseAnimation.setDuration(200L);
			pulseAnimation.setFillAfter(false);
			selectFileValue.setAnimation(pulseAnimation);
			selectFileValue.startAnimation(pulseAnimation);
		}
	}
	
	/**
	 * Mode 9999 forces the greyed, disabled state even when status is true.
	 */
	public static void updateRepeatRow(boolean status){
		if(repeatRow != null){
			ImageView repeatArrow = (ImageView)repeatRow.findViewById(R.id.imageview_setting_repeat_arrow);
			TextView repeatTitle = (TextView)repeatRow.findViewById(R.id.textview_setting_repeat_name);
			TextView repeatValue = (TextView)repeatRow.findViewById(R.id.textview_setting_repeat_value);
			if(status == true && AppSettings.currentMode != 9999){
				repeatTitle.setTextColor(repeatRow.getResources().getColor(R.color.drawer_textview_setting_row_name));
				repeatValue.setTextColor(repeatRow.getResources().getColor(R.color.drawer_textview_setting_row_value));
				repeatArrow.setImageResource(R.drawable.image_drawer_volume_arrow_right2);
				repeatRow.setEnabled(true);
			}else{
				repeatTitle.setTextColor(repeatRow.getResources().getColor(R.color.drawer_textview_setting_row_name_grey));
				repeatValue.setTextColor(repeatRow.getResources().getColor(R.color.drawer_textview_setting_row_value_grey));
				repeatArrow.setImageResource(R.drawable.image_drawer_forbidden);
				repeatRow.setEnabled(false);
			}
		}
	}
	
	/**
	 * True for current modes 3, 4, 5 and 6; any other value, including 9999, gives false.
	 */
	public static boolean checkRepeatModeValid(){
		boolean flag = false;
		for(int i=0;i<repeatModes.length;i++){
			if(AppSettings.currentMode == repeatModes[i]){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Returns only the last path segment: a path ending in /audio/x.3gp gives x.3gp.
	 */
	public static String getFileName(String filePath){
		File file = new File(filePath);
		return file.getName();
	}
	
	/**
	 * Enables the idle row only when no mode is selected and either the stored idle duration is
	 * positive or the current mode is 9999. With selectedMode -1 and idleDuration "30" it enables;
	 * with "0" and mode 5 it greys out. AppSettings.idleDuration is a String parsed before the
	 * 9999 test, so a non-numeric value throws NumberFormatException even in that mode.
	 */
	public static void refreshIdleTimeRow(){
		if(selectedMode == -1){
			if(Integer.parseInt(AppSettings.idleDuration) > 0 || AppSettings.currentMode == 9999){
				updateIdleTimeRow(true);
			}else{
				updateIdleTimeRow(false);
			}
		}else{
			updateIdleTimeRow(false);
		}
	}
	
	/**
	 * This row has no value text, so only the title colour and the arrow change.
	 */
	public static void updateDefaultRow(boolean status){
		if(defaultRow != null){
			ImageView defaultArrow = (ImageView)defaultRow.findViewById(R.id.imageview_setting_default_arrow);
			TextView defaultTitle = (TextView)defaultRow.findViewById(R.id.textview_setting_default_name);
			if(status == true){
				defaultTitle.setTextColor(defaultRow.getResources().getColor(R.color.drawer_textview_setting_row_name));
				defaultArrow.setImageResource(R.drawable.image_drawer_volume_arrow_right2);
				defaultRow.setEnabled(true);
			}else{
				defaultTitle.setTextColor(defaultRow.getResources().getColor(R.color.drawer_textview_setting_row_name_grey));
				defaultArrow.setImageResource(R.drawable.image_drawer_forbidden);
				defaultRow.setEnabled(false);
			}
		}		
	}
	

	//声音的属性
	public static int selectedMode = -1;
	public static int playingMode = -1;
	public static boolean isRunning = false;
	public static boolean isPaused = false;
	
	//其他参数
	public static boolean isFirstLaunch = true;
	public static boolean isMuted = false;//默认取消静音功能
	public static String totalDurationLabel = "00:00";
	public static boolean isStartIdle = false;
	public static int cancelIdleMode = 1;
	public static int stopMode = 0;
	public static int pendingRingtoneType = 0;
	
	/**
	 * The timer row shows only when the current mode is outside 0 to 8, such as 9999, and hides
	 * for every valid mode.
	 */
	public static void toggleTimerRow(){
		if(timerRow != null){
			if(MyApplication.checkCurrentModeValid() == false){
				timerRow.setVisibility(View.VISIBLE);
			}else{
				timerRow.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Does nothing until drawerLayout is assigned. The true branch calls updateIdleTimeRow(true)
	 * directly, bypassing the idle-duration test in refreshIdleTimeRow.
	 */
	public static void setSettingsEnabled(boolean status){
		if(drawerLayout != null && status == false){
			MyApplication.updateTimeRow(false);
			MyApplication.updateRepeatRow(false);
			MyApplication.updateIdleTimeRow(false);
			MyApplication.updateDefaultRow(false);
		}
		
		if(drawerLayout != null && status == true){
			MyApplication.updateTimeRow(true);
			MyApplication.updateRepeatRow(true);
			MyApplication.updateIdleTimeRow(true);
			MyApplication.updateDefaultRow(true);
		}
	}
	
	/**
	 * Rows stay active unless the selected mode is the one already current. Selected 4 with
	 * current 4 greys them out; selected 4 with current 5, or nothing selected, enables them.
	 */
	public static void refreshSettings(){
		if(drawerLayout != null){
			if(MyApplication.selectedMode == -1){
				setSettingsEnabled(true);
			}else{
				if(MyApplication.selectedMode == AppSettings.currentMode){
					setSettingsEnabled(false);
				}else{
					setSettingsEnabled(true);
				}
			}
		}	
	}
	
	/**
	 * Same two states as the other rows, applied to the record row's title, value and arrow.
	 */
	public static void updateRecordRow(boolean status){
		if(recordRow != null){
			ImageView recordArrow = (ImageView)recordRow.findViewById(R.id.imageview_setting_record_arrow);
			TextView recordTitle = (TextView)recordRow.findViewById(R.id.textview_setting_record_name);
			TextView recordValue = (TextView)recordRow.findViewById(R.id.textview_setting_record_value);
			if(status == true){
				recordTitle.setTextColor(recordRow.getResources().getColor(R.color.drawer_textview_setting_row_name));
				recordValue.setTextColor(recordRow.getResources().getColor(R.color.drawer_textview_setting_row_value));
				recordArrow.setImageResource(R.drawable.image_drawer_volume_arrow_right2);
				recordRow.setEnabled(true);
			}else{
				recordTitle.setTextColor(recordRow.getResources().getColor(R.color.drawer_textview_setting_row_name_grey));
				recordValue.setTextColor(recordRow.getResources().getColor(R.color.drawer_textview_setting_row_value_grey));
				recordArrow.setImageResource(R.drawable.image_drawer_forbidden);
				recordRow.setEnabled(false);
			}
		}
	}
	
	/**
	 * When recording is restricted, the row stays usable with the off icon only for the mode in
	 * recordTargetMode; any other mode gets the disabled icon and a greyed row. When unrestricted,
	 * the row is always enabled with the on icon. Nothing happens while recordIcon is null, even
	 * if recordRow is set.
	 */
	public static void refreshRecordIcon(){
		if(recordIcon != null){
			if(isRecordRestricted == true){
				if(MyApplication.recordTargetMode == AppSettings.currentMode){
					updateRecordRow(true);
					recordIcon.setBackgroundResource(R.drawable.image_drawer_record_off_icon);
				}else{
					updateRecordRow(false);
					recordIcon.setBackgroundResource(R.drawable.image_drawer_record_disable_icon);
				}
			}else{
				updateRecordRow(true);
				recordIcon.setBackgroundResource(R.drawable.image_drawer_record_on_icon);
			}
		}
	}
	
	/**
	 * Title and arrow only, like the notification and alarm rows below.
	 */
	public static void updateRingtoneRow(boolean status){
		if(setAsRingtoneRow != null){
			ImageView ringtoneArrow = (ImageView)setAsRingtoneRow.findViewById(R.id.imageview_setting_set_as_ringtone_arrow);
			TextView ringtoneTitle = (TextView)setAsRingtoneRow.findViewById(R.id.textview_setting_set_as_ringtone_name);
			if(status == true){
				ringtoneTitle.setTextColor(setAsRingtoneRow.getResources().getColor(R.color.drawer_textview_setting_row_name));
				ringtoneArrow.setImageResource(R.drawable.image_drawer_volume_arrow_right2);
				setAsRingtoneRow.setEnabled(true);
			}else{
				ringtoneTitle.setTextColor(setAsRingtoneRow.getResources().getColor(R.color.drawer_textview_setting_row_name_grey));
				ringtoneArrow.setImageResource(R.drawable.image_drawer_forbidden);
				setAsRingtoneRow.setEnabled(false);
			}
		}
	}
	
	/**
	 * For the mode matching recordTargetMode, shows elapsedMillis in red. Otherwise it reads the
	 * stored file's length for currentMode, preparing a MediaPlayer on the calling thread. Either
	 * way durationLabel is overwritten before it is displayed.
	 */
	public static void updateRecordTimeText(){
		if(recordRow != null){
			TextView recordTitle = (TextView)recordRow.findViewById(R.id.textview_setting_record_name);
			TextView recordValue = (TextView)recordRow.findViewById(R.id.textview_setting_record_value);
			// In the non-target case the value text takes the row-name colour, not the value
			// colour that updateRecordRow applies.
			int defaultColor = recordValue.getResources().getColor(R.color.drawer_textview_setting_row_name);
			if(AppSettings.currentMode == MyApplication.recordTargetMode){
				recordTitle.setTextColor(Color.RED);
				recordValue.setTextColor(Color.RED);
				MyApplication.durationLabel = MyApplication.formatDuration(MyApplication.elapsedMillis);
			}else{
				MyApplication.durationLabel = MyApplication.getAudioDuration(MyApplication.getRecordFilePath());
				recordTitle.setTextColor(defaultColor);
				recordValue.setTextColor(defaultColor);
			}
			recordValue.setText(MyApplication.durationLabel);
			pulseAnimation.setDuration(200L);
			pulseAnimation.setFillAfter(false);
			recordValue.setAnimation(pulseAnimation);
			recordValue.startAnimation(pulseAnimation);
		}
	}
	
	/**
	 * Enabled and greyed states for the notification row, matching the ringtone and alarm rows.
	 */
	public static void updateNotificationRow(boolean status){
		if(setAsNotificationRow != null){
			ImageView notificationArrow = (ImageView)setAsNotificationRow.findViewById(R.id.imageview_setting_set_as_notification_arrow);
			TextView notificationTitle = (TextView)setAsNotificationRow.findViewById(R.id.textview_setting_set_as_notification_name);
			if(status == true){
				notificationTitle.setTextColor(setAsNotificationRow.getResources().getColor(R.color.drawer_textview_setting_row_name));
				notificationArrow.setImageResource(R.drawable.image_drawer_volume_arrow_right2);
				setAsNotificationRow.setEnabled(true);
			}else{
				notificationTitle.setTextColor(setAsNotificationRow.getResources().getColor(R.color.drawer_textview_setting_row_name_grey));
				notificationArrow.setImageResource(R.drawable.image_drawer_forbidden);
				setAsNotificationRow.setEnabled(false);
			}
		}
	}
	
	//文件录制的路径
	public static String getRecordFilePath(){
		// Only current modes 3 and 4 append a file name; any other mode returns the bare external
		// storage directory.
		String recordFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		if(AppSettings.currentMode == 3){
			recordFilePath += "/media/audio/com.lantebex.erhumusic/MyRecord1.3gp";
		}
		if(AppSettings.currentMode == 4){
			recordFilePath += "/media/audio/com.lantebex.erhumusic/MyRecord2.3gp";
		}
		return recordFilePath;
	}
	
	/**
	 * Enabled and greyed states for the alarm row, matching the ringtone and notification rows.
	 */
	public static void updateAlarmRow(boolean status){
		if(setAsAlarmRow != null){
			ImageView alarmArrow = (ImageView)setAsAlarmRow.findViewById(R.id.imageview_setting_set_as_alarm_arrow);
			TextView alarmTitle = (TextView)setAsAlarmRow.findViewById(R.id.textview_setting_set_as_alarm_name);
			if(status == true){
				alarmTitle.setTextColor(setAsAlarmRow.getResources().getColor(R.color.drawer_textview_setting_row_name));
				alarmArrow.setImageResource(R.drawable.image_drawer_volume_arrow_right2);
				setAsAlarmRow.setEnabled(true);
			}else{
				alarmTitle.setTextColor(setAsAlarmRow.getResources().getColor(R.color.drawer_textview_setting_row_name_grey));
				alarmArrow.setImageResource(R.drawable.image_drawer_forbidden);
				setAsAlarmRow.setEnabled(false);
			}
		}
	}
	
	/**
	 * Same two files as getRecordFilePath but keyed on selectedMode. For any other mode it clears
	 * the path rather than returning the storage root.
	 */
	public static String getSelectedRecordPath(){
		String recordFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		if(selectedMode == 3){
			recordFilePath += "/media/audio/com.lantebex.erhumusic/MyRecord1.3gp";
		}else if(selectedMode == 4){
			recordFilePath += "/media/audio/com.lantebex.erhumusic/MyRecord2.3gp";
		}else{
			recordFilePath = "";
		}
		return recordFilePath;
	}
	
	/**
	 * Toggles the ringtone, notification and alarm rows together; does nothing until drawerLayout
	 * is assigned.
	 */
	public static void setRecordRowsEnabled(boolean status){
		if(drawerLayout != null && status == false){
			MyApplication.updateRingtoneRow(false);
			MyApplication.updateNotificationRow(false);
			MyApplication.updateAlarmRow(false);
		}
		
		if(drawerLayout != null && status == true){
			MyApplication.updateRingtoneRow(true);
			MyApplication.updateNotificationRow(true);
			MyApplication.updateAlarmRow(true);
		}
	}
	
	/**
	 * Only selected modes 5 and 6 have labels, taken from AppSettings; any other mode gets no
	 * label.
	 */
	public static String getSelectedModeLabel(){
		String modeLabel = "";
		if(selectedMode == 5){
			modeLabel = AppSettings.modeFiveLabel;
		}else if(selectedMode == 6){
			modeLabel = AppSettings.modeSixLabel;
		}
		return modeLabel;
	}
	
	/**
	 * Same lookup as getSelectedModeLabel, keyed on AppSettings.currentMode instead of
	 * selectedMode.
	 */
	public static String getCurrentModeLabel(){
		String modeLabel = "";
		if(AppSettings.currentMode == 5){
			modeLabel = AppSettings.modeFiveLabel;
		}else if(AppSettings.currentMode == 6){
			modeLabel = AppSettings.modeSixLabel;
		}
		return modeLabel;
	}
}
