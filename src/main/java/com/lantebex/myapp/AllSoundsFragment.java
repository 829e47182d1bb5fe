/*
 * Shows the full sound list in a drag-and-sort list whose rows can be reordered, removed through a
 * click target, or opened through a setting target. onCreateView builds the list view and wires a
 * DragSortController made from the public option fields. It adds a footer row when a network is
 * reachable. onActivityCreated then reloads the app settings and binds AppSettings.allSoundsCursor
 * through a SoundCursorAdapter.
 */
package com.lantebex.myapp;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;
import com.lantebex.widget.DragSortController;
import com.lantebex.widget.SoundCursorAdapter;
import com.lantebex.erhumusic.R;

public class AllSoundsFragment extends ListFragment {
	
	private DragSortListView listView;
	private SoundCursorAdapter soundAdapter;
	private DragSortController dragController;
	
	/**
	 * These options are read once by createController while the view is built, so they must be set
	 * before onCreateView; later changes do not reach the existing controller.
	 */
	public int dragStartMode = DragSortController.ON_DOWN;
	public boolean removeEnabled = true;
	public int removeMode = DragSortController.CLICK_REMOVE;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;
	
	protected int getLayoutId()
	{
		return R.layout.dslv_fragment_main;
	}
	
	/**
	 * The handle, remove and setting ids must exist in the row layout for those touch targets to
	 * respond; the same controller serves as float view manager and touch listener.
	 */
	public DragSortController createController( DragSortListView dslv )
	{
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setClickRemoveId(R.id.click_remove);
		controller.setRemoveEnabled( removeEnabled );
		controller.setSortEnabled( sortEnabled );
		controller.setDragInitMode( dragStartMode );
		controller.setRemoveMode( removeMode );
		controller.setSettingId(R.id.click_setting);
		return controller;
	}
	
	public void setupAdapter()
	{
		// Runs before the static cursor is read below, so the adapter is built after the settings
		// reload.
		MyApplication.appSettings.reload();
		
		// Columns map to views by position: _id to the id text view, then position, name, and
		// category_name to the category text view.
		soundAdapter = new SoundCursorAdapter(getActivity(),
				                              R.layout.listview_item_all_sounds,
				                              AppSettings.allSoundsCursor,
				                              new String[] {"_id", "position", "name", "category_name" },
				                              new int[] { R.id.textview_listview_item_id,
				                        		          R.id.textview_listview_item_position,
				                        		          R.id.textview_listview_item_name,
				                        		          R.id.textview_listview_item_category }
				                             );
		listView.setAdapter( soundAdapter );
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState)
	{
        super.onActivityCreated(savedInstanceState);
        // getListView returns the inflated root here, because the root is itself the
        // DragSortListView built in onCreateView.
        listView = (DragSortListView) getListView();
        setupAdapter();
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        listView = (DragSortListView) inflater.inflate(getLayoutId(), container, false);
        dragController = createController(listView); 			
        listView.setFloatViewManager( dragController );
        listView.setOnTouchListener( dragController );
        listView.setDragEnabled(dragEnabled);	
        
        // 如果有网络连接，则提供广告位
        AppUtils util = new AppUtils( getActivity() );
        if ( util.isNetworkAvailable() )
        {
            // The footer is added in onCreateView, before setupAdapter runs in onActivityCreated;
            // older list views reject footers added after an adapter is set.
            listView.addFooterView(inflater.inflate(R.layout.listview_item_footer, null));
        }
        
        return listView;
    }
}
