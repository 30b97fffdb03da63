package com.velberia.kim.sdk.docs.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Main-process service that BinderConnectManager binds: it serves the binder pool, whose document
 * binder forwards the operations of the document pages to DocTransactionManager.
 */
public class DocManageService extends Service {

    private BinderPoolManager mBinderPoolManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mBinderPoolManager = new BinderPoolManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinderPoolManager;
    }
}
