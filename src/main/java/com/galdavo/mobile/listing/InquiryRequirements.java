package com.galdavo.mobile.listing;

/**
 * Which fields an inquiry form must collect for a listing. Name, email and message default to
 * required; every other requirement defaults to off until a setter turns it on.
 */
public class InquiryRequirements {
	private boolean requiresNumBeds = false;
	private boolean requiresMoveDate = false;
	private boolean requiresFirstAndLastName = false;
	private boolean requiresPhone = false;
	/**
	 * Kept separate from requiresMessage, so each flag is set and read on its own.
	 */
	private boolean requiresUserEnteredMessage = false;
	private boolean requiresZipCode = false;
	/**
	 * Defaults to false like the other optional requirements above.
	 */
	private boolean requiresBAL = false;
	/**
	 * The three flags from here on start true, so callers must clear them explicitly to drop those
	 * fields.
	 */
	private boolean requiresName = true;
	private boolean requiresEmail = true;
	private boolean requiresMessage = true;
	/**
	 * @return the requiresNumBeds
	 */
	public boolean getRequiresNumBeds() {
		return requiresNumBeds;
	}
	/**
	 * @param requiresNumBeds the requiresNumBeds to set
	 */
	public void setRequiresNumBeds(boolean requiresNumBeds) {
		this.requiresNumBeds = requiresNumBeds;
	}
	/**
	 * @return the requiresMoveDate
	 */
	public boolean getRequiresMoveDate() {
		return requiresMoveDate;
	}
	/**
	 * @param requiresMoveDate the requiresMoveDate to set
	 */
	public void setRequiresMoveDate(boolean requiresMoveDate) {
		this.requiresMoveDate = requiresMoveDate;
	}
	/**
	 * @return the requiresFirstAndLastName
	 */
	public boolean getRequiresFirstAndLastName() {
		return requiresFirstAndLastName;
	}
	/**
	 * @param requiresFirstAndLastName the requiresFirstAndLastName to set
	 */
	public void setRequiresFirstAndLastName(boolean requiresFirstAndLastName) {
		this.requiresFirstAndLastName = requiresFirstAndLastName;
	}
	/**
	 * @return the requiresPhone
	 */
	public boolean getRequiresPhone() {
		return requiresPhone;
	}
	/**
	 * @param requiresPhone the requiresPhone to set
	 */
	public void setRequiresPhone(boolean requiresPhone) {
		this.requiresPhone = requiresPhone;
	}
	/**
	 * @return the requiresUserEnteredMessage
	 */
	public boolean getRequiresUserEnteredMessage() {
		return requiresUserEnteredMessage;
	}
	/**
	 * @param requiresUserEnteredMessage the requiresUserEnteredMessage to set
	 */
	public void setRequiresUserEnteredMessage(boolean requiresUserEnteredMessage) {
		this.requiresUserEnteredMessage = requiresUserEnteredMessage;
	}
	/**
	 * @return the requiresZipCode
	 */
	public boolean getRequiresZipCode() {
		return requiresZipCode;
	}
	/**
	 * @param requiresZipCode the requiresZipCode to set
	 */
	public void setRequiresZipCode(boolean requiresZipCode) {
		this.requiresZipCode = requiresZipCode;
	}
	/**
	 * @return the requiresBAL
	 */
	public boolean getRequiresBAL() {
		return requiresBAL;
	}
	/**
	 * @param requiresBAL the requiresBAL to set
	 */
	public void setRequiresBAL(boolean requiresBAL) {
		this.requiresBAL = requiresBAL;
	}
	/**
	 * @return the requiresName
	 */
	public boolean getRequiresName() {
		return requiresName;
	}
	/**
	 * @param requiresName the requiresName to set
	 */
	public void setRequiresName(boolean requiresName) {
		this.requiresName = requiresName;
	}
	/**
	 * @return the requiresEmail
	 */
	public boolean getRequiresEmail() {
		return requiresEmail;
	}
	/**
	 * @param requiresEmail the requiresEmail to set
	 */
	public void setRequiresEmail(boolean requiresEmail) {
		this.requiresEmail = requiresEmail;
	}
	/**
	 * @return the requiresMessage
	 */
	public boolean getRequiresMessage() {
		return requiresMessage;
	}
	/**
	 * @param requiresMessage the requiresMessage to set
	 */
	public void setRequiresMessage(boolean requiresMessage) {
		this.requiresMessage = requiresMessage;
	}
}
