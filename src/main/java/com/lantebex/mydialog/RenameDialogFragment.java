/*
 * Lets the user rename the current record in a dialog whose input starts filled with the current
 * name, fully selected, with the soft keyboard requested. Confirming writes the new name to the
 * database through the shared app settings, reloads the records, and updates the shown name and
 * any list row view held globally. The record is chosen by AppSettings.currentId, so that must
 * point at an entry in AppSettings.records before the dialog is created. An empty input shows an
 * error toast and keeps the dialog open.
 */
package com.lantebex.mydialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantebex.erhumusic.R;
import com.lantebex.myapp.AppSettings;
import com.lantebex.myapp.MyApplication;

public class RenameDialogFragment extends DialogFragment {
    private Dialog dialog;
    private EditText nameInput;
    private ImageView closeButton;
    private Button yesButton;
    private Button noButton;
    /**
     * Captured when the dialog is built, so the confirm handler saves the name shown at that
     * moment rather than one read later.
     */
    private String oldName = "";
    private String newName = "";

    public RenameDialogFragment() {
    }

    public static RenameDialogFragment newInstance() {
        return new RenameDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyRenameDialog);
        dialog.setContentView(R.layout.dialog_rename);
        dialog.setCancelable(true);

        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // hide status bar
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        closeButton = (ImageView)dialog.findViewById(R.id.imageview_rename_close_button);
        closeButton.setOnClickListener(new CloseClickListener());

        // set up name input
        nameInput = (EditText) dialog.findViewById(R.id.edittext_rename_content);
        // Focus is requested before the text is set so the selected text is ready for the
        // keyboard.
        nameInput.requestFocus();

        // reload the records from the database
        MyApplication.appSettings.reloadRecords();
        // set the default rename value to the current name
        oldName = AppSettings.records.get(AppSettings.currentId).get("name");

        // With the text set and then selected, the first key the user types replaces the whole old
        // name.
        nameInput.setSelectAllOnFocus(true);
        nameInput.setText(oldName);
        nameInput.selectAll();
        // Asks for the soft keyboard to be visible when the window opens, so typing can start at
        // once.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // set up yes button
        yesButton = (Button)dialog.findViewById(R.id.button_rename_dialog_yes);
        yesButton.setOnClickListener(new ConfirmClickListener());

        // set up no button
        noButton = (Button)dialog.findViewById(R.id.button_rename_dialog_no);
        // The no button shares the close listener, so it discards the input exactly like the close
        // icon.
        noButton.setOnClickListener(new CloseClickListener());

        return dialog;
    }

    private final class CloseClickListener implements View.OnClickListener {
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private final class ConfirmClickListener implements View.OnClickListener {
        public void onClick(View v) {

            // check if name is empty
            newName = nameInput.getText().toString();
            // Only an empty string is rejected; a name made only of spaces has length above zero
            // and is saved.
            if (newName.length() > 0) {
                // continue only if name is not empty
                if (!MyApplication.appSettings.isRenamed()) {
                    // keep the original name in the reserve1 column
                    MyApplication.appSettings.updateColumn("_id", String.valueOf(AppSettings.currentId), "reserve1", oldName);
                }
                // Runs after the reserve1 write, so reserve1 holds the name from before the first
                // rename while later renames change only the name column.
                MyApplication.appSettings.updateColumn("_id", String.valueOf(AppSettings.currentId), "name", newName);

                // reassign to global variable
                MyApplication.appSettings.reloadRecords();
                // update the shown name
                MyApplication.soundNameText.setText(newName);

                // update the name in the list item view, if there is one
                if (MyApplication.listItemView != null) {
                    TextView tv = (TextView) MyApplication.listItemView.findViewById(R.id.textview_listview_item_name);
                    tv.setText(newName);
                }

                // Success is shown before dismissal; on the empty branch there is no dismissal, so
                // the user can retry.
                Toast.makeText(getActivity(), getResources().getText(R.string.drawer_rename_success), Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }else {
                // display error message
                Toast.makeText(getActivity(), getResources().getText(R.string.drawer_rename_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
