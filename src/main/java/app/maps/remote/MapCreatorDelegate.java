/*
 * Binder entry point that creates map fragment, map view and street view panorama delegates and
 * gives out a CameraUpdateFactoryDelegate. Three initialize variants each take a wrapped binder,
 * one alone and two with an extra int, a version or a mode.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.GoogleMapOptions;

public interface MapCreatorDelegate extends IInterface {
    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

    zzk getMapOptions() throws RemoteException;

    MapFragmentDelegate newMapFragmentDelegate(IObjectWrapper activity) throws RemoteException;

    /**
     * Unlike newMapFragmentDelegate, takes GoogleMapOptions at creation; a fragment delegate gets
     * its options later through MapFragmentDelegate.onInflate.
     */
    MapViewDelegate newMapViewDelegate(IObjectWrapper activity, GoogleMapOptions options) throws RemoteException;

    StreetViewPanoramaViewDelegate newStreetViewPanoramaViewDelegate(IObjectWrapper containingActivity) throws RemoteException;

    void initialize(IObjectWrapper binder) throws RemoteException;

    void initializeWithVersion(IObjectWrapper binder, int version) throws RemoteException;

    void initializeWithMode(IObjectWrapper binder, int mode) throws RemoteException;

    int getApiVersion() throws RemoteException;
}
