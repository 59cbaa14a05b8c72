/*
 * Receiving side of OnMarkerDragListener: zza maps transaction codes 1, 2 and 3 to drag start,
 * drag and drag end, turning the binder in the parcel into a zzaj via zzai.zzb before calling the
 * subclass.
 */
package app.maps.remote;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnMarkerDragListenerStub extends zzb implements OnMarkerDragListener {
    public OnMarkerDragListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
    }

    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
        case 1:
            // marker is declared here and reused by cases 2 and 3, because all cases of a switch
            // share one scope.
            zzaj marker = zzai.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            onMarkerDragStart(marker);
            break;
        case 2:
            marker = zzai.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            onMarkerDrag(marker);
            break;
        case 3:
            marker = zzai.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            onMarkerDragEnd(marker);
            break;
        // Unknown codes return false and write no reply.
        default:
            return false;
        }
        // Reached only by the three handled codes, after the callback has returned.
        reply.writeNoException();
        return true;
    }
}
