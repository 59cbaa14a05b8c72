/*
 * Receiving side of OnMapReadyCallback: zza unpacks an incoming transaction, turns the binder in
 * it into a GoogleMapDelegate and calls the subclass's onMapReady.
 */
package app.maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnMapReadyCallbackStub extends zzb implements OnMapReadyCallback {
    public OnMapReadyCallbackStub()
    {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException
    {
        // Code 1 is the only transaction handled; any other code returns false without touching
        // reply.
        if (code == 1)
        {
            IBinder iBinder = parcel.readStrongBinder();
            GoogleMapDelegate googleMapDelegate = null;
            // A null binder yields a null delegate, so onMapReady can receive null.
            if (iBinder == null)
                googleMapDelegate = null;
            else
            {
                // A binder in this process that already implements GoogleMapDelegate is used
                // directly; any other binder is wrapped in a GoogleMapDelegateProxy so calls go
                // across the binder.
                IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                if ((iInterface instanceof GoogleMapDelegate))
                    googleMapDelegate = (GoogleMapDelegate)iInterface;
                else
                    googleMapDelegate = new GoogleMapDelegateProxy(iBinder);
            }
            zzc.zzd(parcel);
            onMapReady(googleMapDelegate);
            // Written only after onMapReady returns; a RemoteException from onMapReady propagates
            // out of zza instead.
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
