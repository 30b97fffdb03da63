/*
 * Registers a session either by SMS or by OAuth, picked by the login core's login type, and on
 * success broadcasts the session encoded as a string. Both register calls take only the first
 * parameter.
 */
package com.norvavio.woa.sdk.login.ui.task;

import cn.norvavio.yunkit.model.session.Session;

import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil;

public class RegisterTask extends BaseLoginTask<Session> {
    public RegisterTask(ILoginCore loginCore) {
        super(loginCore);
    }

    @Override
    protected Response<Session> doInBackground(String... objects) {
        // login type 2: register through SMS
        if (mILoginCoreRef.get() != null && mILoginCoreRef.get().getLoginType() == 2) {
            Response smsResponse = YunApi.getInstance().smsRegister(objects[0]);
            Session session = (Session) smsResponse.getResult();
            // A null session means the SMS call gave no session, so its response is returned as it
            // is, with whatever error it carries.
            if (session == null) {
                return smsResponse;
            }
            // The first parameter is stored as the session's ssid before the session is wrapped in
            // a new response that carries only the result.
            session.setSsid(objects[0]);
            Response<Session> response = new Response<>();
            response.setResult(session);
            return response;
        }
        // Any other login type, or a login core that the reference no longer holds, falls through
        // to OAuth registration.
        return YunApi.getInstance().oauthRegister(objects[0]);
    }

    @Override
    protected void onSuccess(Response<Session> response, ILoginCore loginCore) {
        BroadcastMsgUtil.send("cn.norvavio.yun.login.LOGIN_SUCCESS", response.getResult().encodeToString());
    }

    @Override
    protected String getErrCode(Response<Session> response) {
        return "RegisterFail";
    }
}
