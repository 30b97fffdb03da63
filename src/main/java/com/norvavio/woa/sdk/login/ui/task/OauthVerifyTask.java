/*
 * Sends a third-party authorization result to the server for verification and passes the returned
 * string and the type to the login core. doPostExecute must get four arguments in order: type,
 * code, ssid and state.
 */
package com.norvavio.woa.sdk.login.ui.task;

import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;

/**
 * @Description : 第三方授权信息验证
 */

public class OauthVerifyTask extends BaseLoginTask<String> {

    public OauthVerifyTask(ILoginCore iLoginCore) {
        super(iLoginCore);
    }

    /**
     * Saved in doInBackground so onSuccess can tell the core which type was verified.
     */
    private String mUType;

    @Override
    protected Response<String> doInBackground(String ... args) {
        mUType = args[0];
        String code = args[1];
        String ssid = args[2];
        String state = args[3];
        return YunApi.getInstance().oauthVerify(null, mUType, code, ssid, state, "");
    }

    @Override
    protected void onSuccess(Response<String> resp, ILoginCore iLoginCore) {
        iLoginCore.oauthVerifyCallback(resp.getResult(), mUType);
    }
}
