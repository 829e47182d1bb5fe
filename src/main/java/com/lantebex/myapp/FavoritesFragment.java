/*
 * Shows the favorite sounds in a drag-and-sort list whose rows can be reordered, removed through a
 * click target, or opened through a setting target. onCreateView builds the list and wires a
 * DragSortController made from the public options. It adds a footer when a network is reachable.
 * onActivityCreated then reloads the settings and binds AppSettings.favoritesCursor through a
 * SoundCursorAdapter with the favorites row layout.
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

public class FavoritesFragment extends ListFragment {
	private DragSortListView listView;
	private SoundCursorAdapter soundAdapter;
	private DragSortController dragController;
	
	/**
	 * createController reads these options once when the view is built, so set them before
	 * onCreateView runs; later changes do not reach the controller.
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
	 * The drag handle, remove and setting ids must be present in the favorites row layout for
	 * those touch targets to work.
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
		// Called before the static favorites cursor is read, so the adapter is built after the
		// reload.
		MyApplication.appSettings.reload();
		
		// Each column name feeds the view at the same array position: _id, position, name and
		// category_name to their text views.
		soundAdapter = new SoundCursorAdapter(getActivity(),
				                              R.layout.listview_item_favorites,
				                              AppSettings.favoritesCursor,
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
        // The root inflated in onCreateView is itself a list view, so getListView hands back that
        // same DragSortListView.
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
            // The footer goes on before the adapter is set in onActivityCreated, which older list
            // views require.
            listView.addFooterView(inflater.inflate(R.layout.listview_item_footer, null));
        }
                
        return listView;
    }
}
