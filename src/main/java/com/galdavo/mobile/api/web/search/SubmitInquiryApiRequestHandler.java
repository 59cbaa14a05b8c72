/*
 * Posts an inquiry as a JSON request body and reports the response's success flag. The body is
 * produced by Inquiry's own type adapter registered on a Gson builder. parseResponse records an
 * "ACCOUNT_DEACTIVATED" status in the errors map but still returns the success value.
 */
package com.galdavo.mobile.api.web.search;

import com.google.gson.GsonBuilder;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Inquiry;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits an inquiry.
 */
public class SubmitInquiryApiRequestHandler extends
        GaldaVoApiRequestHandler<Boolean> {
    private final static String TAG = SubmitInquiryApiRequestHandler.class.getSimpleName();

    public SubmitInquiryApiRequestHandler(Inquiry inquiry, ApiCallback<Boolean> callback) {
        super(GaldaVoApiMethod.INQUIRY_V2, callback);
        GsonBuilder gson = new GsonBuilder();
        // Registering the adapter makes Gson write Inquiry through it instead of by field
        // reflection.
        gson.registerTypeAdapter(Inquiry.class, new Inquiry.InquiryTypeAdapter());

        //Inquiry.InquiryTypeAdapter creates the inquiry json
        this.jsonRequestBody = gson.create().toJson(inquiry);

        Logger.verbose(TAG, "jsonRequestBody: " + jsonRequestBody);
    }

    @Override
    protected Boolean parseResponse(JSONObject response) throws JSONException {
		// toString(2) pretty-prints the response with two-space indentation for the log.
		Logger.verbose(TAG, "response object: " + response.toString(2));
		if (response.optString("status").equals("ACCOUNT_DEACTIVATED")) {
			errors.put("error", "ACCOUNT_DEACTIVATED");
		}
    	// getBoolean throws JSONException when "success" is missing, so a deactivated account
    	// still needs that key.
    	return response.getBoolean("success");
    }

}
