/*
 * Fetches the contact form data for a listing alias from the BAL method and builds a BAL holding
 * its agents and form fields.
 */
package com.galdavo.mobile.api.web.search;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Agent;
import com.galdavo.mobile.api.data.BAL;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.net.api.ApiCredentials;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListingBALApiRequestHandler extends GaldaVoApiRequestHandler<BAL> {

	public ListingBALApiRequestHandler(String alias, ApiCredentials apiCredentials, ApiCallback<BAL> callback) {
		super(GaldaVoApiMethod.BAL, apiCredentials, callback);
		params.put("alias", alias);
	}

	@Override
	protected BAL parseResponse(JSONObject root) throws JSONException {
		// The bal object, its agents array, an agent object in each element, and the ctype, error,
		// formtitle, hasListingAgent and requestid fields are read with get methods, so a missing
		// one throws JSONException and no BAL is returned.
		JSONObject balJson = root.getJSONObject("bal");
		
		// Agents
		JSONArray agentsJson = balJson.getJSONArray("agents");
		BAL bal = new BAL();
		// Agents are added in array order. Absent optional fields become empty strings, 0 reviews,
		// or a NaN rating from optDouble.
		for (int i = 0; i < agentsJson.length(); i++) {
			JSONObject agentJson = agentsJson.getJSONObject(i).getJSONObject("agent");
			Agent agent = new Agent();
			agent.setPhone(agentJson.optString("phone"));
			agent.setNumReviews(agentJson.optInt("reviewcount"));
			agent.setName(agentJson.optString("name"));
			agent.setPhotoUrl(agentJson.optString("photo"));
			agent.setRating((float) agentJson.optDouble("numStars"));
			agent.setRecipientId(agentJson.optString("recipientid"));
			agent.setTitle(agentJson.optString("agenttype"));
			agent.setBrokerage(agentJson.optString("brokername"));
			bal.getAgents().add(agent);
		}
		
		// BAL fields
		bal.setCtype(balJson.getString("ctype"));
		bal.setError(balJson.getBoolean("error"));
		// errorDetail is the one BAL field that stays null when missing, instead of failing or
		// becoming an empty string.
		bal.setErrorDetail(balJson.optString("errorDetail", null));
		bal.setFormTitle(balJson.getString("formtitle"));
		bal.setHasListingAgent(balJson.getBoolean("hasListingAgent"));
		bal.setRequestId(balJson.getString("requestid"));
		return bal;
	}
}
