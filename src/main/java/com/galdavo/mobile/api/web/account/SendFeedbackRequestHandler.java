/*
 * Submits user feedback as a form request. Name, email, comment and an optional referer go into
 * formParams, and an optional log file is attached as a zip part in byteData under "logFile". Gson
 * parses the reply into the inner SendFeedbackWrapper, whose "data" flag tells whether the
 * feedback was sent. If it was not, an error is recorded and Unit is still returned.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.callano.networking.models.DataPart;

import logging.LogFiles.LogFile;
import logging.Logger;

import java.io.IOException;

import kotlin.Unit;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class SendFeedbackRequestHandler extends GaldaVoApiRequestHandler<Unit> {

	private static final String TAG = SendFeedbackRequestHandler.class.getSimpleName();

	public SendFeedbackRequestHandler(String userName, String userEmail, String feedback, String referer,
	                                  LogFile logFile, ApiCallback<Unit> caller) {
		super(GaldaVoApiMethod.SEND_FEEDBACK, caller);
		formParams.put("userName", userName);
		formParams.put("userEmail", userEmail);
		formParams.put("comment", feedback);
		// A null referer is left out of the form instead of being sent.
		if (referer != null) {
			formParams.put("referer", referer);
		}

		if (logFile != null) {
			// Reading the log content can throw IOException. The exception is only logged and the
			// part is never added, so the feedback still goes out without the attachment.
			try {
				DataPart dataPart = new DataPart();
				dataPart.setFileName(logFile.getFileName());
				dataPart.setContent(logFile.getContent());
				// The part is labelled as a zip whatever the log file's name is.
				dataPart.setType("application/zip");

				this.byteData.put("logFile", dataPart);
			}
			catch (IOException e) {
				Logger.error(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Gson target for the feedback reply. "data" maps to feedbackSent and "creds" to credentials,
	 * while the other fields match JSON keys of the same name.
	 */
	public class SendFeedbackWrapper {
		@SerializedName("data")
		private boolean feedbackSent;

		@SerializedName("creds")
		private ApiCredentials credentials;

		private boolean loggedIn;
		private String status;
		private boolean success;

		public ApiCredentials getCredentials() {
			return credentials;
		}

		public String getStatus() {
			return status;
		}

		public boolean isFeedbackSent() {
			return feedbackSent;
		}

		public boolean isLoggedIn() {
			return loggedIn;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setCredentials(ApiCredentials credentials) {
			this.credentials = credentials;
		}

		public void setFeedbackSent(boolean feedbackSent) {
			this.feedbackSent = feedbackSent;
		}

		public void setLoggedIn(boolean loggedIn) {
			this.loggedIn = loggedIn;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}
	}

	@Override
	protected Unit parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
		SendFeedbackWrapper reply = new Gson().fromJson(response.toString(), SendFeedbackWrapper.class);
		// A missing "data" key leaves feedbackSent at its default false, so that case is also
		// reported as a failure.
		if (!reply.isFeedbackSent()) {
			errors.put("error", "There was an error sending your feedback.");
		}
		return Unit.INSTANCE;
	}
}
