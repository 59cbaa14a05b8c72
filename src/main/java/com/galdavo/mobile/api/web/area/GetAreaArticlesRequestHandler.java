/*
 * Requests the articles for one area id and reduces the reply to a single Article. The constructor
 * puts the id into the inherited params. parseResponse maps the reply onto
 * GetAreaArticlesResultWrapper with Gson. It returns the first article, or null with a message in
 * errors.
 */
package com.galdavo.mobile.api.web.area;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.area.Article;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaArticlesRequestHandler extends GaldaVoApiRequestHandler<Article> {

	public GetAreaArticlesRequestHandler(String id, ApiCallback<Article> callback) {
		super(GaldaVoApiMethod.GET_AREA_ARTICLES, callback);

		params.put("id", id);
	}

	@Override
	protected Article parseResponse(JSONObject jsonResponse) throws JSONException, JsonSyntaxException {
		Gson gson = new Gson();
		GetAreaArticlesResultWrapper result = gson.fromJson(jsonResponse.toString(), GetAreaArticlesResultWrapper.class);

		// All three conditions must hold, so a false success flag, a missing "data" key or an
		// empty array each lead to the error branch. The null check comes before isEmpty, so a
		// missing list never reaches that call.
		if (result.isSuccess() && result.getArticles() != null && !result.getArticles().isEmpty()) {
			// We disregard any results that came back except the first.
			return result.getArticles().get(0);
		} else {
			errors.put("error", "No article to display");
			return null;
		}
	}

	/**
	 * Private Gson target for the reply; each field names its JSON key explicitly, with "data"
	 * holding the article array and "creds" the credentials.
	 */
	private class GetAreaArticlesResultWrapper {
        @SerializedName(value = "success")
		private boolean success;

        @SerializedName(value = "loggedIn")
		private boolean loggedIn;

        @SerializedName(value = "status")
		private String status;

        @SerializedName(value = "validationStatus")
        private String validationStatus;

        @SerializedName(value = "data")
        private List<Article> articles;

        @SerializedName(value = "creds")
        private ApiCredentials credentials;
		
		public ApiCredentials getCredentials() {
			return credentials;
		}
		public List<Article> getArticles() {
			return articles;
		}
		public String getStatus() {
			return status;
		}
		public String getValidationStatus() {
			return validationStatus;
		}
		public boolean isLoggedIn() {
			return loggedIn;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setArticles(List<Article> articles) {
			this.articles = articles;
		}
		public void setCredentials(ApiCredentials credentials) {
			this.credentials = credentials;
		}
		public void setLoggedIn(boolean loggedIn) {
			this.loggedIn = loggedIn;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
		public void setValidationStatus(String validationStatus) {
			this.validationStatus = validationStatus;
		}
	}
}
