/*
 * Binder interface whose methods each build a camera change from a target, a zoom, bounds or a
 * full camera position and return it wrapped in an IObjectWrapper, which is the form that
 * moveCamera and the callback variants of GoogleMapDelegate accept.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface CameraUpdateFactoryDelegate extends IInterface {

    IObjectWrapper newLatLngZoom( LatLng latLng,  float zoom) throws RemoteException;

    IObjectWrapper newLatLng(LatLng LatLng) throws RemoteException;

    /**
     * Unlike newLatLngBounds, takes an explicit width w and height h along with the padding.
     */
    IObjectWrapper newLatLngBoundsWithSize(LatLngBounds latLngBounds, int w, int h,  int padding)  throws RemoteException;

    IObjectWrapper newCameraPosition(CameraPosition cameraPosition)  throws RemoteException;

    IObjectWrapper newLatLngBounds(LatLngBounds latLngBounds,  int padding) throws RemoteException;
}
