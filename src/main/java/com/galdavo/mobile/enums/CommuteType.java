package com.galdavo.mobile.enums;

import java.util.Arrays;

public enum CommuteType {

	DRIVING, TRANSIT, CYCLING, WALKING;

	/**
	 * 
	 * @return a comma separated list of commute types
	 */
	public static String stringValues() {

		// Output follows declaration order. For example, "[DRIVING, TRANSIT, CYCLING, WALKING]"
		// becomes "DRIVING,TRANSIT,CYCLING,WALKING".
		String types = Arrays.toString(CommuteType.values());
		// Cut off start and end brackets
		types = types.substring(1, types.length() - 1);
		// Get rid of the spaces between commas
		types = types.replace(" ", "");
		return types;
	}
}
