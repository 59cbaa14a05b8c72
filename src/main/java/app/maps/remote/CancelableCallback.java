/*
 * Binder callback with two outcomes, finish or cancel, taken by the camera move and animate calls
 * of GoogleMapDelegate.
 */
package app.maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface CancelableCallback extends IInterface
{
    void onFinish() throws RemoteException;

    void onCancel() throws RemoteException;
}
