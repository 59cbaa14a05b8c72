/*
 * Computes the distance in miles between two latitude/longitude points using Location.distanceTo,
 * which returns metres. The two wrappers adapt DoublePair and Geo inputs to the same calculation.
 */
package com.galdavo.mobile.util;

import android.location.Location;

import com.galdavo.mobile.api.data.Geo;

import org.json.JSONException;

import pair.DoublePair;

public class Distance {
    public static Double calDistanceMiles(double fSourceLat,double fSourceLng,double fDestLat,double fDestLng)
    {
        Double distance = null;
        // The provider strings are only labels; the calculation does not use them.
        Location locationA = new Location("0");
        locationA.setLatitude(fSourceLat);
        locationA.setLongitude(fSourceLng);

        Location locationB = new Location("1");
        locationB.setLatitude(fDestLat);
        locationB.setLongitude(fDestLng);

        // distanceTo returns float metres. Dividing by 1000 gives kilometres, and multiplying by
        // 0.621371 gives miles, e.g. 1609.344 m gives about 1.0 mile.
        distance = Double.valueOf(locationA.distanceTo(locationB));
        // metres to miles
        distance = (distance/1000.00)*0.621371;
        return distance;
    }

    /**
     * By argument order, getFirst is the latitude and getSecond is the longitude.
     */
    public static double distanceBetween(DoublePair center, DoublePair loc){
    	return calDistanceMiles(center.getFirst(), center.getSecond(), loc.getFirst(), loc.getSecond());
    }

    /**
     * Callers must handle the declared JSONException.
     */
    public static Double distanceMiles(Geo gCenter,Geo gTarget) throws JSONException{
        return calDistanceMiles(gCenter.getLat(),gCenter.getLon(),gTarget.getLat(),gTarget.getLon());
    }

}
