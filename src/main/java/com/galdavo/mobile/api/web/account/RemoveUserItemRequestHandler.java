package com.galdavo.mobile.api.web.account;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.enums.UserItemType;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes one listing from the user's items of the given type: alias and type go as parameters,
 * as AddUserItemRequestHandler sends them in its body.
 */
public class RemoveUserItemRequestHandler extends GaldaVoApiRequestHandler<Unit> {

    public RemoveUserItemRequestHandler(String alias, UserItemType userItemType, ApiCallback<Unit> callback) {
        super(GaldaVoApiMethod.REMOVE_USER_ITEM_V2, callback);
        params.put("alias", alias);
        params.put("type", userItemType.getParam());
    }

    @Override
    protected Unit parseResponse(JSONObject response) throws JSONException {
        return Unit.INSTANCE;
    }
}
