/*
 * Calls relateAccounts on a background thread after the inherited doPostExecute has checked for a
 * network. It reports to a weakly held CombineCallback: the server's result string on success, or
 * an error code otherwise. Because the reference is weak, the task does not keep a discarded
 * listener alive, and the outcome is then dropped silently.
 */
package com.norvavio.woa.sdk.binding.task;

import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;

import java.lang.ref.WeakReference;

public class CombineTask extends BaseBindingTask<String>{
    private final WeakReference<CombineCallback> mCallback;

    public CombineTask(CombineCallback callback) {
        this.mCallback = new WeakReference<>(callback);
    }


    @Override
    protected void onError(String errorCode) {
        CombineCallback callback = this.mCallback.get();
        if (callback == null) {
            return;
        }
        callback.onCombineError(errorCode);
    }

    @Override
    protected void onSuccess(Response<String> response) {
        CombineCallback callback = this.mCallback.get();
        if (callback == null) {
            return;
        }
        callback.onCombineSuccess(response.getResult());

    }

    @Override
    protected Response<String> doInBackground(String... strings) {
        // The ssid comes first and the sms code second; fewer than two arguments throw
        // ArrayIndexOutOfBoundsException.
        String ssid = strings[0];
        String sms = strings[1];
        return YunApi.getInstance().relateAccounts(ssid, sms);
    }
}
