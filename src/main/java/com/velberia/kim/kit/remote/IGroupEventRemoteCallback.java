/*
 * Delivers a Bundle-carrying group event to another process through Binder, with process as the
 * single operation. Stub.asInterface hands back the implementing object itself for a binder from
 * the same process and a Proxy otherwise. The Proxy flattens the bundle into a Parcel and sends it
 * as transaction 1, and the remote Stub's onTransact rebuilds it and calls process.
 */
package com.velberia.kim.kit.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A chat group event handed across processes.
 */
public interface IGroupEventRemoteCallback extends IInterface {
    void process(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IGroupEventRemoteCallback {
        private static final String DESCRIPTOR = "com.velberia.kim.kit.remote.IGroupEventRemoteCallback";
        /**
         * Code shared by Proxy and onTransact; changing it on one side alone sends calls to the
         * default branch, which passes them to Binder.onTransact.
         */
        static final int TRANSACTION_process = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IGroupEventRemoteCallback asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a Proxy, so callers must check the
            // result.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IGroupEventRemoteCallback) ? (IGroupEventRemoteCallback) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query so the other side can learn which interface this
                // binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_process: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.process(_data);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGroupEventRemoteCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void process(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        // Writing 0 instead of a bundle lets a null argument arrive as null on the
                        // receiving side.
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_process, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
