/*
 * Inflates the progress_bar layout into a themed Dialog and shows it unless the hosting Activity
 * is finishing. The three shorter show overloads fill in defaults (null message, false, null
 * listener) and forward to the four-argument one, which does all the work.
 */
package com.garvelor.playgamewala.adsConfigNew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.garvelor.playgamewala.R;

public class CustomProgressBar {

    /**
     * Holds only the most recent dialog; each show call replaces it, so getDialog returns the last
     * one created.
     */
    private Dialog dialog;

    public Dialog show(Context context) {
        return show(context, null);
    }

    public Dialog show(Context context, CharSequence message) {
        return show(context, message, false);
    }

    public Dialog show(Context context, CharSequence message, boolean indeterminate) {
        return show(context, message, indeterminate, null);
    }

    public Dialog show(Context context, CharSequence message, boolean indeterminate, DialogInterface.OnCancelListener cancelListener) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.progress_bar, null);

        dialog = new Dialog(context, R.style.creativeDialogTheme);
        dialog.setContentView(view);
        // Cancelability comes from the indeterminate flag, so with the default false neither back
        // nor an outside tap closes the dialog.
        dialog.setCancelable(indeterminate);
        dialog.setOnCancelListener(cancelListener);

        // The cast means context must be an Activity, otherwise ClassCastException; when it is
        // finishing, the dialog is still returned but never shown.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
