package com.fenlevex.winhome.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Indeterminate spinner dialog that shows the text from the "msg" argument.
 */
public class ProgressBarDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close it, so code must dismiss it.
        this.setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before showing; without them args is null and this throws.
        final Bundle args = getArguments();
        String msg = args.getString("msg");
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }
}
