/*
 * Turns a quad code string into a map position. Each character picks a quadrant at one zoom level,
 * and getPixelForQuadCode sums these into x and y pixel offsets at the code's full depth. The
 * latitude and longitude helpers then project those pixels back to degrees with the spherical
 * Mercator formulas and the constants below.
 */
package com.galdavo.mobile.util;

import com.google.android.maps.GeoPoint;
import com.galdavo.mobile.map.geometry.Coordinate;
import com.galdavo.mobile.map.geometry.Pixel;

/**
 * Converts quad codes into pixels and coordinates.
 */
public class QuadTool {

	public static final double EQUATORIAL_CIRCUMFERENCE = 40075016.68557849;
	public static final double EQUATORIAL_HALF_CIRC = 20037508.342789244;
	public static final double EQUATORIAL_RADIUS = 6378137;
	
	public static GeoPoint getGeoPointFromQuad(String quadKey) {
		Coordinate listingCoordinate = QuadTool.getCoordinateForQuadCode(quadKey);
		int lat1E6 = (int) (1E6 * listingCoordinate.getLat());
		int lon1E6 = (int) (1E6 * listingCoordinate.getLon());
		return new GeoPoint(lat1E6, lon1E6);
	}

	public static final Pixel getPixelForQuadCode(String quadCode) {
		boolean bottom = false;
		boolean right = false;
		long yQuad = 0;
		long xQuad = 0;
		for (int level = 0; level < quadCode.length(); level++) {
			Character c = quadCode.charAt(level);
			if (c == '0') {
				bottom = false;
				right = false;
			}
			if (c == '1') {
				bottom = false;
				right = true;
			}
			if (c == '2') {
				bottom = true;
				right = false;
			}
			if (c == '3') {
				bottom = true;
				right = true;
			}
			// At 0-based level i of an n-character code a quadrant is worth 2^(n-i-1) pixels; for
			// "12", '1' adds 2 to x, then '2' adds 1 to y, giving pixel (2, 1) at level 2.
			long granularity =  getCircumference(quadCode.length() - (level + 1));
			if (bottom) {
				yQuad += granularity;
			}
			if (right) {
				xQuad += granularity;
			}
		}
		return new Pixel(xQuad, yQuad, quadCode.length());
	}
	
	public static final long getCircumference(int level) {
		// Pixels along one side of the whole map at this level, 2^level, e.g. 4 at level 2.
		return 1 << level;
	}
	
	public static final Coordinate getCoordinateForQuadCode(String quadCode) {
		Pixel sc = getPixelForQuadCode(quadCode);
		int level = quadCode.length();
		double lat = QuadTool.getLatitudeForYAtLevel(sc.getY(), level);
		double lon = QuadTool.getLongitudeForXAtLevel(sc.getX(), level);
		return new Coordinate(lat, lon);
	}

	public static final double getLatitudeForYAtLevel(long y, int level) {
		double metersPerPixel = EQUATORIAL_CIRCUMFERENCE / getCircumference(level);
		// Meters north of the equator: y = 0 is the top edge at plus half the circumference, and y
		// grows southward.
		double meters = EQUATORIAL_HALF_CIRC - (y * metersPerPixel);
		double pixelRadiansFromOrigin = Math.exp(2 * meters / EQUATORIAL_RADIUS);
		// Inverse Mercator: with e = exp(2m/R), (e-1)/(e+1) is tanh(m/R), whose arcsine is the
		// latitude in radians.
		double radiansFromOrigin = Math.asin( (pixelRadiansFromOrigin - 1) / (1 + pixelRadiansFromOrigin) );
	    return radiansToDegrees(radiansFromOrigin);
	}
	
	public static final double getLongitudeForXAtLevel(long x, int level) {
		long totalPixels = getCircumference(level);
		// Longitude is linear in x: at level 2, x = 2 is 2/4 of the width, so 360*0.5-180 = 0
		// degrees.
		double percentFromLeft = x / (double) totalPixels;
		return 360 * percentFromLeft - 180; 
	}
	
	public static final double radiansToDegrees(double radians) {
		return radians / Math.PI * 180;
	}
}
