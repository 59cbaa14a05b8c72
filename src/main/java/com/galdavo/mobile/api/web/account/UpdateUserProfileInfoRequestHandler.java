/*
 * Sends profile changes to the profile-update API method. Recognised keys are copied from the
 * caller's map into a UserProfile, which is serialized with only its @Expose fields. The reply is
 * parsed into an ApiUserWrapper. On success its user is returned. Each known failure status adds
 * its own errors entry and returns null, and an unrecognised failure status still returns the
 * wrapper's user.
 */
package com.galdavo.mobile.api.web.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.ApiUserWrapper;
import com.galdavo.mobile.api.data.UserProfile;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserProfileInfoRequestHandler extends GaldaVoApiRequestHandler<ApiUser> {

	public UpdateUserProfileInfoRequestHandler(Map<String, String> data,
	                                           ApiCallback<ApiUser> caller) {
		super(GaldaVoApiMethod.UPDATE_USER_PROFILE_INFO, caller);
		UserProfile userProfile = new UserProfile();

		// Keys absent from the map give null, and the checks below skip both null and empty
		// values. A map holding only "email" therefore sets just the email and leaves the other
		// profile fields untouched.
		final String firstName = data.get("firstName");
		final String lastName = data.get("lastName");
		final String email = data.get("email");
		final String password = data.get("password");
		final String oldPassword = data.get("oldPassword");
		final String verificationToken = data.get("verificationToken");

		if (!TextUtils.isEmpty(firstName)) userProfile.setFirstName(firstName);
		if (!TextUtils.isEmpty(lastName)) userProfile.setLastName(lastName);
		if (!TextUtils.isEmpty(email)) userProfile.setEmail(email);
		if (!TextUtils.isEmpty(password)) userProfile.setPassword(password);
		if (!TextUtils.isEmpty(oldPassword)) userProfile.setOldPassword(oldPassword);
		if (!TextUtils.isEmpty(verificationToken)) userProfile.setVerificationToken(verificationToken);
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Only UserProfile fields marked @Expose reach the request body, so a new field must carry
		// that annotation to be sent.
		Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
		
		jsonRequestBody = gson.toJson(userProfile);
	}
	
	@Override
	protected ApiUser parseResponse(JSONObject response) throws JSONException, JsonSyntaxException {
		Logger.info(ApiKeyLoginRequestHandler.class.getSimpleName(), "response - "	+ response.toString());
		ApiUserWrapper userWrapper = new Gson().fromJson(response.toString(), ApiUserWrapper.class);
		// Stays null for every recognised failure status, so those failures come back as a null
		// user together with an errors entry.
		ApiUser apiUser = null;
		if (!userWrapper.isSuccess()) {
		    	// Statuses compare ignoring case, and each recognised one is stored under its own
		    	// errors key so the cases stay distinct, e.g. INVALID_PASSWORD goes under
		    	// "invalid_password" and EMAIL_ALREADY_EXISTS under "email_exist".
		    	if (userWrapper.getStatus().equalsIgnoreCase("INVALID_CREDENTIALS")) {
		    	    errors.put("credentials", "The password entered was incorrect.");
		    	} else if (userWrapper.getStatus().equalsIgnoreCase("UNVERIFIED_USER")) {
		    	    	errors.put("unverified", "This account is unverified.");
        	} else if (userWrapper.getStatus().equalsIgnoreCase("INVALID_SESSION")) {
		    	    errors.put("invalid_session", "The email or password entered is incorrect.");
        	} else if (userWrapper.getStatus().equalsIgnoreCase("EMAIL_ALREADY_EXISTS")) {
		    	    errors.put("email_exist", "There is already an account associated with this email.");
        	}else if (userWrapper.getStatus().equalsIgnoreCase("EMAIL_DOESNT_EXIST")) {
		    	    errors.put("email_does_not_exist", "This email account does not exist.");
        	}else if (userWrapper.getStatus().equalsIgnoreCase("INVALID_EMAIL")) {
		    	    errors.put("invalid_email", "This email address is not valid.");
        	}else if (userWrapper.getStatus().equalsIgnoreCase("INVALID_PASSWORD")) {
	    	    errors.put("invalid_password", "The new password must be at least 8 characters.");
        	} else {
		    	    // unrecognized failure status still yields the returned user
		    	    apiUser = userWrapper.getApiUser();
        	}
		} else {
		    	// On success the user comes straight from the wrapper and no errors entry is
		    	// added.
		    	apiUser = userWrapper.getApiUser();
		}
		return apiUser;
	}

}
