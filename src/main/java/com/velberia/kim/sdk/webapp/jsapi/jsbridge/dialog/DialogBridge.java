/*
 * Exposes native dialogs to web pages through the JS bridge: alert, confirm, toast, action sheet,
 * text prompt and a loading indicator. Each method that needs UI drops the request silently when
 * the activity is missing or finishing. It then builds the dialog from the parsed invocation
 * parameters, and empty button labels fall back to built-in strings. User choices come back as
 * "success" calls whose payload carries the event name ("confirm" or "cancel"), the chosen index,
 * or the prompt input. The only state kept is mLoadingDialog, shared by showPreloader and
 * hidePreloader.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.callback.EventCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.callback.PromptCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.callback.SelectCbParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke.ActionSheetInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke.AlertInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke.ConfirmInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke.PreloaderInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke.PromptInvParam;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.dialog.param.invoke.ToastInvParam;
import com.velberia.kim.sdk.webapp.widget.dialog.LoadingDialog;
import com.velberia.kim.sdk.webapp.widget.dialog.PromptDialog;
import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;

import java.util.ArrayList;
import java.util.List;

@NativeBridge
public class DialogBridge extends BaseBridge {
    /**
     * The current loading dialog. It is replaced on each showPreloader and never cleared, so
     * hidePreloader dismisses whichever one was shown last.
     */
    private LoadingDialog mLoadingDialog;

    public DialogBridge(Bridgeable bridgeable) {
        super(bridgeable);
    }

    /**
     * Single-button alert. Its only reply is "confirm" when the button is chosen, and a null or
     * empty confirmText falls back to the standard OK label.
     */
    @BridgeMethod(
            name = "showAlert"
    )
    public void alert(AlertInvParam param, Callback cb) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ConfirmDialog alertDialog = new ConfirmDialog(activity);
        alertDialog.setSingleButton(true);
        alertDialog.setTitle(param.title);
        alertDialog.setMessage(param.content);
        if (!TextUtils.isEmpty(param.confirmText)) {
            alertDialog.setPositiveText(param.confirmText);
        } else {
            alertDialog.setPositiveText(R.string.public_ok);
        }
        alertDialog.setPositiveColor(R.color.wui_color_primary);
        alertDialog.setOnSelectedListener(() -> {
            onEventCallback("confirm", cb);
        });
        alertDialog.show();
    }

    /**
     * Two-button dialog that reports "cancel" or "confirm". Each label falls back to the standard
     * cancel or OK text when empty.
     */
    @BridgeMethod(
            name = "showConfirm"
    )
    public void confirm(ConfirmInvParam param, Callback cb) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitle(param.title);
        confirmDialog.setMessage(param.content);
        confirmDialog.setPositiveColor(R.color.wui_color_primary);

        if (!TextUtils.isEmpty(param.cancelText)) {
            confirmDialog.setNegativeText(param.cancelText);
        } else {
            confirmDialog.setNegativeText(R.string.public_cancel);
        }

        if (!TextUtils.isEmpty(param.confirmText)) {
            confirmDialog.setPositiveText(param.confirmText);
        } else {
            confirmDialog.setPositiveText(R.string.public_ok);
        }

        confirmDialog.setOnSelectedListener(new ConfirmDialog.OnSelectedListener() {
            @Override
            public void onNegative() {
                onEventCallback("cancel", cb);
            }

            @Override
            public void onPositive() {
                onEventCallback("confirm", cb);
            }
        });
        confirmDialog.show();
    }


    /**
     * Picks the toast length from the requested duration: 2000 or less, including zero or
     * negative, gives a short toast, while 2001 gives a long one. No activity check is made and
     * nothing is reported back.
     */
    @BridgeMethod(
            name = "showToast"
    )
    public void toast(ToastInvParam param) {
        if (param.duration <= 2000) {
            WToastUtil.show(param.message);
        } else {
            WToastUtil.showLong(param.message);
        }
    }

    /**
     * Builds one bottom-sheet row per entry of param.itemList, which must be non-null because its
     * length is read directly. Tapping a row reports success with its zero-based position, so the
     * third item gives selectIndex 2. The cancel row has no listener, so cancelling sends nothing
     * back.
     */
    @BridgeMethod(
            name = "showActionSheet"
    )
    public void actionSheet(ActionSheetInvParam param, Callback cb) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        List<WBottomSheetDialogFragment.ItemBean> buttons = new ArrayList<>();
        for (int i = 0; i < param.itemList.length; i++) {
            // The loop index is copied to a final local so each row's lambda captures its own
            // position.
            final int index = i;
            buttons.add(new WBottomSheetDialogFragment.ItemBean(
                    param.itemList[i], 0
                    , -1,
                    (dialog, which) -> {
                        SelectCbParam selectCbParam = new SelectCbParam();
                        selectCbParam.selectIndex = index;
                        cb.call("success", selectCbParam);
                    }));
        }

        // 创建 BottomSheetDialog
        WBottomSheetDialogFragment dialog = new WBottomSheetDialogFragment.
                Builder().
                addButtons(buttons).
                setDividerItemDecoration(R.color.color_split_div).
                setCancelButton(WAppRuntime.getApplication().getString(R.string.cancel),
                        -1, null).isAutoDismiss(true).
                create();

        // 显示菜单
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Text-entry dialog. Both buttons report success with the event name and whatever was typed,
     * so the page receives the input even on cancel.
     */
    @BridgeMethod(
            name = "showPrompt"
    )
    public void prompt(PromptInvParam param, Callback cb) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        PromptDialog dialog = new PromptDialog(activity);
        dialog.setTitle(param.title);
        dialog.setHint(param.placeholder);

        if (!TextUtils.isEmpty(param.cancelText)) {
            dialog.setNegativeText(param.cancelText);
        } else {
            dialog.setNegativeText(R.string.public_cancel);
        }

        if (!TextUtils.isEmpty(param.confirmText)) {
            dialog.setPositiveText(param.confirmText);
        } else {
            dialog.setPositiveText(R.string.public_ok);
        }

        dialog.setOnSelectedListener(new PromptDialog.OnSelectedListener() {
            @Override
            public void onNegative() {
                onPromptSelected("cancel", dialog.getInput(), cb);
            }

            @Override
            public void onPositive() {
                onPromptSelected("confirm", dialog.getInput(), cb);
            }
        });
        dialog.show();
    }

    private void onPromptSelected(String event, String input, Callback callback) {
        PromptCbParam param = new PromptCbParam();
        param.event = event;
        param.input = input;
        callback.call("success", param);
    }

    @BridgeMethod(
            name = "showPreloader"
    )
    public void showPreloader(PreloaderInvParam param) {
        FragmentActivity activity = mBridgeable.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Any indicator from an earlier call is dismissed first, so a second showPreloader leaves
        // only one on screen.
        hideLoading();

        mLoadingDialog = new LoadingDialog(activity);
        mLoadingDialog.setHint(param.text);
        mLoadingDialog.setCancelable(param.cancelable);
        mLoadingDialog.show();
    }

    @BridgeMethod(
            name = "hidePreloader"
    )
    public void hidePreloader() {
        hideLoading();
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Shared reply for alert and confirm: success with an EventCbParam holding the event name.
     */
    private void onEventCallback(String event, Callback callback) {
        EventCbParam param = new EventCbParam();
        param.event = event;
        callback.call("success", param);
    }
}
