/*
 * Calls smsVerify on a background thread with a code and an ssid. It hands the server's result
 * string to a weakly held SmsVerifyCallback, or the error code when the request fails.
 */
package com.norvavio.woa.sdk.binding.task;

import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;

import java.lang.ref.WeakReference;

public class VerifySmsTask extends BaseBindingTask<String>{

    private final WeakReference<SmsVerifyCallback> mCallback;

    public VerifySmsTask(SmsVerifyCallback callback) {
        super();
        this.mCallback = new WeakReference<>(callback);
    }

    @Override
    protected void onError(String errorCode) {
        SmsVerifyCallback callback = this.mCallback.get();
        if (callback == null) {
            return;
        }
        callback.onVerifySmsError(errorCode);
    }

    @Override
    protected void onSuccess(Response<String> response) {
        SmsVerifyCallback callback = this.mCallback.get();
        if (callback == null) {
            return;
        }
        callback.onVerifySmsSuccess(response.getResult());

    }

    @Override
    protected Response<String> doInBackground(String... strings) {
        // Here the code comes first and the ssid second, the reverse of SendSmsTask and
        // CombineTask, so callers must order the arguments accordingly.
        String code = strings[0];
        String ssid = strings[1];
        // The first smsVerify argument is always an empty string.
        return YunApi.getInstance().smsVerify("", code, ssid);
    }
}
