/*
 * Requests an SMS verification code for the value in the first parameter. On success it shows a
 * toast and starts the dialog's SMS countdown, so the user can't request another code right away.
 */
package com.norvavio.woa.sdk.login.ui.task;

import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.dialog.TwiceVerifyDialog;

/**
 * 发送短信验证码
 */
public class SendSmsTask extends BaseTwiceVerifyTask<Void> {
    public SendSmsTask(ILoginCore loginCore, TwiceVerifyDialog dialog) {
        super(loginCore, dialog);
    }

    @Override
    protected Response<Void> doInBackground(String... params) {
        return YunApi.getInstance().sms(params[0]);
    }

    @Override
    protected void onSuccess(Response<Void> response, ILoginCore loginCore, TwiceVerifyDialog dialog) {
        WToastUtil.show(R.string.wpsyunsdk_login_sms_send_success);
        // The dialog may be null, and then only the toast is shown.
        if (dialog != null) {
            dialog.startSmsTimer();
        }
    }
}
