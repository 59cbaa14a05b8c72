package com.galdavo.mobile.activity;

import com.galdavo.mobile.services.GaldaVoServices;

/**
 * Implemented by components that expose a GaldaVoServices instance to their collaborators.
 */
public interface ServicesProvider {

	GaldaVoServices getServices();
	
}
