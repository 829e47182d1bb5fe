/*
 * Builds a rating prompt for the app as a cancelable dialog placed at the top centre of the
 * screen, with two image buttons. One button opens the app's store page and the other only closes
 * the dialog. Both listeners close the dialog through the dialog field, which onCreateDialog sets,
 * so clicks rely on that method having run first.
 */
package com.lantebex.mydialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lantebex.erhumusic.R;

public class RateDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog and read by both click listeners to dismiss; it stays null until then.
     */
    private Dialog dialog;

    public RateDialogFragment() {
    }

    public static RateDialogFragment newInstance() {
        return new RateDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyFivaStarDialog);
        dialog.setContentView(R.layout.dialog_five_stars);

        dialog.setCancelable(true);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // The combined flags pin the window to the top edge and centre it horizontally.
        w.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        w.setAttributes(lp);

        // The ids must exist in dialog_five_stars, or findViewById returns null and setting the
        // listener throws.
        ImageView goButton = (ImageView)dialog.findViewById(R.id.buttonFiveStarGo);
        goButton.setOnClickListener(new GoClickListener());

        ImageView laterButton = (ImageView)dialog.findViewById(R.id.buttonFiveStarLater);
        laterButton.setOnClickListener(new LaterClickListener());

        return dialog;
    }

    private final class GoClickListener implements View.OnClickListener {
        public void onClick(View v) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme opens the app's store page. The dialog is dismissed after the
            // activity starts, or when no app can open the page, so it is gone either way.
            intent.setData(Uri.parse("market://details?id=com.lantebex.erhumusic"));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing store app only prints the stack trace, so the dismissal below still
                // runs.
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }

    private final class LaterClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Closes without opening anything.
            dialog.dismiss();
        }
    }
}
