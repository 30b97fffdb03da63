/*
 * Completes login with the voucher produced by second verification. It closes the verification
 * dialog if it is still alive, then encodes the session returned by the server to a string and
 * broadcasts it on the login-success action. Failures go to the dialog or to a toast through the
 * base class, never to the login-fail broadcast.
 */
package com.norvavio.woa.sdk.login.ui.task;

import cn.norvavio.yunkit.model.session.Session;

import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.dialog.TwiceVerifyDialog;
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil;

public class PerformLoginByTwiceVerifyTask extends BaseTwiceVerifyTask<Session> {

    public PerformLoginByTwiceVerifyTask(ILoginCore iLoginCore, TwiceVerifyDialog twiceVerifyDialog) {
        super(iLoginCore, twiceVerifyDialog);
    }

    @Override
    protected Response<Session> doInBackground(String ... args) {
        String voucher = args[0];
        return YunApi.getInstance().login(voucher);
    }

    @Override
    protected void onSuccess(Response<Session> resp, ILoginCore iLoginCore, TwiceVerifyDialog twiceVerifyDialog) {
        // The dialog is null when none was passed or it has been collected.
        if (twiceVerifyDialog != null) {
            twiceVerifyDialog.dismiss();
        }
        BroadcastMsgUtil.send("cn.norvavio.yun.login.LOGIN_SUCCESS", resp.getResult().encodeToString());
    }
}
