package com.lantebex.widget;

import android.view.MotionEvent;

import com.mobeta.android.dslv.DragSortListView;
import com.lantebex.myapp.MainActivity;

/**
 * The sound lists' touch controller: drag by the handle, remove by the remove icon, open the
 * settings drawer by the setting icon, and play or stop a sound by a tap anywhere else on its row.
 */
public class DragSortController extends com.mobeta.android.dslv.DragSortController {

	private final DragSortListView listView;
	private int removeId;
	private int settingId;
	private int settingHitPos = MISS;
	private int rowHitPos = MISS;
	private boolean onControl;

	public DragSortController(DragSortListView listView) {
		super(listView);
		this.listView = listView;
	}

	@Override
	public void setClickRemoveId(int id) {
		removeId = id;
		super.setClickRemoveId(id);
	}

	public void setSettingId(int id) {
		settingId = id;
	}

	@Override
	public boolean onDown(MotionEvent ev) {
		// Hits are taken at touch-down. An id of 0 tests the whole row.
		settingHitPos = viewIdHitPosition(ev, settingId);
		rowHitPos = viewIdHitPosition(ev, 0);
		// Taps on the remove icon or the drag handle never toggle the sound.
		onControl = viewIdHitPosition(ev, removeId) != MISS || dragHandleHitPosition(ev) != MISS;
		return super.onDown(ev);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		MainActivity activity = (MainActivity) listView.getContext();
		// The setting icon wins over a tap on the rest of the row.
		if (settingHitPos != MISS) {
			// getChildAt counts from the first visible row: position 7 with row 5 first gives
			// child 2.
			activity.openSettings(itemId(settingHitPos), listView.getChildAt(settingHitPos - listView.getFirstVisiblePosition()));
		} else if (rowHitPos != MISS && !onControl) {
			activity.toggleSound(itemId(rowHitPos));
		}
		return super.onSingleTapUp(ev);
	}

	private int itemId(int position) {
		// The cursor adapter's item id is the row's _id.
		return (int) listView.getItemIdAtPosition(position);
	}
}
