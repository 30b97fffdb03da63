/*
 * Process-wide singleton holding a registry of unique string keys to integers and a list of
 * DocHandleCallBack listeners. notifyHandlerCallBack, reached from
 * DocManagerBinder.handleCallBack, delivers each operation code and parameter string to every
 * registered listener in registration order.
 */
package com.velberia.kim.sdk.docs.ipc;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DocTransactionManager {
    private static final String TAG = "DocTransactionManager";
    private volatile static DocTransactionManager sInstance;

    /**
     * Copy-on-write, so notifyHandlerCallBack iterates a snapshot and listeners can register or
     * unregister during a delivery.
     */
    private final CopyOnWriteArrayList<DocHandleCallBack> callBacks = new CopyOnWriteArrayList<>();

    /**
     * ConcurrentHashMap, so a null key or value throws NullPointerException.
     */
    private final Map<String, Integer> mKeyMap = new ConcurrentHashMap<>();


    private DocTransactionManager() {

    }

    public static DocTransactionManager getInstance() {
        if (sInstance == null) {
            synchronized (DocTransactionManager.class) {
                if (sInstance == null) {
                    sInstance = new DocTransactionManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * The first registration wins: registering "a" with 1 and then with 2 leaves 1, and the
     * duplicate is only logged in debuggable builds.
     */
    public void registerKeyValue(String key, Integer value) {
        if (mKeyMap.containsKey(key)) {
            //必须唯一
            if (WAppRuntime.isDebugable()) {
                WLog.log(TAG, "registerKeyValue key must be only");
            }
        } else {
            mKeyMap.put(key, value);
        }
    }

    public void unRegisterKeyValue(String key) {
        mKeyMap.remove(key);
    }

    public void unRegisterAllKeyValue() {
        try {
            mKeyMap.clear();
        } catch (Exception e) {
        }
    }


    /**
     * A listener equal to one already present is not added again, so each is called at most once
     * per notify.
     */
    public void registerCallBack(DocHandleCallBack docHandleCallBack) {
        if (!callBacks.contains(docHandleCallBack)) {
            callBacks.add(docHandleCallBack);
        }
    }

    public void unRegisterCallBack(DocHandleCallBack docHandleCallBack) {
        callBacks.remove(docHandleCallBack);
    }

    /**
     * An exception thrown by one listener propagates and stops delivery to the listeners after it.
     */
    public void notifyHandlerCallBack(int optCode, String optParams) {
        for (DocHandleCallBack docHandleCallBack : callBacks) {
            docHandleCallBack.onHandleCallBack(optCode, optParams);
        }
    }


}
