// Stand-in for the maps-compose library (com.google.maps.android:maps-compose), which the registry
// does not serve. It is not a map renderer: GoogleMap lays out an empty box and composes its
// content, so markers, polygons and camera code run (also under Robolectric) without drawing.
// Only the members that the app calls are here.
package com.google.maps.android.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.GoogleMap as MapsGoogleMap
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker as MapsMarker

@RequiresOptIn
annotation class MapsComposeExperimentalApi

enum class MapType { NONE, NORMAL, SATELLITE, TERRAIN, HYBRID }

class MapUiSettings(
    val compassEnabled: Boolean = true,
    val mapToolbarEnabled: Boolean = true,
    val myLocationButtonEnabled: Boolean = true,
    val rotationGesturesEnabled: Boolean = true,
    val tiltGesturesEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
)

/** Camera of a map. With no renderer there is no projection, and a camera update cannot be applied. */
class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    var position: CameraPosition by mutableStateOf(position)
    var isMoving: Boolean by mutableStateOf(false)
        private set
    val projection: Projection? get() = null

    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
    }

    fun move(update: CameraUpdate) {
    }
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

@Composable
fun rememberMarkerState(position: LatLng = LatLng(0.0, 0.0)): MarkerState = remember { MarkerState(position) }

/**
 * A renderer initializes the camera-update and marker-icon factories when it creates its map (through their
 * library hooks, zza); here they get delegates whose updates and icons stand for nothing, as nothing is drawn.
 */
private val factoriesReady: Unit by lazy {
    val nothing = java.lang.reflect.InvocationHandler { _, method, _ ->
        if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(method.name) else null
    }
    fun <T> delegate(type: Class<T>): T = type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type), nothing))
    CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate::class.java))
    BitmapDescriptorFactory.zza(delegate(com.google.android.gms.internal.maps.zzi::class.java))
}

/**
 * Lays out an empty box where the map would be; a tap on it is a map click at the camera target.
 * Nothing is drawn, so the map never reports itself loaded (onMapLoaded is not called).
 */
@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = DefaultMapProperties,
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapLoaded: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    factoriesReady
    val clickModifier = onMapClick?.let { click -> Modifier.clickable { click(cameraPositionState.position.target) } } ?: Modifier
    Box(modifier.then(clickModifier)) {
        content()
    }
}

/** Needs the renderer's map object, which this stand-in has none of, so the block does not run. */
@Composable
fun MapEffect(key1: Any?, block: suspend kotlinx.coroutines.CoroutineScope.(MapsGoogleMap) -> Unit) {
}

@Composable
fun Marker(
    state: MarkerState = rememberMarkerState(),
    icon: BitmapDescriptor? = null,
    title: String? = null,
    onClick: (MapsMarker) -> Boolean = { false },
) {
}

@Composable
fun Polygon(
    points: List<LatLng>,
    fillColor: Color = Color.Black,
    strokeColor: Color = Color.Black,
    strokeWidth: Float = 10f,
) {
}

@Composable
fun Polyline(
    points: List<LatLng>,
    color: Color = Color.Black,
    tag: Any? = null,
    width: Float = 10f,
) {
}
