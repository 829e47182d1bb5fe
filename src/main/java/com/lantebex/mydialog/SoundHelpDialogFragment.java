/*
 * Shows the name and the help text of the sound picked by AppSettings.currentSoundId in a
 * cancelable, content-sized dialog that hides the status bar. Both texts are read from the shared
 * app settings when the dialog is built, so they do not change while it is open. A close icon
 * dismisses the dialog through the stored dialog field.
 */
package com.lantebex.mydialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantebex.erhumusic.R;
import com.lantebex.myapp.AppSettings;
import com.lantebex.myapp.MyApplication;

public class SoundHelpDialogFragment extends DialogFragment {
    /**
     * Stored so the close listener can dismiss the dialog that onCreateDialog built.
     */
    private Dialog dialog;

    public SoundHelpDialogFragment() {
    }

    public static SoundHelpDialogFragment newInstance() {
        return new SoundHelpDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MySoundHelpDialog);
        dialog.setContentView(R.layout.dialog_sound_help);
        dialog.setCancelable(true);

        // register close listener to close dialog window
        ImageView closeButton = (ImageView)dialog.findViewById(R.id.imageview_sound_help_close_button);
        closeButton.setOnClickListener(new SoundHelpCloseListener());

        // set sound name
        TextView soundNameText = (TextView)dialog.findViewById(R.id.textview_sound_help_sound_name);
        // The name and help text below use the same id, so they always describe the same sound.
        soundNameText.setText(MyApplication.appSettings.getSoundName(AppSettings.currentSoundId));

        // set sound help content
        TextView soundHelpText = (TextView)dialog.findViewById(R.id.textview_sound_help_content);
        soundHelpText.setText(MyApplication.appSettings.getSoundHelp(AppSettings.currentSoundId));
        // Without a movement method, help text longer than the view's height would be cut off
        // rather than scrollable inside the view.
        soundHelpText.setMovementMethod(new ScrollingMovementMethod());

        // set dialog size
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // hide status bar
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return dialog;
    }

    private final class SoundHelpCloseListener implements View.OnClickListener {
        public void onClick(View v) {
            // Same result as cancelling, since setCancelable(true) also lets back or an outside
            // tap close it.
            dialog.dismiss();
        }
    }
}
