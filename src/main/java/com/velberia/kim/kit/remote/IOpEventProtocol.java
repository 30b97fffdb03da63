/*
 * Defines a three-call Binder protocol for named events: subscribe and unsubscribe register or
 * drop an IOpEventReceiver under an event name, and publish sends a name with a Bundle. Callers in
 * another process get a Proxy from Stub.asInterface. The Proxy writes the token and the name, then
 * either the receiver's binder or a flagged bundle. The implementing Stub's onTransact reads these
 * back in the same order and calls the matching method. Each receiver handed over is a binder
 * living in the subscriber's process, so it can be called back through its own interface.
 */
package com.velberia.kim.kit.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The cross-process event bus of KRemoteEventsService: subscribe a receiver to an event name, publish an event to its subscribers.
 */
public interface IOpEventProtocol extends IInterface {
    void subscribe(String opEvent, IOpEventReceiver callback) throws RemoteException;

    void unsubscribe(String opEvent, IOpEventReceiver callback) throws RemoteException;

    void publish(String opEvent, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IOpEventProtocol {
        private static final String DESCRIPTOR = "com.velberia.kim.kit.remote.IOpEventProtocol";
        /**
         * Codes 1 to 3 select the method in onTransact; the Proxy sends the same constants, so
         * both sides must be changed together.
         */
        static final int TRANSACTION_subscribe = 1;
        static final int TRANSACTION_unsubscribe = 2;
        static final int TRANSACTION_publish = 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IOpEventProtocol asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object only when it was attached in this process; a
            // binder from elsewhere yields null here and gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IOpEventProtocol) ? (IOpEventProtocol) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_subscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    // Fields are read in the order the Proxy wrote them: token, event name, then
                    // receiver binder; reordering either side garbles the request.
                    String _opEvent = data.readString();
                    // The receiver arrives as a binder and is turned back into an interface; a
                    // remote receiver becomes a new Proxy on each call, so matching a subscribe
                    // with an unsubscribe should compare asBinder() rather than the wrapper
                    // objects.
                    IOpEventReceiver _callback = IOpEventReceiver.Stub.asInterface(data.readStrongBinder());
                    this.subscribe(_opEvent, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unsubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    String _opEvent = data.readString();
                    IOpEventReceiver _callback = IOpEventReceiver.Stub.asInterface(data.readStrongBinder());
                    this.unsubscribe(_opEvent, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_publish: {
                    data.enforceInterface(DESCRIPTOR);
                    String _opEvent = data.readString();
                    // Only publish carries a bundle, preceded by a 1 when present or a 0 when the
                    // caller passed null.
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.publish(_opEvent, _data);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOpEventProtocol {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void subscribe(String opEvent, IOpEventReceiver callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(opEvent);
                    // Only the receiver's binder crosses the boundary, not the object itself; a
                    // null receiver is sent as a null binder and read back as null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Blocks until the service's subscribe returns, since flags 0 asks for a
                    // reply.
                    mRemote.transact(Stub.TRANSACTION_subscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unsubscribe(String opEvent, IOpEventReceiver callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(opEvent);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unsubscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void publish(String opEvent, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(opEvent);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_publish, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply instead of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
