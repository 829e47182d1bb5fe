/*
 * Checks that edits in the main list are saved: in all sounds a drag by the handle reorders and
 * remove deletes, while in favourites a move reorders and remove only unmarks. After each edit the
 * test reloads MyApplication.appSettings and reads names back from the static AppSettings cursors.
 */
package com.lantebex.myapp;

import android.database.Cursor;
import android.widget.TextView;

import com.lantebex.erhumusic.R;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SoundListsTest extends MainScreen {

	/**
	 * Reads from the cursor's current position to its end, so it yields only rows not yet read.
	 */
	private static List<String> names(Cursor cursor) {
		List<String> names = new ArrayList<String>();
		while (cursor.moveToNext()) {
			names.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		return names;
	}

	private String shownName(int position) {
		return ((TextView) row(position).findViewById(R.id.textview_listview_item_name)).getText().toString();
	}

	@Test
	public void allSoundsReorderAndRemoveAreSaved() {
		assertEquals("Erhu solo", shownName(0));
		// Dragging by the gap between the tops of rows 3 and 0 drops the first row at position 3,
		// so Erhu solo goes last and the next three shift up.
		drag(row(0).findViewById(R.id.drag_handle), row(3).getTop() - row(0).getTop());
		MyApplication.appSettings.reload();
		assertEquals("[Rain, Temple bell, My record 1, Erhu solo]", names(AppSettings.allSoundsCursor).subList(0, 4).toString());

		tap(row(0).findViewById(R.id.click_remove));
		// The removal gets a second of looper time before the names are read back.
		idle(1000);
		MyApplication.appSettings.reload();
		List<String> all = names(AppSettings.allSoundsCursor);
		assertFalse(all.contains("Rain"));
		assertEquals(9, all.size());
	}

	@Test
	public void favouritesReorderAndRemoveOnlyUnmark() {
		tap(activity.findViewById(R.id.button_main_favorites));
		assertEquals("Erhu solo", shownName(0));
		((DragSortListView) list()).moveItem(3, 0);
		MyApplication.appSettings.reload();
		assertEquals("[Sound bomb, Erhu solo, Temple bell, My file 1]", names(AppSettings.favoritesCursor).toString());
		// the favourites keep their places among all sounds
		assertEquals("Sound bomb", names(AppSettings.allSoundsCursor).get(0));

		// After the move, row 1 holds Erhu solo.
		tap(row(1).findViewById(R.id.click_remove));
		idle(1000);
		MyApplication.appSettings.reload();
		assertFalse(names(AppSettings.favoritesCursor).contains("Erhu solo"));
		assertTrue(names(AppSettings.allSoundsCursor).contains("Erhu solo"));
	}
}
