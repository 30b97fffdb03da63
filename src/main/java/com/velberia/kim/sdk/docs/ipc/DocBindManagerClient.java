/*
 * Lets an Activity connect to the doc binder. bindService runs the blocking bind on a disk I/O
 * thread, fetches the IDocBinder, registers a callback, and then notifies a weakly held listener
 * on the main thread. unbindService marks the client unbound, unregisters the callback, unbinds
 * and drops its references. Because the mUnbound check and the unbound flag share one lock, a bind
 * that finishes after unbinding does not register.
 */
package com.velberia.kim.sdk.docs.ipc;

import android.app.Activity;
import android.os.IBinder;
import android.os.RemoteException;

import com.velberia.kim.sdk.docs.IDocBinder;
import com.velberia.kim.sdk.docs.IRemoteServiceCallBack;
import com.norvavio.woa.lib.utils.ThreadManager;

import java.lang.ref.WeakReference;

public class DocBindManagerClient {
    private WeakReference<Activity> mWeakActivityReference;
    private IDocBinder mDocBinder;
    private WeakReference<BinderServiceConnectCallBack> mServiceConnectCallBackReference;

    private IRemoteServiceCallBack mRemoteServiceCallBack;

    private boolean mUnbound;

    public DocBindManagerClient(Activity activity) {
        mWeakActivityReference = new WeakReference<Activity>(activity);
        // Registered with the remote side on bind. Its onValueChanged is empty, so broadcast
        // values are received but not acted on.
        mRemoteServiceCallBack = new IRemoteServiceCallBack.Stub() {
            @Override
            public void onValueChanged(int operateCode, String currentValue) throws RemoteException {
            }
        };
    }

    public void setServiceConnectCallBack(BinderServiceConnectCallBack serviceConnectCallBack) {
        mServiceConnectCallBackReference = new WeakReference<>(serviceConnectCallBack);
    }


    public void bindService() {
        ThreadManager.getInstance().diskIO().execute(() -> {
            try {
                Activity activity = mWeakActivityReference.get();
                if (activity == null) {
                    return;
                }
                BinderConnectManager connectManager = BinderConnectManager.getInstance();
                connectManager.bindMainService(activity, BinderPoolManager.BINDER_DOC_AIDL_CODE);
                // Same lock as unbindService, so the unbound check and the registration cannot
                // interleave with an unbind.
                synchronized (DocBindManagerClient.this) {
                    if (mUnbound) {
                        return;
                    }
                    mDocBinder = IDocBinder.Stub.asInterface(connectManager.getBinder(BinderPoolManager.BINDER_DOC_AIDL_CODE));
                    mDocBinder.registerCallback(mRemoteServiceCallBack);
                }
                // Posted to the main thread. The listener is called only if one was set and is
                // still reachable.
                ThreadManager.getInstance().mainThread().execute(() -> {
                    if(mServiceConnectCallBackReference == null){
                        return;
                    }
                    BinderServiceConnectCallBack serviceConnectCallBack = mServiceConnectCallBackReference.get();
                    if(serviceConnectCallBack != null){
                        serviceConnectCallBack.onServiceConnected();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Valid only once bindService has set mDocBinder.
     */
    public IBinder getDocBinder() {
        return mDocBinder.asBinder();
    }

    /**
     * Unregistering runs under the lock. The finally block unbinds from BinderConnectManager and
     * drops the activity and listener references even if unregistering throws.
     */
    public void unbindService() {
        Activity activity = mWeakActivityReference.get();
        if (activity != null) {
            try {
                //解绑非空判断进行二次处理
                synchronized (this) {
                    // Set before unregistering, so a bind thread that has not yet taken the lock
                    // skips registration.
                    mUnbound = true;
                    if (mDocBinder != null && mDocBinder.asBinder().isBinderAlive()) {
                        mDocBinder.unregisterCallback(mRemoteServiceCallBack);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                BinderConnectManager.getInstance().unbindMainService(activity);
                mWeakActivityReference.clear();
                if (mServiceConnectCallBackReference != null) {
                    mServiceConnectCallBackReference.clear();
                }
                mWeakActivityReference = null;
                mServiceConnectCallBackReference = null;
            }
        }
    }


}
