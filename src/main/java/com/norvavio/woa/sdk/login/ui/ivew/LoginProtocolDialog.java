/*
 * Shows the login protocol dialog, with its title and message formatted with the app name, and
 * passes clicks on its link, confirm and cancel views to a caller-supplied Callback. The owner
 * builds it, attaches a Callback through setCallback, which returns the dialog so the call can be
 * chained before show(), and then shows it. Confirm notifies the callback and then closes the
 * dialog. The link only notifies and leaves the dialog open. Touches outside the dialog do not
 * close it.
 */
package com.norvavio.woa.sdk.login.ui.ivew;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.utils.TipUtil;

public class LoginProtocolDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Null until setCallback is called; until then, clicks still dismiss the dialog but notify no
     * one.
     */
    private Callback mCallback;

    public LoginProtocolDialog(Context context) {
        super(context, R.style.wpsyunsdk_dialog_translucent_style);
        setContentView(R.layout.wpsyunsdk_login_protocol_dialog);
        findViewById(R.id.wpsyunsdk_login_protocol_link).setOnClickListener(this);
        findViewById(R.id.wpsyunsdk_login_protocol_ok).setOnClickListener(this);
        findViewById(R.id.wpsyunsdk_login_protocol_cancel).setOnClickListener(this);
        ((TextView)findViewById(R.id.protocol_title_tv)).setText(TipUtil.getFormatStringWithAppName(WResourcesUtil.getString(R.string.wpsyunsdk_login_protocol_title)));
        ((TextView)findViewById(R.id.protocol_message_tv)).setText(TipUtil.getFormatStringWithAppName(WResourcesUtil.getString(R.string.wpsyunsdk_login_protocol_message)));
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Exceptions raised by the framework while showing are logged with their stack trace and
        // swallowed, so callers never see them.
        try {
            super.show();
        } catch (Exception e) {
            WLog.debugErrorLog("login-LoginProtocolDialog", WExceptionUtils.Companion.getStackTrace(e));
        }
    }

    @Override
    public void dismiss() {
        // Dismiss swallows exceptions the same way, which also covers the dismiss() calls made
        // from onClick.
        try {
            super.dismiss();
        } catch (Exception e) {
            WLog.debugErrorLog("login-LoginProtocolDialog", WExceptionUtils.Companion.getStackTrace(e));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wpsyunsdk_login_protocol_link) {
            if (mCallback != null) {
                mCallback.onOpenLink();
            }
        } else if (v.getId() == R.id.wpsyunsdk_login_protocol_ok) {
            // onPositive runs before dismiss(), so the callback sees the dialog still showing.
            if (mCallback != null) {
                mCallback.onPositive();
            }
            dismiss();
        } else if (v.getId() == R.id.wpsyunsdk_login_protocol_cancel) {
            // Cancel only closes the dialog, because Callback has no method for it.
            dismiss();
        }
    }

    public LoginProtocolDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public interface Callback {
        void onOpenLink();
        void onPositive();
    }
}
