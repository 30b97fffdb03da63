/*
 * Declares the shared UI helpers: plain and debug-only toasts, a blocking sleep, and a progress
 * show/dismiss pair.
 */
package com.norvavio.koa.common;

public interface IBase {
    /**
     * Toast提示
     */
    void showToast(String msg);

    /**
     * Toast提示
     */
    void showToast(int msgId);

    void showDebugToast(String msg);

    /**
     * 延迟
     */
    void sleep(int time);

    /**
     * 显示loading
     */
    void showProgress(String message);

    /**
     * 结束loading
     */
    void dismissProgress();
}
