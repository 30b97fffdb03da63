/*
 * Hosts the login screen and shows one-off notices and gatekeeping dialogs around the
 * QingLoginNativeView, which does the actual login. onCreate sets a white, light status bar and
 * decides whether the protocol box starts ticked. It also shows notices left in shared
 * preferences, then clears them so each appears once. onResume recomputes side padding, runs the
 * agreement check (which can lead to the root warning) and the app version check. Dialogs go
 * through schedulePriorityDialog: the agreement at Integer.MAX_VALUE, then upgrade, root and
 * overdue at one, two and three below it. Activity results go to the view, LaunchHelper or
 * ThirdLoginHelper.
 */
package com.norvavio.woa.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norvavio.koa.BaseActivity;
import com.norvavio.koa.ui.view.swipeback.SwipeManager;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.lib.utils.WStatusBarUtil;
import com.norvavio.woa.lib.utils.WSystemRoot;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.sdk.login.LoginResult;
import com.norvavio.woa.sdk.login.PrivacyProtocolManager;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.LaunchHelper;
import com.norvavio.woa.sdk.login.internal.LoginOptions;
import com.norvavio.woa.sdk.login.ui.core.impl.third.ThirdLoginHelper;
import com.norvavio.woa.sdk.login.ui.dialog.AgreementStatementDialogFragment;
import com.norvavio.woa.sdk.login.ui.ivew.QingLoginNativeView;
import com.norvavio.woa.sdk.upgrade.api.SdkUpgrade;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Found from the layout in onCreate; onDestroy, onBackPressed, adaptForTablet and the result
     * handlers all use it without a null check.
     */
    private QingLoginNativeView mQingLoginView;

    /**
     * 绑定手机号
     */
    public static final int REQUEST_CODE_WECHAT_COMBINE_PHONE = 10086;
    /**
     * 私有化部署选项
     */
    public static final int REQUEST_CODE_PRIVATIZATION = 10087;

    /**
     * Preference files and keys that hold a message for the next login screen; onCreate reads them
     * and clears each file after showing its dialog.
     */
    public static final String SP_SUB_TIP_KEY = "sub_tip";
    public static final String SP_TIP_KEY = "tip";
    public static final String SP_WPS_OVERDUE_KEY = "wps_overdue_key";
    public static final String SP_SESSION_DEL = "session_del";
    public static final String SP_WPS_OVERDUE = "wps_overdue";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wpsyunsdk_login_activity);

        WStatusBarUtil.setColorNoTranslucent(this, getResources().getColor(android.R.color.white));
        WStatusBarUtil.setLightMode(this);

        // Clears only the fullscreen flag and keeps the other system UI flags, so the status bar
        // stays visible.
        int uiOption = getWindow().getDecorView().getSystemUiVisibility();
        uiOption &= (~View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(uiOption);

        // The box starts ticked if the launching intent asks for it, and always when the host
        // turns the login agreement off.
        boolean defaultAgreeProtocol = getIntent().getBooleanExtra("cn.norvavio.yun.DEFAULT_AGREE_PROTOCOL", false);
        if(!LoginOptions.operationCallback.loginAgreementEnable()){
            defaultAgreeProtocol = true;
        }


        mQingLoginView = findViewById(R.id.wpsyunsdk_login_view);
        mQingLoginView.setDefaultAgreeProtocol(defaultAgreeProtocol);

        // Both texts come from the session_del file; an empty tip means no dialog, whatever subTip
        // holds.
        String tip = WSharedPreferences.get(SP_SESSION_DEL).getString(SP_TIP_KEY, "");
        String subTip = WSharedPreferences.get(SP_SESSION_DEL).getString(SP_SUB_TIP_KEY, "");
        if (!TextUtils.isEmpty(tip)) {
            CommonDialogFragment.Builder dialog = new CommonDialogFragment.Builder()
                    .setContent(tip)
                    .setPositiveButton(WResourcesUtil.getString(R.string.wui_common_dialog_btn_ok),
                            WResourcesUtil.getColor(R.color.mui_sysBlue), null)
                    .setCancelable(false);
            // With a subtitle, tip moves to the title (up to three lines) and subTip becomes
            // left-aligned body text; otherwise tip alone is the body.
            if (!TextUtils.isEmpty(subTip)) {
                dialog.setTitle(tip);
                dialog.setContent(subTip);
                dialog.setTitleMaxLines(3);
                dialog.isContentCenter(false);
            }
            dialog.create()
                    .show(getSupportFragmentManager(), "");
            // Clearing the whole file makes the notice show once, because the next onCreate finds
            // an empty tip.
            WSharedPreferences.get(SP_SESSION_DEL).edit().clear().apply();
        }

        boolean wpsOverdue = WSharedPreferences.get(SP_WPS_OVERDUE).getBoolean(SP_WPS_OVERDUE_KEY, false);
        if (wpsOverdue) {
            CommonDialogFragment dialogFragment = new CommonDialogFragment.Builder()
                    .setTitle(getString(R.string.wps_overdue_title))
                    .setContent(getString(R.string.wps_overdue_content))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.wps_overdue_text_ok), getResources().getColor(R.color.wps_overdue_confirm_btn), (dialog1, which) -> dialog1.dismiss())
                    .create();

            // Goes through the same scheduler as the root, upgrade and agreement dialogs instead
            // of being shown directly; its value is the smallest of the four priorities used here.
            schedulePriorityDialog(dialogFragment, "wpsOverdueDialog",
                    2147483644, System.currentTimeMillis());
            // Cleared right after scheduling, so the overdue notice appears on one login screen
            // only.
            WSharedPreferences.get(SP_WPS_OVERDUE).edit().clear().apply();
        }


        redirectToDefaultMode();
    }

    /**
     * Acts only on the value "sso", and only when SSO login is enabled; an empty or any other mode
     * leaves the default view.
     */
    private void redirectToDefaultMode(){
        if(TextUtils.isEmpty(LoginOptions.operationCallback.defaultLoginMode())){
            return;
        }
        if(LoginOptions.operationCallback.defaultLoginMode().equals("sso")){
            if(LoginOptions.operationCallback.ssoLoginEnable()){
                mQingLoginView.enterSsoLogin();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Padding is recomputed on every resume as well as in onConfigurationChanged.
        adaptForTablet(getResources().getConfiguration());
        // 检测协议版本
        checkProtocolVersion();
        // 检测 App 版本
        checkNewAppVersion();
    }

    private void checkNewAppVersion() {
        // Upgrade check priority is one below the agreement dialog's Integer.MAX_VALUE.
        SdkUpgrade.checkVersionOnLogin(this, 2147483646);
    }

    /**
     * Shows only when the device reports root and had_show is not true; the acknowledge button is
     * the one path here that stores true.
     */
    private void checkRootAlert() {
        //root检测
        if (!WSharedPreferences.get(SP_ROOT_CHECK).getBoolean(SP_HAD_SHOW, false) && WSystemRoot.isRoot()) {
            CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder()
                    .setTitle(getString(R.string.root_check_title))
                    .setContent(getString(R.string.root_check_content, getString(R.string.app_name)))
                    .setPositiveButton(getString(R.string.root_check_cancel), Color.RED, (dialog, which) -> {
                        WSharedPreferences.get(SP_ROOT_CHECK).edit().putBoolean(SP_HAD_SHOW, false);
                        finish();
                    })
                    .setNegativeButton(getString(R.string.root_check_ok), Color.WHITE, (dialog, which) -> {
                        // Storing true makes later resumes skip the warning.
                        WSharedPreferences.get(SP_ROOT_CHECK).edit().putBoolean(SP_HAD_SHOW, true).apply();
                    })
                    .setCancelable(false);

            schedulePriorityDialog(builder.create(), "sysRootDialog", 2147483645,
                    System.currentTimeMillis());
        }
    }

    private static final String SP_ROOT_CHECK = "root_check";
    private static final String SP_HAD_SHOW = "had_show";

    /**
     * Kept across resumes so one dialog instance is reused while the user has not agreed; set back
     * to null only after agreement.
     */
    private AgreementStatementDialogFragment mAgreementStatementDialogFragment;

    /**
     * With the agreement feature off or already agreed, goes straight to the root check. With a
     * stored final agreement version, shows neither dialog nor root check. Otherwise it builds and
     * schedules the agreement dialog.
     */
    private void checkProtocolVersion() {
        if(!LoginOptions.operationCallback.eulaPolicyEnable()){
            checkRootAlert();
            return;
        }

        if (PrivacyProtocolManager.INSTANCE.getAppAgreementHasAgreeFlag()) {
            checkRootAlert();
            return;
        }

        if (PrivacyProtocolManager.INSTANCE.existFinalAppAgreementVersionRecord()) {
            WLog.log("login-AgreementReport", "存在指定的app协议版本记录,因此不弹窗,只在登录成功后上报app协议");
            return;
        }

        WLog.log("login-AgreementReport", "不存在指定的app协议版本记录，弹出app协议对话框");

        if (mAgreementStatementDialogFragment == null) {
            mAgreementStatementDialogFragment = new AgreementStatementDialogFragment(1);
            // Click ids: 1 agrees, 2 declines, and 3, 5 and 6 open the EULA, privacy policy and
            // service agreement pages; other ids are ignored.
            mAgreementStatementDialogFragment.setClickListener((fragment, view, clickId) -> {
                switch (clickId) {
                    case 1:
                        // Saving the flag first means the next checkProtocolVersion returns early
                        // through the already-agreed branch.
                        PrivacyProtocolManager.INSTANCE.saveAppAgreementHasAgreeFlag(true);
                        //这里应该要回调一下用户选择结果
                        LoginOptions.operationCallback.acceptPrivacyPolicy(true);
                        fragment.dismiss();
                        //app协议被同意了，弹个设备是否root的对话框
                        checkRootAlert();
                        // Dropping the instance lets a fresh dialog be built if the check runs
                        // again without the flag.
                        this.mAgreementStatementDialogFragment = null;
                        break;
                    case 2:
                        // Removing the listener makes further taps during the exit delay do
                        // nothing; after the delay all activities finish and the process exits
                        // with status 0.
                        fragment.setClickListener(null);
                        WToastUtil.show(R.string.sdklogin_will_close_app);
                        view.postDelayed(() -> {
                            SwipeManager.inst().finishAllActivities();
                            Runtime.getRuntime().exit(0);
                        }, PrivacyProtocolManager.EXIT_APP_DELAY_MS);
                        break;
                    case 3:
                        mQingLoginView.openBrowserWithoutUA(LoginOptions.operationCallback.appEulaAgreement().getUrl());
                        break;
                    case 5:
                        mQingLoginView.openBrowserWithoutUA(LoginOptions.operationCallback.appPrivacyPolicy().getUrl());
                        break;
                    case 6:
                        mQingLoginView.openBrowserWithoutUA(LoginOptions.operationCallback.appServiceUseAgreement().getUrl());
                        break;
                    default:
                        break;
                }
            });
        }

        // The isVisible test keeps one fragment from being scheduled twice when onResume runs
        // while it is on screen.
        if (mAgreementStatementDialogFragment != null && !mAgreementStatementDialogFragment.isVisible()) {
            schedulePriorityDialog(mAgreementStatementDialogFragment, "PrivacyPolicyDialog",
                    Integer.MAX_VALUE, System.currentTimeMillis());
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adaptForTablet(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQingLoginView.destroy();
    }

    @Override
    public void onBackPressed() {
        // The view handles back first; only when it returns false does the activity close.
        if (mQingLoginView.onBackPressed()) {
            return;
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 第三方登录
        if (10002 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                return;
            }
        } else if (REQUEST_CODE_WECHAT_COMBINE_PHONE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // A RESULT_OK reply must carry an intent, and its SSID extra goes to the view as
                // the union id.
                String unionId = data.getStringExtra("SSID");
                mQingLoginView.onWechatBindPhoneFinish(unionId);
            }
        } else if (REQUEST_CODE_PRIVATIZATION == requestCode) {
            // On success the privatisation screen's login result goes to LaunchHelper and
            // ThirdLoginHelper is skipped; cancelled or empty results fall through to it.
            if (Activity.RESULT_OK == resultCode && data != null) {
                LaunchHelper.putResult(this,data.<LoginResult>getParcelableExtra("login_info"));
                return;
            }
        }
        // Reached for every other request code and for the cases above that did not return,
        // including the bind-phone result.
        ThirdLoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so a third-party login flow waiting on a permission can
        // continue.
        ThirdLoginHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wpsyunsdk_back) {
            finish();
            return;
        }
    }

    private void adaptForTablet(Configuration newConfig) {
        // Centres a 400dp-wide column: a 1000dp-wide screen gives (1000 - 400) / 2 = 300, which
        // standFontDpSize then scales.
        int width = (newConfig.screenWidthDp - 400) / 2;
        int padding = KIMSdkDisplayUtils.standFontDpSize(width,true);
        WLog.debugLog("login-ui-LoginActivity", "config width: " + getResources().getConfiguration().screenWidthDp + ", newConfig: " + newConfig.screenWidthDp + ", padding: " + padding);
        // If the scaled value is not positive, padding resets to zero, so changing back to a
        // narrow width clears earlier padding.
        if (padding > 0) {
            mQingLoginView.setPadding(padding, 0, padding, 0);
        } else {
            mQingLoginView.setPadding(0, 0, 0, 0);
        }
    }

}
