/*
 * This file is the Java form of the AIDL interface IDocBinder (what the AIDL compiler generates from
 * IDocBinder.aidl): the document binder that DocManageService serves to the document pages of other
 * processes.
 */
package com.velberia.kim.sdk.docs;

/**
 * Interface with four calls. registerCallback and unregisterCallback pass an
 * IRemoteServiceCallBack across the binder. handleCallBack and queryInfo each send an int code
 * plus a string. Only queryInfo returns a value, a string.
 */
public interface IDocBinder extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements com.velberia.kim.sdk.docs.IDocBinder {
        /**
         * Token checked on every incoming call, so a caller using another interface name is
         * rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.velberia.kim.sdk.docs.IDocBinder";

        public Stub() {
            // Makes queryLocalInterface return this object for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.velberia.kim.sdk.docs.IDocBinder asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local caller gets the implementation itself, so its calls skip parceling. A remote
            // caller gets a Proxy.
            if (((iin != null) && (iin instanceof com.velberia.kim.sdk.docs.IDocBinder))) {
                return ((com.velberia.kim.sdk.docs.IDocBinder) iin);
            }
            return new com.velberia.kim.sdk.docs.IDocBinder.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the standard descriptor query without running any method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(descriptor);
                    // The callback arrives as a raw binder and is wrapped back into the callback
                    // interface before the implementation sees it.
                    com.velberia.kim.sdk.docs.IRemoteServiceCallBack _arg0 =
                            com.velberia.kim.sdk.docs.IRemoteServiceCallBack.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(descriptor);
                    // Each transaction rebuilds the callback wrapper from the binder, so the
                    // implementation sees a new object here.
                    com.velberia.kim.sdk.docs.IRemoteServiceCallBack _arg0 =
                            com.velberia.kim.sdk.docs.IRemoteServiceCallBack.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_handleCallBack: {
                    // handleCallBack and queryInfo read the int before the string, the same order
                    // the proxy writes them.
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    this.handleCallBack(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryInfo: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    // The string result is written after the no-exception marker, which is where
                    // the proxy reads it.
                    java.lang.String _result = this.queryInfo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Codes outside the four calls fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.velberia.kim.sdk.docs.IDocBinder {
            /**
             * Remote binder that every call below is sent through.
             */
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
            public void registerCallback(com.velberia.kim.sdk.docs.IRemoteServiceCallBack cb) throws android.os.RemoteException {
                // Parcels come from a pool and go back in the finally block whether or not
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder, and any other callback as its
                    // own binder.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // The call waits for the reply (flags 0), so an exception raised on the remote
                    // side surfaces here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(com.velberia.kim.sdk.docs.IRemoteServiceCallBack cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder the same way as registration.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void handleCallBack(int optCode, java.lang.String optParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(optCode);
                    _data.writeString(optParams);
                    // Although nothing is returned, this still waits for the reply so that remote
                    // exceptions reach the caller.
                    mRemote.transact(Stub.TRANSACTION_handleCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String queryInfo(int optCode, java.lang.String optParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(optCode);
                    _data.writeString(optParams);
                    // Writes the code and params in the order the stub reads them, then waits for
                    // the reply string.
                    mRemote.transact(Stub.TRANSACTION_queryInfo, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException succeeds, so a remote failure throws instead
                    // of returning a value.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The four codes count up from FIRST_CALL_TRANSACTION in declaration order, and the stub
         * and proxy must use the same numbering.
         */
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_handleCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_queryInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    /**
     * Passes the callback to the implementation across the binder.
     */
    public void registerCallback(com.velberia.kim.sdk.docs.IRemoteServiceCallBack cb) throws android.os.RemoteException;

    /**
     * Passes the callback across the binder in the same way as registerCallback.
     */
    public void unregisterCallback(com.velberia.kim.sdk.docs.IRemoteServiceCallBack cb) throws android.os.RemoteException;

    /**
     * Sends an operation code with string parameters and returns no value.
     */
    public void handleCallBack(int optCode, java.lang.String optParams) throws android.os.RemoteException;

    /**
     * Sends an operation code with string parameters and returns the implementation's string
     * answer, which may be null.
     */
    public java.lang.String queryInfo(int optCode, java.lang.String optParams) throws android.os.RemoteException;
}
