/*
 * Holds what is needed to reissue a call that failed with a RetryException. When run, it restarts
 * the task, builds a new Call on the same client and passes it to OkHttpStrategy.enqueueCall, so
 * urgent requests again use the urgent pool. The same Callback is reused, so a further
 * RetryException leads back into actionAsyncRetry.
 */
package cn.norvavio.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import cn.norvavio.error.RetryException;
import cn.norvavio.meta.RequestMetadata;
import cn.norvavio.model.RequestTask;
import cn.wpsx.support.base.net.request.NetRequest;

/**
 * Issues again a call that failed with a RetryException.
 */
class RequestRunnable implements Runnable {
    final OkHttpStrategy owner;
    final RequestTask task;
    final Request request;
    final RetryException error;
    final OkHttpClient client;
    final Callback callback;
    final NetRequest requestParams;

    RequestRunnable(OkHttpStrategy owner,
                    RequestTask task,
                    Request request,
                    RetryException error,
                    OkHttpClient client,
                    Callback callback,
                    NetRequest requestParams) {
        this.owner = owner;
        this.task = task;
        this.request = request;
        this.error = error;
        this.client = client;
        this.callback = callback;
        this.requestParams = requestParams;
    }

    @Override
    public void run() {
        task.start();
        Request newRequest = request;
        if (error.getCallback() != null) {
            // A Request cannot be changed in place, so a copy is built carrying the exception's
            // callback as its RequestMetadata tag, where fillStats can read it.
            newRequest = request.newBuilder().tag(RequestMetadata.class, error.getCallback()).build();
        }
        // An OkHttp Call runs only once, so each rerun needs a new Call from the same client.
        Call call = client.newCall(newRequest);
        new CallMonitor(client, call, callback);
        // waits for any thread currently holding the task's lock
        synchronized (task) {
        }
        owner.enqueueCall(requestParams, client, call, callback);
    }
}
