package com.lantebex.widget;

import android.content.Context;
import android.database.Cursor;

import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.lantebex.erhumusic.R;
import com.lantebex.myapp.MyApplication;

import java.util.Arrays;

/**
 * Sound list adapter that saves what the user does: a drop saves the new order, a remove deletes
 * the sound, or in the favourites list only clears its favourite mark.
 */
public class SoundCursorAdapter extends SimpleDragSortCursorAdapter {

	private final int layout;

	public SoundCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
		super(context, layout, cursor, from, to, 0);
		this.layout = layout;
	}

	/**
	 * The rows shown keep the set of positions they had, handed out again in the new order, so a
	 * reorder of the favourites keeps its place among all sounds.
	 */
	@Override
	public void drop(int from, int to) {
		// Reorders the list's mapping first, so moveTo(i) then reads rows in their new order.
		super.drop(from, to);
		int count = getCount();
		String[] ids = new String[count];
		int[] positions = new int[count];
		for (int i = 0; i < count; i++) {
			Cursor cursor = moveTo(i);
			ids[i] = cursor.getString(cursor.getColumnIndex("_id"));
			positions[i] = cursor.getInt(cursor.getColumnIndex("position"));
		}
		// Example: rows at positions 0, 2 and 5 reordered to C, A, B get C=0, A=2, B=5.
		Arrays.sort(positions);
		for (int i = 0; i < count; i++) {
			MyApplication.appSettings.updateColumn("_id", ids[i], "position", String.valueOf(positions[i]));
		}
	}

	@Override
	public void remove(int which) {
		Cursor cursor = moveTo(which);
		// Read before super.remove, after which this list position maps to another row.
		String id = cursor.getString(cursor.getColumnIndex("_id"));
		super.remove(which);
		if (layout == R.layout.listview_item_favorites) {
			MyApplication.appSettings.updateColumn("_id", id, "favorite", "0");
		} else {
			MyApplication.appSettings.getWritableDatabase().delete("sounds", "_id = ?", new String[] { id });
		}
	}

	private Cursor moveTo(int listPosition) {
		Cursor cursor = getCursor();
		// Maps the list position through the adapter's drag and remove mapping to the cursor row.
		cursor.moveToPosition(getCursorPosition(listPosition));
		return cursor;
	}
}
