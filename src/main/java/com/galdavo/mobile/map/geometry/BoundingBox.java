/*
 * Rectangle in microdegree (E6) coordinates, stored as two corner points, with min/max getters in
 * degrees and a point test that includes the edges.
 */
package com.galdavo.mobile.map.geometry;

import com.google.android.maps.GeoPoint;

public class BoundingBox{
	GeoPoint topLeft;
	GeoPoint bottomRight;
	
	public BoundingBox(GeoPoint topLeft, GeoPoint bottomRight) {
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
	}
	
	/**
	 * Half sizes use integer division, so an odd size loses one unit, e.g. center latitude
	 * 40,000,000 with height 1,000,001 spans 39,500,000 to 40,500,000.
	 */
	public BoundingBox(GeoPoint center, int latitudeHeight, int longitudeWidth){
		int minLatitude = (int) (center.getLatitudeE6() - (latitudeHeight/2));
 		int maxLatitude = (int) (center.getLatitudeE6() + (latitudeHeight/2));
		int minLongitude = (int) (center.getLongitudeE6() - (longitudeWidth/2));
		int maxLongitude = (int) (center.getLongitudeE6() + (longitudeWidth/2));
		
		// topLeft holds both maximums and bottomRight both minimums; the getters and contains
		// depend on this.
		this.topLeft = new GeoPoint(maxLatitude, maxLongitude);
		this.bottomRight = new GeoPoint(minLatitude, minLongitude);
	}
	
	public double getMinLat(){
		// E6 values are divided by 1e6, e.g. 37,774,900 becomes 37.7749.
		return (double)bottomRight.getLatitudeE6()/1e6;
	}
	
	public double getMaxLat(){
		return (double)topLeft.getLatitudeE6()/1e6;
	}
	
	public double getMinLon(){
		return (double)bottomRight.getLongitudeE6()/1e6;
	}
	
	public double getMaxLon(){
		return (double)topLeft.getLongitudeE6()/1e6;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		// An exact class match is required, so a subclass instance never equals a BoundingBox.
		if(!o.getClass().equals(this.getClass())) return false;
		BoundingBox ob = (BoundingBox)o;
		return this.bottomRight.equals(ob.bottomRight) && this.topLeft.equals(ob.topLeft);
	}
	
	public boolean contains(GeoPoint point){
		return topLeft.getLatitudeE6() >= point.getLatitudeE6()
				&& topLeft.getLongitudeE6() >= point.getLongitudeE6()
				&& bottomRight.getLatitudeE6() <= point.getLatitudeE6()
				&& bottomRight.getLongitudeE6() <= point.getLongitudeE6();
	}
}
