/*
 * Loads all of the user's notification settings as a list. The whole response is mapped onto
 * NotificationsGetAllWrapper with Gson, and the "data" list is returned only when the call reports
 * success. The list elements come from the response's "data" array. Any other outcome puts a
 * message in the inherited errors map and yields null, so callers should check for null before
 * using the list.
 */
package com.galdavo.mobile.api.web.notifications;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import logging.Logger;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsSettingsGetAllRequestHandler extends GaldaVoApiRequestHandler<List<NotificationSetting>>
{
	/**
	 * Mirrors the top-level response envelope. Each field is filled from the JSON key named in its
	 * annotation, and only data and success are read by parseResponse.
	 */
	public class NotificationsGetAllWrapper
	{
		@SerializedName("success")
		@Expose
		private Boolean success;
		@SerializedName("timings")
		@Expose
		private String timings;
		@SerializedName("status")
		@Expose
		private String status;
		@SerializedName("creds")
		private ApiCredentials credentials;
		@SerializedName("validationStatus")
		@Expose
		private String validationStatus;
		@SerializedName("loggedIn")
		@Expose
		private Boolean loggedIn;
		@SerializedName("data")
		@Expose
		private List<NotificationSetting> data = null;
		
		/**
		 * @return the credentials
		 */
		public ApiCredentials getCredentials()
		{
			return credentials;
		}
		
		/**
		 * @return the data
		 */
		public List<NotificationSetting> getData()
		{
			return data;
		}

		/**
		 * @return the loggedIn
		 */
		public Boolean getLoggedIn()
		{
			return loggedIn;
		}

		/**
		 * @return the status
		 */
		public String getStatus()
		{
			return status;
		}

		/**
		 * @return the success
		 */
		public Boolean getSuccess()
		{
			return success;
		}

		/**
		 * @return the timings
		 */
		public String getTimings()
		{
			return timings;
		}
		
		/**
		 * @return the validationStatus
		 */
		public String getValidationStatus()
		{
			return validationStatus;
		}
		
		/**
		 * @param data
		 *            the data to set
		 */
		public void setData(List<NotificationSetting> data)
		{
			this.data = data;
		}

		/**
		 * @param loggedIn
		 *            the loggedIn to set
		 */
		public void setLoggedIn(Boolean loggedIn)
		{
			this.loggedIn = loggedIn;
		}

		/**
		 * @param status
		 *            the status to set
		 */
		public void setStatus(String status)
		{
			this.status = status;
		}
		
		/**
		 * @param success
		 *            the success to set
		 */
		public void setSuccess(Boolean success)
		{
			this.success = success;
		}
		
		/**
		 * @param timings
		 *            the timings to set
		 */
		public void setTimings(String timings)
		{
			this.timings = timings;
		}
		
		/**
		 * @param validationStatus
		 *            the validationStatus to set
		 */
		public void setValidationStatus(String validationStatus)
		{
			this.validationStatus = validationStatus;
		}
		
	}
	
	public NotificationsSettingsGetAllRequestHandler(ApiCallback<List<NotificationSetting>> apiCallback)
	{
		super(GaldaVoApiMethod.NOTIFICATIONS_SETTINGS_GET_V2, apiCallback);
		// No parameters or body are set here, so the request goes out with only what the
		// superclass supplies.
		Logger.log(Logger.tag(), "");
	}
	@Override
	protected List<NotificationSetting> parseResponse(JSONObject jsonObject) throws JSONException, JsonSyntaxException
	{
	    Gson gson = new Gson();
	    // The org.json object is written back to a string so that Gson can bind it to typed
	    // fields, NotificationSetting elements included.
	    NotificationsGetAllWrapper wrapper = gson.fromJson(jsonObject.toString(), NotificationsGetAllWrapper.class);
	    // Boolean.TRUE.equals also covers a missing "success", which deserializes to null. A
	    // response with success true but no data still goes to the error branch.
	    if (Boolean.TRUE.equals(wrapper.getSuccess()) && wrapper.getData() != null) {
    	    for (NotificationSetting setting : wrapper.getData()) {
    	        Logger.log(Logger.tag(), setting.toString());
    	    }
    	    
    		return wrapper.getData();
	    } else {
			// Failure here is reported through errors and a null result, not by throwing.
			errors.put("error", "Notifications settings could not be loaded");
			return null;
	    }
	}
}
