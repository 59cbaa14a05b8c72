/*
 * Shows a dialog with an optional title and a single action button, and notifies a listener when
 * that button is pressed. The constructor only stores the strings. onCreate inflates the layout
 * and applies them. onClick calls the listener for the action button and then dismisses in every
 * case.
 */
package com.galdavo.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.util.StringTool;

import app.res.LayoutIds;
import app.res.ViewIds;

public class InstallAppDialog extends Dialog implements View.OnClickListener {
    private CustomFontTextView titleTextView;
    private CustomFontButton actionButton;
    private final String titleString;
    private final String actionButtonText;

    private final InstallAppDialogListener installAppDialogListener;

    public InstallAppDialog(@NonNull Context context, @NonNull InstallAppDialogListener dialogListener, @NonNull String title, @NonNull String actionButtonTitle) {
        super(context);

        installAppDialogListener = dialogListener;
        titleString = title;
        actionButtonText = actionButtonTitle;
    }

    public interface InstallAppDialogListener {
        void onDialogActionClick();
    }

    @Override
    public void onClick(@NonNull View view) {
        // Clicks from other views skip the listener but still dismiss the dialog.
        if (view.getId() == ViewIds.action_button) {
            installAppDialogListener.onDialogActionClick();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which removes the
        // framework title bar in favour of the layout's title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.install_app_dialog);

        titleTextView = findViewById(ViewIds.title_text);
        // An empty title collapses its view with GONE instead of showing a blank line.
        if (StringTool.isEmpty(titleString)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(titleString);
            titleTextView.setVisibility(View.VISIBLE);
        }

        actionButton = findViewById(ViewIds.action_button);
        // An empty label hides the action button entirely, so the listener can only be reached
        // when a label is given.
        if (!StringTool.isEmpty(actionButtonText)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(actionButtonText);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // The handler is registered even when the button is GONE; a GONE view never receives
        // clicks.
        actionButton.setOnClickListener(this);
    }
}
