package com.velberia.kim.sdk.docs.ipc;

/**
 * A handler in the main process for the operations that the document page of another process sends
 * through DocManagerBinder.handleCallBack; registered with DocTransactionManager.
 */
public interface DocHandleCallBack {
    void onHandleCallBack(int optCode, String value);
}
