/*
 * Template for login network requests that run on AsyncTask's thread pool. doPostExecute checks
 * the network and either starts the task or broadcasts a login failure. Subclasses supply
 * doInBackground and onSuccess, while the final pre and post hooks turn the login core's progress
 * bars on and off around the request. On the UI thread, a successful response goes to onSuccess
 * only while the core is still alive. Any other response goes to dealError, which subclasses
 * override to replace the default failure log and broadcast.
 */
package com.norvavio.woa.sdk.login.ui.task;

import android.os.AsyncTask;

import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil;

import java.lang.ref.WeakReference;

/**
 * @Description : 请求模版
 */

public abstract class BaseLoginTask<T> extends AsyncTask<String, Void, Response<T>> {

    /**
     * Weak so that a task outliving its screen does not keep the core reachable; get() may return
     * null in every hook.
     */
    protected final WeakReference<ILoginCore> mILoginCoreRef;

    public BaseLoginTask(ILoginCore iLoginCore) {
        this.mILoginCoreRef = new WeakReference<>(iLoginCore);
    }

    public final void doPostExecute(String ... args) {
        if (WNetworkUtil.isNetworkAvailable()) {
            // The thread-pool executor lets several login tasks run at once instead of queuing on
            // AsyncTask's serial default.
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
        } else {
            // Without a network the task never executes, so no progress bar is shown and neither
            // onSuccess nor dealError runs.
            BroadcastMsgUtil.send("cn.norvavio.yun.login.LOGIN_FAIL", "NoNetwork");
        }
    }

    @Override
    protected final void onPreExecute() {
        ILoginCore iLoginCore = mILoginCoreRef.get();
        if (iLoginCore != null) {
            iLoginCore.setAllProgressBarShow(true);
        }
    }

    @Override
    protected final void onPostExecute(Response<T> resp) {
        ILoginCore iLoginCore = mILoginCoreRef.get();
        if (iLoginCore != null) {
            iLoginCore.setAllProgressBarShow(false);
        }

        // A null response counts as a failure.
        if (resp != null && resp.isSuccess()) {
            // If the core has already been collected, a successful response is dropped without any
            // callback.
            if (iLoginCore != null) {
                onSuccess(resp, iLoginCore);
            }
        } else {
            // A dealError result of true means the subclass reported the error itself, so the
            // default log and broadcast are skipped.
            if(!dealError(resp)) {
                WLog.log("LOGIN_LOGIC", getClass().getSimpleName() + ": login failed : errorcode=" + getErrCode(resp));
                BroadcastMsgUtil.send("cn.norvavio.yun.login.LOGIN_FAIL", getErrCode(resp));
            }
        }
    }

    /**
     * @return: 网络请求返回的错误码
     */
    protected String getErrCode(Response<T> resp) {
        // A null response yields an empty code, so the failure broadcast then carries "".
        return resp == null? "" : resp.getErrorCode();
    }

    /**
     * 由子类处理请求失败的回调
     * @return: 子类是否处理过
     */
    protected boolean dealError(Response<T> resp) {
        return false;
    }

    /**
     * 由子类实现
     */
    protected abstract void onSuccess(Response<T> resp, ILoginCore iLoginCore);

}
