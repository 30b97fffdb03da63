/*
 * IDocBinder implementation created by BinderPoolManager. Register and unregister act on the
 * pool's shared RemoteCallbackList, so they decide who receives the pool's value-change
 * broadcasts. handleCallBack forwards to the DocTransactionManager singleton's listeners in this
 * process, and queryInfo answers file type lookups through KFileTypeUtil.
 */
package com.velberia.kim.sdk.docs.ipc;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.velberia.kim.sdk.docs.IDocBinder;
import com.velberia.kim.sdk.docs.IRemoteServiceCallBack;
import com.norvavio.woa.lib.wui.util.KFileTypeUtil;

import java.lang.ref.WeakReference;

public class DocManagerBinder extends IDocBinder.Stub {

    private WeakReference<Context> mContextWeak;
    /**
     * The list is owned by BinderPoolManager and shared with every DocManagerBinder it creates.
     */
    private final RemoteCallbackList<IRemoteServiceCallBack> mCallBack;

    public DocManagerBinder(WeakReference<Context> contextWeak, RemoteCallbackList<IRemoteServiceCallBack> callBack) {
        this.mContextWeak = contextWeak;
        this.mCallBack = callBack;
    }


    @Override
    public void registerCallback(IRemoteServiceCallBack cb) throws RemoteException {
        if (mCallBack != null) {
            mCallBack.register(cb);
        }
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallBack cb) throws RemoteException {
        if (mCallBack != null) {
            mCallBack.unregister(cb);
        }
    }

    /**
     * 这个是用来给外层进行主动出发的。
     */
    @Override
    public void handleCallBack(int optCode, String optParams) throws RemoteException {
        DocTransactionManager.getInstance().notifyHandlerCallBack(optCode, optParams);
    }

    @Override
    public String queryInfo(int optCode, String optParams) throws RemoteException {
        // Code 10000 calls getFileType with true and 10001 with false; any other code returns an
        // empty string.
        if (optCode == 10000) {
            return KFileTypeUtil.getFileType(optParams, true);
        } else if (optCode == 10001) {
            return KFileTypeUtil.getFileType(optParams, false);
        }
        return "";
    }
}
