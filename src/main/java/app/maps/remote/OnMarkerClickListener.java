/*
 * Binder callback that receives a zzaj handle on click and returns a boolean;
 * GoogleMapDelegate.setOnMarkerClickListener takes it.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaj;

public interface OnMarkerClickListener extends IInterface
{
    boolean onMarkerClick(zzaj marker) throws RemoteException;
}
