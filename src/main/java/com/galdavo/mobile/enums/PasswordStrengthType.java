/*
 * Defines four password strength levels, each with a label, primary and secondary color resources,
 * and a fill percentage that rises in steps of 25 from WEAK to GREAT.
 */
package com.galdavo.mobile.enums;

import app.resources4.ColorRes;

public enum PasswordStrengthType {

	WEAK("Weak", ColorRes.password_weak, ColorRes.password_weak_secondary, 25),
	FAIR("Fair", ColorRes.password_fair, ColorRes.password_fair_secondary, 50),
	/**
	 * GOOD and GREAT share the strong primary color and differ only in secondary color, label and
	 * fill.
	 */
	GOOD("Good", ColorRes.password_strong, ColorRes.password_good_secondary, 75),
	GREAT("Great", ColorRes.password_strong, ColorRes.password_great_secondary, 100);

	final String label;
	final int primaryColorResourceId;
	final int secondaryColorResourceId;
	final int fillPercentage;

	private PasswordStrengthType(String label, int primaryColorResourceId, int secondaryColorResourceId, int fillPercentage) {
		this.label = label;
		this.primaryColorResourceId = primaryColorResourceId;
		this.secondaryColorResourceId = secondaryColorResourceId;
		this.fillPercentage = fillPercentage;
	}

	public int getFillPercentage() {
		return fillPercentage;
	}

	public String getLabel() {
		return label;
	}

	public int getPrimaryColorResourceId() {
		return primaryColorResourceId;
	}

	public int getSecondaryColorResourceId() {
		return secondaryColorResourceId;
	}
}
