/*
 * Calls smsBySsid on a background thread with an ssid and a sec string. It tells a weakly held
 * SendSmsCallback whether the call worked. Success carries no payload, only the signal, and a
 * collected callback drops the outcome.
 */
package com.norvavio.woa.sdk.binding.task;

import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;

import java.lang.ref.WeakReference;

public class SendSmsTask extends BaseBindingTask<Void>{

    private final WeakReference<SendSmsCallback> mCallback;

    public SendSmsTask(SendSmsCallback callback) {
        super();
        this.mCallback = new WeakReference<>(callback);
    }

    @Override
    protected void onError(String errorCode) {
        SendSmsCallback callback = this.mCallback.get();
        if (callback == null) {
            return;
        }
        callback.onSendError(errorCode);
    }

    @Override
    protected void onSuccess(Response<Void> response) {
        SendSmsCallback callback = this.mCallback.get();
        if (callback == null) {
            return;
        }
        callback.onSendSmsSuccess();

    }

    @Override
    protected Response<Void> doInBackground(String... strings) {
        // The argument order is ssid first, then sec, as passed to doPostExecute; fewer than two
        // arguments throw ArrayIndexOutOfBoundsException.
        String ssid = strings[0];
        String sec = strings[1];
        return YunApi.getInstance().smsBySsid(ssid, sec);
    }
}
