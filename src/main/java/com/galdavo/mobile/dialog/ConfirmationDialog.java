/*
 * Shows a confirmation dialog with an optional title, a message and two buttons, and tells a
 * listener given at construction which button was pressed. The constructors only store strings.
 * onCreate inflates the layout, fills the views from those strings and registers the dialog itself
 * as the click handler for both buttons. onClick forwards the press to the listener and then
 * dismisses, so every button press closes the dialog.
 */
package com.galdavo.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.util.StringTool;

import app.resources4.IdRes;
import app.res.LayoutIds;

public class ConfirmationDialog extends Dialog implements View.OnClickListener {
    private CustomFontTextView titleTextView;
    private CustomFontTextView messageTextView;
    private CustomFontTextView positiveButton;
    private CustomFontTextView negativeButton;
    private String titleString;
    private final String messageString;
    private String positiveButtonText;
    private String negativeButtonText;

    private final ConfirmationDialogListener confirmationDialogListener;

    public ConfirmationDialog(@NonNull Context context, @NonNull ConfirmationDialogListener dialogListener, @Nullable String title, @NonNull String message, @NonNull String positiveButtonTitle, @NonNull String negativeButtonTitle) {
        super(context);

        confirmationDialogListener = dialogListener;
        titleString = title;
        messageString = message;
        positiveButtonText = positiveButtonTitle;
        negativeButtonText = negativeButtonTitle;
    }

    /**
     * This constructor leaves titleString and both button labels null; onCreate passes them to
     * StringTool.isEmpty before any of them reaches a view.
     */
    public ConfirmationDialog(@NonNull Context context, @NonNull ConfirmationDialogListener dialogListener, @NonNull String message) {
        super(context);

        confirmationDialogListener = dialogListener;
        messageString = message;
    }

    public interface ConfirmationDialogListener {
        void onDialogPositiveClick();

        void onDialogNegativeClick();
    }

    @Override
    public void onClick(@NonNull View view) {
        // Only the two buttons register this handler; a view with neither id would still be
        // dismissed without notifying the listener.
        int id = view.getId();
        if (id == IdRes.positive_button) {
            confirmationDialogListener.onDialogPositiveClick();
        } else if (id == IdRes.negative_button) {
            confirmationDialogListener.onDialogNegativeClick();
        }
        // The dialog is dismissed after the callback returns, so the listener runs while the
        // dialog is still showing.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise Android throws;
        // the layout's own title view then replaces the framework title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.confirmation_dialog);

        titleTextView = findViewById(IdRes.title_text);
        // An empty title collapses the view with GONE, so the message moves up instead of leaving
        // a blank gap.
        if (StringTool.isEmpty(titleString)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(titleString);
            titleTextView.setVisibility(View.VISIBLE);
        }

        messageTextView = findViewById(IdRes.message_text);
        messageTextView.setText(messageString);

        positiveButton = findViewById(IdRes.positive_button);
        negativeButton = findViewById(IdRes.negative_button);

        // When a label is empty, the button keeps the text defined in the layout.
        if (!StringTool.isEmpty(positiveButtonText)) {
            positiveButton.setText(positiveButtonText);
        }

        if (!StringTool.isEmpty(negativeButtonText)) {
            negativeButton.setText(negativeButtonText);
        }

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }
}
