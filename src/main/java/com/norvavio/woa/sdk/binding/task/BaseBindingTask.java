package com.norvavio.woa.sdk.binding.task;

import android.os.AsyncTask;

import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.sdk.login.internal.api.Response;

/**
 * Base for the binding requests. The string params go to doInBackground, and the result is routed
 * to onError or onSuccess on the main thread.
 */
public abstract class BaseBindingTask<T> extends AsyncTask<String, Void, Response<T>> {
    /**
     * Runs on the shared thread pool, so tasks can run in parallel. Without network,
     * onError("NoNetwork") is called at once on the calling thread and no request starts.
     */
    public final void doPostExecute(String... params) {
        if (WNetworkUtil.isNetworkAvailable()) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            this.onError("NoNetwork");
        }
    }

    /**
     * @param response result return by onPostExecute
     */
    @Override
    protected void onPostExecute(Response<T> response) {
        // A null response is reported with an empty error code.
        if (response == null || !response.isSuccess()) {
            final String errorCode = response == null? "" : response.getErrorCode();
            onError(errorCode);
        } else {
            onSuccess(response);
        }
    }

    /**
     * invoked if the request is failed
     *  @param errorCode could be network error(NoNetwork) or code returned by server
     */
    protected abstract void onError(String errorCode);

    /**
     * invoked if the request is success
     * @param response the result the server returns
     */
    protected abstract void onSuccess(Response<T> response);
}
