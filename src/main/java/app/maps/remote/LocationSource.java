/*
 * Binder interface for a location provider, started by activate with a LocationSourceCallback and
 * stopped by deactivate; GoogleMapDelegate.setLocationSource takes it.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface LocationSource extends IInterface
{
    void activate(LocationSourceCallback callback) throws RemoteException;

    void deactivate() throws RemoteException;
}
