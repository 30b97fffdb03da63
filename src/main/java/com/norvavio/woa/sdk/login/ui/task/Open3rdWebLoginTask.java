/*
 * Opens the third-party login page for a type. getUrl returns a URL cached in WebLoginHelper, or
 * else fetches the URL and caches it. Either way the result is wrapped as a Response, so
 * onPostExecute treats both paths the same. The static getUrl is also called by the twice-verify
 * variant, which passes a voucher.
 */
package com.norvavio.woa.sdk.login.ui.task;

import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.internal.api.YunApi;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.core.impl.web.WebLoginHelper;

public class Open3rdWebLoginTask extends BaseLoginTask<String> {

    public Open3rdWebLoginTask(ILoginCore iLoginCore) {
        super(iLoginCore);
    }

    @Override
    protected Response<String> doInBackground(String ... args) {
        // Only args[0] is used; the empty voucher lets the cache be read.
        String uType = args[0];
        return getUrl(uType, "");
    }

    @Override
    protected void onSuccess(Response<String> thirdPartyUrlResp, ILoginCore iLoginCore) {
        WLog.log("LOGIN_LOGIC","Open3rdWebLoginTask onSuccess");
        iLoginCore.goWebOpenUrl(thirdPartyUrlResp.getResult(), false);
    }

    // 优先使用缓存的第三方登录地址，否则向服务器请求并缓存
    static Response<String> getUrl(String uType, String voucher) {
        Response<String> thirdPartyUrlResp;
        // The cache is keyed by uType only, so it is used only when no voucher is passed.
        String thirdPartyUrl = TextUtils.isEmpty(voucher) ? WebLoginHelper.get3rdLoginUrl(uType) : null;
        WLog.log("LOGIN_LOGIC", "thirdPartyUrl is empty?" + TextUtils.isEmpty(thirdPartyUrl));
        if (TextUtils.isEmpty(thirdPartyUrl)) {
            thirdPartyUrlResp = YunApi.getInstance().getThirdPartyVerifyUrl(uType, voucher);
            WLog.log("LOGIN_LOGIC", "getThirdPartyVerifyUrl success?"+thirdPartyUrlResp.isSuccess());
            // Only successful results without a voucher are cached, so a failed request is retried on the next call.
            if (thirdPartyUrlResp.isSuccess() && TextUtils.isEmpty(voucher)) {
                WebLoginHelper.put3rdLoginUrl(uType, thirdPartyUrlResp.getResult());
            }
        } else {
            // A cached URL is wrapped in a successful response built here, with no server call.
            thirdPartyUrlResp = new Response<>();
            thirdPartyUrlResp.setSuccess(true);
            thirdPartyUrlResp.setResult(thirdPartyUrl);
        }
        return thirdPartyUrlResp;
    }
}
