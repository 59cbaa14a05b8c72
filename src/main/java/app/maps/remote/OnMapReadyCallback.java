/*
 * Binder callback given the map's GoogleMapDelegate, registered through
 * MapFragmentDelegate.getMapAsync.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMapReadyCallback extends IInterface
{
    void onMapReady(GoogleMapDelegate googleMap) throws RemoteException;
}
