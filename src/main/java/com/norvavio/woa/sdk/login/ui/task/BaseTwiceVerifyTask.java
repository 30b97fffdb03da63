/*
 * Base for login requests made during second verification. It carries the third-party type string
 * and an optional weak reference to the verification dialog. Failures go to that dialog or to a
 * toast, and the dialog is handed to the subclass's three-argument onSuccess. Because dealError
 * always returns true, these tasks never send the base class's login-fail broadcast.
 */
package com.norvavio.woa.sdk.login.ui.task;

import android.text.TextUtils;

import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.LoginConstant;
import com.norvavio.woa.sdk.login.internal.SdkAgent;
import com.norvavio.woa.sdk.login.internal.api.Response;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.dialog.TwiceVerifyDialog;

import java.lang.ref.WeakReference;

public abstract class BaseTwiceVerifyTask<T> extends BaseLoginTask<T> {

    /**
     * Set by subclasses in doInBackground or through setUType, then read on the UI thread to
     * choose the error toast.
     */
    protected String mUType = "";
    /**
     * Stays null when no dialog was passed to the constructor; every read checks for that.
     */
    private WeakReference<TwiceVerifyDialog> mTwiceVerifyDialogRef;

    public BaseTwiceVerifyTask(ILoginCore iLoginCore, TwiceVerifyDialog twiceVerifyDialog) {
        super(iLoginCore);
        if (twiceVerifyDialog != null) {
            this.mTwiceVerifyDialogRef = new WeakReference<>(twiceVerifyDialog);
        }
    }

    @Override
    protected boolean dealError(Response<T> resp) {
        String errCode = getErrCode(resp);
        TwiceVerifyDialog twiceVerifyDialog = mTwiceVerifyDialogRef == null? null : mTwiceVerifyDialogRef.get();
        if (twiceVerifyDialog != null) {
            // The dialog shows the error itself, so no toast is shown in this case.
            twiceVerifyDialog.showErrorMsg(errCode);
        } else {
            showTwiceVerifyErrorMsg(errCode);
        }
        return true;
    }

    private void showTwiceVerifyErrorMsg(String errCode) {
        // An error code containing "Exception" gets the no-network toast and skips the verify-fail
        // messages.
        if (!TextUtils.isEmpty(errCode) && errCode.contains("Exception")) {
            WToastUtil.show(R.string.wpsyunsdk_no_network_operation_fail);
            return;
        }
        int toastMsgId = R.string.wpsyunsdk_login_verify_fail;
        // Only the qq or wechat types with code SecondVerifyFail (case-insensitive) get the
        // not-bound message. For example, with mUType "wechat" the type's label from
        // loginTypeTextMap is formatted into wpsyunsdk_login_verify_no_bind. A type missing from
        // the map gives an empty label.
        if (("qq".equals(mUType) || "wechat".equals(mUType)) && "SecondVerifyFail".equalsIgnoreCase(errCode)) {
            Integer integer = LoginConstant.loginTypeTextMap.get(mUType);
            String typeStr = integer == null ? "" : SdkAgent.getContext().getString(integer);
            String text = SdkAgent.getContext().getString(R.string.wpsyunsdk_login_verify_no_bind, typeStr);
            WToastUtil.show(text);
        } else {
            WToastUtil.show(toastMsgId);
        }
    }

    @Override
    protected final void onSuccess(Response<T> resp, ILoginCore iLoginCore) {
        // The dialog passed on is null if none was given or it has been collected, so subclasses
        // must check it.
        onSuccess(resp, iLoginCore, mTwiceVerifyDialogRef == null? null : mTwiceVerifyDialogRef.get());
    }

    protected abstract void onSuccess(Response<T> resp, ILoginCore iLoginCore, TwiceVerifyDialog twiceVerifyDialog);

    protected BaseTwiceVerifyTask<T> setUType(String uType) {
        this.mUType = uType;
        return this;
    }
}
