/*
 * Asks for the authorized users of a session id and picks the next login step from the reply. An
 * account that needs registering goes to GetUnRegisterInfoTask when the auth type is wechat, or to
 * RegisterTask otherwise. Existing users lead to the select-account web page. The session id is
 * saved in doInBackground so the follow-up steps on the UI thread can reuse it.
 */
package com.norvavio.woa.sdk.login.ui.task;

import com.norvavio.woa.lib.utils.WCollectionUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.internal.LoginConstant;
import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.internal.model.RspLoginUsers;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAuthedUsersTask extends BaseLoginTask<RspLoginUsers> {


    /**
     * Written on the background thread and read in onSuccess after AsyncTask returns to the UI
     * thread.
     */
    private String mSSID;

    public GetAuthedUsersTask(ILoginCore iLoginCore) {
        super(iLoginCore);
    }

    @Override
    protected Response<RspLoginUsers> doInBackground(String... args) {
        // args[0] must be the session id.
        mSSID = args[0];
        return YunApi.getInstance().getLoginUsers(mSSID, false);
    }

    @Override
    protected void onSuccess(Response<RspLoginUsers> resp, ILoginCore iLoginCore) {

        if (!resp.isSuccess()) {
            WLog.log("LOGIN_LOGIC", "onSuccess, but resp is failed.");
            new RegisterTask(iLoginCore).doPostExecute(mSSID);
            return;
        }

        RspLoginUsers result = resp.getResult();
        WLog.log("LOGIN_LOGIC", "needRegister = " + result.getNeedRegister() + ",authType=" + result.getAuthType());
        if (result.getNeedRegister()) {
            if ("wechat".equals(result.getAuthType())) {
                new GetUnRegisterInfoTask(iLoginCore, mSSID).doPostExecute();
            } else {
                new RegisterTask(iLoginCore).doPostExecute(mSSID);
            }
        } else {
            List users = result.getUsers();
            // With no users and no registration needed, the flow ends here after logging.
            if (WCollectionUtil.isNotEmpty(users)) {
                WLog.log("LOGIN_LOGIC", "login users size = " + users.size());
                gotoSelectAccount(iLoginCore);
            } else {
                WLog.log("LOGIN_LOGIC", "login users is null or empty");
            }
        }
    }

    /**
     * WebView打开选择账号页面
     */
    private void gotoSelectAccount(final ILoginCore iLoginCore) {
        // The select-account page gets the session id, a callback URL from LoginConstant and a
        // fixed "from" value as query parameters.
        Map<String, String> param = new HashMap<>();
        param.put("ssid", mSSID);
        param.put("cb", LoginConstant.getRealCheckLoginUrl());
        param.put("from", "android-woa");
        iLoginCore.goWebOpenUrlWhitParameter("/selectaccount", param, false);
    }
}
