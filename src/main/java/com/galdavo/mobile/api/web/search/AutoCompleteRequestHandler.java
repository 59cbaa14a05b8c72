/*
 * Sends typed text, a result limit and location types to AUTO_COMPLETE and maps the JSON reply
 * onto AutoComplete with Gson.
 */
package com.galdavo.mobile.api.web.search;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.net.api.ApiCredentials;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoCompleteRequestHandler extends GaldaVoApiRequestHandler<AutoCompleteRequestHandler.AutoComplete> {
	
	public AutoCompleteRequestHandler(String typedText, int limit, String locationTypes, ApiCredentials apiCredentials, ApiCallback<AutoComplete> callback) {
		super(GaldaVoApiMethod.AUTO_COMPLETE, apiCredentials, callback);
		params.put("partial", typedText);
		params.put("limit", String.valueOf(limit));
		params.put("types", locationTypes);
	}
	
	@Override
	protected AutoComplete parseResponse(JSONObject root) throws JSONException {
		Gson gson = new Gson();
		return gson.fromJson(root.toString(), AutoComplete.class);
	}
	
	public static class AutoComplete {
		public List<String> suggestions;

		public List<String> getSuggestions() {
			return suggestions;
		}

		public void setSuggestions(List<String> suggestions) {
			this.suggestions = suggestions;
		}		
	}

}
