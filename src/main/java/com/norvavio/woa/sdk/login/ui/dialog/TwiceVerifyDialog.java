/*
 * Runs the login second-verification dialog, which lets the user confirm identity by an SMS code
 * sent to the account's phone or by QQ or WeChat, picking the starting mode from the check types
 * in the SelectUserResult. onCreate builds the views, then checkData shows the first layout.
 * Clicks go through onClick to the TwiceVerifyCallback, which does the real sending and verifying
 * and reports back through startSmsTimer, showErrorMsg and setProgressBarVisibility. The is* flags
 * hold the mode on screen and the has* flags hold the modes available; the switch links and
 * ThirdPartyDialog read both to offer alternatives. mLastVerifyType keeps the last method tried so
 * showErrorMsg can pick inline text or a toast.
 */
package com.norvavio.woa.sdk.login.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.yunkit.model.account.SelectUserResult;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.LoginConstant;
import com.norvavio.woa.sdk.login.ui.BaseDialog;
import com.norvavio.woa.sdk.login.utils.CheckUtil;
import com.norvavio.woa.sdk.login.utils.DeviceInfoUtil;

/**
 * 登录二次验证
 */
public class TwiceVerifyDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Each method receives this dialog so the implementation can report back through
     * startSmsTimer, showErrorMsg or setProgressBarVisibility; the ssid passed is the one given to
     * the constructor.
     */
    public interface TwiceVerifyCallback {

        void sendSms(String phone, TwiceVerifyDialog dialog);

        void verifySms(String phone, String code, String ssid, TwiceVerifyDialog dialog);

        void verify3rd(String type, String ssid, TwiceVerifyDialog dialog);
    }

    /**
     * TYPE_PHONE and TYPE_MORE share one value space with the literals "qq" and "wechat" as view
     * tags and as mLastVerifyType values.
     */
    private static final String TYPE_PHONE = "phone";
    private static final String TYPE_MORE = "more";
    /**
     * Margin in dp, turned into pixels in init and stored in mScrollBlank.
     */
    private static final int BUTTON_SCROLL_BLANK = 10;

    private View mWechatVerifyButton;
    private View mQQVerifyButton;
    private EditText mInputCodeView;
    private Button mVerifyCodeView;
    private TextView mResendView;
    private TextView mErrorView;
    private TextView mThirdToPhoneVerifyText;
    private TextView mPhoneToThirdVerifyText;
    private ScrollView mScrollView;
    private View mPhoneVerifyLayout;
    private View mThirdVerifyLayout;
    private SelectUserResult mSelectUserResult;
    private TwiceVerifyCallback mTwiceVerifyCallback;
    private CountDownTimer mTimer;
    private int mScrollBlank;
    //登录按钮在屏幕中的位置和scrollView在屏幕中的位置
    private int[] mBtnLoc = new int[2];
    /**
     * Filled only by the runnable posted in showPhoneVerifyLayout; until then both arrays stay
     * {0,0}, which the scroll math in checkAndScrollToShowLoginButton reads as is.
     */
    private int[] mScrLoc = new int[2];

    //安全锁
    private String mSSID;
    //上次点击的验证方式
    private String mLastVerifyType;
    /**
     * At most one of these three is true at a time, because every layout switch calls
     * resetNowVerifyType first.
     */
    private boolean isQQVerify;
    private boolean isWechatVerify;
    private boolean isPhoneVerify;
    /**
     * Set only in checkData, from the server's double_check_types list.
     */
    private boolean hasQQVerify;
    private boolean hasWechatVerify;

    private View mProgressBar;
    private View mRootView;

    /**
     * Only stores the arguments; views are built later in onCreate, so the public methods that
     * touch views need onCreate to have run.
     */
    public TwiceVerifyDialog(Context context, SelectUserResult selectUserResult, TwiceVerifyCallback twiceVerifyCallback, String ssid) {
        super(context, R.style.wpsyunsdk_dialog_translucent_push_animations);
        mSelectUserResult = selectUserResult;
        mTwiceVerifyCallback = twiceVerifyCallback;
        mSSID = ssid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
        checkData();
        Window window = getWindow();
        // FLAG_SECURE keeps the window out of screenshots and screen recording, applied only when
        // DeviceInfoUtil reports an official build.
        if (window != null && DeviceInfoUtil.isOfficialVersion()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void dismiss() {
        // The timer is cancelled here so its onTick and onFinish stop writing to mResendView once
        // the dialog is closed.
        WKeyboardUtil.hideSoftInput(mRootView);
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.dismiss();
    }

    private void init(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.wpsyunsdk_login_twice_verify_dialog, null);
        mProgressBar = mRootView.findViewById(R.id.wpsyunsdk_login_progressBar);
        mScrollView = mRootView.findViewById(R.id.wpsyunsdk_login_scrollview);
        mPhoneVerifyLayout = mRootView.findViewById(R.id.wpsyunsdk_login_verify_phone_layout);
        mResendView = mRootView.findViewById(R.id.wpsyunsdk_login_resend);
        mErrorView = mRootView.findViewById(R.id.wpsyunsdk_login_error);
        mInputCodeView = mRootView.findViewById(R.id.wpsyunsdk_login_input_code);
        mVerifyCodeView = mRootView.findViewById(R.id.wpsyunsdk_login_enable_button);
        mPhoneToThirdVerifyText = mRootView.findViewById(R.id.wpsyunsdk_login_to_third_verify);
        mThirdVerifyLayout = mRootView.findViewById(R.id.wpsyunsdk_login_verify_third_layout);
        mQQVerifyButton = mRootView.findViewById(R.id.wpsyunsdk_login_verify_qq);
        mWechatVerifyButton = mRootView.findViewById(R.id.wpsyunsdk_login_verify_weixin);
        mThirdToPhoneVerifyText = mRootView.findViewById(R.id.wpsyunsdk_login_to_phone_verify);

        TextView phoneHintView = mRootView.findViewById(R.id.wpsyunsdk_login_phone_hint);
        if (mSelectUserResult != null) {
            // Masks the phone number by keeping the first three characters and everything from
            // index 7, e.g. "13812345678" becomes "138****5678"; a number shorter than seven
            // characters makes substring throw.
            phoneHintView.setText(String.format(context.getString(R.string.wpsyunsdk_login_input_verify_code),
                    mSelectUserResult.phone.substring(0, 3) + "****" + mSelectUserResult.phone.substring(7)));
        }

        mResendView.setOnClickListener(this);
        mInputCodeView.setOnClickListener(this);
        mVerifyCodeView.setOnClickListener(this);
        mPhoneToThirdVerifyText.setOnClickListener(this);
        mQQVerifyButton.setOnClickListener(this);
        mWechatVerifyButton.setOnClickListener(this);
        mThirdToPhoneVerifyText.setOnClickListener(this);
        mRootView.findViewById(R.id.wpsyunsdk_back).setOnClickListener(this);
        // Gaining focus usually brings up the soft keyboard, so the verify button is scrolled back
        // into view.
        mInputCodeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    checkAndScrollToShowLoginButton();
                }
            }
        });
        mInputCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the old error. The button is enabled for any non-empty text,
                // whitespace included, and the code is trimmed only when sent.
                mErrorView.setText("");
                if (s.toString().length() > 0) {
                    mVerifyCodeView.setEnabled(true);
                    mVerifyCodeView.setTextColor(getContext().getResources().getColor(android.R.color.white));
                } else {
                    mVerifyCodeView.setEnabled(false);
                    mVerifyCodeView.setTextColor(getContext().getResources().getColor(R.color.wpsyunsdk_login_button_disable));
                }
            }
        });
        setContentView(mRootView);
        // Example: 10 dp on a screen with density 3 gives about 30 px of space kept under the
        // verify button.
        mScrollBlank = WDisplayUtil.dip2px(BUTTON_SCROLL_BLANK);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wpsyunsdk_login_enable_button) {
            WKeyboardUtil.hideSoftInput(v);
            mLastVerifyType = TYPE_PHONE;
            // mLastVerifyType is set to phone first so a later showErrorMsg maps SMS error codes
            // to inline text.
            mTwiceVerifyCallback.verifySms(mSelectUserResult.phone, mInputCodeView.getText().toString().trim(), mSSID, this);
        } else if (id == R.id.wpsyunsdk_login_resend) {
            // If the network check fails, the resend click does nothing and the old error text
            // stays.
            if(!CheckUtil.checkNetwork()) {
                return;
            }
            mTwiceVerifyCallback.sendSms(mSelectUserResult.phone, this);
            mErrorView.setText("");
        } else if (id == R.id.wpsyunsdk_login_input_code) {
            checkAndScrollToShowLoginButton();
        } else if (id == R.id.wpsyunsdk_back) {
            dismiss();
        } else if (id == R.id.wpsyunsdk_login_verify_qq) {
            mLastVerifyType = "qq";
            mTwiceVerifyCallback.verify3rd("qq", mSSID, this);
        } else if (id == R.id.wpsyunsdk_login_verify_weixin) {
            mLastVerifyType = "wechat";
            mTwiceVerifyCallback.verify3rd("wechat", mSSID, this);
        } else if (id == R.id.wpsyunsdk_login_to_phone_verify ||
                id == R.id.wpsyunsdk_login_to_third_verify) {
            WKeyboardUtil.hideSoftInput(v);
            mLastVerifyType = String.valueOf(v.getTag());
            if ("qq".equals(mLastVerifyType) || "wechat".equals(mLastVerifyType)) {
                mTwiceVerifyCallback.verify3rd(mLastVerifyType, mSSID, this);
            } else if (TYPE_MORE.equals(mLastVerifyType)) {
                // The picker lists only the methods other than the one on screen; see
                // ThirdPartyDialog.
                ThirdPartyDialog thirdPartyDialog = new ThirdPartyDialog(getContext());
                thirdPartyDialog.show();
            } else if (TYPE_PHONE.equals(mLastVerifyType)) {
                showPhoneVerifyLayout();
            }

        }
    }

    /**
     * Switches to SMS mode. The link to third-party verification says "more" when both QQ and
     * WeChat are available, names the single one when only one is, and is hidden when neither is.
     */
    private void showPhoneVerifyLayout() {
        resetNowVerifyType();
        isPhoneVerify = true;
        mPhoneVerifyLayout.setVisibility(View.VISIBLE);
        mThirdVerifyLayout.setVisibility(View.GONE);
        if (hasWechatVerify && hasQQVerify) {
            mPhoneToThirdVerifyText.setText(R.string.wpsyunsdk_login_verify_by_more);
            mPhoneToThirdVerifyText.setTag(TYPE_MORE);
        } else if (hasQQVerify) {
            mPhoneToThirdVerifyText.setText(R.string.wpsyunsdk_login_verify_by_qq);
            mPhoneToThirdVerifyText.setTag("qq");
        } else if (hasWechatVerify) {
            mPhoneToThirdVerifyText.setText(R.string.wpsyunsdk_login_verify_by_wechat);
            mPhoneToThirdVerifyText.setTag("wechat");
        } else {
            mPhoneToThirdVerifyText.setVisibility(View.GONE);
        }
        // Screen positions are read in a posted runnable because they are only valid after the
        // newly visible layout has been laid out.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mVerifyCodeView.getLocationOnScreen(mBtnLoc);
                mScrollView.getLocationOnScreen(mScrLoc);
                checkAndScrollToShowLoginButton();
            }
        });
        // mTimer stays null until the callback calls startSmsTimer, so the first visit to SMS mode
        // sends a code automatically through the same onClick path, network check included. If a
        // send never starts the timer, the next visit sends again.
        if (mTimer == null) {
            mResendView.performClick();
        }
    }

    /**
     * Shows only the button for the given type; any other type leaves both buttons as inflated and
     * sets no mode flag. The way back says "more" when both third-party methods exist and goes
     * straight to phone otherwise.
     */
    private void show3rdVerifyLayout(String type) {
        resetNowVerifyType();
        mPhoneVerifyLayout.setVisibility(View.GONE);
        mThirdVerifyLayout.setVisibility(View.VISIBLE);
        if ("qq".equals(type)) {
            isQQVerify = true;
            mQQVerifyButton.setVisibility(View.VISIBLE);
            mWechatVerifyButton.setVisibility(View.GONE);
        } else if ("wechat".equals(type)) {
            isWechatVerify = true;
            mQQVerifyButton.setVisibility(View.GONE);
            mWechatVerifyButton.setVisibility(View.VISIBLE);
        }
        if (hasWechatVerify && hasQQVerify) {
            mThirdToPhoneVerifyText.setText(R.string.wpsyunsdk_login_verify_by_more);
            mThirdToPhoneVerifyText.setTag(TYPE_MORE);
        } else {
            mThirdToPhoneVerifyText.setTag(TYPE_PHONE);
            mThirdToPhoneVerifyText.setText(R.string.wpsyunsdk_login_verify_by_phone);
        }
    }

    /**
     * Only acts in phone mode. After 300 ms it compares the scroll view's bottom with the button's
     * bottom plus mScrollBlank. Example: scroll top 100 and height 800 give 900; button top 850,
     * height 100 and blank 30 give 980; scrollY is -80, so it scrolls to 80 unless already
     * scrolled at least that far. The button position is the one captured once at layout time.
     */
    private void checkAndScrollToShowLoginButton() {
        if (isPhoneVerify) {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int scrollY = (mScrLoc[1] + mScrollView.getHeight()) - (mBtnLoc[1] + mVerifyCodeView.getHeight() + mScrollBlank);
                    if (scrollY < 0) {
                        if (mScrollView.getScrollY() < Math.abs(scrollY)) {
                            mScrollView.smoothScrollTo(0, Math.abs(scrollY));
                        }
                    }
                }
            }, 300);
        }
    }

    /**
     * With no check types, the dialog shows a toast and closes. Otherwise WeChat is preferred over
     * QQ, and phone is the fallback even when "phone" is not in the list.
     */
    private void checkData() {
        if (mSelectUserResult == null ||
                mSelectUserResult.double_check_types == null ||
                mSelectUserResult.double_check_types.isEmpty()) {
            //没有二次验证数据时提示失败并关闭
            WToastUtil.show(R.string.wpsyunsdk_login_get_safe_lock_info_fail);
            // Called from onCreate inside show(), where dismiss() is still a no-op, so it is posted
            // to run once the window is attached.
            mRootView.post(this::dismiss);
            return;
        }
        hasWechatVerify = mSelectUserResult.double_check_types.contains("wechat");
        hasQQVerify = mSelectUserResult.double_check_types.contains("qq");

        if (hasWechatVerify) {
            show3rdVerifyLayout("wechat");
        } else if (hasQQVerify) {
            show3rdVerifyLayout("qq");
        } else {
            showPhoneVerifyLayout();
        }
    }

    //短信验证时用，显示倒计时
    public void startSmsTimer() {
        // Resend stays unclickable for 60 s with one tick per second. The label shows
        // millisUntilFinished/1000 + 1, so a tick at 59 999 ms reads 60 and the count runs down
        // toward 1; onFinish restores the clickable send label.
        mResendView.setClickable(false);
        mResendView.setTextColor(getContext().getResources().getColor(R.color.wpsyunsdk_c9b9b9b));
        mTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                String text = WResourcesUtil.getString(R.string.wpsyunsdk_login_resend, millisUntilFinished / 1000 + 1);
                mResendView.setText(text);
            }

            public void onFinish() {
                mResendView.setClickable(true);
                mResendView.setTextColor(getContext().getResources().getColor(R.color.wpsyunsdk_login_resend_enable));
                mResendView.setText(R.string.wpsyunsdk_login_send_verify_code);
            }
        };
        mTimer.start();
    }

    //收到接口返回错误码的时候展示
    public void showErrorMsg(String exception) {
        // Any message containing "Exception" counts as a network failure and gets only a generic
        // toast.
        if (mErrorView != null) {
            mErrorView.setText("");
        }

        if (!TextUtils.isEmpty(exception) && exception.contains("Exception")) {
            WToastUtil.show(R.string.wpsyunsdk_no_network_operation_fail);
            return;
        }
        boolean isThirdPartyVerify = "qq".equals(mLastVerifyType)
                || "wechat".equals(mLastVerifyType);

        int errStrId = R.string.wpsyunsdk_login_verify_fail;
        // The inline error area is used only while SMS mode is on screen and the last attempt was
        // not QQ or WeChat; unknown codes fall back to the generic failure text.
        if ((isPhoneVerify && !isThirdPartyVerify) && mErrorView != null) {
            if ("InvalidSMSCode".equalsIgnoreCase(exception)) {
                errStrId = R.string.wpsyunsdk_login_verify_code_error;
            } else if ("SMSLimitReached".equalsIgnoreCase(exception)) {
                errStrId = R.string.wpsyunsdk_login_login_verify_sms_limit_reached;
            } else if ("apiRateLimitExceede".equalsIgnoreCase(exception)) {
                errStrId = R.string.wpsyunsdk_login_api_rate_limit;
            }
            mErrorView.setText(errStrId);
        } else if (isThirdPartyVerify && "SecondVerifyFail".equalsIgnoreCase(exception)) {
            String loginTypeName = "";
            Integer integer = LoginConstant.loginTypeTextMap.get(mLastVerifyType);
            if (integer != null) {
                loginTypeName = getContext().getString(integer);
            }
            WToastUtil.show(getContext().getString(R.string.wpsyunsdk_login_verify_no_bind, loginTypeName));
        } else {
            WToastUtil.show(errStrId);
        }
    }

    /**
     * 设置进度条可见性
     * @param visibility 进度条可见性
     */
    public void setProgressBarVisibility(int visibility){
        // mProgressBar is assigned in init, so this must not be called before onCreate.
        mProgressBar.setVisibility(visibility);
    }

    private void resetNowVerifyType() {
        isPhoneVerify = false;
        isQQVerify = false;
        isWechatVerify = false;
    }

    /**
     * Inner dialog that reads the outer flags when it is created. It offers QQ and WeChat only if
     * they are available and not on screen, and offers phone whenever SMS mode is not on screen.
     */
    private class ThirdPartyDialog extends BaseDialog {

        ThirdPartyDialog(Context context) {
            super(context);
            setCanceledOnTouchOutside(true);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView(getContext());
        }

        private void initView(Context context) {
            setContentView(R.layout.wpsyunsdk_login_dialog_layout);
            TextView title = findViewById(R.id.wpsyunsdk_login_dialog_title);
            title.setText(R.string.wpsyunsdk_login_verify_by_more);
            ViewGroup panel = findViewById(R.id.wpsyunsdk_login_dialog_panel);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            if (!isQQVerify && hasQQVerify) {
                linearLayout.addView(getItem(getContext(), "qq", R.drawable.wpsyunsdk_login_qq, R.string.wpsyunsdk_login_verify_by_qq));
            }
            if (!isWechatVerify && hasWechatVerify) {
                linearLayout.addView(getItem(getContext(), "wechat", R.drawable.wpsyunsdk_login_wechat, R.string.wpsyunsdk_login_verify_by_wechat));
            }
            if (!isPhoneVerify) {
                linearLayout.addView(getItem(getContext(), TYPE_PHONE, R.drawable.wpsyunsdk_login_phone, R.string.wpsyunsdk_login_verify_by_phone));
            }
            panel.addView(linearLayout);
        }

        private View getItem(Context context, final String uType, int iconResId, int strResId) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.wpsyunsdk_login_dialog_item, null);
            // Each row is a fixed 60 dp high and fills the panel's width.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WDisplayUtil.dip2px(60)));
            ImageView icon = itemView.findViewById(R.id.wpsyunsdk_login_third_dialog_icon);
            TextView name = itemView.findViewById(R.id.wpsyunsdk_login_third_dialog_name);
            icon.setImageResource(iconResId);
            name.setText(strResId);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker closes before acting. Choosing phone switches layouts here, while
                    // QQ or WeChat goes straight to the callback and leaves the current layout
                    // unchanged.
                    ThirdPartyDialog.this.dismiss();
                    mLastVerifyType = uType;
                    if (TYPE_PHONE.equals(mLastVerifyType)) {
                        showPhoneVerifyLayout();
                    } else {
                        mTwiceVerifyCallback.verify3rd(uType, mSSID, TwiceVerifyDialog.this);
                    }
                }
            });
            return itemView;
        }

    }
}
