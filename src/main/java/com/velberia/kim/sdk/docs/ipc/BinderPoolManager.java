/*
 * Service-side IBinderManager that hands out binders by code and broadcasts value changes to
 * registered remote callbacks. Only BINDER_DOC_AIDL_CODE produces a binder: a DocManagerBinder
 * that shares this object's context reference and callback list. Callbacks registered through that
 * binder therefore receive notifyValueChangeMessage broadcasts.
 */
package com.velberia.kim.sdk.docs.ipc;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.velberia.kim.sdk.docs.IBinderManager;
import com.velberia.kim.sdk.docs.IRemoteServiceCallBack;

import java.lang.ref.WeakReference;

public class BinderPoolManager extends IBinderManager.Stub {
    public static final int BINDER_DOC_AIDL_CODE = 0x0102;
    /**
     * 文档部分的binder
     */
    private IBinder binder = null;

    private WeakReference<Context> mContextWeak;

    private RemoteCallbackList<IRemoteServiceCallBack> mRemoteCallBackList;

    public BinderPoolManager(Context context) {
        this.mContextWeak = new WeakReference<>(context);
        mRemoteCallBackList = new RemoteCallbackList<>();
    }

    @Override
    public IBinder queryBinder(int binderCode) throws RemoteException {
        if (binderCode == BINDER_DOC_AIDL_CODE) {
            // A new DocManagerBinder is created per matching query. Any other code returns the
            // last one created, or null if none yet.
            binder = new DocManagerBinder(mContextWeak, mRemoteCallBackList);
        }
        return binder;
    }

    public void notifyValueChangeMessage(int operateCode, String currentValue) {
        // beginBroadcast and finishBroadcast are paired around the loop. A RemoteException from
        // one callback is printed, and the remaining callbacks are still called.
        final int len = mRemoteCallBackList.beginBroadcast();
        for (int i = 0; i < len; i++) {
            try {
                mRemoteCallBackList.getBroadcastItem(i).onValueChanged(operateCode, currentValue);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mRemoteCallBackList.finishBroadcast();
    }

}
