/*
 * Keeps the sound rows in an SQLite table, which onCreate builds and fills from SEEDS on the first
 * open, and keeps the volume and the two chosen-file labels in private shared preferences. The
 * constructor reads the preferences and loads every row into records, a map from _id to column
 * name and value. Methods that change a row write straight to the table, so records is stale until
 * reloadRecords runs again. reload also opens the two list cursors. The statics describe the sound
 * the drawer shows, and MainActivity sets them before anything here reads currentId.
 */
package com.lantebex.myapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.TextView;

import com.lantebex.erhumusic.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The sound table (an SQLite database, seeded on first open) and the app-wide preferences. The
 * statics describe the sound whose settings the drawer shows.
 */
public class AppSettings extends SQLiteOpenHelper {

	public static int currentMode = -1;
	/**
	 * The _id of the row the drawer shows. It stays -1 until MainActivity.openSettings sets it,
	 * and showTime, isRenamed and the two time setters all key on it.
	 */
	public static int currentId = -1;
	public static int currentSoundId = -1;
	/**
	 * The idle column of the shown sound, as text; the player reads that column as seconds between
	 * plays.
	 */
	public static String idleDuration = "0";
	public static String modeFiveLabel = "";
	public static String modeSixLabel = "";
	public static int volume = 80;
	public static Cursor allSoundsCursor;
	public static Cursor favoritesCursor;
	// each sound's row, column name to value, by _id
	public static Map<Integer, Map<String, String>> records = new HashMap<Integer, Map<String, String>>();
	/**
	 * repeatNames and repeatValues are parallel resource arrays. The repeat column stores an index
	 * into both: the name is shown and the value is the play count, and index 2 reads "3 times".
	 */
	public static String[] repeatNames;
	public static String[] repeatValues;
	public static String repeatIndex = "0";

	private static final String TABLE = "sounds";
	private static final String LIST_QUERY = "SELECT _id, position, name, category_name FROM " + TABLE;

	// name, category, mode, favourite, help text; every built-in sound plays the raw clip
	private static final Object[][] SEEDS = {
		{ "Erhu solo", "Music", 0, 1, "A short erhu phrase, played as often as the repeat row says." },
		{ "Rain", "Nature", 1, 0, "Steady rain on a roof, for sleeping or reading." },
		{ "Temple bell", "Alerts", 2, 1, "One clear bell stroke, a good notification." },
		{ "My record 1", "Records", 3, 0, "Plays your first recording. Tap the record row to make it." },
		{ "My record 2", "Records", 4, 0, "Plays your second recording. Tap the record row to make it." },
		{ "My file 1", "Files", 5, 1, "Plays an audio file that you choose in the select file row." },
		{ "My file 2", "Files", 6, 0, "Plays a second audio file that you choose." },
		{ "Drum", "Music", 7, 0, "A drum roll." },
		{ "Birds", "Nature", 8, 0, "Birds at dawn." },
		{ "Sound bomb", "Special", 9999, 1, "The sound bomb: its counter replaces the idle time." },
	};

	private final SharedPreferences preferences;

	public AppSettings(Context context) {
		super(context, "erhumusic.db", null, 1);
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		repeatNames = context.getResources().getStringArray(R.array.repeat_names);
		repeatValues = context.getResources().getStringArray(R.array.repeat_values);
		// the lists query their own cursors through reload() when they are built
		readPreferences();
		reloadRecords();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Seeds leave repeat, idle, start_time and end_time at these defaults, and leave reserve1
		// null.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, position INTEGER,"
				+ " name TEXT, category_name TEXT, mode INTEGER, favorite INTEGER, repeat INTEGER DEFAULT 0,"
				+ " idle INTEGER DEFAULT 0, start_time TEXT DEFAULT '00:00', end_time TEXT DEFAULT '00:00',"
				+ " reserve1 TEXT, help TEXT, sound TEXT)");
		// The seed index becomes position, so SEEDS order is the first display order. On a fresh
		// table AUTOINCREMENT gives seed i the _id i + 1; for example, Temple bell at index 2 gets
		// _id 3.
		for (int i = 0; i < SEEDS.length; i++) {
			ContentValues values = new ContentValues();
			values.put("position", i);
			values.put("name", (String) SEEDS[i][0]);
			values.put("category_name", (String) SEEDS[i][1]);
			values.put("mode", (Integer) SEEDS[i][2]);
			values.put("favorite", (Integer) SEEDS[i][3]);
			values.put("help", (String) SEEDS[i][4]);
			// Every seed gets the same raw resource name, which getSoundUri uses for every mode
			// except 3 to 6.
			values.put("sound", "sound_clip");
			db.insert(TABLE, null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void readPreferences() {
		volume = preferences.getInt("volume", 80);
		modeFiveLabel = preferences.getString("modeFiveLabel", "");
		modeSixLabel = preferences.getString("modeSixLabel", "");
	}

	/**
	 * Both queries ask only for the four columns the lists bind, ordered by position, so positions
	 * saved by a drop show as the new order. The favourites query binds "1" to the favourite flag.
	 */
	public void reload() {
		readPreferences();
		SQLiteDatabase db = getReadableDatabase();
		allSoundsCursor = db.rawQuery(LIST_QUERY + " ORDER BY position", null);
		favoritesCursor = db.rawQuery(LIST_QUERY + " WHERE favorite = ? ORDER BY position", new String[] { "1" });
	}

	/**
	 * Builds a new map and swaps it in at the end, so readers of records never see a half-filled
	 * map. Every column is read with getString, so numbers such as mode come back as text that
	 * callers parse, and a NULL such as an unset reserve1 maps to null.
	 */
	public void reloadRecords() {
		Map<Integer, Map<String, String>> rows = new HashMap<Integer, Map<String, String>>();
		Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				row.put(cursor.getColumnName(i), cursor.getString(i));
			}
			rows.put(cursor.getInt(cursor.getColumnIndex("_id")), row);
		}
		cursor.close();
		records = rows;
	}

	/**
	 * commit writes synchronously before returning; all three values are written together.
	 */
	public void save() {
		preferences.edit().putInt("volume", volume).putString("modeFiveLabel", modeFiveLabel)
				.putString("modeSixLabel", modeSixLabel).commit();
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	/**
	 * Updates every row whose keyColumn equals keyValue; callers key on _id, so at most one row
	 * changes. records is not touched, so reloadRecords is needed to see the change.
	 */
	public void updateColumn(String keyColumn, String keyValue, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		getWritableDatabase().update(TABLE, values, keyColumn + " = ?", new String[] { keyValue });
	}

	public void setStartTime(int hour, int minute) {
		// Zero-pads both parts: hour 8 and minute 30 are stored as "08:30", which
		// MainActivity.showTimePicker later splits on ':'.
		updateColumn("_id", String.valueOf(currentId), "start_time", String.format("%02d:%02d", hour, minute));
		showTime();
	}

	public void setEndTime(int hour, int minute) {
		updateColumn("_id", String.valueOf(currentId), "end_time", String.format("%02d:%02d", hour, minute));
		showTime();
	}

	/**
	 * Shows the current sound's start and end time in the time row.
	 */
	void showTime() {
		// Reloads first, so the row shows the time that was just written to the table.
		reloadRecords();
		Map<String, String> record = records.get(currentId);
		// timeRow stays null until MainActivity.onCreate assigns it; before then only records is
		// refreshed.
		if (MyApplication.timeRow != null) {
			TextView timeValue = (TextView) MyApplication.timeRow.findViewById(R.id.textview_setting_time_value);
			timeValue.setText(record.get("start_time") + " - " + record.get("end_time"));
		}
	}

	public void setRepeat(int index) {
		// Only the static index and the label change here; the repeat column is written elsewhere.
		repeatIndex = String.valueOf(index);
		if (MyApplication.repeatRow != null) {
			TextView repeatValue = (TextView) MyApplication.repeatRow.findViewById(R.id.textview_setting_repeat_value);
			repeatValue.setText(repeatNames[index]);
		}
	}

	/**
	 * True once the current sound's original name is kept in reserve1.
	 */
	public boolean isRenamed() {
		// Reads the cached records rather than the table, so it reflects the last reload. Both a
		// null reserve1, which is how seeded rows start, and an empty one count as not renamed.
		String original = records.get(currentId).get("reserve1");
		return original != null && original.length() > 0;
	}

	public String getSoundName(int id) {
		return getColumn(id, "name");
	}

	public String getSoundHelp(int id) {
		return getColumn(id, "help");
	}

	private String getColumn(int id, String column) {
		// Queries the table directly rather than records, and yields "" when no row has that _id.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { column }, "_id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		String value = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return value;
	}
}
