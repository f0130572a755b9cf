/*
 * Reads the advertising ID and the limit-ad-tracking flag from a remote advertising-id service
 * through its IBinder. Each method writes the interface token into a request Parcel, makes a
 * blocking transact call with its own code, rethrows any remote exception and decodes the reply.
 */
package ir.tapsell.mediation.core.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy implements IInterface {
    public final IBinder remote;

    public AdvertisingIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            remote.transact(1, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, so a failure there
            // does not come back as an empty result.
            reply.readException();
            // String.valueOf turns a null reply string into the text "null" instead of returning
            // null.
            return String.valueOf(reply.readString());
        } finally {
            // Both Parcels come from Parcel.obtain's pool, so the finally block hands them back on
            // both the success and the exception path.
            data.recycle();
            reply.recycle();
        }
    }

    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            data.writeInt(1);
            remote.transact(2, data, reply, 0);
            reply.readException();
            // Any nonzero int in the reply counts as true.
            return reply.readInt() != 0;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
