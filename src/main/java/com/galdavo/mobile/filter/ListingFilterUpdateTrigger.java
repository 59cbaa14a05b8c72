/*
 * Callback contract whose single method asks an implementer to refresh filtering.
 */
package com.galdavo.mobile.filter;

public interface ListingFilterUpdateTrigger {
	public void triggerFilterUpdate();
}
