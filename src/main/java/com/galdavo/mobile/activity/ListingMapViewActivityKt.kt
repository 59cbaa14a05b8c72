/*
 * Renders a full-screen Google map centred on one listing, with a single custom marker, a top bar
 * showing the title and a back button, and a bottom-right column of three control buttons. The
 * screen keeps no state of its own beyond the camera: map type, permission, dialog visibility and
 * every button action come in as parameters and callbacks. The caller is handed the camera state
 * once it exists, so the caller's callbacks can act on the same camera the map draws.
 * MapControlButton draws each control button as a rounded square that changes colour while
 * pressed.
 */
package com.galdavo.mobile.activity

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState

import kotlinx.coroutines.launch

import com.galdavo.mobile.util.ui.map.MapTool

import resources.AppColors
import res.AppDrawables
import resources.AppStrings

import shared.SharedDrawables
import shared.SharedStrings

/**
 * A full-screen map view that displays a single listing location.
 *
 * @param listingTitle  Title shown in the top app bar
 * @param latitude      Listing latitude
 * @param longitude     Listing longitude
 */
@OptIn(ExperimentalMaterial3Api::class, MapsComposeExperimentalApi::class)
@Composable
internal fun ListingMapViewScreen(
    listingTitle: String,
    // 地图中心位置.
    latitude: Double,
    longitude: Double,
    drawableId: Int,
    mapType: MapType,
    hasLocationPermission: Boolean,
    showAlertDialog: Boolean,
    onZoomIn: () -> Unit,
    onMapTypeToggle: () -> Unit,
    onMyLocation: () -> Unit,
    onDialogDismiss: () -> Unit,
    onBackClick: () -> Unit,
    onCameraStateReady: (CameraPositionState) -> Unit,
) {
    // Used for string lookups and passed to MapTool when the map style is applied.
    val context = LocalContext.current
    // Tied to this composition, so a camera animation started from a marker tap is cancelled if
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Camera state (google_maps_compose)
    val center: LatLng = remember { LatLng(latitude, longitude) }
    // Sets the camera to the centre point at zoom 14. Marker taps use the same level as their
    // minimum zoom.
    val initCamera: (CameraPositionState) -> Unit = {
        it.position = CameraPosition.fromLatLngZoom(center, 14.0f)
    }

    // The init block runs only when the state is first created. A position restored from saved
    // state is kept rather than reset to the centre.
    val defaultCameraPosition: CameraPositionState =
        rememberCameraPositionState { initCamera(this) }

    // 设定默认对象.
    LaunchedEffect(defaultCameraPosition) {
        // Keyed on the remembered state object, so this runs once per entry into composition
        // rather than on every recomposition.
        onCameraStateReady(defaultCameraPosition)
    }

    // The dialog stays up while the flag is true. The caller must clear the flag in
    // onDialogDismiss, or the dialog comes back on the next recomposition.
    if (showAlertDialog) {
        // The confirm button, icon and title are empty, so tapping outside or pressing back are
        // the only ways to close it.
        AlertDialog(
            onDismissRequest = onDialogDismiss,
            confirmButton = {},
            icon = {},
            title = {},
            text = {
                Text(context.getString(AppStrings.dialogMessage))
            },
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            textContentColor = MaterialTheme.colorScheme.onSurface,
        )
    }

    // Content insets are zeroed, so the Scaffold pads only for the top bar. The bottom navigation
    // inset is added to the button column instead, and the map itself extends under the navigation
    // bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        listingTitle,
                        color = colorResource(AppColors.toolbarContent)
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // Tinted with the same toolbar content colour as the title text, so both
                        // match the toolbar background.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = colorResource(AppColors.toolbarContent)
                        )
                    }
                },
                windowInsets = WindowInsets.statusBars,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(AppColors.toolbarBackground),
                    titleContentColor = colorResource(AppColors.toolbarContent)
                )
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        // 地图布局.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // Rotation and tilt gestures are off, so users cannot rotate or tilt the camera. All
            // built-in controls are hidden because the custom button column replaces them. The
            // blue my-location layer appears only when hasLocationPermission is true.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = defaultCameraPosition,
                properties = MapProperties(
                    isBuildingEnabled = false,
                    isIndoorEnabled = false,
                    isMyLocationEnabled = hasLocationPermission,
                    mapType = mapType
                ),
                uiSettings = MapUiSettings(
                    compassEnabled = false,
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = false,
                    rotationGesturesEnabled = false,
                    tiltGesturesEnabled = false,
                    zoomControlsEnabled = false,
                )
            ) {
                // The Unit key makes this run once, when the map object first becomes available,
                // not on each recomposition.
                MapEffect(Unit) { map ->
                    MapTool.setMapStyle(context, map)
                }

                // Remembered inside the map content and seeded from the centre point, so the
                // marker stays at the listing position across recompositions.
                val markerState = rememberMarkerState(position = center)

                // Created inside the map content, where the maps SDK is already initialised, as
                // BitmapDescriptorFactory requires.
                val markerIcon = BitmapDescriptorFactory.fromResource(drawableId)

                // Returning true consumes the tap, so the map's default marker behaviour of moving
                // the camera and opening an info window does not run.
                Marker(
                    state = markerState,
                    icon = markerIcon,
                    onClick = {
                        // Zoom in to at least street level when the marker is tapped.
                        val currentZoom = defaultCameraPosition.position.zoom
                        val targetZoom = if (currentZoom < 14.0f) 14.0f else currentZoom

                        coroutineScope.launch {
                            // Animates to the larger of the current zoom and 14, re-centred on the
                            // listing. At zoom 10 it moves to 14. At zoom 17 it stays at 17 and
                            // only pans back to the centre.
                            defaultCameraPosition.animate(
                                CameraUpdateFactory.newLatLngZoom(center, targetZoom)
                            )
                        }

                        true
                    }
                )
            }

            // Adds bottom padding equal to the navigation bar height, because the Scaffold content
            // insets were set to zero above.
            val buttonContainerModifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    start = 0.dp,
                    bottom = WindowInsets
                        .navigationBars
                        .asPaddingValues()
                        .calculateBottomPadding()
                )

            // Stacks the buttons from the bottom-right corner, top to bottom: zoom in, map type,
            // my location.
            Column(
                modifier = buttonContainerModifier,
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End
            ) {
                // The elevation argument is the gap below each button. It is 16dp under zoom and
                // map type, and 30dp under my location, which keeps the lowest button furthest
                // from the edge.
                MapControlButton(
                    icon = AppDrawables.zoomIn,
                    contentDescription = context.getString(AppStrings.zoomIn),
                    onClick = onZoomIn,
                    elevation = 16f.dp
                )
                // The icon shows the current map type: the hybrid drawable while mapType is
                // HYBRID, the default drawable for any other type. The caller switches the type
                // through onMapTypeToggle.
                val typeIcon =
                    if (mapType == MapType.HYBRID) AppDrawables.mapTypeHybrid else AppDrawables.mapTypeDefault
                // The label comes from the shared string set, unlike the other two buttons.
                MapControlButton(
                    icon = typeIcon,
                    contentDescription = context.getString(SharedStrings.mapType),
                    onClick = onMapTypeToggle,
                    elevation = 16f.dp
                )
                // This button only forwards the tap. The map's own location button is disabled in
                // MapUiSettings above.
                MapControlButton(
                    icon = SharedDrawables.myLocation,
                    contentDescription = context.getString(AppStrings.myLocation),
                    onClick = onMyLocation,
                    elevation = 30f.dp
                )
            }
        }
    }
}


/**
 * A square icon button for map controls with press-state visual feedback.
 *
 * The background colour changes while the user is touching the button.
 *
 * @param icon               Drawable resource id for the icon image
 * @param contentDescription Accessibility label
 * @param onClick            Called when the button is tapped
 * @param elevation          Space below the button
 */
@Composable
private fun MapControlButton(
    @DrawableRes icon: Int,
    contentDescription: String,
    onClick: () -> Unit,
    elevation: Dp,
) {
    // The same source is passed to the IconButton, so its touches drive the press state read here.
    val interactionSource = remember { MutableInteractionSource() }
    // Recomposes the button when a press starts and when it ends or is cancelled.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Swaps the fill colour only while a finger is down. The colour returns to the normal
    // background as soon as the press ends.
    val background = if (isPressed) colorResource(AppColors.buttonPressed)
    else colorResource(AppColors.buttonBackground)
    // Padding comes before size and background, so the background covers only the 40dp square.
    // With elevation 30 the full footprint is 56dp wide and 70dp tall.
    val padding = Modifier
        .padding(start = 8f.dp, end = 8f.dp, bottom = elevation)
        .size(40f.dp)

    // Draws the rounded background behind the button. The button on top supplies the click
    // handling.
    Box(
        contentAlignment = Alignment.Center,
        modifier = padding
            .background(background, shape = RoundedCornerShape(4.dp))
    ) {
        // Set to 40dp to fill the square exactly, so the whole coloured area accepts taps.
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(40.dp),
            interactionSource = interactionSource,
        ) {
            // The 8dp padding inside the 40dp size leaves a 24dp icon. The tint replaces the
            // drawable's own colours with the buttonIcon colour.
            Image(
                painter = painterResource(icon),
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp),
                colorFilter = ColorFilter.tint(colorResource(AppColors.buttonIcon))
            )
        }
    }
}
