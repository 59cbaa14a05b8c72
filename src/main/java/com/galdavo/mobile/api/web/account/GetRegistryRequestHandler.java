/*
 * Fetches the registry for this device, sending the manufacturer, model and app version code as
 * URL-encoded params. Registry.fromJson turns the reply's "data" object into a Registry. The
 * result is returned only when the top-level "success" flag is true and a registry was built;
 * otherwise an "error" entry is recorded and null is returned.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.StringTool;

import registry.Registry;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRegistryRequestHandler extends GaldaVoApiRequestHandler<Registry> {

    public GetRegistryRequestHandler(ApiCallback<Registry> callback) {
        super(GaldaVoApiMethod.GET_REGISTRY_V2, callback);

        String deviceManufacturer = DeviceTool.getDeviceManufacturer();
        String deviceModel = DeviceTool.getDeviceModel();
        String versionCode = Integer.toString(DeviceTool.getAppVersionCode());

        params.put("manu", StringTool.urlEncode(deviceManufacturer));
        params.put("model", StringTool.urlEncode(deviceModel));
        params.put("version", StringTool.urlEncode(versionCode));
    }

    @Override
    protected Registry parseResponse(JSONObject response) throws JSONException {

        new Gson();

        JSONObject data = response.optJSONObject("data");
        Registry registry = null;
        if (data != null) {
            registry = Registry.fromJson(data);
        }

        // optBoolean defaults to false, so a reply without a "success" key fails even when "data"
        // was parsed.
        if( response.optBoolean("success", false) && registry != null) {
            return registry;
        } else {
            errors.put("error", "GaldaVoRegistry could not be loaded");
            return null;
        }
    }
}
