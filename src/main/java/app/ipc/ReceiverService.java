/*
 * Binder interface that hands a Bundle to another component and gets an int back. Stub.asInterface
 * returns the local object when the binder lives in this process and implements the interface, and
 * otherwise wraps it in Proxy. Proxy.deliver writes the interface token, a presence marker and the
 * Bundle into a parcel, runs the first call transaction, rethrows any exception the remote side
 * wrote into the reply, and returns the int that follows.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    int deliver(Bundle data) throws RemoteException;

    public static abstract class Stub extends Binder implements ReceiverService {
        public static final int TRANSACTION_deliver = 0;

        public static ReceiverService asInterface(IBinder o) {
            // The descriptor must match the string written as the interface token in deliver, or
            // the local lookup fails.
            IInterface iin = o.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iin != null && iin instanceof ReceiverService) {
                return (ReceiverService) iin;
            }

            return new Proxy(o);
        }

        public static final class Proxy implements ReceiverService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int deliver(Bundle bundle) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The leading 1 marks the Bundle argument as present before its contents are
                    // written.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    if (!(mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0))) {
                        int transactionDeliver = Stub.TRANSACTION_deliver;
                    }

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
