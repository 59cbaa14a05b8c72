/*
 * Binder interface that mirrors a fragment's lifecycle on the remote side: the host forwards each
 * lifecycle event and the state Bundle to it as they happen. getMapAsync does not return the map;
 * it delivers it later through an OnMapReadyCallback.
 */
package app.maps.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public interface MapFragmentDelegate extends IInterface {
    /**
     * Takes two wrapped binders plus the saved Bundle and returns its result wrapped as an
     * IObjectWrapper.
     */
    IObjectWrapper onCreateView(IObjectWrapper binder1, IObjectWrapper binder2, Bundle savedInstanceState) throws RemoteException;

    /**
     * The only method here that carries GoogleMapOptions.
     */
    void onInflate(IObjectWrapper binder, GoogleMapOptions googleMapOptions, Bundle savedInstanceState) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void onCreate(Bundle savedInstanceState) throws RemoteException;

    void onDestroy() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void getMapAsync(OnMapReadyCallback mapReadyCallback) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(Bundle outState) throws RemoteException;
}
