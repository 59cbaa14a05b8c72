/*
 * Renders a neighborhood screen with a map around a property above a commute panel, plus a
 * full-screen place-search overlay drawn on top while a search is active.
 * NeighborhoodDetailsScreen splits one DestinationState between two parts. The map canvas draws
 * the property marker, an optional destination marker, a decoded route polyline and colored POI
 * markers. The commute block shows either an add-destination button or the destination with
 * selectable mode cards. Every user action leaves through callbacks, and the screen keeps only
 * map-local state: load status, size, scaled marker bitmaps and icons. Marker bitmaps are scaled
 * on the IO dispatcher and become icons only once the map reports it has loaded, and the camera is
 * refit when the route, destination, load flag or size changes.
 */
package com.galdavo.mobile.composeui.neighborhood

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.galdavo.mobile.api.data.GaldaVoPlace
import com.galdavo.mobile.enums.CommuteModeType
import com.google.maps.android.PolyUtil
import designsystem.AppText
import designsystem.R as DesignR
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.text.Regex
import uiresources.R as UiR

/**
 * Full-screen neighborhood commute + map UI with a real Google Map and destination bitmap markers.
 */
@Composable
fun NeighborhoodDetailsScreen(
    state: DestinationState,
    lat: Double,
    lng: Double,
    propertyMarkerRes: Int,
    isSearching: Boolean,
    autocompleteQuery: String,
    autocompleteSuggestions: List<GaldaVoPlace>,
    showGoogleAttribution: Boolean,
    onAddDestinationClick: () -> Unit,
    onPoiCategorySelected: (PoiCategory) -> Unit,
    onModeSelected: (CommuteModeType) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onSuggestionSelected: (GaldaVoPlace) -> Unit,
    onCurrentLocationClick: () -> Unit,
    onAutocompleteOverlayDismissed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Back press dismisses the autocomplete overlay while it is shown
    BackHandler(enabled = isSearching, onBack = onAutocompleteOverlayDismissed)

    // The Box stacks its children in declaration order, so the overlay declared after the Column
    // is drawn over both the map and the commute block and covers the whole screen.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the map whatever height is left after the commute block measures
            // itself, so the map shrinks when the block grows, for example once mode cards appear.
            DetailsMapCanvas(
                state = state,
                lat = lat,
                lng = lng,
                propertyMarkerRes = propertyMarkerRes,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RectangleShape),
            )

            // The block sizes to its content and sits below the map, with the same width as the
            // screen.
            NeighborhoodCommuteBlock(
                state = state,
                onAddDestinationClick = onAddDestinationClick,
                onModeSelected = onModeSelected,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Autocomplete overlay is a separate overlay on top of the map + bottom block
        if (isSearching) {
            // Composed only while isSearching is true. When the flag turns false the overlay
            // leaves composition, so the next time it appears its focus effect runs again and the
            // field regains focus.
            AutocompleteOverlay(
                query = autocompleteQuery,
                suggestions = autocompleteSuggestions,
                showGoogleAttribution = showGoogleAttribution,
                onSearchQueryChanged = onSearchQueryChanged,
                onSuggestionSelected = onSuggestionSelected,
                onCurrentLocationClick = onCurrentLocationClick,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Adapts the DestinationState to the flat parameters of NeighborhoodMapCanvas, which knows nothing
 * about the state types.
 */
@Composable
private fun DetailsMapCanvas(
    state: DestinationState,
    lat: Double,
    lng: Double,
    propertyMarkerRes: Int,
    modifier: Modifier = Modifier,
) {
    // The safe cast yields null for NoDestination. The route then becomes null, the coordinates
    // fall back to 0.0 and the title to an empty string, and the canvas reads 0.0/0.0 as having no
    // destination.
    val destinationSet = state as? DestinationState.DestinationSet
    // POI selection and POI markers are read from the state for either variant, so POIs still
    // appear when no destination is set.
    NeighborhoodMapCanvas(
        lat = lat,
        lng = lng,
        propertyMarkerRes = propertyMarkerRes,
        encodedRoute = destinationSet?.encodedRoute,
        destinationLat = destinationSet?.destinationLat ?: 0.0,
        destinationLng = destinationSet?.destinationLng ?: 0.0,
        destinationTitle = destinationSet?.destinationAddress ?: "",
        modifier = modifier,
        poiCategories = state.selectedPoiCategories,
        markersByCategory = state.poiMarkers,
    )
}

/**
 * Google Maps around the subject property with optional destination marker, route polyline and POI markers.
 */
@Composable
fun NeighborhoodMapCanvas(
    lat: Double,
    lng: Double,
    propertyMarkerRes: Int,
    encodedRoute: String?,
    destinationLat: Double,
    destinationLng: Double,
    destinationTitle: String = "",
    modifier: Modifier = Modifier,
    poiCategories: Set<PoiCategory> = emptySet(),
    markersByCategory: Map<PoiCategory, List<LatLng>> = emptyMap(),
    onMapClick: (() -> Unit)? = null,
) {
    // Rebuilt on every composition from the current lat and lng. The markers and the camera effect
    // below all read this value.
    val propertyLatLng = LatLng(lat, lng)
    // The initializer runs only when the camera state is first remembered, so later lat/lng values
    // do not move the camera through this line. Any later move comes from the fitting effect
    // below.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(propertyLatLng, 13f)
    }

    // Turns true once in onMapLoaded and is never reset. It gates both icon creation and every
    // camera animation.
    var mapLoaded by remember { mutableStateOf(false) }
    // Updated by onSizeChanged on the map's modifier. It stays IntSize.Zero until the map has been
    // laid out.
    var mapSize by remember { mutableStateOf(IntSize.Zero) }
    // derivedStateOf makes readers react only when this boolean flips, not on every pixel change
    // of the size. Bounds-based camera updates cannot compute a zoom while the map has no size, so
    // the camera effect waits on this flag.
    val isMapSized by remember { derivedStateOf { mapSize.width > 0 && mapSize.height > 0 } }

    val context = LocalContext.current
    val density = LocalDensity.current

    // Dark map style is only applied in dark theme
    val isDarkTheme = isSystemInDarkTheme()
    // Keyed on the theme, so the style is reloaded when the system switches between light and
    // dark. A null style leaves the map's default look. A resource that fails to load also yields
    // null instead of crashing the screen.
    val mapStyle = remember(isDarkTheme) {
        if (isDarkTheme) {
            try {
                MapStyleOptions.loadRawResourceStyle(context, UiR.raw.map_style_dark)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    // Keyed on the resource id, so a different property marker resets this to null until the
    // effect below has scaled the new drawable.
    var scaledPropertyBitmap by remember(propertyMarkerRes) { mutableStateOf<Bitmap?>(null) }
    // Not keyed, because the commute marker always comes from the same drawable.
    var scaledCommuteBitmap by remember { mutableStateOf<Bitmap?>(null) }

    // Scale marker bitmaps to their target size off the main thread
    LaunchedEffect(propertyMarkerRes) {
        // The property marker is scaled to 24dp wide. It stays null, and the marker is not drawn,
        // if the resource cannot be decoded.
        scaledPropertyBitmap = scaledDescriptor(context, density, propertyMarkerRes, 24f)
    }
    LaunchedEffect(Unit) {
        // The destination marker is scaled to 32dp wide and is loaded once, for as long as this
        // composable stays in composition.
        scaledCommuteBitmap = scaledDescriptor(context, density, DesignR.drawable.ic_commute_marker, 32f)
    }

    // Both icons stay null until the map has loaded and the matching bitmap exists. A null icon
    // means its marker is not composed at all.
    var propertyIcon by remember { mutableStateOf<BitmapDescriptor?>(null) }
    var commuteIcon by remember { mutableStateOf<BitmapDescriptor?>(null) }

    // BitmapDescriptors can only be created once the map is loaded
    LaunchedEffect(scaledPropertyBitmap, mapLoaded) {
        // The effect restarts whenever the bitmap or the load flag changes, so whichever of the
        // two arrives last creates the icon. A null bitmap leaves any earlier icon in place.
        if (mapLoaded) {
            val bitmap = scaledPropertyBitmap
            if (bitmap != null) {
                propertyIcon = BitmapDescriptorFactory.fromBitmap(bitmap)
            }
        }
    }
    LaunchedEffect(scaledCommuteBitmap, mapLoaded) {
        if (mapLoaded) {
            // Unlike the property path, a null bitmap here resets the icon to null.
            commuteIcon = scaledCommuteBitmap?.let { BitmapDescriptorFactory.fromBitmap(it) }
        }
    }

    // Decode encoded route polyline for rendering when it changes
    val decodedRoutePoints = remember(encodedRoute) {
        // Decoding runs only when the encoded string changes. Null or empty input gives an empty
        // list, which turns off both the polyline and the route-based camera fit.
        if (encodedRoute.isNullOrEmpty()) emptyList() else PolyUtil.decode(encodedRoute)
    }

    // Only an exact 0.0/0.0 pair counts as no destination, matching the fallbacks in
    // DetailsMapCanvas. For example, (0.0, 10.0) is still treated as a real destination.
    val hasValidDestination = destinationLat != 0.0 || destinationLng != 0.0

    // Fit the camera to the route or destination once the map is loaded and laid out
    LaunchedEffect(encodedRoute, destinationLat, destinationLng, mapLoaded, isMapSized) {
        // Before the map loads there is nothing to animate. Because mapLoaded and isMapSized are
        // keys, the effect restarts once they turn true, so the fit is not lost.
        if (!mapLoaded) return@LaunchedEffect
        // Bounds-based updates need a laid-out map, so the fit also waits until both width and
        // height are above zero.
        if (!isMapSized) return@LaunchedEffect
        // With a route, the bounds include the property, the destination and every route point. A
        // route that bends outside the box spanned by its two endpoints therefore stays fully on
        // screen.
        if (decodedRoutePoints.isNotEmpty()) {
            val boundsBuilder = LatLngBounds.Builder()
            boundsBuilder.include(propertyLatLng)
            boundsBuilder.include(LatLng(destinationLat, destinationLng))
            for (point in decodedRoutePoints) {
                boundsBuilder.include(point)
            }
            // The padding of 150 is in pixels and is kept between the bounds and each map edge.
            animateToFitBounds(
                cameraPositionState = cameraPositionState,
                bounds = boundsBuilder.build(),
                padding = 150,
                fallbackLatLng = propertyLatLng,
            )
        } else if (hasValidDestination) {
            // A destination with no route fits just the two points, the property and the
            // destination.
            val boundsBuilder = LatLngBounds.Builder()
            boundsBuilder.include(propertyLatLng)
            boundsBuilder.include(LatLng(destinationLat, destinationLng))
            animateToFitBounds(
                cameraPositionState = cameraPositionState,
                bounds = boundsBuilder.build(),
                padding = 150,
                fallbackLatLng = propertyLatLng,
            )
        } else {
            // With no destination, the camera recenters on the property at zoom 13, the same view
            // the map starts with.
            cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(propertyLatLng, 13f))
        }
    }

    // Compass, toolbar, my-location button and zoom controls are all hidden, so the map shows no
    // built-in controls.
    val uiSettings = MapUiSettings(
        compassEnabled = false,
        mapToolbarEnabled = false,
        myLocationButtonEnabled = false,
        zoomControlsEnabled = false,
    )
    // Buildings and indoor maps are turned off. mapStyle is null outside dark theme, which keeps
    // the default style.
    val mapProperties = MapProperties(
        isBuildingEnabled = false,
        isIndoorEnabled = false,
        mapStyleOptions = mapStyle,
    )

    // onSizeChanged feeds mapSize, which gates the camera effect. A null onMapClick leaves the map
    // without a click handler, and otherwise the clicked LatLng is dropped. onMapLoaded also
    // builds the icons directly, so bitmaps that were ready before loading get their icons right
    // away, while the mapLoaded-keyed effects cover bitmaps that arrive later.
    GoogleMap(
        modifier = modifier.onSizeChanged { mapSize = it },
        cameraPositionState = cameraPositionState,
        properties = mapProperties,
        uiSettings = uiSettings,
        onMapClick = onMapClick?.let { onClick -> { _: LatLng -> onClick() } },
        onMapLoaded = {
            mapLoaded = true
            scaledPropertyBitmap?.let { propertyIcon = BitmapDescriptorFactory.fromBitmap(it) }
            scaledCommuteBitmap?.let { commuteIcon = BitmapDescriptorFactory.fromBitmap(it) }
        },
    ) {
        // The property marker is composed only once its icon exists.
        propertyIcon?.let { icon ->
            Marker(
                state = rememberMarkerState(position = propertyLatLng),
                icon = icon,
            )
        }
        // The destination marker needs both a nonzero destination and a ready commute icon.
        if (hasValidDestination) {
            commuteIcon?.let { icon ->
                key(destinationLat, destinationLng) {
                    // rememberMarkerState uses its position only when first created. Keying on the
                    // coordinates creates a new marker state whenever the destination moves, so
                    // the marker follows it.
                    Marker(
                        state = rememberMarkerState(position = LatLng(destinationLat, destinationLng)),
                        icon = icon,
                        title = destinationTitle.ifEmpty { null },
                    )
                }
            }
        }
        if (decodedRoutePoints.isNotEmpty()) {
            // The width of 8f is in pixels, and the color comes from the design system's route
            // color resource.
            Polyline(
                points = decodedRoutePoints,
                color = colorResource(DesignR.color.route),
                tag = "route",
                width = 8f,
            )
        }
        // Only the selected categories are drawn. A selected category with no entry in
        // markersByCategory adds no markers.
        for (category in poiCategories) {
            val positions = markersByCategory[category]
            if (positions != null) {
                for (position in positions) {
                    // Keying by coordinates ties each marker's remembered state to its position,
                    // so a position that changes or shifts in the list gets a fresh state instead
                    // of reusing another marker's.
                    key(position.latitude, position.longitude) {
                        Marker(
                            state = rememberMarkerState(position = position),
                            icon = BitmapDescriptorFactory.defaultMarker(poiCategoryHue(category)),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Decodes a drawable and scales it to [targetDp] width, keeping its aspect ratio.
 */
private suspend fun scaledDescriptor(
    context: Context,
    density: Density,
    resId: Int,
    targetDp: Float,
): Bitmap? = withContext(Dispatchers.IO) {
    // decodeResource returns null when the resource cannot be decoded as a bitmap. The result is
    // then null, and the matching marker is never drawn.
    val bitmap = BitmapFactory.decodeResource(context.resources, resId) ?: return@withContext null
    // Converts the dp target into pixels for the current density. For example, 24dp at density 3.0
    // gives 72px.
    val targetWidth = with(density) { targetDp.dp.roundToPx() }
    // The scale keeps the aspect ratio. Tracing 72px with a 144×192 source gives a scale of 0.5
    // and a scaled height of 96px.
    val scale = targetWidth.toFloat() / bitmap.width
    // The final argument turns on filtering for a smoother downscale.
    Bitmap.createScaledBitmap(bitmap, targetWidth, (bitmap.height * scale).toInt(), true)
}

/**
 * Picks the content block by DestinationState variant. Both variants share the background color
 * and the 16dp padding.
 */
@Composable
private fun NeighborhoodCommuteBlock(
    state: DestinationState,
    onAddDestinationClick: () -> Unit,
    onModeSelected: (CommuteModeType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(colorResource(DesignR.color.background))
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        when (state) {
            is DestinationState.NoDestination -> {
                NoDestinationBlock(
                    onClick = onAddDestinationClick,
                )
            }

            is DestinationState.DestinationSet -> {
                DestinationSetBlock(
                    destinationSet = state,
                    onAddDestinationClick = onAddDestinationClick,
                    onModeSelected = onModeSelected,
                )
            }
        }
    }
}

/**
 * Shows a heading and a bordered row that acts as the add-destination button.
 */
@Composable
private fun NoDestinationBlock(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        AppText(
            text = stringResource(UiR.string.neighborhood_no_destination_title),
            color = colorResource(DesignR.color.text_primary),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )
        Spacer(Modifier.height(12.dp))

        // Bordered add-destination button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = colorResource(DesignR.color.primary),
                    shape = RoundedCornerShape(8.dp),
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The row's modifier order matters. The border is drawn first, clip then rounds the
            // clickable ripple to the same corners, and the padding applied after clickable sits
            // inside the tap area, so the whole bordered box responds to taps.
            Icon(
                painter = painterResource(UiR.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(DesignR.color.primary),
            )
            Spacer(Modifier.width(10.dp))
            AppText(
                text = stringResource(UiR.string.neighborhood_add_destination),
                color = colorResource(DesignR.color.text_secondary),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Shows the chosen address in a button that reuses onAddDestinationClick, so tapping it changes
 * the destination. Below it come the commute-mode heading and the mode cards.
 */
@Composable
private fun DestinationSetBlock(
    destinationSet: DestinationState.DestinationSet,
    onAddDestinationClick: () -> Unit,
    onModeSelected: (CommuteModeType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppText(
            text = stringResource(UiR.string.neighborhood_destination_title),
            color = colorResource(DesignR.color.text_primary),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )

        Spacer(Modifier.height(12.dp))

        // Bordered button showing the current destination
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = colorResource(DesignR.color.primary),
                    shape = RoundedCornerShape(8.dp),
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onAddDestinationClick)
                .padding(horizontal = 14.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(UiR.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(DesignR.color.primary),
            )
            Spacer(Modifier.width(10.dp))
            // Long addresses are cut to one line with an ellipsis.
            AppText(
                text = destinationSet.destinationAddress,
                color = colorResource(DesignR.color.text_primary),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        Spacer(Modifier.height(12.dp))

        // "Commute Mode" heading
        AppText(
            text = stringResource(UiR.string.neighborhood_commute_mode_title),
            color = colorResource(DesignR.color.text_primary),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )

        Spacer(Modifier.height(12.dp))

        // Horizontal row of mode cards
        val availableModes = destinationSet.modes.filter { it.timeLabel.isNotEmpty() }
        // Modes with an empty timeLabel are dropped first. If none are left, the heading still
        // shows but no card row is drawn.
        if (availableModes.isNotEmpty()) {
            // indexOfFirst returns -1 when no mode is selected, and coerceAtLeast(0) turns that
            // into 0, so scrolling targets the first card. With the second card selected the index
            // is 1.
            val selectedIndex = availableModes.indexOfFirst { it.isSelected }.coerceAtLeast(0)
            val listState = rememberLazyListState()

            // Auto-scroll to selected mode when data changes
            LaunchedEffect(selectedIndex, availableModes.size) {
                // The effect restarts on a new selected index or a change in card count and
                // scrolls the selected card into view. New times with the same index and count do
                // not scroll.
                if (availableModes.isNotEmpty()) {
                    listState.animateScrollToItem(selectedIndex)
                }
            }

            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each card reports its own mode through onModeSelected. Which card appears
                // selected comes only from the model's isSelected flag.
                itemsIndexed(availableModes) { _, modeModel ->
                    NeighborhoodModeCard(
                        model = modeModel,
                        onClick = { onModeSelected(modeModel.mode) },
                    )
                }
            }
        }
    }
}

/**
 * Single mode card. Selected = primary background and border; unselected = plain background with a secondary border.
 */
@Composable
fun NeighborhoodModeCard(
    modifier: Modifier = Modifier,
    model: NeighborhoodModeUiModel,
    onClick: () -> Unit = {},
) {
    // Selection swaps the palette. A selected card fills with the primary color and draws its
    // content in the background color, while an unselected card does the reverse with a secondary
    // border.
    val isSelected = model.isSelected
    val backgroundColor = colorResource(if (isSelected) DesignR.color.primary else DesignR.color.background)
    val borderColor = colorResource(if (isSelected) DesignR.color.primary else DesignR.color.text_secondary)
    val contentColor = colorResource(if (isSelected) DesignR.color.background else DesignR.color.text_body)

    // The border is drawn before clip, and the background after clip, so the fill and the ripple
    // both stay inside the rounded corners.
    Row(
        modifier = modifier
            .border(
                width = 0.5.dp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp),
            )
            .clip(RoundedCornerShape(8.dp))
            .background(color = backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(model.mode.commuteModeIcon()),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = contentColor,
        )

        Spacer(Modifier.width(8.dp))
        // formatMinutesAbbrev only rewrites digits followed by an m that ends a word. A timeLabel
        // of "13m" becomes "13 min" followed by a space and the mode's label string, while "13min"
        // is left as it is.
        AppText(
            text = model.timeLabel.formatMinutesAbbrev() + " " + stringResource(model.mode.commuteModeLabel()),
            color = contentColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * "Powered by Google" attribution row shown at the bottom of the autocomplete results.
 */
@Composable
private fun GoogleAttributionRow() {
    // The attribution image is centered on the background color with 8dp of space above and below.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(DesignR.color.background))
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(UiR.drawable.powered_by_google),
            contentDescription = "Powered by Google",
        )
    }
}

/**
 * A search field over a list made of a current-location row, the suggestions and an optional
 * attribution row. Picking a row hides the keyboard before calling back.
 */
@Composable
private fun AutocompleteOverlay(
    query: String,
    suggestions: List<GaldaVoPlace>,
    showGoogleAttribution: Boolean,
    onSearchQueryChanged: (String) -> Unit,
    onSuggestionSelected: (GaldaVoPlace) -> Unit,
    onCurrentLocationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so that the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier.background(
            color = colorResource(DesignR.color.background)
        ),
    ) {
        // The field is controlled. It shows query and reports every edit through
        // onSearchQueryChanged, so the text changes only when the caller passes a new query back.
        // The outer padding is the margin outside the border, and the inner padding spaces the
        // text from it. The keyboard's search action only hides the keyboard.
        BasicTextField(
            value = query,
            onValueChange = onSearchQueryChanged,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .border(
                    width = 1.dp,
                    color = colorResource(DesignR.color.primary),
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(horizontal = 12.dp, vertical = 12.dp),
            textStyle = TextStyle(
                color = colorResource(DesignR.color.text_primary),
                fontSize = 15.sp,
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() }),
            singleLine = true,
            decorationBox = { innerTextField ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(UiR.drawable.ic_search),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = colorResource(DesignR.color.primary),
                    )
                    Spacer(Modifier.width(8.dp))
                    Box(modifier = Modifier.weight(1f)) {
                        // The hint is drawn only while the query is empty. innerTextField comes
                        // after it, so the cursor and text are drawn on top within the same Box.
                        if (query.isEmpty()) {
                            AppText(
                                text = stringResource(UiR.string.neighborhood_search_hint),
                                color = colorResource(DesignR.color.text_secondary),
                                fontSize = 15.sp,
                            )
                        }
                        innerTextField()
                    }
                }
            },
        )

        HorizontalDivider(thickness = 1.dp, color = colorResource(DesignR.color.divider))

        // Results list — Google attribution sits below all results (at the end of the list)
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // "Use Current Location" row always shown above suggestions.
            item {
                CurrentLocationRow(
                    onClick = {
                        keyboardController?.hide()
                        onCurrentLocationClick()
                    },
                )
                HorizontalDivider(thickness = 1.dp, color = colorResource(DesignR.color.divider))
            }
            // Each suggestion row is followed by a divider, including the last one.
            items(suggestions) { place ->
                SuggestionRow(
                    place = place,
                    onClick = {
                        keyboardController?.hide()
                        onSuggestionSelected(place)
                    },
                )

                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(DesignR.color.divider),
                )
            }
            // Appended after all suggestions, so the attribution always sits at the end of the
            // list.
            if (showGoogleAttribution) {
                item { GoogleAttributionRow() }
            }
        }
    }

    // Runs once each time the overlay enters composition, after the field has attached the
    // requester, and moves focus into the search field.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/**
 * A fixed first row that hands the choice to onCurrentLocationClick and does not depend on the
 * query.
 */
@Composable
private fun CurrentLocationRow(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(UiR.drawable.ic_current_location),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colorResource(DesignR.color.primary),
        )
        Spacer(Modifier.width(12.dp))
        AppText(
            text = stringResource(UiR.string.neighborhood_use_current_location),
            color = colorResource(DesignR.color.primary),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun SuggestionRow(place: GaldaVoPlace, onClick: () -> Unit) {
    // A placeType of 1 is treated as saved. That selects the saved-place icon and always the
    // single-line address layout.
    val isSaved = place.placeType == 1
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(if (isSaved) UiR.drawable.ic_saved_place else UiR.drawable.ic_place),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colorResource(DesignR.color.text_secondary),
        )

        Spacer(Modifier.width(12.dp))

        val secondary = place.secondaryText
        // The two-line layout is used only for non-saved places that have secondary text. Every
        // other case shows just the address, which is empty when it is null.
        if (!isSaved && !secondary.isNullOrEmpty()) {
            Column {
                AppText(
                    text = place.primaryText ?: "",
                    color = colorResource(DesignR.color.text_primary),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                AppText(
                    text = place.secondaryText ?: "",
                    color = colorResource(DesignR.color.text_secondary),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        } else {
            AppText(
                text = place.address ?: "",
                color = colorResource(DesignR.color.text_primary),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Gives each POI category a default-marker hue. The when is an expression with no else branch, so
 * every category value needs a hue here.
 */
private fun poiCategoryHue(category: PoiCategory): Float = when (category) {
    PoiCategory.RESTAURANTS -> BitmapDescriptorFactory.HUE_RED
    PoiCategory.GROCERIES -> BitmapDescriptorFactory.HUE_GREEN
    PoiCategory.CAFES -> BitmapDescriptorFactory.HUE_ORANGE
    PoiCategory.SHOPPING -> BitmapDescriptorFactory.HUE_AZURE
}

/**
 * Tries to frame the bounds and falls back to centering on fallbackLatLng at fallbackZoom when
 * building or running the bounds update throws, for example when the map has no layout size yet.
 */
private suspend fun animateToFitBounds(
    cameraPositionState: CameraPositionState,
    bounds: LatLngBounds,
    padding: Int,
    fallbackLatLng: LatLng,
    fallbackZoom: Float = 13f
) {
    // The CancellationException branch rethrows because the calling effect is cancelled whenever
    // its keys change. Catching it as a plain Exception would start the fallback animation inside
    // a cancelled coroutine.
    try {
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
        cameraPositionState.animate(cameraUpdate)
    } catch (e: CancellationException) {
        // Cancellation must propagate
        throw e
    } catch (e: Exception) {
        // Fall back to centering on the given position when fitting the bounds fails
        val fallbackUpdate = CameraUpdateFactory.newLatLngZoom(fallbackLatLng, fallbackZoom)
        // The default fallback zoom of 13 matches the starting camera, so a failed fit looks like
        // the view the map opens with.
        cameraPositionState.animate(fallbackUpdate)
    }
}

/**
 * Expands abbreviated minutes in a mode-time string.
 *
 * Examples:
 *   "13m driving" → "13 min driving"
 *   "35m transit" → "35 min transit"
 */
fun String.formatMinutesAbbrev(): String = replace(Regex("""(\d+)m\b"""), "$1 min")

/**
 * Maps each commute mode to its icon drawable. The when has no else branch, so a new mode needs an
 * icon here.
 */
fun CommuteModeType.commuteModeIcon(): Int = when (this) {
    CommuteModeType.DRIVING -> UiR.drawable.ic_commute_driving
    CommuteModeType.TRANSIT -> UiR.drawable.ic_commute_transit
    CommuteModeType.WALKING -> UiR.drawable.ic_commute_walking
    CommuteModeType.CYCLING -> UiR.drawable.ic_commute_cycling
}

/**
 * Maps each commute mode to the string resource that NeighborhoodModeCard appends after the time.
 */
fun CommuteModeType.commuteModeLabel(): Int = when (this) {
    CommuteModeType.DRIVING -> UiR.string.commute_mode_driving
    CommuteModeType.TRANSIT -> UiR.string.commute_mode_transit
    CommuteModeType.WALKING -> UiR.string.commute_mode_walking
    CommuteModeType.CYCLING -> UiR.string.commute_mode_cycling
}
