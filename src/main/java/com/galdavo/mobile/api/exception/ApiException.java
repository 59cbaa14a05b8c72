/*
 * Checked exception that stores the error text passed to its constructor and returns it through
 * getHumanReadableError.
 */
package com.galdavo.mobile.api.exception;

public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;
	
	protected String humanReadableError;
	
	public ApiException(String humanReadableError) {
		super(humanReadableError);
		this.humanReadableError = humanReadableError;
	}
	
	public String getHumanReadableError() {
		return humanReadableError;
	}

}
