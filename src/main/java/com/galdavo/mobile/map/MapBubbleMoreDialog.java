/*
 * Shows a dialog without a title that has a prompt line and a text field. OK closes it and passes
 * the typed text to the caller's listener; Cancel only closes it.
 */
package com.galdavo.mobile.map;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavo.mobile.R;

public class MapBubbleMoreDialog extends Dialog {

	Button okButton;
	Button cancelButton;
	EditText userInput;
	TextView userPrompt;
	
	/**
	 * callback must not be null: the OK handler calls it without a check.
	 */
	public MapBubbleMoreDialog(Activity ownerActivity, String promptForUserText, final OnUserInputListener callback) {
		super(ownerActivity);
		setOwnerActivity(ownerActivity);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.prompt_dialog);
		okButton = (Button) findViewById(R.id.prompt_button_ok);
		cancelButton = (Button) findViewById(R.id.prompt_button_cancel);
		userInput = (EditText) findViewById(R.id.prompt_input);
		userPrompt = (TextView) findViewById(R.id.prompt_prompt);
		userPrompt.setText(promptForUserText);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog closes before the listener runs, but the text is still read from the
				// retained EditText.
				dismiss();
				callback.handleUserInput(userInput.getText().toString());
			}
		});
	}
	
	public interface OnUserInputListener {
		public void handleUserInput(String input);
	}
	
}
