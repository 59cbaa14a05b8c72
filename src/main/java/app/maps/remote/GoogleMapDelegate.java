/*
 * Binder interface for one map, through which the caller registers listeners and callbacks,
 * changes the camera, zoom limits, map type, padding and layers, and adds or removes shapes.
 * Camera changes arrive as IObjectWrapper values, such as those a CameraUpdateFactoryDelegate
 * returns, and the callback variants also take a CancelableCallback. Add methods return handles of
 * types zzaj, zzao and zzar rather than plain data, and getUiSettings and getProjection hand out
 * further delegates for the same map. Every method can throw RemoteException when the binder call
 * fails.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzao;
import com.google.android.gms.internal.maps.zzar;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public interface GoogleMapDelegate extends IInterface {

    void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) throws RemoteException;

    void setOnPolylineClickListener(OnPolylineClickListener listener) throws RemoteException;

    void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) throws RemoteException;

    void setOnMapClickListener(OnMapClickListener listener) throws RemoteException;

    void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) throws RemoteException;

    /**
     * Returns a zzaj handle, the same type that OnMarkerClickListener and OnMarkerDragListenerStub
     * pass to their callbacks.
     */
    zzaj addMarker(com.google.android.gms.maps.model.n_2 markerOptions) throws RemoteException;

    void setTrafficEnabled(boolean b) throws RemoteException;

    void setOnMarkerClickListener(OnMarkerClickListener listener) throws RemoteException;

    /**
     * Takes the style as a raw JSON string rather than a wrapped object.
     */
    void setMapStyleJson(String json) throws RemoteException;

    void setMinZoomPreference(float zoom) throws RemoteException;

    void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) throws RemoteException;

    void setBuildingsEnabled(boolean enabled) throws RemoteException;

    void setOnCameraIdleListener(OnCameraIdleListener listener) throws RemoteException;

    void setOnCameraMoveListener(OnCameraMoveListener listener) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    void setOnMarkerDragListener(OnMarkerDragListener listener) throws RemoteException;

    void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) throws RemoteException;

    /**
     * Unlike moveCamera, takes a duration in milliseconds and a CancelableCallback.
     */
    void animateCameraWithCallback(IObjectWrapper update, int durationMs, CancelableCallback callback) throws RemoteException;

    int getMaxZoomLevel() throws RemoteException;

    /**
     * Returns a boolean, unlike the other setters here, which all return void.
     */
    boolean setIndoorEnabled(boolean b) throws RemoteException;

    void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) throws RemoteException;

    void setOnPoiClickListener(OnPoiClickListener listener) throws RemoteException;

    void clear() throws RemoteException;

    UiSettingsDelegate getUiSettings() throws RemoteException;

    void setOnMyLocationClickListener(OnMyLocationClickListener listener) throws RemoteException;

    void setMaxZoomPreference(float v) throws RemoteException;

    ProjectionDelegate getProjection() throws RemoteException;

    void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) throws RemoteException;

    void setOnCircleClickListener(OnCircleClickListener listener) throws RemoteException;

    void setMapType(int mapType) throws RemoteException;

    /**
     * Four separate insets in left, top, right, bottom order; swapping arguments pads the wrong
     * edge.
     */
    void setPadding(int left, int top, int right, int bottom) throws RemoteException;

    /**
     * Counterpart to setMinZoomPreference and setMaxZoomPreference.
     */
    void resetMinMaxZoomPreference() throws RemoteException;

    void setOnMapLoadedCallback(OnMapLoadedCallback callback) throws RemoteException;

    zzao addCircle(com.google.android.gms.maps.model.s_2 circleOptions) throws RemoteException;

    zzar addPolyline(com.google.android.gms.maps.model.u_2 polylineOptions) throws RemoteException;

    void setMyLocationEnabled(boolean b) throws RemoteException;

    void moveCamera(IObjectWrapper update) throws RemoteException;

    void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) throws RemoteException;

    void setOnIndoorStateChangeListener(OnIndoorStateChangeListener listener) throws RemoteException;

    void setLocationSource(LocationSource source) throws RemoteException;

    /**
     * The only remove method in this interface, and it reports its outcome as a boolean.
     */
    boolean removeTileOverlay(com.google.android.gms.maps.model.l_2 tileOverlay) throws RemoteException;

    void setOnPolygonClickListener(OnPolygonClickListener listener) throws RemoteException;

    void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException;

    /**
     * Same as moveCamera but with a CancelableCallback; unlike animateCameraWithCallback it takes
     * no duration.
     */
    void moveCameraWithCallback(IObjectWrapper update, CancelableCallback callback) throws RemoteException;

    void setOnMapLongClickListener(OnMapLongClickListener listener) throws RemoteException;

    void setMapColorScheme(int mapColorScheme) throws RemoteException;


}
