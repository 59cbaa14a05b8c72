/*
 * Lets the user name a search and choose an email frequency, then sends the most recent listing
 * filter to the API to create a saved search. A progress dialog stays up until the API callback
 * arrives. The frequency sent to the API is the text shown in frequencyVal, which
 * EmailFrequencyBarChangeListener keeps updated from the seek bar. The bar's numeric progress is
 * not sent.
 */
package com.galdavo.mobile.services.menu.savedSearch;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import com.fiksu.asotracking.FiksuTrackingManager;
import com.galdavo.mobile.R;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.map.ListingFilterDataHandler;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.data.SavedSearch;
import com.galdavo.mobile.services.user.OnLoginCallback;
import com.galdavo.mobile.ui.EmailFrequencyBarChangeListener;
import com.galdavo.mobile.util.FiksuTool;
import com.galdavo.mobile.util.ui.view.text.CustomFontButton;
import com.galdavo.mobile.util.ui.view.text.CustomFontEditText;
import com.galdavo.mobile.util.ui.view.text.CustomFontTextView;

import java.util.Map;

public class SavedSearchDialog extends Dialog {

	GaldaVoServices services;
	ListingFilterDataHandler filterHandler;

	CustomFontEditText nameBox;
	SeekBar frequencyBar;
	CustomFontTextView frequencyVal;
	CustomFontButton saveButton;
	ImageButton cancelButton;

	InputMethodManager imm;

	//listener that is alerted when the user finishes logging in
	OnLoginCallback callback;

	public SavedSearchDialog(Activity activity, GaldaVoServices services, ListingFilterDataHandler filterHandler) {
		// Title suppression has to be requested before setContentView in onCreate, so it is done
		// here in the constructor.
		super(activity, R.style.Theme_Holo_Dialog_Translucent);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.services = services;
		setOwnerActivity(activity);
		this.filterHandler = filterHandler;
		imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_search_dialog);
		cancelButton = (ImageButton) findViewById(R.id.saveSearch_cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		nameBox = (CustomFontEditText) findViewById(R.id.saveSearch_dialog_name);
		frequencyBar = (SeekBar) findViewById(R.id.saveSearch_frequency);
		frequencyVal = (CustomFontTextView) findViewById(R.id.saveSearch_frequencyVal);
		// The listener gets both views so it can write the chosen frequency into frequencyVal. The
		// save handler later reads that label text as the value to send.
		frequencyBar.setOnSeekBarChangeListener(new EmailFrequencyBarChangeListener(frequencyBar, frequencyVal));
		saveButton = (CustomFontButton) findViewById(R.id.save_search_dialog_save_button);
		saveButton.setOnClickListener(new SaveButtonListener());
	}

	/**
	 * The setter only stores the callback; nothing else in this class reads it.
	 */
	public void setOnLoginCallback(OnLoginCallback callback) {
		this.callback = callback;
	}

	private class SaveButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// This dialog is dismissed first, so only the progress dialog is on screen while the
			// request runs. Its views still hold the entered text, which is read right after.
			dismiss();
			imm.hideSoftInputFromWindow(nameBox.getWindowToken(), 0);
			String name = nameBox.getText().toString();
			String emailFrequency = frequencyVal.getText().toString();

			MobileListingFilter filter = filterHandler.getMostRecentFilter();
			// If no filter has been recorded yet, the search is saved with an empty default filter
			// instead of failing.
			if(filter == null) filter = new MobileListingFilter();

			// The progress dialog is created from this dialog's context, which is still usable
			// after dismiss, and it is closed in both callback branches.
			final ProgressDialog savingDialog = new ProgressDialog(getContext());
			savingDialog.setIndeterminate(true);
			savingDialog.setTitle("Saving...");
			savingDialog.show();
			services.api.createSavedSearch(name, emailFrequency, filter, new GaldaVoApiRequestHandler.ApiCallback<SavedSearch>() {
				@Override
				public void handleSuccess(SavedSearch result) {
					savingDialog.dismiss();
					FiksuTool.uploadPurchase(getContext(), FiksuTrackingManager.PurchaseEvent.EVENT5); 
				}

				@Override
				public void handleErrors(Map<String, String> errors) {
					// The error map's contents are not shown; the user only sees a generic toast.
					savingDialog.dismiss();
					Toast.makeText(getContext(), "There was an error saving your search", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
