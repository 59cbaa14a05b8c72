/*
 * Builds a one-button alert dialog, either from resource ids or from a message string. Every value
 * travels in the fragment's arguments Bundle, so it survives fragment recreation. Both factories
 * write the same keys except the message. onCreateDialog prefers the string message when one is
 * present and otherwise uses the resource message.
 */
package com.galdavo.mobile.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.galdavo.mobile.dialog.base.BaseDialogFragment;

public class ErrorDialogFragment extends BaseDialogFragment {
    public static ErrorDialogFragment newInstance(int title, int message, int buttonTitle) {
        ErrorDialogFragment f = new ErrorDialogFragment();

        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("buttonTitle", buttonTitle);
        f.setArguments(args);

        return f;
    }

    /**
     * Stores the text under server_message instead of message, so the int message read later falls
     * back to 0.
     */
    public static ErrorDialogFragment newInstance(int title, String message, int buttonTitle) {
        ErrorDialogFragment f = new ErrorDialogFragment();

        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("server_message", message);
        args.putInt("buttonTitle", buttonTitle);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        int message = getArguments().getInt("message");
        int buttonTitle = getArguments().getInt("buttonTitle");
        String server_message = getArguments().getString("server_message");
        getArguments().getString("server_message");
        // A null or empty string takes the resource branch; for example, newInstance(t, "", b)
        // gets there with message 0, which sets no message.
        if (server_message != null && server_message.length() > 0) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(server_message)
                    .setPositiveButton(buttonTitle, (dialog, whichButton) -> {
                        // The button only closes the dialog
                    })
                    .create();
        } else {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message != 0 ? getString(message) : null)
                    .setPositiveButton(buttonTitle, (dialog, whichButton) -> {
                        // The button only closes the dialog
                    })
                    .create();
        }
    }
}
