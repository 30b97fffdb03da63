/*
 * Fetches the unregistered-account details for a session id. On success it broadcasts them,
 * together with the id, as JSON on the WeChat bind-phone action so a receiver can continue with
 * phone binding. The id comes from the constructor, so doPostExecute is called with no arguments.
 * Failures fall through to the base class's login-fail broadcast.
 */
package com.norvavio.woa.sdk.login.ui.task;

import cn.norvavio.yunkit.model.account.UnRegisterInfo;

import com.norvavio.woa.sdk.binding.model.WeChatBindPhoneData;
import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil;

/**
 * @Description : 获取未注册信息
 */

public class GetUnRegisterInfoTask extends BaseLoginTask<UnRegisterInfo> {

    private final String mSsid;

    public GetUnRegisterInfoTask(ILoginCore iLoginCore, String ssid) {
        super(iLoginCore);
        this.mSsid = ssid;
    }

    @Override
    protected void onSuccess(Response<UnRegisterInfo> resp, ILoginCore core) {
        WeChatBindPhoneData bindPhoneData = new WeChatBindPhoneData(resp.getResult(), mSsid);
        BroadcastMsgUtil.send("cn.norvavio.yun.login.WECHAT_BIND_PHONE", bindPhoneData.toJsonString());
    }

    @Override
    protected Response<UnRegisterInfo> doInBackground(String... args) {
        return YunApi.getInstance().getUnregisterInfo(mSsid);
    }
}
