package com.galdavo.mobile.util;

import android.database.Cursor;

import java.util.Date;

/**
 * This class provides a convenience to writing easy to read code when dealing with Cursor objects that access
 * ResultSet columns.  It also deals with properly handling unboxing rules for Java when dealing
 * with autoboxing.
 */
public class CursorTool {

	/**
	 * No isNull check, so this returns whatever the cursor gives for a NULL column.
	 */
	public static String getString(Cursor cursor, int columnIndex) {
		return cursor.getString(columnIndex);
	}

	public static Integer getInteger(Cursor cursor, int columnIndex) {
		// The isNull check keeps a NULL column as null instead of 0.
		return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
	}
	
	public static Long getLong(Cursor cursor, int columnIndex) {
		return cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
	}
	
	public static Double getDouble(Cursor cursor, int columnIndex) {
		return cursor.isNull(columnIndex) ? null : cursor.getDouble(columnIndex);
	}

	public static Boolean getBoolean(Cursor cursor, int columnIndex) {
		// NULL reads as false, not null. The column is parsed as text, so only "true" (any case)
		// is true; a stored 1 reads false.
		return cursor.isNull(columnIndex) ? false : Boolean.valueOf(cursor.getString(columnIndex));
	}
	
	public static Date getDate(Cursor cursor, int columnIndex) {
		// The column holds epoch milliseconds.
		return cursor.isNull(columnIndex) ? null : new Date(cursor.getLong(columnIndex));
	}
}
