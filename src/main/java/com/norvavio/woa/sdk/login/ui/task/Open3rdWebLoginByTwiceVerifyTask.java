/*
 * Fetches the third-party login URL during second verification and opens it in the login web view.
 * The arguments are the type and then the voucher. A non-empty voucher makes getUrl skip its
 * cache. Errors are shown by the verification dialog or by a toast.
 */
package com.norvavio.woa.sdk.login.ui.task;

import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.dialog.TwiceVerifyDialog;

/**
 * @Description : 处理对应第三方的二次验证
 */

public class Open3rdWebLoginByTwiceVerifyTask extends BaseTwiceVerifyTask<String> {

    public Open3rdWebLoginByTwiceVerifyTask(ILoginCore iLoginCore, TwiceVerifyDialog twiceVerifyDialog) {
        super(iLoginCore, twiceVerifyDialog);
    }

    @Override
    protected Response<String> doInBackground(String... args) {
        mUType = args[0];
        String voucher = args[1];
        return Open3rdWebLoginTask.getUrl(mUType, voucher);
    }

    @Override
    protected void onSuccess(Response<String> resp, ILoginCore iLoginCore, TwiceVerifyDialog twiceVerifyDialog) {
        // Passes true where the plain Open3rdWebLoginTask passes false.
        iLoginCore.goWebOpenUrl(resp.getResult(), true);
    }
}
