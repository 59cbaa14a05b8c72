package com.galdavo.mobile.services;

/**
 * should be something that gives us access to {@link GaldaVoServices} object
 */
public interface GaldaVoServiceProvider {

	/**
	 * Returns the services handle for the caller's current context.
	 */
	public GaldaVoServices getServices();

}
