/*
 * Lists the repeat options from AppSettings.repeatNames in a dialog and marks the current one with
 * a check icon. The current option is the row whose index, as a string, equals
 * AppSettings.repeatIndex. Tapping a row shows a toast and tells MyApplication whether a row other
 * than the first was picked. It then moves the check icon on the rows on screen, stores the index
 * in AppSettings.repeatIndex and in the record's repeat column, passes it to setRepeat, and closes
 * the dialog. Because the click handler indexes repeatLabels by row position, the list rows and
 * that array must stay the same length and order.
 */
package com.lantebex.mydialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.lantebex.erhumusic.R;
import com.lantebex.myapp.AppSettings;
import com.lantebex.myapp.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepeatSelectDialogFragment extends DialogFragment {
    private Dialog dialog;
    private ListView repeatList;
    private String[] repeatLabels;
    private String[] repeatValues;

    public RepeatSelectDialogFragment() {
    }

    public static RepeatSelectDialogFragment newInstance() {
        return new RepeatSelectDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyDrawerRepeatSelectDialog);
        dialog.setContentView(R.layout.dialog_drawer_repeat_select);
        dialog.setCancelable(true);

        repeatList = (ListView)dialog.findViewById(R.id.listview_drawer_repeat_dialog);
        repeatList.setOnItemClickListener(new ItemClickListener());

        // repeat names and values
        repeatLabels = AppSettings.repeatNames;
        repeatValues = AppSettings.repeatValues;

        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

        // One map per label, so a row's position equals its index in repeatLabels.
        for (int i = 0; i < repeatLabels.length; i++) {
            final Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("name", repeatLabels[i]);

            // add check mark image
            if (String.valueOf(i).equals(AppSettings.repeatIndex)) {
                listItem.put("icon", R.drawable.image_drawer_repeat_dialog_item_checked);
            } else {
                listItem.put("icon", R.drawable.image_drawer_repeat_dialog_item_empty);
            }

            listItems.add(listItem);
        }

        // The key array and the id array pair up by position: "name" fills the text view and
        // "icon" fills the image view.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), listItems, R.layout.list_item_drawer_repeat_select,
                new String[] {"name", "icon"},
                new int[] {R.id.textview_drawer_repeat_select_list_text, R.id.image_drawer_repeat_select_list_ischecked_icon});

        repeatList.setAdapter(simpleAdapter);

        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // hide status bar
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return dialog;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView parent, View view, int item, long id) {
            // The label for the toast is read from repeatLabels by the clicked position.
            Toast.makeText(getActivity(), getResources().getString(R.string.drawer_textview_setting_dialog_toast_repeat_name) + repeatLabels[item], Toast.LENGTH_SHORT).show();

            // update the ui icon to indicate that current repeat item has been selected
            ImageView checkedImageView;

            // pass whether an item other than the first one was selected
            if(item > 0) {
                MyApplication.updateIdleTimeRow(true);
            }else {
                MyApplication.updateIdleTimeRow(false);
            }

            // Icons are changed directly on the child views, because the adapter's maps still hold
            // the old check state. Only the rows on screen have child views, the first of them at
            // the first visible position.
            for (int i=0; i < repeatList.getChildCount(); i++) {
                checkedImageView = (ImageView)repeatList.getChildAt(i).findViewById(R.id.image_drawer_repeat_select_list_ischecked_icon);

                // Child indexes count from the first row on screen; with first visible position 3,
                // child 1 is position 4.
                if (repeatList.getFirstVisiblePosition() + i == item) {
                    checkedImageView.setImageResource(R.drawable.image_drawer_repeat_dialog_item_checked);
                } else {
                    checkedImageView.setImageResource(R.drawable.image_drawer_repeat_dialog_item_empty);
                }
            }

            // update selected repeat row number
            AppSettings.repeatIndex = String.valueOf(item);

            // update repeat value in the database
            MyApplication.appSettings.updateColumn("_id", String.valueOf(AppSettings.currentId), "repeat", String.valueOf(item));

            // update global repeat variable
            MyApplication.appSettings.setRepeat(item);

            // Closing after every tap means each selection is saved at once, with no confirm step.
            dialog.dismiss();
        }
    }
}
