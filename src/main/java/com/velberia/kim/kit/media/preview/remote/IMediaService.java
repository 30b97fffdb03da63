/*
 * Binder contract with a single call that returns a list of MediaBean across processes. The
 * service side extends Stub, whose onTransact unpacks call code 1 and writes the list. Clients
 * turn an IBinder into the interface with asInterface. It gives the local object in the same
 * process, or else a Proxy that parcels the call. A process-wide default implementation, settable
 * once, answers for the Proxy when the remote side does not handle the transaction.
 */
package com.velberia.kim.kit.media.preview.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.velberia.kim.kit.ui.preview.item.MediaBean;

import java.util.List;

public interface IMediaService extends IInterface {
    List<MediaBean> getMediaList() throws RemoteException;

    abstract class Stub extends Binder implements IMediaService {
        private static final String DESCRIPTOR = "com.velberia.kim.kit.media.preview.remote.IMediaService";
        static final int TRANSACTION_getMediaList = 1;

        public Stub() {
            this.attachInterface(this, "com.velberia.kim.kit.media.preview.remote.IMediaService");
        }

        public static IMediaService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.velberia.kim.kit.media.preview.remote.IMediaService");
                // queryLocalInterface finds the object registered by attachInterface in the Stub
                // constructor, so same-process callers skip parceling.
                return (iin != null && iin instanceof IMediaService) ? (IMediaService) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getMediaList:
                    // Rejects a call whose interface token differs from the descriptor the Proxy
                    // writes.
                    data.enforceInterface("com.velberia.kim.kit.media.preview.remote.IMediaService");
                    List<MediaBean> _result = this.getMediaList();
                    reply.writeNoException();
                    // writeTypedList also encodes a null list, which the Proxy reads back as null.
                    reply.writeTypedList(_result);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.velberia.kim.kit.media.preview.remote.IMediaService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(IMediaService impl) {
            if (Proxy.sDefaultImpl != null) {
                // Once a default is stored, any further call throws, even with null. A null first
                // call only returns false and leaves the slot empty.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMediaService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IMediaService {
            private IBinder mRemote;
            public static IMediaService sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public List<MediaBean> getMediaList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List _result;
                try {
                    _data.writeInterfaceToken("com.velberia.kim.kit.media.preview.remote.IMediaService");
                    // transact returning false means the remote did not handle the code. Only
                    // then, and only if a default exists, is the result taken locally.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getMediaList, _data, _reply, 0) && IMediaService.Stub.getDefaultImpl() != null) {
                        _result = IMediaService.Stub.getDefaultImpl().getMediaList();
                        return _result;
                    }

                    // readException rethrows an exception the service reported, before the list is
                    // read.
                    _reply.readException();
                    _result = _reply.createTypedArrayList(MediaBean.CREATOR);
                } finally {
                    // Both parcels are recycled even on the early default return, since a return
                    // inside try still runs finally.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.velberia.kim.kit.media.preview.remote.IMediaService";
            }
        }
    }

    /**
     * Fallback that answers null for both methods.
     */
    class Default implements IMediaService {
        @Override
        public List<MediaBean> getMediaList() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
