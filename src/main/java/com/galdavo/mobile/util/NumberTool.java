package com.galdavo.mobile.util;

/**
 * NumberTool provides ways to compare and convert to primitives. 
 */
public class NumberTool {
	
	/**
	 * @param left is the first Integer to compare
	 * @param right is the other Integer
	 * @return the smaller of left and right.  Null is returned when either left or right is null.
	 */
	public static Integer min(Integer left, Integer right) {
		// If left is null, the result is null. If right is null, the result is right, which is
		// null. On ties the result is right.
		Integer min = left;
		if (left != null) {
			if (right != null && left < right) {
				min = left;
			}
			else {
				min = right;
			}
		}
		return min;
	}
	
	/**
	 * Determines the minimum of the input numbers in the var args, ignoring nulls.  Returns null only if 
	 * all values are null.
	 * @param digs the numbers to compare
	 * @return the lowest non null number, or null
	 */
	public static Integer minPreferNonNull(Integer... digs) {
		Integer lowestNonNull = null;
		for (Integer number : digs) {
			// Leading nulls are passed over until a number appears. Example: (null, 5, 3) gives 3.
			// No arguments gives null.
			if (lowestNonNull == null) {
				lowestNonNull = number;
			}
			else if (number != null) {
				if (lowestNonNull > number) {
					lowestNonNull = number;
				}	
			}
		}
		return lowestNonNull;
	}
	
	/**
	 * @param left is the first Integer to compare
	 * @param right is the other Integer
	 * @return the larger of left and right.  Null will be returned only when both left and right are null.  Null values are disregarded
	 */
	public static Integer max(Integer left, Integer right) {
		// A null side is ignored, and on ties left wins. Example: (null, 4) gives 4.
		Integer max = right;
		if (left != null) {
			if (right == null || left >= right) {
				max = left;
			}
			else {
				max = right;
			}
		}
		return max;
	}
}
