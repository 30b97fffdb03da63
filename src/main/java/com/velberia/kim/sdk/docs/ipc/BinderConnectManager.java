/*
 * Binds a context to DocManageService and blocks the calling thread until the connection delivers
 * an IBinderManager, which then answers binder lookups by code. One ServiceConnectImpl is kept per
 * context in a concurrent map, while the latch and the manager are single fields shared by all
 * contexts. When the remote binder dies, its death recipient clears the manager and binds again
 * for the context that made the connection, if that context is still reachable. unbindMainService
 * also counts the latch down, releasing a bind that is still waiting.
 */
package com.velberia.kim.sdk.docs.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.velberia.kim.sdk.docs.IBinderManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class BinderConnectManager {
    /**
     * Lazily created by the double-checked lock in getInstance; volatile so other threads see a
     * fully built instance.
     */
    private volatile static BinderConnectManager sInstance;


    /**
     * Entries are added by bindMainService and removed only by unbindMainService.
     */
    private Map<Context, ServiceConnectImpl> mServiceConnectMap = new ConcurrentHashMap<>();

    private IBinderManager mBinderPoolManager;
    /**
     * Replaced on each bind that is not already bound. It is counted down by onServiceConnected or
     * by unbindMainService.
     */
    private CountDownLatch mCountDownLatch;


    private BinderConnectManager() {

    }

    public static BinderConnectManager getInstance() {
        if (sInstance == null) {
            synchronized (BinderConnectManager.class) {
                if (sInstance == null) {
                    sInstance = new BinderConnectManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Synchronized, so only one bind waits at a time. It returns at once when hasBind holds.
     * Otherwise it reuses or creates the context's connection, calls bindService, and blocks until
     * the latch is counted down; an interrupt is printed and ends the wait.
     */
    public synchronized void bindMainService(Context context, int code) {
        if (hasBind(context, code)) {
            return;
        }
        // The latch is created before bindService, so the connection callback counts down this
        // bind's latch.
        mCountDownLatch = new CountDownLatch(1);
        Intent intent = new Intent(context, DocManageService.class);
        if (mServiceConnectMap.get(context) == null) {
            ServiceConnectImpl serviceConnectImp = new ServiceConnectImpl(context, code);
            mServiceConnectMap.put(context, serviceConnectImp);
        }
        context.bindService(intent, mServiceConnectMap.get(context), Context.BIND_AUTO_CREATE);

        try {
            mCountDownLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only when the manager yields a live binder for the code and the connection stored for
     * this context still refers to the very same context object.
     */
    public boolean hasBind(Context activity, int code) {
        IBinder binder = getBinder(code);
        ServiceConnectImpl connect = mServiceConnectMap.get(activity);
        if (binder == null || connect == null || connect.getContextWeakReference() == null) {
            return false;
        }
        Context weakReferenceActivity = connect.getContextWeakReference().get();
        return binder.isBinderAlive() && activity != null && weakReferenceActivity == activity;
    }

    /**
     * Returns null when no manager is connected or the query throws. The field is copied first, so
     * a concurrent reset in binderDied cannot null it between the check and the call.
     */
    public IBinder getBinder(int code) {
        IBinder binder = null;
        try {
            IBinderManager manager = mBinderPoolManager;
            if (manager != null) {
                binder = manager.queryBinder(code);
            }
        } catch (RemoteException e) {
           e.printStackTrace();
        }
        return binder;
    }

    public void unbindMainService(Context context) {
        try {
            ServiceConnectImpl serviceConnectImp = mServiceConnectMap.get(context);
            if(serviceConnectImp != null){
                context.unbindService(serviceConnectImp);
                if (mCountDownLatch != null) {
                    mCountDownLatch.countDown();
                }
                mServiceConnectMap.remove(context);
            }
        } catch (Exception e) {
        }
    }

    private class ServiceConnectImpl implements ServiceConnection {

        private int mCode;
        private WeakReference<Context> contextWeakReference;

        public ServiceConnectImpl(Context context, int code) {
            contextWeakReference = new WeakReference<>(context);
            mCode = code;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Sets the shared manager that getBinder and hasBind read for every context.
            mBinderPoolManager = IBinderManager.Stub.asInterface(service);
            // rebind when the remote process dies
            try {
                mBinderPoolManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Unlinks and drops the dead manager, then binds again with the same code.
                        // That rebind goes through bindMainService and so waits for the new
                        // connection.
                        mBinderPoolManager.asBinder().unlinkToDeath(this, 0);
                        mBinderPoolManager = null;
                        Context context = contextWeakReference.get();
                        if (context != null) {
                            bindMainService(context, mCode);
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Counted down after the death link is set, so the waiting bind returns with the
            // manager already in place.
            mCountDownLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public WeakReference<Context> getContextWeakReference() {
            return contextWeakReference;
        }
    }

}
