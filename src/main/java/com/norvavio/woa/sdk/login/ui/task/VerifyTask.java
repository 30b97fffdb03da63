/*
 * Runs an account-and-password or a third-party second verification, chosen by the type in the
 * first parameter. The string result then goes to GetAuthedUsersTask. The parameters after the
 * type are laid out differently for each branch.
 */
package com.norvavio.woa.sdk.login.ui.task;

import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;

/**
 * desc: 账密二次验证，支持第三方登录二次验证
 */

public class VerifyTask extends BaseLoginTask<String> {
    /**
     * ACCOUNT_LOGIN expects the account and password next. THIRD_PARTY_LOGIN expects user type,
     * account, password and verify code, and passes an empty first argument to oauthVerify.
     */
    public static final String ACCOUNT_LOGIN = "account_login";
    public static final String THIRD_PARTY_LOGIN = "third_party_login";

    public VerifyTask(ILoginCore loginCore) {
        super(loginCore);
    }

    @Override
    protected Response<String> doInBackground(String... params) {
        String type = params[0];
        WLog.log("LOGIN_LOGIC", "VerifyTask：type=" + type);
        Response<String> response = null;
        if (ACCOUNT_LOGIN.equals(type)) {
            String account = params[1];
            String pwd = params[2];
            response = YunApi.getInstance().verify(account, pwd);
        } else if (THIRD_PARTY_LOGIN.equals(type)) {
            String uType = params[1];
            String account = params[2];
            String pwd = params[3];
            String verifyCode = params[4];
            response = YunApi.getInstance().oauthVerify("", uType, account, pwd, verifyCode, "");
        }
        // An unknown type sends no request and returns a null response.
        return response;
    }

    @Override
    protected void onSuccess(Response<String> response, ILoginCore loginCore) {
        new GetAuthedUsersTask(loginCore).doPostExecute(response.getResult());
    }
}
