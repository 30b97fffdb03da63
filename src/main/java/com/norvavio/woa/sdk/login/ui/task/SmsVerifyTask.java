/*
 * Checks an SMS verification code through a three-argument call. On success it passes the string
 * result to a new PerformLoginByTwiceVerifyTask, built with the same core and dialog, which
 * finishes the login.
 */
package com.norvavio.woa.sdk.login.ui.task;

import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.dialog.TwiceVerifyDialog;

/**
 * 短信验证码验证
 */

public class SmsVerifyTask extends BaseTwiceVerifyTask<String> {
    public SmsVerifyTask(ILoginCore loginCore, TwiceVerifyDialog dialog) {
        super(loginCore, dialog);
    }

    @Override
    protected Response<String> doInBackground(String... params) {
        // Three parameters are required; fewer makes the array access throw.
        return YunApi.getInstance().smsVerify(params[0], params[1], params[2]);
    }

    @Override
    protected void onSuccess(Response<String> response, ILoginCore loginCore, TwiceVerifyDialog dialog) {
        new PerformLoginByTwiceVerifyTask(loginCore, dialog).doPostExecute(response.getResult());
    }
}
