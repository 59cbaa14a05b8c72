/*
 * Sends a changed set of email opt-out flags as a JSON body and returns the stopAnnouncements
 * value the server echoes back. The caller fills an EmailOptOutRequest through its setters. The
 * constructor turns it into JSON once and stores that as the request body. Later changes to the
 * request object therefore don't reach the server.
 */
package com.galdavo.mobile.api.web.notifications;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the update version which updates the stopAnnouncements setting on the user
 */
public class EmailOptOutUpdateRequestHandler extends GaldaVoApiRequestHandler<Boolean>
{
	public static class EmailOptOutRequest
	{
		@SerializedName("email")
	    @Expose
		private String email;
		@SerializedName("modified")
	    @Expose
		private String modified;
		@SerializedName("stopListings")
	    @Expose
		private Boolean stopListings;
		@SerializedName("stopAnnouncements")
	    @Expose
		private Boolean stopAnnouncements;
		@SerializedName("stopContent")
	    @Expose
		private Boolean stopContent;
		@SerializedName("stopOther")
	    @Expose
		private Boolean stopOther;
		@SerializedName("validationErrorMessage")
	    @Expose
		private String validationErrorMessage;
		
		public String getEmail()
		{
			return email;
		}
		
		/**
		 * Builds the JSON from the current field values on each call. No setter exists for
		 * validationErrorMessage, so it stays null and is omitted.
		 */
		public String getJSON()
		{
			 Gson gson = new Gson();
			 return gson.toJson(this);
		}
		
		public String getModified()
		{
			return modified;
		}
		public void setEmail(String email)
		{
			this.email = email;
		}
		
		public void setModified(String modified)
		{
			this.modified = modified;
		}
		

		public void setStopAnnouncements(Boolean stopAnnouncements)
		{
			this.stopAnnouncements = stopAnnouncements;
		}
		public void setStopContent(Boolean stopContent)
		{
			this.stopContent = stopContent;
		}
		public void setStopListings(Boolean stopListings)
		{
			this.stopListings = stopListings;
		}
		public void setStopOther(Boolean stopOther)
		{
			this.stopOther = stopOther;
		}

	}
	
	public EmailOptOutUpdateRequestHandler(EmailOptOutRequest request, ApiCallback<Boolean> apiCallback)
	{
		super(GaldaVoApiMethod.EMAIL_OPTOUT_UPDATE_V2, apiCallback);
		// Serialized here, at construction, so request must be non-null and fully set up before
		// the handler is built.
		this.jsonRequestBody = request.getJSON();
		Logger.log(Logger.tag(),jsonRequestBody);
	}

	@Override
	protected Boolean parseResponse(JSONObject jsonObject) throws JSONException, JsonSyntaxException
	{
	    Logger.log(Logger.tag(), jsonObject.toString());
	    
		// optJSONObject gives null when "data" is absent or isn't an object. That case records an
		// error and returns null instead of throwing.
		if (jsonObject.optJSONObject("data") == null) {
			errors.put("errors","incorrect response format");
			return null;
		} else {
			JSONObject dataObject = jsonObject.optJSONObject("data");
			// An absent or non-boolean flag comes back as false.
			return dataObject.optBoolean("stopAnnouncements");
		}
	}
}
