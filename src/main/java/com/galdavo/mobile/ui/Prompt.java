/*
 * Untitled dialog that shows a prompt with a text field and passes the typed text to a callback
 * when OK is pressed; the cancel button only closes it. The views come from
 * R.layout.prompt_dialog, so setContentView must run before the findViewById lookups, or they
 * would fail.
 */
package com.galdavo.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.galdavo.mobile.R;
import com.galdavo.mobile.util.ui.view.text.CustomFontButton;
import com.galdavo.mobile.util.ui.view.text.CustomFontEditText;
import com.galdavo.mobile.util.ui.view.text.CustomFontTextView;

public class Prompt extends Dialog {

	CustomFontButton okButton;
	ImageButton cancelButton;
	CustomFontEditText userInput;
	CustomFontTextView userPrompt;
	
	/**
	 * Receives the field's text as typed, which may be an empty string.
	 */
	public interface OnUserInputListener{
		void handleUserInput(String input);
	}
	
	public Prompt(final Activity activity, String prompt, final OnUserInputListener callback) {
		super(activity);
		
		setOwnerActivity(activity); 
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prompt_dialog);
		
		okButton = (CustomFontButton) findViewById(R.id.prompt_button_ok);
		cancelButton = (ImageButton) findViewById(R.id.prompt_button_cancel);
		userInput = (CustomFontEditText) findViewById(R.id.prompt_input);
		userPrompt = (CustomFontTextView) findViewById(R.id.prompt_prompt);
		
		userPrompt.setText(prompt);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				// The dialog closes first, and the callback still reads the text from the field
				// afterwards.
				dismiss();
				callback.handleUserInput(userInput.getText().toString());
			}
		});
	}

}
