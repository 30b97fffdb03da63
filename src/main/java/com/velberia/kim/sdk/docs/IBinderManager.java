/*
 * This file is the Java form of the AIDL interface IBinderManager (what the AIDL compiler generates
 * from IBinderManager.aidl): the binder pool of DocManageService, which hands out binders by code.
 */
package com.velberia.kim.sdk.docs;

/**
 * Interface with a single call: queryBinder sends an int code across the binder and returns
 * whatever binder the implementation picks, which may be null.
 */
public interface IBinderManager extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements com.velberia.kim.sdk.docs.IBinderManager {
        /**
         * The proxy writes this token before each call, and the stub's enforceInterface checks it,
         * so both sides must agree on the exact string.
         */
        private static final java.lang.String DESCRIPTOR = "com.velberia.kim.sdk.docs.IBinderManager";

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when the caller
            // is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.velberia.kim.sdk.docs.IBinderManager asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A caller in the same process gets this object and calls it directly. Across
            // processes, queryLocalInterface returns null, so calls go through a Proxy that
            // parcels them.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.velberia.kim.sdk.docs.IBinderManager))) {
                return ((com.velberia.kim.sdk.docs.IBinderManager) iin);
            }
            return new com.velberia.kim.sdk.docs.IBinderManager.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_queryBinder: {
                    // Arguments are read in the order the proxy wrote them: the token, then the
                    // int code.
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    android.os.IBinder _result = this.queryBinder(_arg0);
                    reply.writeNoException();
                    // Writes the returned binder, or null, back to the caller.
                    reply.writeStrongBinder(_result);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.velberia.kim.sdk.docs.IBinderManager {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public android.os.IBinder queryBinder(int binderCode) throws android.os.RemoteException {
                // Both parcels are pooled, and the finally block recycles them even when transact
                // throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                android.os.IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(binderCode);
                    mRemote.transact(Stub.TRANSACTION_queryBinder, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote, before the result is read.
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The proxy and stub use this same code, so the two sides must be built from the same
         * interface.
         */
        static final int TRANSACTION_queryBinder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public android.os.IBinder queryBinder(int binderCode) throws android.os.RemoteException;
}
