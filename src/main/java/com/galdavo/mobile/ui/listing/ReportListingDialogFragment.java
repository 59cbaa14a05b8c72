/*
 * Dialog for reporting a listing: it builds one radio button per issue type from two parallel
 * arrays, collects optional free text, and on submit sends a ReportListingRequest on an AsyncTask
 * worker thread. When the task finishes, the same dialog swaps its form for a confirmation view
 * with a close button. The listing alias comes in through the fragment arguments. The selected
 * issue code is kept in the type field, set first during view creation and then updated by the
 * radio group listener.
 */
package com.galdavo.mobile.ui.listing;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.galdavo.mobile.R;
import com.galdavo.mobile.api.web.search.ReportListingRequest;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ui.view.text.CustomFontButton;
import com.galdavo.mobile.util.ui.view.text.CustomFontEditText;
import com.galdavo.mobile.util.ui.view.text.CustomFontRadioButton;
import com.galdavo.mobile.util.ui.view.text.CustomFontTextView;

@SuppressWarnings("unused")
public class ReportListingDialogFragment extends DialogFragment {
	
	/**
	 * Bundle key under which newInstance stores the alias and onCreate reads it back.
	 */
	private static final String ARG_KEY_LISTING_ALIAS = "listingAlias";

	private CustomFontTextView dialogTitle;
	private CustomFontTextView submissionMessage;
	private LinearLayout issueDescriptionContainer;
	private CustomFontTextView issueTitle;
	private CustomFontEditText issueDescriptionEditText;
	private ImageButton cancelButton;
	private CustomFontButton closeBtn;
	private CustomFontButton reportListingBtn;
	private String listingAlias;
	private String type;
	private RadioGroup issueTypeGroup;
	
	/**
	 * Assigned on the worker thread each time a report is sent; only the latest request is kept.
	 */
	ReportListingRequest reportRequest;

	/**
	 * Display labels; entry i pairs with entry i of issueParamsArray, so both arrays must keep the
	 * same length and order.
	 */
	private String[] issuesArray = {"Fraud","Spam","Inappropriate Content","Violation of the Fair Housing Act","Not Available","Inaccurate","Listed Without Autorization", "other"};
	/**
	 * Codes sent with the request; each one is stored as the tag of the radio button whose label
	 * has the same index.
	 */
	private String[] issueParamsArray = {"scam","spam","offensive","fairHousing","notAvailable","badPricing","badAuthorization", "other"};
	
	public static ReportListingDialogFragment newInstance(String listingAlias) {
		ReportListingDialogFragment f = new ReportListingDialogFragment();
		// An empty alias leaves the fragment without arguments, so onCreate keeps listingAlias
		// null.
		if (!StringTool.isEmpty(listingAlias)) {
			Bundle args = new Bundle();
			args.putString(ARG_KEY_LISTING_ALIAS, listingAlias);
			f.setArguments(args);
		}   
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when newInstance got an empty alias.
		if (getArguments() != null) {
			listingAlias = getArguments().getString(ARG_KEY_LISTING_ALIAS);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.Theme_Holo_Dialog_Translucent);
		// Removes the platform title bar, since the inflated layout carries its own title view.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		
		ViewGroup contentView = (ViewGroup) layoutInflater.inflate(R.layout.report_listing, viewGroup, false);
		
		cancelButton = (ImageButton) contentView.findViewById(R.id.report_listing_cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}

		});

		dialogTitle = (CustomFontTextView) contentView.findViewById(R.id.dialog_title);
		submissionMessage = (CustomFontTextView) contentView.findViewById(R.id.submission_message);
		issueDescriptionContainer = (LinearLayout) contentView.findViewById(R.id.issue_description_container);
		issueDescriptionEditText = (CustomFontEditText) contentView.findViewById(R.id.issue_description_message);
		issueTitle = (CustomFontTextView) contentView.findViewById(R.id.report_listing_radio_group_title);
		issueTypeGroup = (RadioGroup) contentView.findViewById(R.id.report_listing_radio_group);
		// generate radio buttons here
		if (issuesArray.length==issueParamsArray.length){
			for (int i=0;i<issuesArray.length;i++){
				CustomFontRadioButton rb = (CustomFontRadioButton)layoutInflater.inflate(R.layout.radio_button, null);
				rb.setText(issuesArray[i]);
				rb.setTag(issueParamsArray[i]);
				// The button id equals its array index, so check(0) below selects the first issue.
				rb.setId(i);
				issueTypeGroup.addView(rb);
				if (i==0){
					// The first issue starts selected, and type is set by hand because the change
					// listener is attached only after this loop.
					issueTypeGroup.check(i);
					type = issueParamsArray[i];
				}
			}
		};
		issueTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId){
				CustomFontRadioButton checkedbutton = (CustomFontRadioButton) group
						.findViewById(group.getCheckedRadioButtonId());

				// The tag holds the request code from issueParamsArray, for example "spam" for the
				// "Spam" label.
				type = (String) checkedbutton.getTag();
			}
		});
		
		reportListingBtn = (CustomFontButton) contentView.findViewById(R.id.report_listing_button);
		reportListingBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				// RadioGroup reports -1 when no button is checked.
				if(issueTypeGroup.getCheckedRadioButtonId() == -1){
					Log.e(getClass().getName(), "no radio button selected");
					return;
				} else {
					// Disabled before the task starts so repeated taps cannot send a second
					// report; the button is later hidden, not re-enabled.
					reportListingBtn.setEnabled(false);
					reportListingAsync();
				}
			}
			
		});
		
		closeBtn = (CustomFontButton) contentView.findViewById(R.id.close_button);
		closeBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				dismiss();
			}
		});
		return contentView;
	}
	
	private void reportListingAsync(){
		// Values are read here on the UI thread, where the EditText may be accessed, and are
		// copied into finals for the anonymous task.
		final String alias = listingAlias;
		final String reportType = type;
		final String description = issueDescriptionEditText.getText().toString();
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>(){

			@Override
			protected String doInBackground(String... params) {
				// Runs on the AsyncTask worker thread. It uses the alias, the selected type and
				// the free text as they were when the task was created.
				reportRequest = new ReportListingRequest(alias, reportType, description);
				reportRequest.sendRequest();
				// The result is not used; onPostExecute shows the confirmation whatever
				// sendRequest did.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// onPostExecute runs on the UI thread, so it may change views.
				Log.v(getClass().getName(), "background task completed");
				showSubmittedLayout();
			}
		};
		
		task.execute();
	}

	/**
	 * Turns the form into a confirmation: it shows the message and close button and hides the
	 * issue title, radio group, description and submit button.
	 */
	private void showSubmittedLayout(){
		dialogTitle.setText("Submitted");
		submissionMessage.setVisibility(View.VISIBLE);
		closeBtn.setVisibility(View.VISIBLE);
		
		issueTitle.setVisibility(View.GONE);
		issueTypeGroup.setVisibility(View.GONE);
		issueDescriptionContainer.setVisibility(View.GONE);
		reportListingBtn.setVisibility(View.GONE);
	}
	
}
