package com.galdavo.mobile.util.ui.map;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.data.ContactViewModel;
import com.galdavo.mobile.api.data.Listing;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.enums.ListingMapIconGroup;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.util.PixelDensityTool;

import logging.Logger;

import app.resources4.ColorRes;
import app.resources4.CommonDimens;
import resources.RawRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapTool {
    private static final String TAG = "MapTool";

    private static final int GMAPS_TILE_WIDTH_IN_PIXELS = 256;


    /**
     * Returns null only when context, map or geometry is null. Otherwise it always returns a
     * boundary, whose list may be empty if the geometry could not be read.
     */
    public static MapAreaBoundary addAreaBoundaryToMap(Context context, GoogleMap googleMap,JSONObject jsonGeometryObject, String areaId) {

        MapAreaBoundary mapAreaBoundary = null;

        if(context == null || googleMap == null || jsonGeometryObject == null) {
            return mapAreaBoundary;
        }

        List<Polygon> polygons = addPolygonsToMap(context, jsonGeometryObject, googleMap);
        mapAreaBoundary = new MapAreaBoundary(areaId,polygons);
        return mapAreaBoundary;

    }

    /**
     * Reads a GeoJSON-style geometry with type "Polygon" or "MultiPolygon". Every polygon drawn is
     * added to the returned list, so the caller can change or remove it later.
     */
    private static List<Polygon> addPolygonsToMap(Context context, JSONObject jsonGeometryObject, GoogleMap googleMap) {
        Logger.debug(TAG, "addPolygonsToMap()");
        List<Polygon> polygonList = new ArrayList<>();

        if(context == null || jsonGeometryObject == null || googleMap == null) {
            return polygonList;
        }

        //the borders drawn on the maps will use a specific color that will change depending on the map type:
        // if the map is normal, use the blue color, otherwise use the teal color.
        int strokeColor;
        int fillColor;
        // The dimension is taken in whole pixels and widened to float.
        float strokePixels = context.getResources().getDimensionPixelSize(CommonDimens.area_border_width);


        // If a JSONException happens partway through a MultiPolygon, the polygons already drawn
        // stay in the returned list.
        try {

            // Colors are fixed at draw time. setAreaBorderToBlue and setAreaBorderToTeal recolor
            // polygons that already exist.
            if(googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) { //normal map
                strokeColor = ContextCompat.getColor(context,
                        ColorRes.blue);
            }
            else {  //any other map type
                strokeColor = ContextCompat.getColor(context,
                        ColorRes.teal);
            }

            //use the area fill color for the insides of borders
            fillColor = ContextCompat.getColor(context, ColorRes.area_fill);

            String type = jsonGeometryObject.getString("type");

            //polygon cases
            if("Polygon".equals(type)) {
                Logger.debug(TAG, "type is a Polygon");
                //coordinates
                JSONArray coordinatesArray = jsonGeometryObject.getJSONArray("coordinates");
                // An empty coordinates array draws nothing and returns an empty list.
                if(coordinatesArray.length() > 0) {

                    //get the list of latitudes, longitudes.
                    JSONArray listOfLatticeAndLongs = coordinatesArray.getJSONArray(0);
                    // Only ring 0 is read. Any further rings in the same polygon are ignored.
                    List<LatLng> latLngList = new ArrayList<>();
                    //create the latlngs
                    for(int i=0; i < listOfLatticeAndLongs.length(); i++) {
                        JSONArray latLng = listOfLatticeAndLongs.getJSONArray(i);
                        // Positions are stored as [lng, lat], so the indices are swapped. For
                        // example, [-122.4, 37.8] becomes LatLng(37.8, -122.4).
                        latLngList.add(new LatLng(latLng.getDouble(1), latLng.getDouble(0))); //create the polygon with lat,lng
                    }
                    //add the polygon to the google maps to get the polygon
                    Polygon polygon = googleMap.addPolygon(new PolygonOptions()
                            .addAll(latLngList)
                            .strokeColor(strokeColor)
                            .strokeWidth(strokePixels)
                            .fillColor(fillColor)
                            .clickable(false)
                            .geodesic(false));
                    polygonList.add(polygon);
                }
                else {
                    Logger.info(TAG, "polygon - something went wrong");
                }
            }
            else if("MultiPolygon".equals(type)){
                Logger.debug(TAG, "type is a MultiPolygon");

                //coordinates
                JSONArray coordinatesArray = jsonGeometryObject.getJSONArray("coordinates");
                if(coordinatesArray.length() > 0) {

                    //get the list of latitudes, longitudes.
                    for(int j=0; j<coordinatesArray.length(); j++) {
                        JSONArray level1 = coordinatesArray.getJSONArray(j);
                        // An empty member is skipped, and the remaining members are still drawn.
                        if(level1.length() > 0) {
                            JSONArray listOfLatticeAndLongs = level1.getJSONArray(0);
                            List<LatLng> latLngList = new ArrayList<>();
                            //create the latlngs
                            for(int i=0; i < listOfLatticeAndLongs.length(); i++) {
                                JSONArray latLng = listOfLatticeAndLongs.getJSONArray(i);
                                latLngList.add(new LatLng(latLng.getDouble(1), latLng.getDouble(0))); //create the polygon with lat,lng
                            }
                            //add the polygon to the google maps to get the polygon
                            Polygon polygon = googleMap.addPolygon(new PolygonOptions()
                                    .addAll(latLngList)
                                    .strokeColor(strokeColor)
                                    .strokeWidth(strokePixels)
                                    .fillColor(fillColor)
                                    .clickable(false)
                                    .geodesic(false));
                            polygonList.add(polygon);
                        }
                        else {
                            Logger.info(TAG, "multipolygon - something went wrong");
                        }
                    }
                }
                else {
                    Logger.info(TAG, "multipolygon - something went wrong");
                }
            }
            else {
                // Any other geometry type draws nothing and returns an empty list.
                Logger.info(TAG, "unhandled geometry");
            }
        } catch (JSONException e) {
            Logger.warn(TAG,e.toString());
        }

        return polygonList;
    }

    /**
     * Returns null when an argument is null, the icon is 0, or a marker already exists at the
     * exact same coordinates. The first listing at a position keeps the marker.
     */
    public static Marker createMarker(GoogleMap googleMap, ListingPreview listingPreview, int markerIcon, HashMap<LatLng,Marker> hashMap) {

        if(googleMap == null || listingPreview  == null || markerIcon == 0 || hashMap == null) {
            return null;
        }
        Marker result = null;
        //if the hashMap already contains the same lat/lng, we don't want to create a new pin/marker
        LatLng latLng = new LatLng(listingPreview.getLat(), listingPreview.getLon());
        // The map is keyed on exact LatLng equality, so two points that differ only slightly each
        // get their own marker.
        if(hashMap.containsKey(latLng)) {
            return result;
        }

        result = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(markerIcon)));
        // The preview is stored on the marker so it can be read back through getTag.
        result.setTag(listingPreview);/* Stick the listing preview in the marker */

        //add this new marker to the hashmap
        hashMap.put(latLng,result);

        return result;
    }

    /**
     * A null list does nothing. Listings are processed in list order, so an earlier listing wins
     * any position shared with a later one.
     */
    public static void createMarkers(GoogleMap googleMap, List<ListingPreview> listingPreviewList, HashMap<LatLng,Marker> hashMap) {
        if(listingPreviewList != null) {
            for(ListingPreview listingPreview : listingPreviewList) {
                createMarker(googleMap, listingPreview, hashMap);
            }
        }
    }

    /**
     * Get the bounds using the Area minLat,maxLat,minLng, maxLon
     * @param area to get the bounds
     * @return the bounds that the area represents
     */
    public static LatLngBounds getLatLngBounds(Area area) {
        // Returns null unless all four bounds are set.
        if (!hasBoundingBox(area)) {
            //can't compute the bounds for a non-bounding box search
            return null;
        }
        // Min values form the southwest corner and max values the northeast corner.
        return new LatLngBounds(new LatLng(area.getMinLat(), area.getMinLon()), new LatLng(area.getMaxLat(), area.getMaxLon())); //return the bounds using the minLat, minLon, maxLat, maxLon
    }

    /**
     * Get the bounds using the minLat,maxLat,minLng, maxLon that are
     * contained in the mobileListingFilter.  Will only work if the filter has a bounding box.
     * @param mobileListingFilter
     * @return the bounds of the mobileListingFilter
     */
    public static LatLngBounds getLatLngBounds(MobileListingFilter mobileListingFilter) {
        if (!hasBoundingBox(mobileListingFilter)) {
            //can't compute the bounds for a non-bounding box search
            return null;
        }
        return new LatLngBounds(new LatLng(mobileListingFilter.getMinLat(), mobileListingFilter.getMinLon()), new LatLng(mobileListingFilter.getMaxLat(), mobileListingFilter.getMaxLon())); //return the bounds using the minLat, minLon, maxLat, maxLon
    }

    /**
     * hasBoundingBox returns true if the filter contains the values necessary to make a bounding box.
     * @param filter the filter that will be checked
     * @return true if the filter has a bounding box
     */
    public static boolean hasBoundingBox(MobileListingFilter filter) {
        return (filter != null &&
                filter.getMinLat() != null &&
                filter.getMaxLat() != null &&
                filter.getMinLon() != null &&
                filter.getMaxLon() != null);
    }

    /**
     * hasBoundingBox returns true if the area contains the values necessary to make a bounding box.
     * @param area the area that will be checked
     * @return true if the area has a bounding box
     */
    public static boolean hasBoundingBox(Area area){
        return ( area != null &&
                area.getMinLat() != null &&
                area.getMaxLat() != null &&
                area.getMinLon() != null &&
                area.getMaxLon() != null );
    }

    /**
     * Chooses the icon by precedence: favorite first, then hidden, which gets no marker, then
     * viewed, then default. The duplicate check runs first so no icon lookup is done for a
     * position that already has a marker.
     */
    private static void createMarker(GoogleMap googleMap, ListingPreview listingPreview, HashMap<LatLng,Marker> markerMap) {
        if(googleMap == null || listingPreview  == null || markerMap == null) {
            return;
        }

        //check the hashMap if a marker with the same latlong has already been created. if so,
        //skip this listing and move to the next one.
        if(markerMap.containsKey(new LatLng(listingPreview.getLat(), listingPreview.getLon()))) {
            //return since there is already a marker for this lat/lng.
            return;
        }

        //set the appropriate google markers based on the listings fields
        int resourceIdForIcon = 0;
        //favorite
        if(listingPreview.isFavorite()) {
            resourceIdForIcon = ListingMapIconGroup.fromListingPreview(listingPreview).getFavoriteResourceId();
        } //hidden
        else if(listingPreview.isHidden()) {
            //no resource id to set.
            //skipping this listing.
            return;
        } //viewed
        else if(listingPreview.isViewed()) {
            resourceIdForIcon = ListingMapIconGroup.fromListingPreview(listingPreview).getViewedResourceId();
        } //not viewed, not a favorite and not hidden
        else{
            // A listing that is neither favorite, hidden nor viewed takes the RENTAL icon of its
            // group.
            resourceIdForIcon = ListingMapIconGroup.fromListingPreview(listingPreview).getResourceIdForListingType(ListingType.RENTAL);
        }
        // If the chosen resource id is 0, the public overload adds no marker.
        createMarker(googleMap, listingPreview, resourceIdForIcon, markerMap);
    }

    /**
     * Switch the type of map to satellite view.
     *
     * @param googleMap
     * @return true if the switching succeeded.
     */
    public static boolean switchMapToSatelliteView(GoogleMap googleMap) {
        // Returns false only for a null map.
        if(googleMap == null) {
            return false;
        }
        else {
            // Satellite view uses MAP_TYPE_HYBRID.
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            return true;
        }
    }

    /**
     * Switch the type of map to normal view.
     *
     * @param googleMap
     * @return true if the switching succeeded.
     */
    public static boolean switchMapToNormalView(GoogleMap googleMap) {
        if(googleMap == null) {
            return false;
        }
        else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            return true;
        }
    }


    /** update the area border color of the area shown on the map to blue
     *
     * @param context the context associated with the map
     * @param areaBoundary the object containing the area shown on the map
     */
    public static void setAreaBorderToBlue(Context context, MapAreaBoundary areaBoundary) {
        //check params
        if(context == null || areaBoundary == null || areaBoundary.getPolygonList() == null) {
            // An empty polygon list passes this check and changes nothing.
            return;
        }

        //the borders drawn on the maps will use the blue color
        //use the area fill color for the insides of borders
        float strokePixels = context.getResources().getDimensionPixelSize(CommonDimens.area_border_width);
        // Uses the same dimension and color resources that addPolygonsToMap uses for a normal map.
        int strokeColor = ContextCompat.getColor(context, ColorRes.blue);
        int fillColor = ContextCompat.getColor(context, ColorRes.area_fill);
        //loop through all the polygons and update their color
        for(Polygon polygon : areaBoundary.getPolygonList()) {
            polygon.setStrokeWidth(strokePixels);
            polygon.setStrokeColor(strokeColor);
            polygon.setFillColor(fillColor);
        }
    }

    /** update the area border color of the area shown on the map to teal
     *
     * @param context the context associated with the map
     * @param areaBoundary the object containing the area shown on the map
     */
    public static void setAreaBorderToTeal(Context context, MapAreaBoundary areaBoundary) {
        //check params
        if(context == null || areaBoundary == null || areaBoundary.getPolygonList() == null) {
            // An empty polygon list passes this check and changes nothing.
            return;
        }

        //the borders drawn on the maps will use the teal color
        //use the area fill color for the insides of borders
        float strokePixels = context.getResources().getDimensionPixelSize(CommonDimens.area_border_width);
        // Uses the same dimension and color resources that addPolygonsToMap uses for non-normal
        // map types.
        int strokeColor = ContextCompat.getColor(context, ColorRes.teal);
        int fillColor = ContextCompat.getColor(context, ColorRes.area_fill);
        //loop through all the polygons and update their color
        for(Polygon polygon : areaBoundary.getPolygonList()) {
            polygon.setStrokeWidth(strokePixels);
            polygon.setStrokeColor(strokeColor);
            polygon.setFillColor(fillColor);
        }
    }


    //private helper methods.
    /**
     * Given a lng left and a lng right (in that order) from the programmatic map bounds, determine
     * an appropriate zoom level.
     *
     * The Approach: determine how many tiles are needed to cover the width of the screen and then
     * use that to implicitly find a zoom level.
     */
    private static int guessStaticMapZoomLevel(Double lngLeft, Double lngRight, int iScreenWidthInPixels) {

        if(lngLeft == null || lngRight == null) {
            // Used when either longitude is missing.
            return 14; //return a default zoom level.

        }

        double bounds = lngRight - lngLeft;
        // A span that crosses the antimeridian comes out negative, so it is wrapped. For example,
        // a left edge of 170 and a right edge of -170 give -340 + 360 = 20 degrees.
        if(bounds < 0) {
            bounds += 360;
        }

        /*
         * approximate value of the number of tiles in the x direction
         * full map (i.e. 360 degrees) is covered with the width of our screen, we've covered complete map
         * how many tiles do we need to cover this arc?
         */

        double denomFractionOfTileWidth = iScreenWidthInPixels * 360 / bounds / (double)GMAPS_TILE_WIDTH_IN_PIXELS;
        // For a 1080 px width over 0.5 degrees: 1080 * 360 / 0.5 / 256 = 3037.5, and log2(3037.5)
        // is about 11.57.
        double iZoomLevel = ( Math.log(denomFractionOfTileWidth)/ Math.log(2) );
        // Rounding down keeps the whole span inside the image width. The 11.57 example gives 11.
        return (int) Math.floor(iZoomLevel);

    }


    public static String getStaticMapImageUrl(Context context, MobileListingFilter filter, int width, int height){
        if(context == null || filter == null) {
            return null;
        }

        String staticMapUrl = null;
        // The zoom depends only on the longitude span and the width, not on the height.
        int iZoomLevel = guessStaticMapZoomLevel(filter.getMinLon(), filter.getMaxLon(), width);
        // Screens denser than factor 1 request scale 2, which gives twice the pixels for the same
        // size.
        int iGoogleMapScale = PixelDensityTool.getScreenDensityFactor(context) > 1 ? 2 : 1;
        Double centerLat = filter.getLat();
        Double centerLon = filter.getLon();
        if (centerLat == null) {
            // If the center is null, both latitude bounds must be non-null, or unboxing throws
            // NullPointerException.
            centerLat = (filter.getMaxLat() + filter.getMinLat()) / 2;
        }
        if (centerLon == null) {
            // If the center is null, both longitude bounds must be non-null, or unboxing throws
            // NullPointerException.
            centerLon = (filter.getMaxLon() + filter.getMinLon()) / 2;

        }
        // Values are joined as written, with no encoding, so Double's toString form is what gets
        // sent.
        staticMapUrl = "https://maps.google.com/maps/api/staticmap" +
                "?center=" + centerLat + "," + centerLon +
                "&zoom=" + iZoomLevel +
                "&size=" + width + "x" + height +
                "&v=3.2" +
                "&sensor=true" +
                "&scale=" + iGoogleMapScale;
        return staticMapUrl;
    }


    public static String getStaticMapImageUrl(Context context, Area area, int width, int height){
        if(context == null || area == null) {
            return null;
        }

        String staticMapUrl = null;
        int iZoomLevel = guessStaticMapZoomLevel(area.getMinLon(),area.getMaxLon(), width);
        int iGoogleMapScale = PixelDensityTool.getScreenDensityFactor(context) > 1 ? 2 : 1;
        // getCoordinates() must return non-null, or this line throws.
        Double centerLat = area.getCoordinates().getLat();
        Double centerLon = area.getCoordinates().getLon();
        if (centerLat == null) {
            // Needs both latitude bounds when the center is missing.
            centerLat = (area.getMaxLat() + area.getMinLat()) / 2;
        }
        if (centerLon == null) {
            centerLon = (area.getMaxLon() + area.getMinLon()) / 2;

        }
        staticMapUrl = "https://maps.google.com/maps/api/staticmap" +
                "?center=" + centerLat + "," + centerLon +
                "&zoom=" + iZoomLevel +
                "&size=" + width + "x" + height +
                "&v=3.2" +
                "&sensor=true" +
                "&scale=" + iGoogleMapScale;
        return staticMapUrl;
    }

    /**
     * Simple method that checks whether a listing would be located in the bounding box
     * defined by a mobileListingFilter
     * @param listing to be verified
     * @param mobileListingFilter containing the map's bounds
     * @return true if the listing is located in the bounding box
     */
    public static boolean locatedInBoundingBox(Listing listing, MobileListingFilter mobileListingFilter){
        // Returns false when the listing is null. Otherwise it checks the listing's own
        // coordinates.
        if(listing == null){
            Logger.info(TAG, "listingLocatedInBoundingBox() - listing is null");
            return false;
        }
        return locatedInBoundingBox(listing.getLat(), listing.getLon(), mobileListingFilter);
    }

    /**
     * Simple method that checks whether a listing would be located in the bounding box
     * defined by a mobileListingFilter
     * @param contactViewModel to be verified
     * @param mobileListingFilter containing the map's bounds
     * @return true if the contactViewModel would be located in the bounding box
     */
    public static boolean locatedInBoundingBox(ContactViewModel contactViewModel, MobileListingFilter mobileListingFilter){
        // Returns false when the model is null. Otherwise it checks the listing coordinates it
        // carries.
        if(contactViewModel == null){
            Logger.info(TAG, "listingLocatedInBoundingBox() - contactViewModel is null");
            return false;
        }
        return locatedInBoundingBox(contactViewModel.listingLat, contactViewModel.listingLon, mobileListingFilter);
    }

    /**
     * Simple method that checks whether a point would be located in the bounding box
     * defined by a mobileListingFilter
     * @param mobileListingFilter containing the map's bounds
     * @return true if the point would be located in the bounding box
     */
    private  static boolean locatedInBoundingBox(Double lat, Double lng, MobileListingFilter mobileListingFilter){
        // Every reason for returning false is logged separately so the failing input can be told
        // apart.
        if(lat == null){
            Logger.info(TAG, "locationInBoundingBox() - lat is null");
            return false;
        }
        if(lng == null){
            Logger.info(TAG, "locatedInBoundingBox() - lon is null");
            return false;
        }
        if(mobileListingFilter == null){
            Logger.info(TAG, "locatedInBoundingBox() - mobileListingFilter is null");
            return false;
        }
        LatLngBounds mapFilterBounds = getLatLngBounds(mobileListingFilter);
        // A filter without all four bounds cannot be checked and counts as outside.
        if(mapFilterBounds == null){
            Logger.info(TAG, "locatedInBoundingBox() - filterBounds is null");
            return false;
        }
        // The test runs against bounds built from the filter's min and max values.
        return mapFilterBounds.contains(new LatLng(lat,lng));
    }

    /**
     * Returns the same map it was given. It does nothing beyond logging when context or map is
     * null.
     */
    public static GoogleMap setMapStyle(Context context, GoogleMap googleMap){
        if (context != null && googleMap != null){
            try {
                boolean success = false;
                // The mask keeps only the night-mode bits of uiMode.
                switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, RawRes.map_style_night));
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, RawRes.map_style_day));
                        break;
                    // An undefined night mode falls back to the day style.
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        success =  googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, RawRes.map_style_day));
                        break;
                }
                // Also reached when the masked value matches no case, which leaves success false.
                if (!success) {
                    Logger.warn(TAG, "Failed to load the GaldaVo googleMap style from json.");
                }
            } catch (Resources.NotFoundException e) {
                // Thrown when the raw style resource cannot be found. The map keeps whatever style
                // it had.
                Logger.error(TAG, "Can't find the GaldaVo googleMap style.", e);
            }
        } else {
            Logger.warn(TAG, "unable to set map style. either the context or google map object is null");
        }
        return googleMap;
    }
}
