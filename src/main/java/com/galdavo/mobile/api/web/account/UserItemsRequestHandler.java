/*
 * Fetches one page of the user's items of a given type, with an optional sort, and flattens the
 * buildings in the reply into one listing list. Gson fills UserItemsRequestHandlerResult from the
 * whole reply, mapping "data" to UserItemsInfo. parseResponse then gathers each building's
 * listings, in order, into the result's listings field. It returns that result, or null when
 * "data" is absent.
 */
package com.galdavo.mobile.api.web.account;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiCredentials;
import com.galdavo.mobile.api.data.Building;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.enums.Sort;
import com.galdavo.mobile.enums.UserItemType;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class UserItemsRequestHandler
		extends GaldaVoApiRequestHandler<UserItemsRequestHandler.UserItemsRequestHandlerResult> {

	private final UserItemType userItemType;

	public UserItemsRequestHandler(int itemStartIndex, int itemCount, UserItemType userItemType, Sort sort,
	                               ApiCallback<UserItemsRequestHandlerResult> caller) {

		super(GaldaVoApiMethod.GET_USER_ITEM_LIST_V2, caller);
		this.userItemType = userItemType;

		// Paging values go out as decimal strings, e.g. start 20 and count 10 become "20" and
		// "10".
		params.put("fromIndex", Integer.toString(itemStartIndex));
		params.put("pageSize", Integer.toString(itemCount));
		// The enum constant's name is lower-cased in the default locale, so a constant named SAVED
		// is sent as "saved". The class-level DefaultLocale suppression covers this call.
		params.put("type", userItemType.name().toLowerCase());
		params.put("components", "basic,useritem,quality,model,photos,details");

		// orderBy and ascending are added only when a sort is given and its ascending flag is
		// non-null. Otherwise neither parameter is sent.
		if (sort != null && sort.getAscending() != null) {
			params.put("orderBy", sort.getRequestVar());
			params.put("ascending", sort.getAscending().toString());
		}
	}

	@Override
	protected UserItemsRequestHandlerResult parseResponse(JSONObject response) throws JSONException {

		UserItemsRequestHandlerResult reply = new Gson().fromJson(response.toString(),
				UserItemsRequestHandlerResult.class);

		// Without a "data" object there is nothing to flatten, so null is returned rather than a
		// result with an empty list.
		if (reply.userItemsInfo == null) {
			return null;
		}

		List<ListingPreview> apartmentPreviewList = new ArrayList<>();

		List<Building> rhsl = reply.userItemsInfo.buildings;

		if (rhsl != null) {
			for (Building r : rhsl) {
				List<ListingPreview> apl = r.getListings();
				// Null or empty listing lists are skipped. Only the first listing of each building
				// gets the building as its parent, e.g. a building with three listings adds all
				// three but links just the first.
				if (apl != null && apl.size() > 0) {
					apartmentPreviewList.addAll(apl);
					apl.get(0).setParentBuilding(r);
				}
			}
		}
		// Replaces whatever Gson put into listings with the flattened list. A reply with no
		// buildings yields an empty list.
		reply.setListings(apartmentPreviewList);
		return reply;
	}


	/**
	 * Gson target for the whole reply. After parsing, listings holds the listings of every
	 * building in order.
	 */
	public static class UserItemsRequestHandlerResult {

		@SerializedName("status")
		private String status;

		@SerializedName("loggedIn")
		private boolean loggedIn;

		@SerializedName("success")
		public boolean success;

		@SerializedName("data")
		public UserItemsInfo userItemsInfo;

		@SerializedName("creds")
		private ApiCredentials credentials;
		
		@SerializedName("validationStatus")
		public String validationStatus;

		public List<ListingPreview> listings;

		public List<ListingPreview> getListings() {
			return listings;
		}

		public void setListings(List<ListingPreview> listings) {
			this.listings = listings;
		}
	}

	/**
	 * The "data" object: a "total" count and the buildings whose listings parseResponse flattens.
	 */
	public static class UserItemsInfo {
		@SerializedName("total")
		public Integer numTotal;

		@SerializedName("buildings")
		public List<Building> buildings;
	}
}
