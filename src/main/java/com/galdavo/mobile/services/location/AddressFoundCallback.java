/*
 * Callback for geocode requests: it narrows the generic API callback to GeocodeResult and restates
 * its success and error handlers.
 */
package com.galdavo.mobile.services.location;

import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.api.web.account.GeocodeRequestHandler;

import java.util.Map;

public interface AddressFoundCallback extends GaldaVoApiRequestHandler.ApiCallback<GeocodeRequestHandler.GeocodeResult>{
	void handleSuccess(GeocodeRequestHandler.GeocodeResult result);
	@Override
	void handleErrors(Map<String, String> errors);
}
