/*
 * Builds the request that adds a listing to one of the user's item lists. Each constructor takes
 * either a full Listing or a ListingPreview, copies its alias and the type's parameter into a
 * UserItemParamObject, and serializes that with Gson into the inherited jsonRequestBody. The
 * response body is not read: parseResponse only fires the saved-home event for favorites and
 * returns Unit.INSTANCE.
 */
package com.galdavo.mobile.api.web.account;

import com.google.gson.Gson;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.Listing;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.enums.UserItemType;
import com.galdavo.mobile.util.analytics.AdjustAnalyticsTool;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUserItemRequestHandler extends GaldaVoApiRequestHandler<Unit> {
    /**
     * Gson writes both fields under their field names, so the body looks like {"alias": ...,
     * "type": ...}. Renaming a field changes the key sent to the server.
     */
    public static class UserItemParamObject {
        private String alias;
        private String type;

        public String getAlias() {
            return alias;
        }

        public String getType() {
            return type;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    private final UserItemType userItemType;
    private Listing listing = null;
    private ListingPreview listingPreview = null;

    public AddUserItemRequestHandler(Listing listing, UserItemType userItemType, ApiCallback<Unit> callback) {
        super(GaldaVoApiMethod.ADD_USER_ITEM_V2, callback);

        this.userItemType = userItemType;
        this.listing = listing;

        UserItemParamObject item = new UserItemParamObject();
        // The full listing supplies its encoded alias, while the preview constructor sends
        // getAlias as it is.
        item.setAlias(listing.getAliasEncoded());
        item.setType(userItemType.getParam());

        this.jsonRequestBody = new Gson().toJson(item);
    }

    public AddUserItemRequestHandler(ListingPreview listingPreview, UserItemType userItemType, ApiCallback<Unit> callback) {
        super(GaldaVoApiMethod.ADD_USER_ITEM_V2, callback);

        this.userItemType = userItemType;
        this.listingPreview = listingPreview;

        UserItemParamObject item = new UserItemParamObject();
        item.setAlias(listingPreview.getAlias());
        item.setType(userItemType.getParam());

        this.jsonRequestBody = new Gson().toJson(item);
    }

    @Override
    protected Unit parseResponse(JSONObject response) throws JSONException {
        // Only FAVORITE items fire the saved-home event; every other type returns Unit with no
        // tracking.
        if( userItemType == UserItemType.FAVORITE) {
            AdjustAnalyticsTool.trackSavedHomeEvent();
        }
        return Unit.INSTANCE;
    }
}
