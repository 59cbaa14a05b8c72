/*
 * Reports the device's advertising id, its limit-ad-tracking setting and a manufacturer-plus-model
 * string to the device-info API method, as the JSON form of the nested UserDeviceInfo. The reply
 * is only logged.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.DeviceTool;

import logging.Logger;

import kotlin.Unit;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDeviceInfoRequestHandler extends GaldaVoApiRequestHandler<Unit> {

	/**
	 * Sent as the type field of the UserDeviceInfo built here.
	 */
	private static final String AD_ID = "adid";

	public UserDeviceInfoRequestHandler(String deviceAdId, boolean limitAdTracking, ApiCallback<Unit> caller) {
		super(GaldaVoApiMethod.UPDATE_USER_DEVICE_INFO, caller);

		GsonBuilder gsonBuilder = new GsonBuilder();
		// Only @Expose fields are written, and all four UserDeviceInfo fields carry that
		// annotation.
		Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();

		// Manufacturer and model are joined by one space, e.g. manufacturer "Acme" and model "X1"
		// give "Acme X1".
		final String model = DeviceTool.getDeviceManufacturer() + " " + DeviceTool.getDeviceModel();
		final UserDeviceInfo userDeviceInfo = new UserDeviceInfo(deviceAdId, limitAdTracking, model, AD_ID);
		jsonRequestBody = gson.toJson(userDeviceInfo);
	}

	@Override
	protected Unit parseResponse(JSONObject response) throws JSONException {
		Logger.debug(UserDeviceInfoRequestHandler.class.getSimpleName(), "response: " + response);

		return Unit.INSTANCE;
	}

	/**
	 * Immutable payload. With Gson's default naming, its field names become the JSON keys
	 * deviceAdId, limitAdTracking, model and type.
	 */
	public static class UserDeviceInfo {

		@Expose
		private final String deviceAdId;

		@Expose
		private final boolean limitAdTracking;

		@Expose
		private final String model;

		@Expose
		private final String type;

		public UserDeviceInfo(String deviceAdId, boolean limitAdTracking, String model, String type) {
			this.deviceAdId = deviceAdId;
			this.limitAdTracking = limitAdTracking;
			this.model = model;
			this.type = type;
		}
	}
}
