/*
 * Account creation uses the same email and password parameters and credential parsing as login,
 * only against CREATE_USER.
 */
package com.galdavo.mobile.api.web.account;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.web.ApiCallback;

public class CreateUserApiRequestHandler extends GetCredentialsApiRequestHandler {

	public CreateUserApiRequestHandler(String username, String password, ApiCallback<ApiUser> callback) {
		super(GaldaVoApiMethod.CREATE_USER, username, password, callback);
	}

}
