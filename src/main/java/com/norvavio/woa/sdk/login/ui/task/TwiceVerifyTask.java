/*
 * Runs the OAuth second verification from five parameters in a fixed order. On success it
 * continues the login through PerformLoginByTwiceVerifyTask, which gets the user type taken from
 * the request.
 */
package com.norvavio.woa.sdk.login.ui.task;

import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.dialog.TwiceVerifyDialog;

public class TwiceVerifyTask extends BaseTwiceVerifyTask<String> {
    public TwiceVerifyTask(ILoginCore loginCore, TwiceVerifyDialog dialog) {
        super(loginCore, dialog);
    }

    @Override
    protected Response<String> doInBackground(String... params) {
        String puk = params[0];
        // The user type is kept in the field so that onSuccess can pass it on through setUType
        // after the request has finished.
        mUType = params[1];
        String account = params[2];
        String pwd = params[3];
        String verifyCode = params[4];
        return YunApi.getInstance().oauthVerify(puk, mUType, account, pwd, verifyCode, "");
    }

    @Override
    protected void onSuccess(Response<String> response, ILoginCore loginCore, TwiceVerifyDialog dialog) {
        new PerformLoginByTwiceVerifyTask(loginCore, dialog).setUType(mUType).doPostExecute(response.getResult());
    }
}
