/*
 * Shows a Google map for listing search, drawn from the view model's map UI state: listing
 * markers, area boundary polygons, result and screen-state overlays, map controls and an animated
 * listing preview. Camera changes go back into the view model: each time the camera stops, the
 * visible bounds and zoom go to onCameraIdle, flagged as a user gesture or not. The view model
 * then publishes new state, which recomposes the screen. Several effects share the saved flags
 * isMapLoaded and isProgrammaticMove, and these flags decide which idle events count as user
 * interaction. Private helpers pick the starting camera from the filter and turn the boundary's
 * GeoJSON into polygon point lists.
 */
package com.galdavo.mobile.fragment.compose.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.rememberCameraPositionState
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.area.AreaBoundary
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.components.SearchFloatingButton
import com.galdavo.mobile.fragment.compose.viewmodels.MapBounds
import com.galdavo.mobile.fragment.compose.viewmodels.MapSearchScreenState
import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel
import com.galdavo.mobile.util.ui.map.MapTool
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import app.R as AppR
import app.callback.CountListener
import app.resources4.CustomFontText as CustomText
import design.R
import logging.Logger

// Constants
private const val DEFAULT_LATITUDE = 31.9686
/**
 * The default coordinates are used when there is no filter, and when a filter has neither an area
 * center, lat/lng bounds nor maxLat/maxLon.
 */
private const val DEFAULT_LONGITUDE = -99.9018
/**
 * Used for both the slide and the fade of the listing preview, on entry and on exit.
 */
private const val MAP_LISTING_PREVIEW_BOX_ANIMATION_DURATION_MS = 300
/**
 * Every animated camera move on this screen uses this duration: filter repositioning, boundary
 * fitting and current location.
 */
private const val CAMERA_POSITION_DURATION_MS = 1000
/**
 * Maximum wait, in milliseconds, for the map projection to become available before viewport
 * tracking is enabled anyway.
 */
private const val MAP_READINESS_WAITING_TIMEOUT = 5000L
/**
 * Padding in pixels passed to newLatLngBounds, so the boundary polygon does not touch the map
 * edges.
 */
private const val MAP_BOUNDARY_PADDING = 10

/**
 * Stacks the map type toggle above the current location button, right aligned with 8 dp spacing.
 * The icon shows the type the map will switch to, and a spinner replaces the location icon while a
 * location request is pending.
 */
@Composable
private fun MapControls(
    isSatellite: Boolean,
    isLocationLoading: Boolean,
    onMapTypeClick: () -> Unit,
    onLocationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // Map type toggle button
        FloatingActionButton(
            onClick = onMapTypeClick,
            modifier = Modifier.size(48.dp),
            containerColor = colorResource(R.color.map_control_background),
            contentColor = colorResource(R.color.map_control_content),
        ) {
            // The satellite view shows the normal map icon and the normal view shows the satellite
            // icon, so the icon always names the other mode.
            Icon(
                painter = painterResource(
                    if (isSatellite) R.drawable.map_normal_icon
                    else R.drawable.map_satellite_icon,
                ),
                contentDescription = if (isSatellite) "Normal map" else "Satellite view",
            )
        }

        // Current location button
        FloatingActionButton(
            onClick = onLocationClick,
            modifier = Modifier.size(48.dp),
            containerColor = colorResource(R.color.map_control_background),
            contentColor = colorResource(R.color.map_control_content),
        ) {
            // Replaces the icon with a 24 dp spinner while isLoadingLocation is set, which is the
            // size of the icon it stands in for.
            if (isLocationLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.my_location),
                    contentDescription = "My location",
                )
            }
        }
    }
}

/**
 * Root map composable. Its effects keep the view model told about permission, disposal and camera
 * idle events, and move the camera for filter changes, boundary fits and location results. The UI
 * layers the map, overlays, controls and preview inside a Scaffold whose centered floating button
 * opens the map or filter actions.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MapSearchScreen(
    filter: MobileListingFilter?,
    viewModel: SearchModeViewModel,
    initialNumActiveFilters: Int = 0,
    onListingClick: (ListingPreview) -> Unit,
    onMapClick: () -> Unit = {},
    onFilterClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // The Activity context is taken from here for the CountListener callback. A second context is
    // read inside the Scaffold for map styles and location requests.
    val context = LocalContext.current

    // Collect state from map-specific flows
    val mapState by viewModel.mapUiState.collectAsState()
    // The active filter count feeds both the Activity's CountListener, if the Activity implements
    // it, and the badge on the search button.
    val numActiveFilters by viewModel.numActiveFilters.collectAsState()

    // Update filter count
    LaunchedEffect(numActiveFilters) {
        (context as? Activity)?.let { it as? CountListener }?.onCount(numActiveFilters)
    }

    // Handle location permissions
    val permissionState = rememberPermissionState(android.Manifest.permission.ACCESS_FINE_LOCATION)
    // Keyed on the permission status, so the grant state goes to the view model on first
    // composition and again each time the user grants or denies the permission.
    LaunchedEffect(permissionState.status) {
        viewModel.setLocationPermissionGranted(permissionState.status.isGranted)
    }

    // Handle screen lifecycle
    DisposableEffect(Unit) {
        // Runs when the screen leaves composition, so the view model can stop or clear map-only
        // work.
        onDispose {
            viewModel.onMapScreenDisposed()
        }
    }

    // Camera position state
    val initialCameraPosition =
        remember(filter) {
            // With no filter, the camera starts at the default coordinates at zoom 12. This value
            // is only read when the camera state is first created, because
            // rememberCameraPositionState saves its state. Later filter changes move the camera
            // through the filter effect below instead.
            if (filter != null) {
                getInitialCameraPosition(filter)
            } else {
                CameraPosition.fromLatLngZoom(
                    LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE),
                    12f,
                )
            }
        }
    // The camera state survives configuration changes, so a rotation keeps the user's current view
    // instead of going back to the initial position.
    val cameraPositionState =
        rememberCameraPositionState {
            position = initialCameraPosition
        }

    // State tracking variables (using rememberSaveable to survive configuration changes)
    var isMapLoaded by rememberSaveable { mutableStateOf(false) }
    // Set just before an animated move started by code, and cleared by the next camera idle event.
    // It keeps camera moves made by code from being reported as user gestures.
    var isProgrammaticMove by rememberSaveable { mutableStateOf(false) }

    // Handle camera idle events for viewport updates
    LaunchedEffect(cameraPositionState.isMoving) {
        // Keyed on isMoving, so this runs on first composition and after every start or stop of
        // camera movement. Only the stop case does work, and a target latitude of exactly 0.0 is
        // skipped. If the projection or visible region is not ready yet, nothing is reported.
        if (!cameraPositionState.isMoving && cameraPositionState.position.target.latitude != 0.0) {
            cameraPositionState.projection?.visibleRegion?.latLngBounds?.let { bounds ->
                val mapBounds =
                    MapBounds(
                        northEast = bounds.northeast,
                        southWest = bounds.southwest,
                    )
                // For example, the first idle after launch has isMapLoaded false, so it is
                // reported as not a user gesture. A later idle after a pan has isMapLoaded true
                // and isProgrammaticMove false, so it is a user gesture.
                val isUserGesture = isMapLoaded && !isProgrammaticMove
                viewModel.onCameraIdle(
                    bounds = mapBounds,
                    zoom = cameraPositionState.position.zoom,
                    isUserInteraction = isUserGesture,
                )
                // After any reported idle the map counts as loaded and a pending programmatic flag
                // is used up. Only the one idle that follows an animate call is treated as
                // non-user.
                isMapLoaded = true
                isProgrammaticMove = false
            }
        }
    }

    // Handle initial map positioning when filter changes
    LaunchedEffect(filter, initialNumActiveFilters) {
        // Runs when the filter or the initial filter count changes. The camera moves only if the
        // map has a projection and no markers are shown yet. When markers already exist, the
        // camera is left alone so the current view is kept.
        when {
            filter != null && cameraPositionState.projection != null && mapState.markers.isEmpty() -> {
                // Move the camera to the filter's position; the resulting idle event is not a user gesture
                val newCameraPosition = getInitialCameraPosition(filter)
                // True when the computed target differs from the filter's maxLat/maxLon, or from
                // the default coordinates when those are null. That happens when the position came
                // from an area center or from the lat/lng bounds center rather than the last
                // fallback.
                val isLocationSearch =
                    newCameraPosition.target.latitude != (filter.maxLat ?: DEFAULT_LATITUDE) ||
                        newCameraPosition.target.longitude != (filter.maxLon ?: DEFAULT_LONGITUDE)

                // Small shifts are skipped. For example, going from latitude 31.97 to 32.10
                // differs by 0.13 > 0.1 and animates, while a move of 0.05 in both axes does not.
                if (isLocationSearch &&
                    (
                        kotlin.math.abs(cameraPositionState.position.target.latitude - newCameraPosition.target.latitude) > 0.1 ||
                            kotlin.math.abs(
                                cameraPositionState.position.target.longitude - newCameraPosition.target.longitude,
                            ) > 0.1
                    )
                ) {
                    // Must be set before animate so the idle event at the end of this move is
                    // reported with isUserInteraction false.
                    isProgrammaticMove = true
                    // animate suspends until the move finishes. If the filter changes again first,
                    // this effect is cancelled and restarted with the new keys.
                    cameraPositionState.animate(
                        CameraUpdateFactory.newCameraPosition(newCameraPosition),
                        CAMERA_POSITION_DURATION_MS,
                    )
                }
            }

            // Markers already on the map mean results were loaded for some viewport, so
            // repositioning is skipped to keep that view.
            !mapState.markers.isEmpty() -> {
                // Markers are already shown; the camera stays where it is
            }
        }
    }

    // Handle map loading - try initial viewport load if available
    LaunchedEffect(Unit) {
        // Runs once per composition. It waits for the first non-null projection, which means the
        // map is laid out. withTimeoutOrNull returns null after 5000 ms, so mapReady is true only
        // if the projection showed up in time.
        val mapReady =
            withTimeoutOrNull(MAP_READINESS_WAITING_TIMEOUT) {
                // snapshotFlow reads projection as Compose state and emits on each change. first
                // suspends until a non-null value arrives.
                snapshotFlow { cameraPositionState.projection }.first { it != null }
                true
            }
        // The timeout case and every ready branch set isMapLoaded to true, so later idle events
        // can count as user gestures. The exception is the first branch when the visible region is
        // null.
        if (mapReady == true) {
            // With no camera idle seen yet and no markers, this reports the starting viewport once
            // as a non-user event, so listings load without waiting for a gesture.
            if (!isMapLoaded && mapState.markers.isEmpty()) {
                // Trigger initial viewport load only if markers are empty
                cameraPositionState.projection?.visibleRegion?.latLngBounds?.let { bounds ->
                    val mapBounds =
                        MapBounds(
                            northEast = bounds.northeast,
                            southWest = bounds.southwest,
                        )
                    // Same call as in the idle effect, but always with isUserInteraction false,
                    // because no gesture has happened yet.
                    viewModel.onCameraIdle(
                        bounds = mapBounds,
                        zoom = cameraPositionState.position.zoom,
                        isUserInteraction = false,
                    )
                    // Marking the map as loaded here also re-triggers the boundary effect below,
                    // which is keyed on this flag.
                    isMapLoaded = true
                }
            } else if (!mapState.markers.isEmpty()) {
                // Markers are already present
                isMapLoaded = true
            } else {
                // Map loaded, ready for user interaction
                isMapLoaded = true
            }
        } else {
            // Timeout reached, enable viewport tracking anyway
            isMapLoaded = true
        }
    }

    // Saved ID of the last boundary the camera was fitted to. With it, recompositions and
    // configuration changes do not fit the same boundary again. Set only after a fit animation
    // completes.
    var fittedBoundaryId by rememberSaveable { mutableStateOf<String?>(null) }

    // Handle area boundary fitting to bounds when boundary changes
    LaunchedEffect(mapState.areaBoundary, isMapLoaded) {
        // Keyed on the boundary and the loaded flag. The fit needs a loaded map, a visible
        // boundary, an area ID, and an ID that differs from the last fitted one. A boundary with
        // no area ID is drawn but never fitted.
        val currentAreaBoundary = mapState.areaBoundary
        val boundaryId = currentAreaBoundary?.area?.id

        // This effect is keyed on areaBoundary and isMapLoaded. A boundary that arrives before the
        // map is loaded is fitted once the map is marked loaded.
        if (isMapLoaded &&
            currentAreaBoundary != null &&
            mapState.showAreaBoundary &&
            boundaryId != null &&
            boundaryId != fittedBoundaryId
        ) {
            // Convert boundary to polygon points to calculate bounds
            val polygons = parseAreaBoundaryToPolygons(currentAreaBoundary)
            // Parsing yields one point list per polygon outer ring, or an empty list on unknown
            // types or bad JSON. In that case no fit happens and fittedBoundaryId stays unchanged,
            // so a later change can try again.
            if (polygons.isNotEmpty()) {
                // All rings are merged so the bounds cover every part of a MultiPolygon, not just
                // the first polygon.
                val allPoints = polygons.flatten()
                if (allPoints.isNotEmpty()) {
                    // LatLngBounds.builder throws on build when nothing was included, which the
                    // non-empty check above prevents.
                    val boundsBuilder = LatLngBounds.builder()
                    allPoints.forEach { boundsBuilder.include(it) }
                    // The bounds are the smallest box holding every boundary point. For example,
                    // points at latitudes 30 and 32 and longitudes −98 and −97 give a southwest
                    // corner of (30, −98) and a northeast corner of (32, −97).
                    val bounds = boundsBuilder.build()

                    // Short delay before fitting the camera
                    delay(100)

                    // Fit camera to show the entire boundary polygon
                    cameraPositionState.animate(
                        CameraUpdateFactory.newLatLngBounds(bounds, MAP_BOUNDARY_PADDING),
                        CAMERA_POSITION_DURATION_MS,
                    )

                    // Reached only after animate finishes. If the effect is cancelled by a key
                    // change during the delay or the animation, the boundary stays unfitted and
                    // can be fitted on a later run.
                    fittedBoundaryId = boundaryId
                }
            }
        }
    }

    // Handle location camera updates (only once the map is loaded)
    LaunchedEffect(mapState.currentLocation) {
        // Keyed only on the location, so a location that arrives before the map is loaded does not
        // move the camera. It is not retried until the location value changes.
        mapState.currentLocation?.let { location ->
            if (isMapLoaded) {
                // Zoom 15 gives a street-level view around the user's position.
                cameraPositionState.animate(
                    CameraUpdateFactory.newLatLngZoom(location, 15f),
                    CAMERA_POSITION_DURATION_MS,
                )
            }
        }
    }

    // Default list state for the search floating button
    val emptyListUiState = remember { ListSearchUiState() }

    // The search button is centered at the bottom. The map, overlays and preview fill the content
    // area, with the Scaffold's padding applied.
    Scaffold(
        floatingActionButton = {
            // Search button, lifted above the listing preview when it is shown
            Box(
                modifier = Modifier.padding(bottom = if (mapState.showPreviewBox) 280.dp else 0.dp),
            ) {
                // The list state is a fixed default that is remembered once, so the button's
                // list-related content does not change on this screen. The first action calls
                // onMapClick and the second calls onFilterClick.
                SearchFloatingButton(
                    emptyListUiState,
                    numActiveFilters,
                    stringResource(AppR.string.search_button_primary_text),
                    stringResource(AppR.string.search_button_secondary_text),
                    R.drawable.search_button_icon,
                    onFirstButtonClick = onMapClick,
                    onSecondButtonClick = onFilterClick,
                )
            }
        },
        floatingActionButtonPosition = FabPosition.Center,
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
        ) {
            // The theme and the satellite flag decide the map style. The remember below reloads
            // the style only when one of them changes.
            val isDarkTheme = isSystemInDarkTheme()
            // This context is also passed to getCurrentLocation from the location button.
            val localContext = LocalContext.current
            // Dark map style, only outside satellite view
            val mapStyleOptions =
                remember(isDarkTheme, mapState.isInSatelliteView) {
                    // Only the dark theme outside satellite view gets a custom style. The remember
                    // is keyed on isDarkTheme and the satellite view flag.
                    if (isDarkTheme && !mapState.isInSatelliteView) {
                        // loadRawResourceStyle throws if the raw resource cannot be read.
                        // Returning null then leaves the map on its default style.
                        try {
                            MapStyleOptions.loadRawResourceStyle(localContext, AppR.raw.map_style_night)
                        } catch (e: Exception) {
                            // A null style means the standard Google map style. It is also used in
                            // light theme and in satellite view.
                            null
                        }
                    } else {
                        // Satellite imagery ignores custom styles, so no style is loaded in that
                        // mode even in dark theme.
                        null
                    }
                }

            // My-location drawing is enabled only with the fine location permission. The built-in
            // location button, zoom controls and toolbar are turned off because this screen draws
            // its own controls. Taps on the map itself go to the view model.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties =
                    MapProperties(
                        isMyLocationEnabled = permissionState.status.isGranted,
                        mapStyleOptions = mapStyleOptions,
                        mapType = if (mapState.isInSatelliteView) MapType.SATELLITE else MapType.NORMAL,
                    ),
                uiSettings =
                    MapUiSettings(
                        mapToolbarEnabled = false,
                        myLocationButtonEnabled = false,
                        zoomControlsEnabled = false,
                    ),
                onMapClick = {
                    viewModel.onMapClick()
                },
            ) {
                // Listing markers
                mapState.markers.values.forEach { markerData ->
                    Marker(
                        state = MarkerState(position = markerData.position),
                        icon = BitmapDescriptorFactory.fromResource(markerData.iconResourceId),
                        title = markerData.listing.name,
                        onClick = {
                            viewModel.onMarkerClick(markerData)
                            true
                        },
                    )
                }

                // Area boundary polygon
                if (mapState.showAreaBoundary && mapState.areaBoundary != null) {
                    // Parsing is remembered per boundary, so recompositions caused by marker or
                    // camera state do not parse the GeoJSON again.
                    val polygons =
                        remember(mapState.areaBoundary) {
                            // The boundary is read again inside the lambda because it is a
                            // property of the state snapshot. If it is null, nothing is drawn.
                            mapState.areaBoundary?.let { parseAreaBoundaryToPolygons(it) } ?: emptyList()
                        }
                    // Each outer ring from a Polygon or MultiPolygon is drawn as its own polygon.
                    // Holes are not drawn.
                    polygons.forEach { polygonPoints ->
                        if (polygonPoints.isNotEmpty()) {
                            // Only the stroke color changes between satellite and normal view.
                            // Fill and 5 px stroke width are the same in both.
                            if (mapState.isInSatelliteView) {
                                // The satellite stroke color keeps the outline readable over
                                // imagery.
                                Polygon(
                                    points = polygonPoints,
                                    strokeColor = colorResource(R.color.boundary_stroke_satellite),
                                    fillColor = colorResource(R.color.boundary_fill),
                                    strokeWidth = 5f,
                                )
                            } else {
                                // The normal stroke color is used on the standard or dark styled
                                // map.
                                Polygon(
                                    points = polygonPoints,
                                    strokeColor = colorResource(R.color.boundary_stroke),
                                    fillColor = colorResource(R.color.boundary_fill),
                                    strokeWidth = 5f,
                                )
                            }
                        }
                    }
                }
            }

            // Results count overlay (top start). Not while the listing preview shows: the search button
            // is lifted above the preview and on a short screen reaches the top.
            if (!mapState.showPreviewBox) {
                // Hidden while the preview box is shown. The overlay draws nothing itself when
                // there are no listings and nothing is loading.
                ResultsCountOverlay(
                    numListings = mapState.numListings,
                    totalResults = mapState.totalResults,
                    isLoading = mapState.isLoadingListings,
                    modifier = Modifier.align(Alignment.TopStart).padding(start = 16.dp, top = 16.dp),
                )
            }

            // Remove border button (only when area boundary is active)
            if (mapState.showRemoveBorderButton && mapState.showAreaBoundary) {
                // Needs both the view model's button flag and a visible boundary. Tapping it
                // clears the area boundary through the view model.
                RemoveBorderButton(
                    isSatellite = mapState.isInSatelliteView,
                    onClick = { viewModel.removeAreaBoundary() },
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 16.dp, end = 8.dp),
                )
            }

            // Map controls
            MapControls(
                isSatellite = mapState.isInSatelliteView,
                isLocationLoading = mapState.isLoadingLocation,
                onMapTypeClick = { viewModel.toggleMapType() },
                onLocationClick = {
                    if (permissionState.status.isGranted) {
                        // Fetches the device location. The result arrives as currentLocation, and
                        // the location effect above animates to it.
                        viewModel.getCurrentLocation(localContext)
                    } else if (permissionState.status.shouldShowRationale) {
                        // Both branches without the grant request the permission. A grant then
                        // reaches the view model through the permission effect, and the user taps
                        // again to fetch the location.
                        permissionState.launchPermissionRequest()
                    } else {
                        // This branch covers a first-time request, and also the case where the
                        // system has stopped showing the permission dialog.
                        permissionState.launchPermissionRequest()
                    }
                },
                modifier =
                    Modifier.align(Alignment.BottomEnd).padding(start = 16.dp, end = 16.dp, bottom = 48.dp),
            )

            // Screen state overlays (top center)
            when (mapState.screenState) {
                // Only the sparse-area and too-restrictive states show an overlay. Every other
                // screen state shows none.
                MapSearchScreenState.SparseArea -> {
                    // Shown at the top center, in the same place the too-restrictive overlay uses.
                    // The two are never shown together.
                    SparseAreaOverlay(
                        Modifier.align(Alignment.TopCenter).padding(top = 16.dp),
                    )
                }

                // The last argument is true only when the filter has a non-empty areaId. That lets
                // the overlay offer to remove the area boundary as well as clearing all filters.
                MapSearchScreenState.TooRestrictive -> {
                    // Gets the number of listings excluded by the filters, plus callbacks for
                    // clearing filters and removing the boundary.
                    TooRestrictiveOverlay(
                        Modifier.align(Alignment.TopCenter).padding(top = 16.dp),
                        mapState.tooRestrictiveNumExcluded,
                        { viewModel.clearAllFilters() },
                        { viewModel.removeAreaBoundary() },
                        !filter?.areaId.isNullOrEmpty(),
                    )
                }

                else -> {}
            }

            // Listing preview (bottom center)
            AnimatedVisibility(
                visible = mapState.showPreviewBox && mapState.previewListing != null,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter =
                    slideInVertically(tween(MAP_LISTING_PREVIEW_BOX_ANIMATION_DURATION_MS)) { it } +
                        fadeIn(tween(MAP_LISTING_PREVIEW_BOX_ANIMATION_DURATION_MS)),
                exit =
                    slideOutVertically(tween(MAP_LISTING_PREVIEW_BOX_ANIMATION_DURATION_MS)) { it } +
                        fadeOut(tween(MAP_LISTING_PREVIEW_BOX_ANIMATION_DURATION_MS)),
            ) {
                // The visibility condition already requires a preview listing. This let block
                // keeps the content from reading a null while the exit animation plays after the
                // listing is cleared.
                mapState.previewListing?.let { previewListing ->
                    MapListingPreview(
                        previewListing,
                        mapState.previewCommuteTime,
                        { isFavorite -> viewModel.toggleMapFavorite(previewListing, isFavorite) },
                        { viewModel.hideMapListing(previewListing) },
                        { onListingClick(previewListing) },
                        onBackClick,
                        filter?.minBedsString,
                        filter?.maxBedsString,
                    )
                }
            }
        }
    }
}

/**
 * Small rounded chip, clickable over its whole surface. Its background color changes with the map
 * type so it stays readable over satellite imagery.
 */
@Composable
private fun RemoveBorderButton(
    isSatellite: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click handler is added to the modifier passed in, so the alignment and padding from the
    // caller are kept.
    Surface(
        modifier = modifier.clickable { onClick() },
        shape = RoundedCornerShape(3.dp),
        color = colorResource(
            if (isSatellite) R.color.remove_border_background_satellite else R.color.remove_border_background,
        ),
        shadowElevation = 4.dp,
    ) {
        // Only a localized label. The click handling is on the Surface.
        CustomText(
            text = stringResource(AppR.string.remove_border),
        )
    }
}

/**
 * Shows how many listings are on the map. It adds the total when the view model knows it, and a
 * small spinner while listings load.
 */
@Composable
private fun ResultsCountOverlay(
    numListings: Int,
    totalResults: Int,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // When there are no listings and nothing is loading, nothing is drawn at all, not even an
    // empty surface.
    if (numListings > 0 || isLoading) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(3.dp),
            color = colorResource(R.color.map_control_background),
            shadowElevation = 4.dp,
        ) {
            Row(
                modifier =
                    Modifier.padding(
                        horizontal = 12.dp,
                        vertical = 8.dp,
                    ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spinner sits beside the text, so the last count stays visible while new
                // results load.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp,
                    )
                }
                // For example, numListings 50 and totalResults 1234 give "50 of 1,234 shown". When
                // totalResults is 0, only "50 shown" is shown.
                CustomText(
                    text =
                        if (totalResults > 0) {
                            "$numListings of ${formatNumber(totalResults)} shown"
                        } else {
                            "$numListings shown"
                        },
                    color = colorResource(R.color.results_count_text),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

// Helper functions
private fun formatNumber(number: Int): String {
    // Adds a comma every three digits from the right by reversing, chunking and reversing back.
    // For example, 1234567 becomes "7654321", then the chunks "765", "432" and "1", then
    // "765,432,1", and finally "1,234,567". It is called only with positive totals.
    return number.toString()
        .reversed()
        .chunked(3)
        .joinToString(",")
        .reversed()
}

/**
 * Picks the starting camera from the filter in order: the related area's center, the filter's
 * lat/lng bounds center, then maxLat/maxLon or the defaults.
 */
private fun getInitialCameraPosition(filter: MobileListingFilter): CameraPosition {
    // Center on the related area's coordinates when they are known
    val relatedArea = filter.relatedArea
    // Both coordinates must be present to use the area. With either one missing, the bounds-based
    // fallback below is used.
    val areaLat = relatedArea?.coordinates?.lat
    val areaLon = relatedArea?.coordinates?.lon

    // If the bounds center lies far from the area center, the area center is used at zoom 6. For
    // example, a bounds center at latitude 30.0 and an area at 36.0 differ by 6.0 > 5.0, which
    // gives the area at zoom 6. A difference of 1.0 latitude and 2.0 longitude gives the bounds
    // center at zoom 12.
    if (areaLat != null && areaLon != null) {
        // MapTool.getLatLngBounds is called on the filter. A null result means no bounds, and the
        // area center at zoom 6 is used.
        val getLatLngBounds = MapTool.getLatLngBounds(filter)
        if (getLatLngBounds != null) {
            // Center of the filter's bounds compared with the area coordinates
            val actualCenter = getLatLngBounds.center
            val cityCoordinates = LatLng(areaLat, areaLon)

            // Calculate the distance between actual center and city coordinates
            val latDiff = kotlin.math.abs(actualCenter.latitude - cityCoordinates.latitude)
            val lonDiff = kotlin.math.abs(actualCenter.longitude - cityCoordinates.longitude)

            // A large difference uses the area coordinates with a wide zoom,
            // otherwise the bounds center with a closer zoom
            return if (latDiff > 5.0 || lonDiff > 10.0) {
                // The area coordinates at a wide zoom are used when the bounds center is more than
                // 5° of latitude or 10° of longitude away from them.
                CameraPosition.fromLatLngZoom(cityCoordinates, 6f)
            } else {
                // Within those limits, the bounds center is used at street-level zoom 12.
                CameraPosition.fromLatLngZoom(actualCenter, 12f)
            }
        } else {
            // If no lat/lng bounds available, use the city coordinates
            return CameraPosition.fromLatLngZoom(LatLng(areaLat, areaLon), 6f)
        }
    }

    // Fallback to filter-based positioning
    val getLatLngBounds = MapTool.getLatLngBounds(filter)
    // With no usable area, the bounds center at zoom 12 is used when bounds exist.
    if (getLatLngBounds != null) {
        return CameraPosition.fromLatLngZoom(getLatLngBounds.center, 12f)
    }
    // This is the last fallback. The filter's max corner values are used, and each falls back to
    // its own default separately.
    val lat = filter.maxLat ?: DEFAULT_LATITUDE
    val lon = filter.maxLon ?: DEFAULT_LONGITUDE
    return CameraPosition.fromLatLngZoom(LatLng(lat, lon), 12f)
}

// Parses AreaBoundary GeoJSON to get polygon LatLng points
private fun parseAreaBoundaryToPolygons(areaBoundary: AreaBoundary): List<List<LatLng>> {
    val polygons = mutableListOf<List<LatLng>>()

    // boundary is read as a JSON object with type and coordinates fields. getString and
    // getJSONArray throw on missing or wrong-typed fields, and the catch below handles that.
    areaBoundary.boundary?.let { boundaryJson ->
        try {
            when (boundaryJson.getString("type")) {
                "Polygon" -> {
                    val coordinatesArray = boundaryJson.getJSONArray("coordinates")
                    if (coordinatesArray.length() > 0) {
                        // Only ring 0, the outer ring, is read. Any inner rings after it, which
                        // GeoJSON uses for holes, are skipped.
                        val outerRingArray = coordinatesArray.getJSONArray(0)
                        val polygonPoints = mutableListOf<LatLng>()
                        for (i in 0 until outerRingArray.length()) {
                            val pointArray = outerRingArray.getJSONArray(i)
                            // GeoJSON stores each position as [longitude, latitude], so index 1
                            // becomes the latitude and index 0 the longitude. For example, [-97.7,
                            // 30.3] becomes LatLng(30.3, -97.7).
                            polygonPoints.add(LatLng(pointArray.getDouble(1), pointArray.getDouble(0)))
                        }
                        if (polygonPoints.isNotEmpty()) polygons.add(polygonPoints)
                    }
                }

                "MultiPolygon" -> {
                    // A MultiPolygon's coordinates hold one Polygon coordinate array per part.
                    // Each part is handled like the single Polygon case.
                    val coordinatesArray = boundaryJson.getJSONArray("coordinates")
                    for (i in 0 until coordinatesArray.length()) {
                        val polygonArray = coordinatesArray.getJSONArray(i)
                        // Parts with no rings are skipped instead of failing.
                        if (polygonArray.length() > 0) {
                            val outerRingArray = polygonArray.getJSONArray(0)
                            val polygonPoints = mutableListOf<LatLng>()
                            for (j in 0 until outerRingArray.length()) {
                                val pointArray = outerRingArray.getJSONArray(j)
                                // Same [longitude, latitude] to LatLng swap as in the single
                                // Polygon case.
                                polygonPoints.add(LatLng(pointArray.getDouble(1), pointArray.getDouble(0)))
                            }
                            if (polygonPoints.isNotEmpty()) {
                                polygons.add(polygonPoints)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Parsing stops at the first bad value. For a MultiPolygon, the parts finished before
            // the error are kept and returned.
            Logger.e("MapSearchScreen", "Error parsing area boundary", e)
        }
    }

    // The list is empty when nothing could be parsed. Callers then skip drawing and fitting.
    return polygons
}
