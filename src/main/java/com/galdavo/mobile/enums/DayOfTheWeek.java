/*
 * Seven days declared from Sunday, so SUNDAY has ordinal 0 and SATURDAY ordinal 6.
 */
package com.galdavo.mobile.enums;

public enum DayOfTheWeek {

	SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY
}
