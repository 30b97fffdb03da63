/*
 * This file is the Java form of the AIDL interface IRemoteServiceCallBack (what the AIDL compiler
 * generates from IRemoteServiceCallBack.aidl): the main process calls it back in the client's process.
 */
package com.velberia.kim.sdk.docs;

public interface IRemoteServiceCallBack extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements com.velberia.kim.sdk.docs.IRemoteServiceCallBack {
        private static final java.lang.String DESCRIPTOR = "com.velberia.kim.sdk.docs.IRemoteServiceCallBack";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.velberia.kim.sdk.docs.IRemoteServiceCallBack asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.velberia.kim.sdk.docs.IRemoteServiceCallBack))) {
                return ((com.velberia.kim.sdk.docs.IRemoteServiceCallBack) iin);
            }
            return new com.velberia.kim.sdk.docs.IRemoteServiceCallBack.Stub.Proxy(obj);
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
                case TRANSACTION_onValueChanged: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    java.lang.String _arg1 = data.readString();
                    this.onValueChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.velberia.kim.sdk.docs.IRemoteServiceCallBack {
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
            public void onValueChanged(int operateCode, java.lang.String currentValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(operateCode);
                    _data.writeString(currentValue);
                    mRemote.transact(Stub.TRANSACTION_onValueChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onValueChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void onValueChanged(int operateCode, java.lang.String currentValue) throws android.os.RemoteException;
}
