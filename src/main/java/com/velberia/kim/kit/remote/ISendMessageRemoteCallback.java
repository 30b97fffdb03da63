/*
 * Reports the outcome of sending a message to another process in three steps, attachment, success
 * and error, each a Binder transaction carrying one Bundle. The listener subclasses Stub, and the
 * sender calls the methods on what Stub.asInterface returns. That is either the listener itself in
 * the same process or a Proxy that writes the token, a 1-or-0 marker and the bundle under codes 1
 * to 3. onTransact on the listener's side reads the same fields in the same order and calls the
 * matching method.
 */
package com.velberia.kim.kit.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The outcome of sending a message, handed across processes.
 */
public interface ISendMessageRemoteCallback extends IInterface {
    void onAttached(Bundle data) throws RemoteException;

    void onSuss(Bundle data) throws RemoteException;

    void onError(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements ISendMessageRemoteCallback {
        private static final String DESCRIPTOR = "com.velberia.kim.kit.remote.ISendMessageRemoteCallback";
        /**
         * onAttached is 1 here but 3 in the media callback, so the two interfaces' codes are not
         * interchangeable even where method names match.
         */
        static final int TRANSACTION_onAttached = 1;
        static final int TRANSACTION_onSuss = 2;
        static final int TRANSACTION_onError = 3;

        public Stub() {
            // Attaching under the token lets queryLocalInterface return this listener for callers
            // in its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISendMessageRemoteCallback asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder yields null, not a Proxy.
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof ISendMessageRemoteCallback) ? (ISendMessageRemoteCallback) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Tells the caller which interface descriptor this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAttached: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 marker means the sender passed null and no bundle follows; otherwise the
                    // bundle is rebuilt from the parcel.
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onAttached(_data);
                    // The Proxy's readException reads this marker and returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSuss: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onSuss(_data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onError(_data);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unhandled codes go to Binder, which returns false for codes it does not
                    // know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISendMessageRemoteCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAttached(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make the sender wait until the listener has handled the event.
                    mRemote.transact(Stub.TRANSACTION_onAttached, _data, _reply, 0);
                    // Rethrows an exception the listener side reported in the reply.
                    _reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally, including when transact fails.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSuss(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Success goes out as code 2 with the same token, marker and bundle sequence.
                    mRemote.transact(Stub.TRANSACTION_onSuss, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 3 selects onError; the bundle layout is identical to the other two
                    // calls.
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
