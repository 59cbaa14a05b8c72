/*
 * Shows search listings as markers on a Google map hosted inside a parent MapSearchFragment, drawn
 * either as property-type icons or as price-coloured hotspot dots. Each camera move writes the
 * visible region and rounded zoom into the parent's latest filter, saves it to preferences and
 * hands it to an inner worker. The worker's result callback clears the map and rebuilds every
 * marker. markerHashMap ties each live Marker to its listing and is cleared or rebuilt whenever
 * the map is cleared, while lastVisitedMarker and currentListing track the tapped listing across
 * rebuilds. While resumed, the fragment also feeds the map's my-location layer from the services'
 * location fix.
 */
package com.galdavo.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.galdavo.mobile.api.dto.MicroListing;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.map.network.HPMapSearchListingsWorker;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.util.CritterTool;
import com.galdavo.mobile.util.QuadTool;
import com.galdavo.mobile.util.enums.ListingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Registered in onResume as the map's camera, marker-click, map-click and location source handler;
 * of the LocationListener methods, only onLocationChanged does anything, forwarding fixes to the
 * map.
 */
public class HPMapFragment extends SupportMapFragment implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, LocationListener, LocationSource {

	private static final String TAG = HPMapFragment.class.getSimpleName();
	/**
	 * Created in onCreate; its callbacks act directly on this fragment's map, markerHashMap and
	 * colorThresholds.
	 */
	private GetMapSearchResultsWorker mapDataWorker;
	private int previewPaddingNeeded;
	private SharedPreferences prefs;
	private GaldaVoServices services;
	private GoogleMap map; 	
	private View view;
	private float currentZoom;
	/**
	 * Region and zoom of the last camera change that started a fetch; currentListingStillInBounds
	 * also reads this region.
	 */
	private VisibleRegion currentRegion;
	/**
	 * Marker currently showing the selected icon; previouslyClickedMarker resets its icon before
	 * another marker is selected.
	 */
	private Marker lastVisitedMarker;
	private boolean inHotspotsMode = false;																	
	/**
	 * Cleared by repositionMapIfNeeded so that its own pan does not start a search; onCameraChange
	 * sets it back to true after each camera change.
	 */
	private boolean fetchDataOnMapMove = true;							
	
	/**
	 * Lookup from each marker on the map to its listing; paths that clear the map also clear or
	 * rebuild this lookup, so removed markers do not linger as keys.
	 */
	protected HashMap<Marker,MicroListing> markerHashMap;								
	protected MicroListing currentListing;			

	private int hotSpotSize;
	/**
	 * One price-per-bed boundary per hotspot colour, recomputed from each search result; it is
	 * empty when a result has no listings.
	 */
	private double[ ] colorThresholds;
	private Bitmap unknownHotspotDrawable;
	private Bitmap redHotspotDrawable;
	private Bitmap orangeHotspotDrawable;
	private Bitmap orangeYellowHotspotDrawable;
	private Bitmap yellowHotspotDrawable;
	private Bitmap yellowGreenHotspotDrawable;
	private Bitmap greenHotspotDrawable;
	private Bitmap burgundyHotspotDrawable;
	/**
	 * Set after the hotspot bitmaps are built on the first switch to hotspots mode, so they are
	 * rendered only once.
	 */
	private boolean hotspotsAreInitiliazed = false;

	private LocationSource.OnLocationChangedListener mapLocationListener = null; 

	public static SupportMapFragment newInstance() {
		return HPMapFragment.newHPMapFragment();
	}

	public static HPMapFragment newHPMapFragment() {
		return new HPMapFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "onCreate()");	
		
		// The hosting activity has to implement GaldaVoServiceProvider, or this cast throws.
		services = ((GaldaVoServiceProvider) getActivity()).getServices();

		prefs = getActivity().getSharedPreferences(
				"galdavoPrefsFile", Context.MODE_PRIVATE);
		
		mapDataWorker = new GetMapSearchResultsWorker();
		markerHashMap = new HashMap<Marker, MicroListing>();
		
		// Pixel margin kept between a tapped listing and the screen edges or the preview when
		// repositionMapIfNeeded pans the map.
		previewPaddingNeeded = getActivity().getResources().getDimensionPixelSize(R.dimen.preview_padding_needed);
	}
	
	private void initializeHotspotValues() {
		// hotSpotSize is read by hotSpotsImage, so it has to be set before any hotspot bitmap is
		// built.
		hotSpotSize = getResources().getDimensionPixelSize(R.dimen.hotspots_size);
		unknownHotspotDrawable = hotSpotsImage(getResources().getDrawable(R.drawable.hotspots_icon_unknown));
		greenHotspotDrawable = hotSpotsImage(getResources().getDrawable(R.drawable.hotspots_icon_green));
		yellowGreenHotspotDrawable = hotSpotsImage(getResources().getDrawable(R.drawable.hotspots_icon_yellow_green));
		yellowHotspotDrawable = hotSpotsImage(getResources().getDrawable(R.drawable.hotspots_icon_yellow));
		orangeYellowHotspotDrawable = hotSpotsImage(getResources().getDrawable(R.drawable.hotspots_icon_orange_yellow));
		orangeHotspotDrawable = hotSpotsImage(getResources().getDrawable(R.drawable.hotspots_icon_orange));
		redHotspotDrawable = hotSpotsImage(getResources().getDrawable(R.drawable.hotspots_icon_red));
		burgundyHotspotDrawable = hotSpotsImage(getResources().getDrawable(R.drawable.hotspots_icon_burgundy));
	}
	
	/**
	 * Draws the drawable stretched over a square hotSpotSize bitmap, so every hotspot marker has
	 * the same pixel size whatever the drawable's own size.
	 */
	private Bitmap hotSpotsImage(Drawable hotSpotResource) {
		Bitmap mDotMarkerBitmap = Bitmap.createBitmap(hotSpotSize, hotSpotSize, 
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mDotMarkerBitmap);
		hotSpotResource.setBounds(0, 0, mDotMarkerBitmap.getWidth(), mDotMarkerBitmap.getHeight());
		hotSpotResource.draw(canvas);		
		return mDotMarkerBitmap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView()");
		view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().setContext(getActivity());
		EasyTracker.getTracker().sendView(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "onResume()");

		CritterTool.leaveBreadcrumb("resuming hp map fragment");

		// getMap can return null while the map is not ready; in that case no listeners are
		// attached until a later resume.
		if (map == null) {
			Log.w(TAG, "map was null need to initialize it");
			map = getMap();
		}
		if (map != null) {
			map.setOnCameraChangeListener(this);
			map.setOnMarkerClickListener(this);
			map.setOnMapClickListener(this);
			// Setting the location source here pairs with onPause clearing it, so location updates
			// run only while resumed.
			map.setLocationSource(this);
			map.setMyLocationEnabled(true);
			setupMap();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v(TAG, "onPause()");
		if (map != null) {
			// lets turn off location updates while the map is paused
			map.setLocationSource(null);
		}
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		super.onDestroy();
	}

	// ////////// Fragment Specific ///////////

	// stores the filter as the last search and fetches data for it
	public void notifyFilterChanged(MobileListingFilter listingFilter) {
		Log.v(TAG, "notifyFilterChanged()");
		// The filter is saved under lastSearch before the worker is notified, so the stored search
		// matches the fetch being started.
		prefs.edit().putString("lastSearch", listingFilter.toRequestString()).commit();
		mapDataWorker.notifyFilterChanged(listingFilter);
	}

	public MapSearchFragment getParentMapSearchFragment() {
		return (MapSearchFragment)this.getParentFragment();
	}

	public MobileListingFilter getMostRecentFilter() {
		return getParentMapSearchFragment().getMostRecentFilter();
	}


	public GaldaVoServices getServices() {
		return services;
	}
	
	// ////////// OnCameraChangeListener /////////// 

	@Override
	public void onCameraChange(CameraPosition position) {

		Log.v(TAG,"onCameraChange()");

		if(fetchDataOnMapMove) {
			VisibleRegion newRegion = map.getProjection().getVisibleRegion();
			// The region test compares object references, not coordinates. The zoom is rounded for
			// the filter, so a zoom of 13.6 is sent as accuracy 14.
			if(newRegion != currentRegion || position.zoom != currentZoom) {
				Log.v(TAG,"onCameraChange() - make fetch new data");
				currentRegion = newRegion;
				currentZoom = position.zoom;
				MobileListingFilter filter = getMostRecentFilter();
				filter.setBoundingBox(currentRegion);
				filter.setAccuracy(Math.round(currentZoom));
				notifyFilterChanged(filter);
			}
		}
		// Reset outside the check so that a suppressed fetch skips only the one camera change that
		// followed the programmatic pan.
		fetchDataOnMapMove = true;
	}

	// ////////// OnMarkerClickListener /////////// 

	@Override
	public boolean onMarkerClick(Marker tappedMarker) {		
		// Restores the previously selected marker's icon first, because lastVisitedMarker is
		// overwritten below.
		previouslyClickedMarker();
		
		currentListing = markerHashMap.get(tappedMarker);
		
		if(!inHotspotsMode) {
			tappedMarker.setIcon(BitmapDescriptorFactory.fromResource(currentListing.getPropertyType().getSelectedResourceId()));
		}
		services.event.markListingViewed(currentListing.getAlias());
		currentListing.setViewed(true);
		markerHashMap.put(tappedMarker,currentListing);
		lastVisitedMarker = tappedMarker;
		repositionMapIfNeeded(currentListing);

		getParentMapSearchFragment().handleMarkerClick(currentListing, tappedMarker);
		// Returning true consumes the tap, so the map skips its default behaviour of centering on
		// the marker and opening an info window.
		return true;
	}

	// ////////// OnMapClickListener ///////////
	
	@Override
	public void onMapClick(LatLng point) {
		// A tap on empty map deselects: the last marker's icon is reset and the parent closes the
		// listing preview.
		previouslyClickedMarker();
		getParentMapSearchFragment().closeListing();
	}
	
	// ////////// Marker Methods ///////////
	
	protected void hideListing(Marker marker) {
		// Removes the entry from the lookup and the marker from the map together, so the two stay
		// in step.
		markerHashMap.remove(marker);
		marker.remove();
	}
	
	protected void favoriteListing(Marker marker, MicroListing microListing) {
		// Only markers still in the lookup get a new icon; in hotspots mode the price colour is
		// kept.
		if(markerHashMap.containsKey(marker) && !inHotspotsMode){
			if (microListing.isFavorite()){
				marker.setIcon(BitmapDescriptorFactory.fromResource(microListing.getPropertyType().getFavoriteResourceId()));
			} else {
				marker.setIcon(BitmapDescriptorFactory.fromResource(microListing.getPropertyType().getViewedResourceId()));
			}
		markerHashMap.put(marker,microListing);
		}
	}
	
	protected void clickedFavoriteInFullView(boolean isFavorited, String alias) {
		// Matches on alias ignoring case and stops at the first match. When the favourite is
		// removed, the marker gets the selected icon because the listing is open in full view.
		for (Marker marker: markerHashMap.keySet()) {
			if(markerHashMap.get(marker).getAlias().equalsIgnoreCase(alias)){
				MicroListing listing = markerHashMap.get(marker);
				listing.setFavorite(isFavorited);
				if(!inHotspotsMode) {
					if (isFavorited){
						marker.setIcon(BitmapDescriptorFactory.fromResource(listing.getPropertyType().getFavoriteResourceId()));
					} else {
						marker.setIcon(BitmapDescriptorFactory.fromResource(listing.getPropertyType().getSelectedResourceId()));
					}
				}
				markerHashMap.put(marker,listing);
				break;
			}
		}
	}
	
	protected boolean isInHotSpotsMode() {
		return inHotspotsMode;
	}
	
	protected void switchToHotSpotsMode() {
		Log.v(TAG, "switchToHotSpotsMode()");
		if (!hotspotsAreInitiliazed) {
			initializeHotspotValues();
			hotspotsAreInitiliazed = true;
		}
		inHotspotsMode = true;		
		// The listings are copied before the lookup is cleared because each listing gets a new
		// Marker key when it is redrawn.
		clearMap();	
		List<MicroListing> hashMapMicroListings = new ArrayList<MicroListing>(markerHashMap.values());
		markerHashMap.clear();
		for (MicroListing microListing: hashMapMicroListings){
			createHotSpotsMarker(microListing);
		}	
	}
	
	protected void switchToNormalMode() {
		Log.v(TAG, "switchToNormalMode()");
		inHotspotsMode = false;		
		clearMap();
		List<MicroListing> hashMapMicroListings = new ArrayList<MicroListing>(markerHashMap.values());
		markerHashMap.clear();
		for (MicroListing microListing: hashMapMicroListings){
			// Hidden listings get no marker in createNormalMarker, so they drop out of
			// markerHashMap after this switch.
			createNormalMarker(microListing);
		}
	}	
	
	// ////////// UI Methods ///////////	
	
	private void previouslyClickedMarker() {
		Log.v(TAG, "previouslyClickedMarker()");
		// Skipped in hotspots mode, where icons show price colour, and when a rebuild has dropped
		// the marker from the lookup. A listing that is neither favourite nor viewed keeps its
		// current icon.
		if(lastVisitedMarker != null && markerHashMap.containsKey(lastVisitedMarker) && !inHotspotsMode) {
			Log.v(TAG, "lastVisitedMarker exists");
			MicroListing lastVisitedMicroLisiting = markerHashMap.get(lastVisitedMarker);
			if (lastVisitedMicroLisiting.isFavorite()){
				lastVisitedMarker.setIcon(BitmapDescriptorFactory.fromResource(lastVisitedMicroLisiting.getPropertyType().getFavoriteResourceId()));
			} else if (lastVisitedMicroLisiting.isViewed()){
				lastVisitedMarker.setIcon(BitmapDescriptorFactory.fromResource(lastVisitedMicroLisiting.getPropertyType().getViewedResourceId()));
			}
		}
	}
	
	private void setupMap() {
		map.setIndoorEnabled(false);
		UiSettings settings = map.getUiSettings();
		settings.setAllGesturesEnabled(true);
		settings.setMyLocationButtonEnabled(false);
		settings.setZoomControlsEnabled(false);
		settings.setIndoorLevelPickerEnabled(false);
		LatLng latLng = new LatLng(getMostRecentFilter().getLat(), getMostRecentFilter().getLon());		
		// Zoom 14 is used when the filter has no accuracy; otherwise the filter's accuracy becomes
		// the zoom level.
		float mapAccuracy = 14f;		
		if(getMostRecentFilter().getAccuracy() != null) {
			mapAccuracy = getMostRecentFilter().getAccuracy().intValue();
		}
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, mapAccuracy);		
		map.animateCamera(cameraUpdate);	
	}

	private void clearMap() {
		if (map != null) {
			map.clear();
		}
	}
	
	// pans the map so the tapped listing is not hidden behind the preview
	private void repositionMapIfNeeded(MicroListing listing) {
		int xChangeNeeded = 0;
		int yChangeNeeded = 0;
		double lat = QuadTool.getCoordinateForQuadCode(listing.getQuad()).getLat();
		double lon = QuadTool.getCoordinateForQuadCode(listing.getQuad()).getLon(); 		
		Point listingOriginalScreenPoint = map.getProjection().toScreenLocation(new LatLng(lat,lon));
		int mapHeight = getView().getHeight();
		int mapWidth = getView().getWidth();
		if(((MainActivity) getActivity()).doesSupportDualPaneLayout()){
			int fragmentWidth = getResources().getDimensionPixelSize(R.dimen.right_fragment_width); 
			// In dual pane the right fragment covers fragmentWidth pixels, so the x shift is how
			// far the marker plus that width and padding overruns the map width, capped so the
			// marker stays at least padding away from the left edge. The y shift only keeps
			// padding from the top and bottom.
			xChangeNeeded = -Math.min(mapWidth - (listingOriginalScreenPoint.x + fragmentWidth + previewPaddingNeeded), 0);
			xChangeNeeded = Math.min(listingOriginalScreenPoint.x - previewPaddingNeeded, xChangeNeeded);
			yChangeNeeded = Math.min(listingOriginalScreenPoint.y - previewPaddingNeeded, 0);
			yChangeNeeded = Math.max(listingOriginalScreenPoint.y + previewPaddingNeeded - mapHeight, yChangeNeeded);
		} else {
			int previewBoxHeight = getResources().getDimensionPixelSize(R.dimen.preview_box_height);
			xChangeNeeded = Math.min(listingOriginalScreenPoint.x - previewPaddingNeeded, 0);
			xChangeNeeded = Math.max(listingOriginalScreenPoint.x + previewPaddingNeeded - mapWidth, xChangeNeeded);
			// The y shift is how far the marker plus preview box and padding overruns the map
			// height. For example, with mapHeight 1000, y 800, box 300 and padding 50: 1000 − 1150
			// = −150 gives a shift of 150, the cap 800 − 50 = 750 keeps it at 150, and the marker
			// ends at y 650 with the box reaching 1000.
			yChangeNeeded = -Math.min(mapHeight - (listingOriginalScreenPoint.y + previewBoxHeight + previewPaddingNeeded), 0);
			yChangeNeeded = Math.min(listingOriginalScreenPoint.y - previewPaddingNeeded, yChangeNeeded);
		}

		if (!(xChangeNeeded == 0 && yChangeNeeded == 0)){
			Point mapCenter = map.getProjection().toScreenLocation(map.getCameraPosition().target);  
			// Moving the camera target by the shift in pixels moves the marker the opposite way on
			// screen.
			Point newMapCenter = new Point(mapCenter.x + xChangeNeeded, mapCenter.y + yChangeNeeded);  			
			LatLng newMapCenterLatLng = map.getProjection().fromScreenLocation(newMapCenter);  
			// Set just before animating so that the camera change this pan causes does not start a
			// new search.
			fetchDataOnMapMove = false;
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(newMapCenterLatLng);
			map.animateCamera(cameraUpdate);
		}
	}

	private boolean currentListingStillInBounds() {
		Log.v(TAG, "currentListingStillInBounds()");
		boolean contains = false;
		// Returns false when nothing is selected; otherwise it relies on currentRegion having been
		// set by an earlier camera change.
		if(currentListing != null){
			double lat = QuadTool.getCoordinateForQuadCode(currentListing.getQuad()).getLat();
			double lon = QuadTool.getCoordinateForQuadCode(currentListing.getQuad()).getLon();
			LatLng location = new LatLng(lat, lon);
			contains = currentRegion.latLngBounds.contains(location);
		}
		return contains;
	}
	
	private void createHotSpotsMarker(MicroListing microListing) {
		if (map!= null){
			double lat = QuadTool.getCoordinateForQuadCode(microListing.getQuad()).getLat();
			double lon = QuadTool.getCoordinateForQuadCode(microListing.getQuad()).getLon(); 
			LatLng location = new LatLng(lat,lon);
			// The icon colour comes from colorThresholds of the latest result.
			Marker marker = map.addMarker(new MarkerOptions().position(location)
					.icon(BitmapDescriptorFactory.fromBitmap(getColorForOverlayItem(microListing))));
			markerHashMap.put(marker, microListing);
		}
	}
	
	private void createNormalMarker(MicroListing microListing) {
		if (map!= null){
			int resource;
			// Icon precedence is favourite, then hidden (no marker), then viewed, then the rental
			// icon for the property type.
			if (microListing.isFavorite()){
				resource = microListing.getPropertyType()
						.getFavoriteResourceId();
			} else if (microListing.isHidden()) {
				resource = 0;
			} else if (microListing.isViewed()){
				resource = microListing.getPropertyType()
						.getViewedResourceId();
			} else {
				resource = microListing.getPropertyType()
						.getResourceIdForListingType(ListingType.RENTAL);
			}
		double lat = QuadTool.getCoordinateForQuadCode(microListing.getQuad()).getLat();
		double lon = QuadTool.getCoordinateForQuadCode(microListing.getQuad()).getLon(); 
		LatLng location = new LatLng(lat,lon);
		// Resource 0 marks a hidden listing, which is added neither to the map nor to
		// markerHashMap.
		if (resource != 0){
			Marker marker = map.addMarker(new MarkerOptions().position(location)
					.icon(BitmapDescriptorFactory.fromResource(resource)));
			markerHashMap.put(marker, microListing);
			}	
		}
	}
	
	// price-per-bed thresholds around the median, one per hotspot color
	private double[] getColorThresholds(List<MicroListing> listings) {
		double[] listingPrices = new double[listings.size()];
		if (listingPrices.length != 0){
			int nullPricesCounter = 0;
			// Missing prices are stored as −1, so after sorting they sit at the front and
			// nullPricesCounter is the index of the lowest real price. For example, [null, 40, 20,
			// 30] sorts to [−1, 20, 30, 40] with counter 1, low 20 and median 30.
			for (int i=0; i<listings.size(); i++) {
				if (listings.get(i).getPricePerBed() == null) {
					listingPrices[i] = -1;
					nullPricesCounter++;
				} else {
					listingPrices[i] = listings.get(i).getPricePerBed();
				}
			}
			int numberOfColors = getParentMapSearchFragment().getHotSpotsColors().length;
			double[] colorThresholds = new double[numberOfColors];
			// When every price is missing, all thresholds are −1.
			if (nullPricesCounter == listingPrices.length) {
				Arrays.fill(colorThresholds, -1);
				return colorThresholds;
			}
			Arrays.sort(listingPrices);
			double highPrice = listingPrices[listingPrices.length-1];
			double lowPrice = listingPrices[nullPricesCounter];
			double medianPrice;
			if ((listingPrices.length - nullPricesCounter)%2 == 0) {
				medianPrice = (listingPrices[nullPricesCounter + (listingPrices.length - nullPricesCounter)/2] + listingPrices[nullPricesCounter + (listingPrices.length - nullPricesCounter)/2 - 1])/2;
			} else {
				medianPrice = listingPrices[nullPricesCounter + (listingPrices.length - nullPricesCounter)/2];
			}
			double tempPrice = medianPrice;
			// Thresholds from the median down to the low price fill the lower half, and thresholds
			// up toward the high price fill the rest. With 7 colours and prices 10, 20, 30, 40, 50
			// (median 30), the step down is 20/3 and the step up is 20/3, each result floored,
			// giving [9, 16, 23, 30, 36, 42, 48].
			for (int j=numberOfColors/2; j>-1; j--) {
				colorThresholds[j]= Math.floor(tempPrice);
				tempPrice = Math.floor(tempPrice - (medianPrice - lowPrice)/(numberOfColors/2));
			}	
			tempPrice = medianPrice;
			for (int i=(numberOfColors/2)+1; i<numberOfColors; i++) {
				tempPrice = Math.floor(tempPrice + ((highPrice - medianPrice)/(numberOfColors/2)));
				colorThresholds[i] = Math.floor(tempPrice);
			}
		return colorThresholds;
		} else {
			return listingPrices;
		}
	}
	
	/**
	 * Picks the colour just below the first threshold that is at least the price. With thresholds
	 * [9, 16, 23, 30, 36, 42, 48], a price of 25 first meets 30 at index 3 and gets index 2
	 * (yellow), and a price of 10 gets index 0 (green).
	 */
	private Bitmap getColorForOverlayItem(MicroListing item) {
		// Starts at the last index, which is kept when the price exceeds every threshold; for
		// example, 50 gives burgundy.
		int colorIndex = colorThresholds.length-1;
		if( colorThresholds != null && item.getPricePerBed() != null) {
			double pricePerBed = item.getPricePerBed();
			for (int i=1; i<colorThresholds.length; i++) {
				if (colorThresholds[i] >= pricePerBed) {
					colorIndex = i-1;
					break;
				}
			}
			// Indexes 0 to 6 run from green to burgundy, cheapest first; any other index,
			// including −1 from empty thresholds, gives the unknown icon.
			switch(colorIndex) {
				case 0: 
					return greenHotspotDrawable;
				case 1:
					return yellowGreenHotspotDrawable;
				case 2:
					return yellowHotspotDrawable;
				case 3:
					return orangeYellowHotspotDrawable;
				case 4:
					return orangeHotspotDrawable;
				case 5:
					return redHotspotDrawable;
				case 6:
					return burgundyHotspotDrawable;
				default:
					return unknownHotspotDrawable;
			}
		} else {
		return unknownHotspotDrawable;
		}
	}

	// ////////// Search Results Worker ///////////

	public class GetMapSearchResultsWorker extends HPMapSearchListingsWorker {
	
		public GetMapSearchResultsWorker() {
			super(HPMapFragment.this.getServices());
		}
	
		@Override
		protected void handleNewResult(SearchListingsRequestHandler.SearchListingsRequestHandlerResult result) {
			Log.v(TAG, "HPMapSearchListingsWorker - handleNewResult()");
			// getActivity is null once the fragment is detached, and the result is then dropped.
			if (getActivity() != null) {
				getParentMapSearchFragment().notifyNumResults(result.summary.totalIncluded, result.summary.numTotal);
				clearMap();
				markerHashMap.clear();
				// Thresholds are computed before markers are created because createHotSpotsMarker
				// reads them.
				colorThresholds = getColorThresholds(result.listings);
				getParentMapSearchFragment().hotspotsLegend.update(colorThresholds);
				for(MicroListing microListing : result.listings) {
					if(inHotspotsMode) {
						createHotSpotsMarker(microListing);
					} else {
						createNormalMarker(microListing);
					}	
				}
				// keep the selected listing on the map if the new results left it out
				if (map != null && currentListing != null) { 					
					// When the selected listing is missing from the new result but still inside
					// the last region, it is re-added with the selected icon and becomes
					// lastVisitedMarker, so the next deselection resets its icon.
					if (!result.listings.contains(currentListing) 
						&& currentListingStillInBounds()) {
						if (inHotspotsMode) {
							createHotSpotsMarker(currentListing);
						} else {
							int resource = currentListing.getPropertyType().getSelectedResourceId();
							double lat = QuadTool.getCoordinateForQuadCode(currentListing.getQuad()).getLat();
							double lon = QuadTool.getCoordinateForQuadCode(currentListing.getQuad()).getLon();
							Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(lat,lon))
									.icon(BitmapDescriptorFactory.fromResource(resource)));	
							markerHashMap.put(marker, currentListing);
							lastVisitedMarker = marker;
						}
					}
				}
				// Called after all markers are drawn, telling the parent the load has finished.
				getParentMapSearchFragment().dataLoadingDone();
			}
		}
		
		@Override
		protected void beforeStartWork() {
			if(getActivity() != null) {
				// Tells the parent a load is starting, but only while the fragment is attached.
				getParentMapSearchFragment().dataLoadingStart();
			}
		}
		
		@Override
		protected void handleError() {
			if(getActivity() != null) {
				// On error the markers and the lookup are cleared, so the map shows no listings
				// from an earlier search.
				clearMap();
				markerHashMap.clear();
				getParentMapSearchFragment().showErrorMessage();
			}
		}
		
	}
	

	// ////////// Location Methods ///////////

	@Override
	public void activate(OnLocationChangedListener listener) {
		mapLocationListener = listener;
		// Pushes the last known fix at once, so the location dot can appear before a new fix
		// arrives.
		onLocationChanged(services.location.getLastFix());
	}

	@Override
	public void deactivate() {
		// Called when the map stops using this source, for example after onPause clears it.
		mapLocationListener = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Fixes are dropped while the map has no active listener or when the fix is null.
		if(mapLocationListener != null && location != null) {
			mapLocationListener.onLocationChanged(location);
		}

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
	

}
