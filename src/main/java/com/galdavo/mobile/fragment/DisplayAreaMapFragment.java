/*
 * Shows a static map framed on the area chosen by the host activity's filter. onAttach requires
 * the activity to be a FilterHolder, and onCreateView asks the child map fragment for its map
 * asynchronously. onMapReady styles the map, turns off gestures and then calls
 * moveMapToDisplayArea. That method fits the camera to the filter's bounding box. With no area id
 * it shades everything outside the box; otherwise it fetches the area's boundary from the API
 * service and draws it when the response arrives, showing an error dialog that goes back if the
 * request fails.
 */
package com.galdavo.mobile.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.callback.FilterHolder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.area.AreaBoundary;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ui.map.MapTool;

import app.res.LayoutIds;
import resources.ResourceIds;
import app.res.ViewIds;

import logging.Logger;

import design.CommonColors;
import app.resources4.CommonDimens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Fragment that displays the area boundary or the bounding box
 * of the current filter on a map.
 */
public class DisplayAreaMapFragment extends BaseFragment implements OnMapReadyCallback {
	
	private static final String TAG = DisplayAreaMapFragment.class.getSimpleName();
    /**
     * Set from the host activity in onAttach and read again on every map move, so it reflects the
     * filter current at that moment.
     */
    private FilterHolder filterHandler;
    /**
     * Null until onMapReady; the camera move and the boundary success callback both use it, and in
     * the shown code both are reached only after onMapReady has assigned it.
     */
    private GoogleMap googleMap;

    private void moveMapToDisplayArea() {
        // Does nothing unless the fragment is attached, a filter exists and MapTool reports a
        // bounding box for it.
        if (getActivity() != null && filterHandler != null && filterHandler.getFilter() != null
                && MapTool.hasBoundingBox(filterHandler.getFilter())) {
            LatLngBounds latLngBounds = MapTool.getLatLngBounds(filterHandler.getFilter());
            Logger.d(TAG, "moveMap() - bounds");

            // The viewport is the full screen width by the screen height minus twice the vertical
            // inset. For example, a 1080x1920 screen with a 100 px inset fits the bounds into
            // 1080x1720, with the padding kept inside that area.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels
                            - getResources().getDimensionPixelSize(CommonDimens.MAP_VERTICAL_INSET) * 2,
                    getResources().getDimensionPixelSize(CommonDimens.MAP_PADDING));
            googleMap.moveCamera(cu);
            if (StringTool.isEmpty(filterHandler.getFilter().getAreaId())) {
                // No area id: cover the world outside the bounding box
                List<LatLng> lines = new ArrayList<LatLng>();
                // Corners run min/min, max/min, max/max, min/max and then repeat the first point,
                // so the hole ring is closed.
                lines.add(new LatLng(filterHandler.getFilter().getMinLat(), filterHandler.getFilter().getMinLon()));
                lines.add(new LatLng(filterHandler.getFilter().getMaxLat(), filterHandler.getFilter().getMinLon()));
                lines.add(new LatLng(filterHandler.getFilter().getMaxLat(), filterHandler.getFilter().getMaxLon()));
                lines.add(new LatLng(filterHandler.getFilter().getMinLat(), filterHandler.getFilter().getMaxLon()));
                lines.add(new LatLng(filterHandler.getFilter().getMinLat(), filterHandler.getFilter().getMinLon()));

                // The outer ring runs near the edges of the world, at latitude ±89.9 and longitude
                // ±179.9, with extra points on latitude 0 and longitude 0. Because addHole cuts
                // out the box, only the area outside the filter's rectangle gets the fill colour.
                final double WHITE_OPACITY_OFF_MAP = 89.9f;
                List<LatLng> window = Arrays.asList(new LatLng(90, -180),
                        new LatLng(-WHITE_OPACITY_OFF_MAP, -179.9f),
                        new LatLng(-WHITE_OPACITY_OFF_MAP, 0),
                        new LatLng(-WHITE_OPACITY_OFF_MAP, 179.9f),
                        new LatLng(0, 179.9f),
                        new LatLng(WHITE_OPACITY_OFF_MAP, 179.9f),
                        new LatLng(WHITE_OPACITY_OFF_MAP, 0),
                        new LatLng(WHITE_OPACITY_OFF_MAP, -179.9f),
                        new LatLng(0, -179.9f));
                PolygonOptions inner = new PolygonOptions()
                        // Add world coordinates (the outer rectangle)
                        .addAll(window)
                        // Add the (hole) coordinates
                        .addHole(lines)
                        .strokeColor(ContextCompat.getColor(getActivity(), CommonColors.STROKE_COLOR))
                        .strokeWidth(getResources().getDimensionPixelSize(CommonDimens.POLYGON_STROKE_WIDTH))
                        .fillColor(ContextCompat.getColor(getActivity(), CommonColors.FILL_COLOR));
                googleMap.addPolygon(inner);
            } else {
                // The camera already frames the box at this point; the exact area outline is drawn
                // later, once the request returns.
                fetchAndAddAreaBoundary(filterHandler.getFilter().getAreaId());
            }
        }
    }

	public static DisplayAreaMapFragment newInstance() {
		return new DisplayAreaMapFragment();
	}
	
	/**
	 * Returns at once for a null or empty id. The request passes TAG, and only one of the two
	 * callbacks below acts on the result.
	 */
	public void fetchAndAddAreaBoundary(final String areaId) {
        Logger.d(TAG, "fetchAndAddAreaBoundary()");
        if (StringTool.isEmpty(areaId)) {
            return;
        }
        GaldaVoApplication.getInstance().getApiService()
                .getAreaBoundaryById(areaId, TAG, new ApiCallback<AreaBoundary>() {

            @Override
            public void handleErrors(Map<String, String> errors) {
                // The dialog is skipped when the fragment is detached or its activity is
                // finishing.
                if(getActivity() != null && !getActivity().isFinishing()) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(ResourceIds.ERROR_MESSAGE))
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                // Any dismissal, including the Ok button, runs onBackPressed, so
                                // an error always leaves this screen.
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    DisplayAreaMapFragment.this.onBackPressed();
                                }
                            })
                            .create()
                            .show();
                }
            }

            @Override
            public void handleSuccess(AreaBoundary data) {
                // A response that arrives after detach, or one without a boundary, is dropped;
                // areaId is passed through to MapTool with the outline.
                if(getActivity() != null && data != null && data.getBoundary() != null) {
                    MapTool.addAreaBoundaryToMap(getActivity(), googleMap, data.getBoundary(), areaId);
                }
            }
        });
    }
	
	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not a FilterHolder fails here at attach time, with the activity named
			// in the exception message.
			filterHandler = (FilterHolder) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement FilterHandler");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Logger.v(TAG, "onCreateOptionsMenu");
		// Removes every item inherited from the menu, so this screen shows no options.
		menu.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.v(TAG, "onCreateView()");
		View rootView = inflater.inflate(LayoutIds.DISPLAY_AREA_MAP, container, false);
		// The layout must contain a SupportMapFragment under MAP_CONTAINER; getMapAsync later
		// calls back into onMapReady.
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(ViewIds.MAP_CONTAINER);
		mapFragment.getMapAsync(this);
		return rootView;
	}

	@Override
	public void onMapReady(final GoogleMap map) {
		Logger.d(TAG, "onMapReady()");
		try {
			googleMap = map;
            // Replaces the plain map with whatever setMapStyle returns, and later calls use that
            // reference.
            googleMap = MapTool.setMapStyle(getActivity(), map);
			googleMap.setMyLocationEnabled(false);
			googleMap.setIndoorEnabled(false);
			final UiSettings uiSettings = googleMap.getUiSettings();
			// With every gesture off, the user cannot pan or zoom away from the framed area.
			uiSettings.setAllGesturesEnabled(false);
			uiSettings.setMapToolbarEnabled(false);
			moveMapToDisplayArea();
		} catch (Exception e) {
			// Catches any failure during setup, including one thrown from moveMapToDisplayArea,
			// logs it and shows a map error dialog if the activity is still alive.
			Logger.e(TAG, "Error initializing map in onMapReady", e);
			if (getActivity() != null && !getActivity().isFinishing()) {
				new AlertDialog.Builder(getActivity())
						.setMessage(getString(ResourceIds.MAP_ERROR))
						.setPositiveButton("Ok", null)
						.show();
			}
		}
	}
}
