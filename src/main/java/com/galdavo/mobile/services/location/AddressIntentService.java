/*
 * Turns a Location into a one-line street address with Android's Geocoder on the IntentService
 * worker thread, and sends it back through the caller's ResultReceiver. The receiver and the
 * location come from intent extras. Every outcome, success or failure, is reported with a result
 * code plus the text under the RESULT_DATA_KEY bundle entry.
 */
package com.galdavo.mobile.services.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import logging.Logger;

import resources.CommonStringIds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressIntentService extends IntentService {

	private static final String TAG = AddressIntentService.class.getSimpleName();
	protected ResultReceiver resultReceiver;

	public AddressIntentService() {
		super(TAG);
	}

	private void deliverResultToReceiver(int resultCode, String message) {
		Bundle bundle = new Bundle();
		Logger.v(TAG, "deliverResultToReceiver : Address " + message);
		bundle.putString("com.galdavo.mobile.services.location.RESULT_DATA_KEY", message);
		resultReceiver.send(resultCode, bundle);
	}

	@Override protected void onHandleIntent(Intent intent) {

		// Without a receiver there is nowhere to report, so the request is dropped before any
		// lookup.
		resultReceiver = intent.getParcelableExtra("com.galdavo.mobile.services.location.RECEIVER");

		if (resultReceiver == null) {
			Logger.d(TAG, "No receiver received. There is nowhere to send the results.");
			return;
		}

		Location location = intent.getParcelableExtra("com.galdavo.mobile.services.location.LOCATION_DATA_EXTRA");
		// Stays unset unless a catch below fills it, which lets the no-address branch tell a
		// failed lookup from an empty result.
		String errorMessage = "";

		if (location == null) {
			deliverResultToReceiver(GaldaVoGlobalConstants.ADDRESS_SERVICE_FAILURE_RESULT, errorMessage);
			return;
		}

		Geocoder geocoder = new Geocoder(this, Locale.getDefault());

		List<Address> addresses = null;

		try {

			// Asks for at most one match, so only addresses.get(0) is ever used.
			addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

		} catch (IOException ioException) {

			errorMessage = getString(CommonStringIds.GEOCODER_IO_ERROR);
			Logger.e(TAG, errorMessage, ioException);
		} catch (IllegalArgumentException illegalArgumentException) {

			errorMessage = getString(CommonStringIds.GEOCODER_ILLEGAL_ARGUMENT);
			Logger.e(TAG, errorMessage + ". " + "Latitude = " + location.getLatitude() +
							", Longitude = " + location.getLongitude(),
					illegalArgumentException);
		}

		// Handle case where no address was found.
		if (addresses == null || addresses.size() == 0) {
			// A failed lookup keeps its IO or argument message; only a lookup that returned
			// nothing gets the no-address text.
			if (errorMessage.isEmpty()) {

				errorMessage = getString(CommonStringIds.NO_ADDRESS_FOUND);
				Logger.w(TAG, errorMessage);
			}
			deliverResultToReceiver(GaldaVoGlobalConstants.ADDRESS_SERVICE_FAILURE_RESULT, errorMessage);
		} else {
			Address address = addresses.get(0);
			ArrayList<String> addressFragments = new ArrayList<String>();

			// Fetch the address lines using getAddressLine,
			// join them, and send them to the receiver.
			for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {

				addressFragments.add(address.getAddressLine(i));
				Logger.v(TAG, " addressFragments : " + address.getAddressLine(i));
			}
			deliverResultToReceiver(GaldaVoGlobalConstants.ADDRESS_SERVICE_SUCCESS_RESULT, TextUtils.join(", ", addressFragments));
		}
	}
}
