/*
 * Runs a screen that attaches a phone number to the account in the launch extras by SMS code, then
 * merges it using the session id from the same extras. onCreate reads the extras and closes the
 * screen if the user or session id is missing. Sending a code, checking it and merging are chained
 * through task objects that report back to this activity's callbacks: a sent code starts a resend
 * countdown and enables the verify button, and a verified code's token is passed with the session
 * id to the merge task. Every failure callback either shows the rebind dialog or turns the error
 * string into inline text.
 */
package com.norvavio.woa.sdk.binding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.yunkit.model.account.UnRegisterInfo;

import com.norvavio.koa.BaseActivity;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WStatusBarUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment;
import com.norvavio.woa.lib.wui.widget.input.KeyboardAwareLinearLayout;
import com.norvavio.woa.sdk.binding.model.WeChatBindPhoneData;
import com.norvavio.woa.sdk.binding.task.BindingCallback;
import com.norvavio.woa.sdk.binding.task.CombineTask;
import com.norvavio.woa.sdk.binding.task.ImageLoadCallback;
import com.norvavio.woa.sdk.binding.task.ImageLoadTask;
import com.norvavio.woa.sdk.binding.task.SendSmsTask;
import com.norvavio.woa.sdk.binding.task.VerifySmsTask;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.utils.CheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatCombineActivity extends BaseActivity implements View.OnClickListener, BindingCallback, ImageLoadCallback {

    private static final String TAG = "WechatBindPhoneActivity";

    /**
     * Filled only by parseIntent; initViews reads its avatar and nickname, so it must be non-null
     * once onCreate gets that far.
     */
    private UnRegisterInfo mUser;

    private TextView mErrorView;

    private EditText mInputPhoneView;

    private EditText mInputCodeView;

    private Button mVerifyCodeView;

    private View mDelPhoneView;

    private TextView mSendCodeView;

    private CountDownTimer mTimer;

    private ImageView mUserImg;

    /**
     * Sent with the SMS request and with the merge request; must be non-empty or the screen closes
     * in parseIntent.
     */
    private String mSsid;

    /**
     * Error code from any task callback that shows the rebind dialog instead of inline error text.
     */
    private static final String RESULT_PHONE_REBIND = "AlreadyBindThisType";

    private ScrollView mScrollView;

    /**
     * Gap in dp kept below the verify button when scrollToBindButton scrolls it into view.
     */
    private static final int BUTTON_SCROLL_BLANK = 10;

    /**
     * the min num of the 1st and 2nd number on the left of phone num
     */
    private static final int MIN_PHONE_PREFIX = 13;

    /**
     * the max num of the 1st and 2nd number on the left of phone num
     */
    private static final int MAX_PHONE_PREFIX = 19;

    /**
     * default length of phone number
     */
    private static final int LENGTH_PHONE = 11;

    /**
     * Screen position of the verify button, captured once after the first layout and reused by
     * every keyboard-triggered scroll.
     */
    private final int[] mBtnPos = new int[2];

    private final int[] mScrPos = new int[2];

    /**
     * Extra key under which the merged session id is returned to the caller.
     */
    public static final String KEY_SSID = "SSID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind_phone);
        WStatusBarUtil.setColorNoTranslucent(this, getResources().getColor(android.R.color.white));
        WStatusBarUtil.setLightMode(this);
        // Clearing the layout-fullscreen flag keeps content laid out below the opaque white status
        // bar set just above.
        int vis = getWindow().getDecorView().getSystemUiVisibility();
        vis &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(vis);
        parseIntent();
        // parseIntent may already have called finish; initViews dereferences mUser, so it must not
        // run in that case.
        if (isFinishing()) {
            return;
        }
        initViews();
    }

    private void parseIntent() {
        Intent onCreateIntent = getIntent();
        if (null != onCreateIntent) {
            String obj = onCreateIntent.getStringExtra("common_extra_key");
            if (null != obj) {
                try {
                    WeChatBindPhoneData data = WeChatBindPhoneData.fromJson(new JSONObject(obj));
                    mUser = data.getUser();
                    mSsid = data.getSsid();
                } catch (JSONException e) {
                    WLog.debugErrorLog("login-binding-WechatCombineActivity", "parse obj error");
                }
            }
        }

        // Covers a missing extra, unparsable JSON and incomplete data alike: each leaves mUser or
        // mSsid unset, so one failure toast and finish handle all of them.
        if (null == mUser || TextUtils.isEmpty(mSsid)) {
            showToast(R.string.binding_title_bind_failed);
            finish();
        }
    }

    private void initViews() {
        mErrorView = findViewById(R.id.binding_login_error);

        mInputCodeView = findViewById(R.id.binding_input_code);
        mVerifyCodeView = findViewById(R.id.binding_enable_button);

        mInputPhoneView = findViewById(R.id.binding_input_phone);
        mSendCodeView = findViewById(R.id.binding_send);
        mDelPhoneView = findViewById(R.id.binding_del_img);
        mScrollView = findViewById(R.id.binding_login_scrollview);
        mVerifyCodeView.setOnClickListener(this);
        mSendCodeView.setOnClickListener(this);
        mDelPhoneView.setOnClickListener(this);
        findViewById(R.id.binding_back).setOnClickListener(this);

        mUserImg = findViewById(R.id.binding_user_img);
        KeyboardAwareLinearLayout layout = findViewById(R.id.binding_parent);
        // Each time the keyboard opens, the scroll view is nudged so the verify button stays
        // visible above it.
        layout.addOnKeyboardShownListener(this::scrollToBindButton);

        mUserImg.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Insets the rounded clip by a tenth of the shorter side; for a 200x160 view,
                // startX is 16 and the clip runs from (16,16) to (184,144).
                int startX = Math.min(view.getWidth(), view.getHeight()) / 10;
                float radius = getResources().getDimension(R.dimen.binding_img_radius);
                outline.setRoundRect(startX, startX, view.getWidth() - startX, view.getHeight() - startX, radius);
            }
        });
        mUserImg.setClipToOutline(true);

        ImageLoadTask task = new ImageLoadTask(this);
        // The avatar is loaded using the cache directory; the bitmap arrives later in
        // onLoadFinished.
        task.doPostExecute(mUser.avatar, getCacheDir().getAbsolutePath());

        TextView mUserName = findViewById(R.id.binding_user_name);
        if (!TextUtils.isEmpty(mUser.nickname)) {
            mUserName.setText(mUser.nickname);
        }

        mInputPhoneView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error is cleared only once the number becomes valid, so an earlier error
                // stays while the input is still invalid.
                if (checkPhone()) {
                    resetErrorTip();
                }
                if (mDelPhoneView != null) {
                    mDelPhoneView.setVisibility(mInputPhoneView.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        // Posting defers the position reads until after layout, when the views have real screen
        // coordinates.
        mScrollView.post(() -> {
            mVerifyCodeView.getLocationOnScreen(mBtnPos);
            mScrollView.getLocationOnScreen(mScrPos);
        });
    }

    /**
     * 滑动到绑定
     */
    private void scrollToBindButton() {
        // Waits 100 ms before measuring the scroll view, whose height may by then reflect the open
        // keyboard.
        mScrollView.postDelayed(() -> {
            int scrollY = 0;
            final int h_buttonScrollBlank = WDisplayUtil.dip2px(BUTTON_SCROLL_BLANK);
            // Negative offset means the button's bottom plus gap lies below the scroll view's
            // bottom; e.g. scroll top 100, height 700, button top 750, height 120, gap 30 px gives
            // 800 - 900 = -100, so the target scroll is 100.
            int offset = mScrPos[1] + mScrollView.getHeight() - (mBtnPos[1] + mVerifyCodeView.getHeight() + h_buttonScrollBlank);

            if (offset < 0) {
                int cur = mScrollView.getScrollY();
                scrollY = Math.abs(offset);
                // Only scrolls down; if the user has already scrolled past the target, the
                // position is left alone.
                if (cur < scrollY) {
                    mScrollView.smoothScrollTo(0, scrollY);
                }
            }
        }, 100);
    }

    /**
     * Valid means exactly 11 characters whose first two parse to 13..19: "13812345678" passes,
     * "12812345678" fails, and "1a..." fails via the caught NumberFormatException. Characters
     * after the first two are not checked.
     */
    private boolean checkPhone() {
        String phone = "";
        if (null != mInputPhoneView) {
            phone = mInputPhoneView.getText().toString();
        }

        if (phone.length() == LENGTH_PHONE) {

            try {
                int pre = Integer.parseInt(phone.substring(0, 2));
                if (pre >= MIN_PHONE_PREFIX && pre <= MAX_PHONE_PREFIX) {
                    return true;
                }
            } catch (NumberFormatException e) {
                WLog.debugLog("login-binding-WechatCombineActivity", "number format error");
            }
        }
        return false;
    }

    /**
     * Any non-empty code passes; its format is left to the server.
     */
    private boolean checkCode() {
        String code = "";
        if (null != mInputCodeView) {
            code = mInputCodeView.getText().toString();
        }

        return code.length() > 0;
    }

    private void resetErrorTip() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.INVISIBLE);
            mErrorView.setText("");
        }
    }

    public void startSmsTimer() {
        // Making it unclickable blocks resending until onFinish restores it after the countdown.
        mSendCodeView.setClickable(false);
        mSendCodeView.setTextColor(getResources().getColor(R.color.binding_count_down));
        mInputCodeView.requestFocus();
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding one shows 60 down to 1 instead of 59 down to 0; e.g. 59990 ms left gives
                // 59 + 1 = 60.
                long second = millisUntilFinished / 1000 + 1;
                String buttonResend = WResourcesUtil.getString(R.string.wpsyunsdk_login_resend, second);
                mSendCodeView.setText(buttonResend);
            }

            @Override
            public void onFinish() {
                mSendCodeView.setClickable(true);
                mSendCodeView.setTextColor(getResources().getColor(R.color.binding_resend_enable));
                mSendCodeView.setText(R.string.wpsyunsdk_login_send_verify_code);
            }
        };
        mTimer.start();
    }

    /**
     * Maps a task error string to a message resource. Strings containing "Exception" mean a
     * network failure; known codes are matched ignoring case; anything else, including null, gives
     * the generic verify failure.
     */
    private int parseError(String error) {
        if (!TextUtils.isEmpty(error) && error.contains("Exception")) {
            return R.string.wpsyunsdk_no_network_operation_fail;
        }
        int resourceMsg = R.string.wpsyunsdk_login_verify_fail;
        if ("InvalidSMSCode".equalsIgnoreCase(error)) {
            resourceMsg = R.string.wpsyunsdk_login_verify_code_error;
        } else if ("SMSLimitReached".equalsIgnoreCase(error)) {
            resourceMsg = R.string.wpsyunsdk_login_login_verify_sms_limit_reached;
        } else if ("apiRateLimitExceede".equalsIgnoreCase(error)) {
            resourceMsg = R.string.wpsyunsdk_login_api_rate_limit;
        }
        return resourceMsg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the resend view after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void showError(String text) {
        // Empty text is ignored, so a blank message never shows an empty error line.
        if (mErrorView == null || TextUtils.isEmpty(text)) {
            return;
        }

        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setText(text);
    }

    private void showError(int resId) {
        showError(getResources().getString(resId));
    }

    /**
     * Disabled state is shown at 40% opacity as well as blocking clicks.
     */
    private void refreshButton(boolean bValid) {
        mVerifyCodeView.setEnabled(bValid);
        mVerifyCodeView.setClickable(bValid);
        mVerifyCodeView.setAlpha(bValid ? 1f : 0.4f);
    }

    private void clearPhone() {
        if (null != mInputPhoneView) {
            mInputPhoneView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.binding_enable_button) {
            WKeyboardUtil.hideSoftInput(v);
            verifySms();

        } else if (id == R.id.binding_send) {
            // A network check guards only sending; verifying goes straight to verifySms.
            if (CheckUtil.checkNetwork()) {
                sendSms();
            }

        } else if (id == R.id.binding_back) {
            finish();

        } else if (id == R.id.binding_del_img) {
            clearPhone();
        }
    }

    private boolean isRebind(String error) {
        // Exact, case-sensitive match, unlike the codes in parseError.
        return !TextUtils.isEmpty(error) && RESULT_PHONE_REBIND.equals(error);

    }

    private void showRebindDialog() {
        new CommonDialogFragment.Builder()
                .setTitle(WResourcesUtil.getString(R.string.binding_title_bind_failed))
                .setContent(WResourcesUtil.getString(R.string.binding_msg_rebinding))
                .setPositiveButton(WResourcesUtil.getString(R.string.binding_text_ok), WResourcesUtil.getColor(R.color.wui_color_brand_normal), null)
                .setCancelable(true)
                .create()
                .show(getSupportFragmentManager(), "alertTag");
    }

    private void sendSms() {
        if (!checkPhone()) {
            showError(R.string.binding_msg_illegal_phone);
        } else {
            SendSmsTask task = new SendSmsTask(this);
            // The SMS request carries the typed number and the session id.
            task.doPostExecute(mInputPhoneView.getText().toString(), mSsid);
        }
    }

    private void verifySms() {
        if (!checkPhone()) {
            showError(R.string.binding_msg_illegal_phone);
        } else if (!checkCode()) {
            showError(R.string.binding_msg_empty_code);
        } else {
            VerifySmsTask task = new VerifySmsTask(this);
            // Verification sends only number and code; the session id joins the resulting token
            // later in onVerifySmsSuccess.
            task.doPostExecute(mInputPhoneView.getText().toString(), mInputCodeView.getText().toString());
        }
    }

    @Override
    public void onSendSmsSuccess() {
        //发送验证码成功
        showToast(R.string.wpsyunsdk_login_sms_send_success);
        // The countdown starts only after the server accepts the send, so a failed send can be
        // retried at once.
        startSmsTimer();
        // The verify button is enabled after a successful send, so a code can be submitted.
        refreshButton(true);
    }

    @Override
    public void onSendError(String result) {
        // Send, verify and merge failures share this same split between the rebind dialog and
        // inline text.
        if (isRebind(result)) {
            showRebindDialog();
        } else {
            showError(parseError(result));
        }
    }

    @Override
    public void onVerifySmsSuccess(String token) {
        // Second network step: the token from verification is paired with the session id to merge
        // the accounts.
        CombineTask task = new CombineTask(this);
        task.doPostExecute(mSsid, token);
    }

    @Override
    public void onVerifySmsError(String result) {
        if (isRebind(result)) {
            showRebindDialog();
        } else {
            showError(parseError(result));
        }
    }

    @Override
    public void onLoadFinished(Bitmap userImg) {
        // A null bitmap leaves the layout's default image in place.
        if (null != userImg) {
            mUserImg.setImageBitmap(userImg);
        }
    }

    @Override
    public void onCombineSuccess(String mSsid) {
        // The parameter shadows the field, so the id passed to this callback, not the one from the
        // launch extras, is returned as the result.
        Intent intent = new Intent();
        intent.putExtra(KEY_SSID, mSsid);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCombineError(String result) {
        if (isRebind(result)) {
            showRebindDialog();
        } else {
            showError(parseError(result));
        }
    }
}
