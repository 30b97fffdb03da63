/*
 * Builds the native login screen as a FrameLayout: construction inflates a fixed shell, fills it
 * with an index page whose entry buttons (phone code, account, company, SSO, third-party) are
 * shown or hidden by LoginOptions.operationCallback switches, and registers a broadcast receiver
 * for login events. Phone, account, SSO and third-party actions pass through onPreLogin, which
 * runs them only once the protocol checkbox is ticked or the agreement dialog is accepted, and
 * then QingLoginHelper opens the matching web page. A LOGIN_SUCCESS broadcast carries a session
 * whose wps_sid drives the chain updateServicesConfig, loginPreAction,
 * fetchAndUpdateServicesConfig, checkLogin and handleCheckinResult, which puts a LoginResult on
 * the activity. A visible progress bar acts as the busy flag that makes clicks return early. The
 * host activity forwards configuration changes, back presses and destruction to this view.
 */
package com.norvavio.woa.sdk.login.ui.ivew;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.norvavio.yunkit.model.session.Session;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WClickDebounceUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WMultiScreenUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.sdk.binding.WechatCombineActivity;
import com.norvavio.woa.sdk.entry.Entries;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;
import com.norvavio.woa.sdk.login.AgreementBodyType;
import com.norvavio.woa.sdk.login.LoginResult;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.LaunchHelper;
import com.norvavio.woa.sdk.login.internal.LoginConstant;
import com.norvavio.woa.sdk.login.internal.LoginDataCache;
import com.norvavio.woa.sdk.login.internal.LoginOptions;
import com.norvavio.woa.sdk.login.internal.api.AccountService;
import com.norvavio.woa.sdk.login.internal.api.RequestApiService;
import com.norvavio.woa.sdk.login.internal.api.WpsAccountService;
import com.norvavio.woa.sdk.login.internal.model.AgreementReportBody;
import com.norvavio.woa.sdk.login.internal.model.CheckInResult;
import com.norvavio.woa.sdk.login.internal.model.CommonResult;
import com.norvavio.woa.sdk.login.internal.model.CorpLoginUrlDataResp;
import com.norvavio.woa.sdk.login.internal.model.LoginPreActionResult;
import com.norvavio.woa.sdk.login.internal.model.PreActionParam;
import com.norvavio.woa.sdk.login.internal.model.SingleSignOnTotal;
import com.norvavio.woa.sdk.login.internal.model.UserResp;
import com.norvavio.woa.sdk.login.ui.BindCompanySplashActivity;
import com.norvavio.woa.sdk.login.ui.PrivzLoginActivity;
import com.norvavio.woa.sdk.login.ui.QingLoginHelper;
import com.norvavio.woa.sdk.login.ui.core.impl.web.LoginWebViewDialog;
import com.norvavio.woa.sdk.login.ui.dialog.AgreementStatementDialogFragment;
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil;
import com.norvavio.woa.sdk.login.utils.CheckUtil;
import com.norvavio.woa.sdk.login.utils.HighLightUtil;
import com.norvavio.woa.sdk.login.utils.StatWpsPlusUtil;
import com.norvavio.woa.sdk.login.utils.TipUtil;
import com.norvavio.woa.sdk.login.widget.ForegroundColorClickableSpan;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WResult2;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QingLoginNativeView extends FrameLayout implements View.OnClickListener, ThirdLoginButtonContainer.ThirdLoginClickListener {
    /**
     * Preferences file and key caching the last single-sign-on count, so the other-account link
     * can be set from the cache immediately on the next build, before the network check answers.
     */
    private static final String PREF_NAME = "V7LoginConfig";
    private static final String PREF_Support_Single_SignOn = "SingleSignOnTotal";
    /**
     * Read from the fitAppFont XML attribute; when true, the fixed font-standard logo margin and
     * entrance padding in toNativeIndexPage are skipped, and resetChildrenMargin uses
     * adaptFontDpSize instead of standFontDpSize whenever app-font mode is active.
     */
    private boolean mFitFontApp;
    protected QingLoginHelper mLoginHelper;
    /**
     * onBackPressed consumes back only while this is email; toNativeIndexPage always resets it to
     * index.
     */
    protected Page mCurPage = Page.index;
    protected ViewGroup mLoginContainer;
    protected View mLogoContainer;
    protected View mProgressBar;
    protected View mPhoneLoginContainer;
    protected View mPhoneOrEmailContainer;
    protected View mSsoOnlyContainer;
    protected View mOtherLogin;
    protected View mCompanyContainer;
    protected TextView mOtherAccountLogin;
    protected CheckBox mProtocolCheckbox;
    protected boolean mDefaultAgreeProtocol;
    protected ThirdLoginButtonContainer mThirdLoginButtonContainer;
    protected Activity mActivity;
    protected OnLayoutChangedListener mOnLayoutChangedListener = new OnLayoutChangedListener();
    /**
     * When true, WebView cookies and the cached sid group are wiped before each login click and
     * before a third-party login, so a new attempt starts without an earlier session.
     */
    protected boolean clearCookiesBeforeLogin = true;
    /**
     * -1 means no pending second verification; a NeedSecondVerify pre-action response stores the
     * user id here and the next loginPreAction sends it as expectSwitchWpsUid and resets it to -1,
     * so it is used exactly once.
     */
    protected long cacheSecondVerifyWpsUid = -1L;
    /**
     * Set true when an SSO page is opened and false for account login; the LOGIN_SUCCESS handler
     * turns it into the loginType "sso" or "default", which later decides stats and whether
     * gotoBindCompany opens the bind screen.
     */
    protected boolean mSsoLogin;
    /**
     * Becomes true once WeChat phone binding returns a non-empty id, and is passed on to
     * BindCompanySplashActivity.
     */
    protected boolean mHasBindPhone;

    /**
     * Five-tap window for the debug screen: mHits keeps the uptimes of the last COUNTS logo taps,
     * and debug info opens when the oldest of them lies within DURATION ms of now, i.e. five taps
     * inside three seconds.
     */
    static final long DURATION = 3000;
    static final int COUNTS = 5;
    long[] mHits = new long[COUNTS];
    protected View mLoginEntranceLayout;
    /**
     * When IP-login cancellation is enabled, ten logo taps, each within one second of the
     * previous, cancel direct IP login; mClickTipNum counts the current streak and
     * mLastClickTipTime holds the previous tap time.
     */
    private static final int CANCEL_DIRECT_IP_lOGIN_CLICK_NUM = 10;
    private int mClickTipNum;
    private long mLastClickTipTime;

    protected enum Page {
        email,
        index;
    }

    public QingLoginNativeView(Context context) {
        this(context, null);
    }

    public QingLoginNativeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * fitAppFont is read before initView because toNativeIndexPage already consults mFitFontApp;
     * without attrs it stays false.
     */
    public QingLoginNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta0 = getContext().obtainStyledAttributes(attrs, R.styleable.QingLoginNativeView);
            mFitFontApp = ta0.getBoolean(R.styleable.QingLoginNativeView_fitAppFont, false);
            ta0.recycle();
        }

        initView();
    }

    /**
     * 需要旋转屏幕时调用，一般为 Activity#onConfigurationChanged 的时候调用
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout listener removes itself after one run, so it is re-added here to recompute
        // padding, logo margins and the SSO row offset after the size change caused by rotation.
        addOnLayoutChangeListener(mOnLayoutChangedListener);
        if (mLoginHelper != null) {
            mLoginHelper.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 设置默认是否同意协议，当 Activity 出现的时候调用
     *
     * @param defaultAgreeProtocol 是否默认同意协议
     */
    public void setDefaultAgreeProtocol(boolean defaultAgreeProtocol) {
        // The value is kept, but onPreLogin reads only the checkbox state; the checkbox is null
        // only before initView has built the page.
        mDefaultAgreeProtocol = defaultAgreeProtocol;
        if (mProtocolCheckbox != null) {
            mProtocolCheckbox.setChecked(defaultAgreeProtocol);
        }
    }

    /**
     * 需要处理返回键时调用(拦截按返回键)，一般为 Activity#onBackPressed 的时候调用
     *
     * @return true: 消费了返回键事件
     * false: 未处理返回键事件
     */
    public boolean onBackPressed() {
        // Leaving the email page rebuilds the index page; on the index page false lets the host
        // handle back itself.
        if (mCurPage == Page.email) {
            toNativeIndexPage();
            return true;
        }
        return false;
    }

    /**
     * 销毁，在 Activity 的 onDestroy 的时候调用
     */
    public void destroy() {
        // Undoes the receiver registration made in initView; the helper is released first.
        mLoginHelper.destroy();
        BroadcastMsgUtil.unRegister(mReceiver);
    }

    private void initView() {
        // The context must be an Activity (the cast throws otherwise); the helper, dialogs and
        // every startActivityForResult call go through it.
        mActivity = (Activity) getContext();
        mLoginHelper = new QingLoginHelper(mActivity);
        // The shell holds the page container and the progress bar; the bar found here is the busy
        // flag read by isShowLoadingBar and toggled by showLoadingBar.
        inflate(getContext(), R.layout.wpsyunsdk_login_view, this);
        mLoginContainer = findViewById(R.id.wpsyunsdk_login_container);
        mProgressBar = findViewById(R.id.wpsyunsdk_login_progress_bar);
        // The index page is built before the receiver is registered, so any broadcast handled
        // afterwards sees populated view fields.
        toNativeIndexPage();
        // Five login actions are registered; each carries its payload under the "common_extra_key"
        // extra and is dispatched in mReceiver.
        BroadcastMsgUtil.register(mReceiver,
                "cn.norvavio.yun.login.WAIT_SCREEN",
                "cn.norvavio.yun.login.LOGIN_SUCCESS",
                "cn.norvavio.yun.login.LOGIN_FAIL",
                "cn.norvavio.yun.login.ONE_LOGIN_SUCCESS",
                "cn.norvavio.yun.login.WECHAT_BIND_PHONE");
    }


    /**
     * Rebuilds the index page from scratch: drops the previous page, inflates the index content,
     * rescales sizes for the font setting, wires click listeners, and then shows or hides each
     * entry according to LoginOptions.operationCallback.
     */
    private void toNativeIndexPage() {
        mCurPage = Page.index;
        // Removing all children first keeps exactly one page in the container;
        // calculateWidgetsHeight relies on the page being child 0.
        mLoginContainer.removeAllViews();
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.wpsyunsdk_login_index_content, mLoginContainer, false);
        mLogoContainer = contentView.findViewById(R.id.wpsyunsdk_login_logo_layout);
        mLoginContainer.addView(contentView);
        mPhoneLoginContainer = contentView.findViewById(R.id.wpsyunsdk_login_with_phone_layout);
        // Each entry container, icon and divider is rescaled through KIMSdkDisplayUtils so sizes,
        // margins and paddings follow the current font-size setting.
        KIMSdkDisplayUtils.standFontDpSize(mPhoneLoginContainer);
        KIMSdkDisplayUtils.standFontDpMargin(mPhoneLoginContainer);

        ImageView loginWithPhoneImage = contentView.findViewById(R.id.wpsyunsdk_login_with_email_or_phone_image);
        KIMSdkDisplayUtils.standFontDpSize(loginWithPhoneImage);
        KIMSdkDisplayUtils.standFontDpPadding(loginWithPhoneImage);

        View loginWithPhoneDivider = contentView.findViewById(R.id.wpsyunsdk_login_with_phone_divider);
        KIMSdkDisplayUtils.standFontDpMargin(loginWithPhoneDivider);

        mCompanyContainer = contentView.findViewById(R.id.wpsyunsdk_login_company_layout);
        KIMSdkDisplayUtils.standFontDpSize(mCompanyContainer);
        KIMSdkDisplayUtils.standFontDpMargin(mCompanyContainer);

        ImageView companiesImage = contentView.findViewById(R.id.wpsyunsdk_login_company_layout_icon);
        KIMSdkDisplayUtils.standFontDpSize(companiesImage);
        KIMSdkDisplayUtils.standFontDpPadding(companiesImage);

        View companiesDivider = contentView.findViewById(R.id.wpsyunsdk_login_company_layout_divider);
        KIMSdkDisplayUtils.standFontDpMargin(companiesDivider);

        mPhoneOrEmailContainer = contentView.findViewById(R.id.wpsyunsdk_login_with_email_layout);
        KIMSdkDisplayUtils.standFontDpSize(mPhoneOrEmailContainer);
        KIMSdkDisplayUtils.standFontDpMargin(mPhoneOrEmailContainer);

        ImageView loginWithPhoneOrEmailImage = contentView.findViewById(R.id.wpsyunsdk_login_with_email_or_image);
        KIMSdkDisplayUtils.standFontDpSize(loginWithPhoneOrEmailImage);
        KIMSdkDisplayUtils.standFontDpPadding(loginWithPhoneOrEmailImage);

        View loginWithEmailOrPhoneDivider = contentView.findViewById(R.id.wpsyunsdk_login_with_email_or_image_divider);
        KIMSdkDisplayUtils.standFontDpMargin(loginWithEmailOrPhoneDivider);

        mSsoOnlyContainer = contentView.findViewById(R.id.wpsyunsdk_login_with_sso_only_layout);
        KIMSdkDisplayUtils.standFontDpSize(mSsoOnlyContainer);
        KIMSdkDisplayUtils.standFontDpMargin(mSsoOnlyContainer);

        ImageView loginWithSSOOnlyImage = contentView.findViewById(R.id.wpsyunsdk_login_with_sso_only_image);
        KIMSdkDisplayUtils.standFontDpSize(loginWithSSOOnlyImage);
        KIMSdkDisplayUtils.standFontDpPadding(loginWithSSOOnlyImage);

        View loginWithSSOOnlyDivider = contentView.findViewById(R.id.wpsyunsdk_login_with_sso_only_divider);
        KIMSdkDisplayUtils.standFontDpMargin(loginWithSSOOnlyDivider);

        // Looked up from this view, which searches the whole tree including the freshly added
        // page.
        mOtherAccountLogin = findViewById(R.id.other_account_login);

        mPhoneLoginContainer.setOnClickListener(this);
        mPhoneOrEmailContainer.setOnClickListener(this);
        mCompanyContainer.setOnClickListener(this);
        mSsoOnlyContainer.setOnClickListener(this);
        mOtherAccountLogin.setOnClickListener(this);

        WClickDebounceUtil.debounce(mPhoneLoginContainer);
        WClickDebounceUtil.debounce(mPhoneOrEmailContainer);
        WClickDebounceUtil.debounce(mCompanyContainer);

        // The checkbox comes from the newly inflated page, so a rebuild starts it from the
        // layout's state; onPreLogin reads this instance.
        mProtocolCheckbox = findViewById(R.id.wpsyunsdk_login_protocol_checkbox);
        TextView privacyText = contentView.findViewById(R.id.wpsyunsdk_login_protocol);
        setupProtocolText(privacyText);
        ImageView logoImage = contentView.findViewById(R.id.wpsyunsdk_login_wps_logo_desc);
        KIMSdkDisplayUtils.standFontDpMargin(logoImage);
        // The logo is a hidden tap target handled by mCancelIPLoginClick, which either counts taps
        // toward cancelling IP login or toward opening debug info.
        contentView.findViewById(R.id.wpsyunsdk_login_wps_logo).setOnClickListener(mCancelIPLoginClick);
        // ui.login_entrance
        mLoginEntranceLayout = contentView.findViewById(R.id.login_entrance);
        mThirdLoginButtonContainer = contentView.findViewById(R.id.wpsyunsdk_login_third_button_container);
        mThirdLoginButtonContainer.setThirdLoginClickListener(this);
        // Only when not following the app font: the logo gets its standard margin, and at font
        // gear 4 or above the entrance gets 34 left and right padding.
        if (!mFitFontApp) {
            KIMSdkDisplayUtils.standFontDpMargin(mLogoContainer);
            if (KIMSdkDisplayUtils.atLeastGearPosition(4)) {
                KIMSdkDisplayUtils.standFontDpPadding(mLoginEntranceLayout, 34, 0, 34, 0);
            }
        }

        // other_login_layout
        mOtherLogin = contentView.findViewById(R.id.other_login_layout);
        View ssoLoginView = contentView.findViewById(R.id.tv_sso_login);
        ssoLoginView.setOnClickListener(this);
        WClickDebounceUtil.debounce(ssoLoginView);
        // Registers the one-shot layout listener so margins and the SSO row offset are computed
        // once real sizes are known.
        addOnLayoutChangeListener(mOnLayoutChangedListener);

        // Only visibility changes here; the checkbox state still gates onPreLogin whether or not
        // it is shown.
        if (LoginOptions.operationCallback.loginAgreementEnable()) {
            mProtocolCheckbox.setVisibility(View.VISIBLE);
            privacyText.setVisibility(View.VISIBLE);
        } else {
            mProtocolCheckbox.setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
        }

        // Each enabled entry also reports an activation-show stat keyed by the entry's name.
        if (LoginOptions.operationCallback.wechatLoginEnable()) {
           mThirdLoginButtonContainer.setVisibility(VISIBLE);
            StatWpsPlusUtil.wpsPlusActivateShow("wechat");
        } else {
            mThirdLoginButtonContainer.setVisibility(GONE);
        }

        if (LoginOptions.operationCallback.accountLoginEnable()) {
            mPhoneOrEmailContainer.setVisibility(View.VISIBLE);
            StatWpsPlusUtil.wpsPlusActivateShow("account");
        } else {
            mPhoneOrEmailContainer.setVisibility(View.GONE);
        }

        if (LoginOptions.operationCallback.companyLoginEnable()) {
            mCompanyContainer.setVisibility(View.VISIBLE);
            //查询缓存状态
            int ssoTotal = WSharedPreferences.get(PREF_NAME).getInt(PREF_Support_Single_SignOn, 0);
            updateOtherAccountLoginUI(ssoTotal);
            //查询网络状态
            checkIsSupportSingleSignOn().observe((LifecycleOwner) mActivity, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // A failed request arrives here as 0, which hides the link and is cached like
                    // any other answer.
                    updateOtherAccountLoginUI(integer);
                    //存一下状态
                    WSharedPreferences.get(PREF_NAME)
                            .edit()
                            .putInt(PREF_Support_Single_SignOn, integer)
                            .apply();
                }
            });
        } else {
            mCompanyContainer.setVisibility(View.GONE);
        }

        if (LoginOptions.operationCallback.phoneLoginEnable()) {
            mPhoneLoginContainer.setVisibility(View.VISIBLE);
            StatWpsPlusUtil.wpsPlusActivateShow("phonenumber");
        } else {
            mPhoneLoginContainer.setVisibility(View.GONE);
        }

        // When SSO is the only method enabled, the large SSO-only entry replaces the small SSO
        // link row; otherwise the row is shown and the SSO-only entry hidden, and with SSO off all
        // three are hidden.
        if (LoginOptions.operationCallback.ssoLoginEnable()) {
            if (isOnlySupportSSO()) {
                mOtherLogin.setVisibility(GONE);
                ssoLoginView.setVisibility(GONE);
                mSsoOnlyContainer.setVisibility(View.VISIBLE);
            } else {
                mOtherLogin.setVisibility(View.VISIBLE);
                ssoLoginView.setVisibility(View.VISIBLE);
                StatWpsPlusUtil.wpsPlusActivateShow("sso");
                mSsoOnlyContainer.setVisibility(GONE);
            }
        } else {
            mSsoOnlyContainer.setVisibility(View.GONE);
            mOtherLogin.setVisibility(GONE);
            ssoLoginView.setVisibility(GONE);
        }
        // Reported on every index build, independent of which entries are visible.
        StatWpsPlusUtil.wpsPlusActivateShow("message");

    }

    /**
     * Shows the other-account link only when the count is exactly 1 and allowSSOAccountLogin is
     * true; any other count, such as 0 from an empty cache or a failed request, hides it. Example:
     * a cached 1 with allowSSOAccountLogin false still hides it.
     */
    private void updateOtherAccountLoginUI(int ssoTotal) {
        if (ssoTotal == 1) {//说明支持sso登录
            if (LoginOptions.operationCallback.allowSSOAccountLogin()) {
                mOtherAccountLogin.setVisibility(VISIBLE);
            } else {
                mOtherAccountLogin.setVisibility(GONE);
            }
        } else {
            mOtherAccountLogin.setVisibility(GONE);
        }
    }

    /**
     * Returns the LiveData at once and fills it when the request completes; postValue allows the
     * callback to run off the main thread, and failure posts 0, the same as no SSO support.
     */
    private MutableLiveData<Integer> checkIsSupportSingleSignOn() {
        RequestApiService requestApiService = WWebServiceManager.getService(RequestApiService.class);
        final MutableLiveData<Integer> singleSignOnTotal = new MutableLiveData<>();
        requestApiService.checkIsSupportSingleSingOn()
                .subscribe(new WResult2.Callback<SingleSignOnTotal>() {
                    @Override
                    public void onSuccess(SingleSignOnTotal result) {
                        singleSignOnTotal.postValue(result.getTotal());
                    }

                    @Override
                    public void onFailure(WCommonError error) {
                        singleSignOnTotal.postValue(0);
                    }
                });
        return singleSignOnTotal;
    }

    /**
     * True only when SSO is on and wechat, phone and account login are all off; company login is
     * not part of the test.
     */
    private boolean isOnlySupportSSO() {
        return LoginOptions.operationCallback.ssoLoginEnable()
                && !LoginOptions.operationCallback.wechatLoginEnable()
                && !LoginOptions.operationCallback.phoneLoginEnable()
                && !LoginOptions.operationCallback.accountLoginEnable();
    }

    /**
     * Fills the agreement sentence with both document names, then highlights each name with the
     * primary colour, passing its URL and this view as listener; onClick handles the protocol id
     * by opening the URL found in the view's tag, or the general privacy page when no string tag
     * is set.
     */
    private void setupProtocolText(TextView privacyText) {
        String serviceAgreementName = LoginOptions.operationCallback.loginServiceAgreement().getName();
        String privacyPolicyName = LoginOptions.operationCallback.loginPrivacyPolicy().getName();
        privacyText.setText(String.format(WResourcesUtil.getString(R.string.sdklogin_agree_all_protocol), serviceAgreementName, privacyPolicyName));

        HighLightUtil.INSTANCE.highlight(serviceAgreementName, WResourcesUtil.getColor(R.color.wui_color_primary),
                privacyText, LoginOptions.operationCallback.loginServiceAgreement().getUrl(), this);

        HighLightUtil.INSTANCE.highlight(privacyPolicyName, WResourcesUtil.getColor(R.color.wui_color_primary),
                privacyText, LoginOptions.operationCallback.loginPrivacyPolicy().getUrl(), this);
    }

    /**
     * One-shot listener: it takes the first real size to set padding, logo margins and the SSO row
     * offset, then removes itself, so the layout passes triggered by its own setLayoutParams calls
     * do not re-run it.
     */
    private class OnLayoutChangedListener implements OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            WLog.debugLog("login-ui-QingLoginNativeView", "left = " + left + ", top = " + top + ", right = " + right + "," +
                    " bottom = " + bottom + "oldLeft = " + oldLeft + ", oldTop = " + oldTop + ", oldRight = " + oldRight + ", oldBottom = " + oldBottom);

            // Margins are set first so the margin values summed by calculateWidgetsHeight are the
            // new ones.
            resetChildrenMargin(right - left, bottom - top);
            resetSSOLoginViewPosition(bottom - top);
            // 只处理一次布局变化, 取消监听
            removeOnLayoutChangeListener(this);
        }
    }

    /**
     * 第三方登录
     *
     * @param thirdButtonType
     */
    @Override
    public void on3rdLoginClick(LoginConstant.ThirdButton thirdButtonType) {
        // Dropped while loading; otherwise gated by onPreLogin, and cookies are cleared only after
        // agreement, just before the helper starts the flow mapped from the button type through
        // THIRD_BUTTON_TYPE.
        if (isShowLoadingBar()) {
            return;
        }
        WLog.log("LOGIN_LOGIC", "第三方登录点击");
        onPreLogin(new Runnable() {
            @Override
            public void run() {
                WLog.log("LOGIN_LOGIC", "用户已同意协议，开始调用第三方登录");
                if (clearCookiesBeforeLogin) {
                    cleanCookies();
                }
                mLoginHelper.do3rdLogin(LoginConstant.THIRD_BUTTON_TYPE.get(thirdButtonType), false);
                StatWpsPlusUtil.wpsPlusActivateClick("wechat");
            }
        });
    }

    /**
     * Dispatches the broadcasts registered in initView; every payload is read from the
     * "common_extra_key" extra, and an intent without an action is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "cn.norvavio.yun.login.WECHAT_BIND_PHONE":
                    wechatBindPhone(intent);
                    break;
                case "cn.norvavio.yun.login.ONE_LOGIN_SUCCESS":
                    String accountCode = intent.getStringExtra("common_extra_key");
                    // The account code is passed straight to mLoginHelper.login, the same call
                    // used after WeChat phone binding finishes.
                    mLoginHelper.login(accountCode);
                    break;
                case "cn.norvavio.yun.login.WAIT_SCREEN":
                    // Lets other components toggle the busy bar; a missing extra hides it.
                    boolean isShow = intent.getBooleanExtra("common_extra_key", false);
                    showLoadingBar(isShow);
                    break;
                case "cn.norvavio.yun.login.LOGIN_SUCCESS": {
                    try {
                        WKeyboardUtil.hideSoftInput(QingLoginNativeView.this);
                        // The extra holds an encoded Session; without a session or a wps_sid the
                        // success is logged and dropped.
                        String enStr = intent.getStringExtra("common_extra_key");
                        Session session = Session.decodeFromString(enStr);
                        if (session == null || TextUtils.isEmpty(session.getWpsSid())) {
                            WLog.logError("LOGIN_LOGIC", "receive LOGIN_SUCCESS but session is null or wpssid is empty");
                            return;
                        }
                        // loginType is fixed now from mSsoLogin, so later changes to the flag do
                        // not affect this login's chain.
                        String loginType = mSsoLogin? "sso": "default";
                        String sids = session.getWpsSids();
                        if (!TextUtils.isEmpty(sids)) {
                            LoginDataCache.setSids(sids);
                        }
                        // Services config is refreshed for the user's company before the
                        // pre-action step, and the pre-action runs whatever the outcome, since
                        // each branch of updateServicesConfig and fetchAndUpdateServicesConfig
                        // ends by running the callback.
                        updateServicesConfig(session.getWpsSid(), () -> {
                            String sid = session.getWpsSid();
                            loginPreAction(sid, loginType);
                        });

                    } catch (Exception e) {
                        // Any exception, e.g. from decoding the session, is only logged; the
                        // loading bar is left as it was.
                        WLog.logError("login-QingLoginNativeView", WExceptionUtils.Companion.getStackTrace(e));
                    }
                    break;
                }
                case "cn.norvavio.yun.login.LOGIN_FAIL": {
                    // Maps the failure reason to a toast: an empty reason gives the generic login
                    // error, an unrecognised one the try-again message.
                    String result = intent.getStringExtra("common_extra_key");
                    if (TextUtils.isEmpty(result)) {
                        WToastUtil.show(R.string.wpsyunsdk_login_error);
                    } else {
                        switch (result) {
                            case "RegisterFail": {
                                WToastUtil.show(R.string.wpsyunsdk_register_fail);
                                break;
                            }
                            case "wrongPassword": {
                                WToastUtil.show(R.string.sdklogin_wrong_password);
                                break;
                            }
                            case "UserNotExists": {
                                WToastUtil.show(R.string.sdklogin_user_not_exists);
                                break;
                            }
                            case "UserSuspend": {
                                WToastUtil.show(R.string.wpsyunsdk_login_user_suspend);
                                break;
                            }
                            case "NoNetwork": {
                                WToastUtil.show(R.string.wpsyunsdk_no_network);
                                break;
                            }
                            case "InvalidAccount": {
                                WToastUtil.show(R.string.sdklogin_invalid_account);
                                break;
                            }
                            default: {
                                WToastUtil.show(R.string.wpsyunsdk_login_failed_and_tip_try);
                                break;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void wechatBindPhone(Intent intent) {

        // Starts the binding screen for result with request code 10086, passing the short id on
        // under the same extra key.
        String thirdBindShortId = intent.getStringExtra("common_extra_key");
        Intent i = new Intent(mActivity, WechatCombineActivity.class);
        i.putExtra("common_extra_key", thirdBindShortId);
        mActivity.startActivityForResult(i, 10086);
    }

    public void onWechatBindPhoneFinish(final String bindShortId) {
        // An empty id is ignored; otherwise the binding is recorded for the later bind-company
        // step and login continues with the id.
        if (!TextUtils.isEmpty(bindShortId)) {
            mHasBindPhone = true;
            mLoginHelper.login(bindShortId);
        }
    }


    /**
     * 根据按钮的标识，使用不同的跳转方式
     *
     * @param v 点击的View按钮
     */
    @Override
    public void onClick(View v) {
        // Busy clicks are dropped; every other click, including the protocol link, clears cookies
        // before dispatching by view id.
        if (isShowLoadingBar()) {
            return;
        }

        if (clearCookiesBeforeLogin) {
            cleanCookies();
        }
        final int viewId = v.getId();
        if (viewId == R.id.wpsyunsdk_login_with_email_layout) {
            // 账号密码登录
            WLog.log("LOGIN_LOGIC", "执行账号登录");
            accountLogin();
        } else if (viewId == R.id.tv_sso_login || viewId == R.id.wpsyunsdk_login_with_sso_only_layout) {
            // sso登录
            WLog.log("LOGIN_LOGIC", "点击sso登录");
            ssoLogin();
        } else if (viewId == R.id.wpsyunsdk_login_protocol) {
            // A string tag on the protocol view is opened with a title bar; without one the
            // general privacy page is opened.
            Object tag = v.getTag(R.id.sdk_login_privacy_tag);
            if (tag instanceof String) {
                String url = (String) tag;
                openBrowserWithTitleBar(url, null);
            } else {
                openBrowser(mActivity.getString(R.string.general_wps_privacy));
            }
        } else if (viewId == R.id.wpsyunsdk_login_with_phone_layout) {
            // 点击手机号登录
            WLog.log("LOGIN_LOGIC", "点击手机号登录");
            // The clicked view is passed on so oneLogin can make it clickable again after
            // agreement.
            oneLogin(v);
        } else if (viewId == R.id.wpsyunsdk_login_company_layout) {
            // 点击私有化
            WLog.log("LOGIN_LOGIC", "点击私有化登录");
            // Company and other-account entries skip the agreement gate and start
            // PrivzLoginActivity with request code 10087; the other-account variant adds
            // isOtherAccountLogin=true.
            Intent intent = new Intent(mActivity, PrivzLoginActivity.class);
            mActivity.startActivityForResult(intent, 10087);
        } else if (viewId == R.id.other_account_login) {
            // 其他账号登录
            Intent intent = new Intent(mActivity, PrivzLoginActivity.class);
            intent.putExtra("isOtherAccountLogin", true);
            mActivity.startActivityForResult(intent, 10087);
        }
    }

    protected void ssoLogin() {
        // Agreement comes first, then the network check; a false from CheckUtil.checkNetwork stops
        // the action here.
        onPreLogin(() -> {
            if (!CheckUtil.checkNetwork()) {
                return;
            }
            enterSsoLogin();
        });
    }

    /**
     * 进入sso登录页面
     */
    public void enterSsoLogin() {
        // A configured corpCode skips the company-code step by fetching a direct SSO URL;
        // otherwise the generic SSO page opens.
        if (isSkipCorpCode()) {
            openSsoLoginSkipCorpCode();
        } else {
            openSsoLogin();
        }
    }

    protected boolean isSkipCorpCode() {
        // 是否指定公司代码
        return !TextUtils.isEmpty(LoginOptions.operationCallback.corpCode());
    }

    private void openSsoLogin() {
        WLog.log("LOGIN_LOGIC", "执行sso登录");
        // The flag is set before opening so the later LOGIN_SUCCESS is typed "sso".
        mSsoLogin = true;
        mLoginHelper.openSsoLoginPageUrl();
        StatWpsPlusUtil.wpsPlusActivateClick("sso");
    }

    /**
     * Appends cb (the real check-login URL) and from=koa to VERIFY_CALLBACK_APP, asks the server
     * for the company's SSO URL with that callback, and opens it; an empty URL or a failed request
     * falls back to openSsoLogin with a toast. The bar stays visible during the request, so other
     * clicks return early meanwhile.
     */
    private void openSsoLoginSkipCorpCode() {
        showLoadingBar(true);
        String backAppUrl = LoginConstant.VERIFY_CALLBACK_APP;
        Uri.Builder builder = Uri.parse(backAppUrl).buildUpon();
        backAppUrl = builder.appendQueryParameter("cb", LoginConstant.getRealCheckLoginUrl())
                .appendQueryParameter("from", "koa").build().toString();
        WWebServiceManager.getService(WpsAccountService.class)
                .getCorpLoginUrl(LoginOptions.operationCallback.corpCode(), backAppUrl)
                .subscribe(new WResult.Callback<CorpLoginUrlDataResp>() {
                    @Override
                    public void onSuccess(CorpLoginUrlDataResp result) {
                        showLoadingBar(false);
                        if (!TextUtils.isEmpty(result.getUrl())) {
                            WLog.log("LOGIN_LOGIC", "执行sso登录");
                            mSsoLogin = true;
                            // The SSO label formatted with the app name becomes the page title;
                            // the four flags differ from those used by openBrowserWithTitleBar.
                            mLoginHelper.openPageUrl(result.getUrl(),
                                    TipUtil.getFormatStringWithAppName(
                                            mActivity.getString(R.string.login_sso)
                                    ),
                                    false,
                                    true,
                                    false,
                                    true);
                            StatWpsPlusUtil.wpsPlusActivateClick("sso");
                        } else {
                            openSsoLogin();
                            WToastUtil.show(R.string.get_sso_url_failed);
                        }
                    }

                    @Override
                    public void onFailure(WCommonError error) {
                        showLoadingBar(false);
                        openSsoLogin();
                        WToastUtil.show(R.string.get_sso_url_failed);
                    }
                });
    }

    protected void accountLogin() {
        onPreLogin(() -> {
            if (!CheckUtil.checkNetwork()) {
                return;
            }
            // Clearing the flag makes a later success be typed "default".
            mSsoLogin = false;
            mLoginHelper.openAccountLoginPageUrl();
            StatWpsPlusUtil.wpsPlusActivateClick("account");
        });
    }

    protected void oneLogin(View view) {
        onPreLogin(new Runnable() {
            @Override
            public void run() {
                if (!CheckUtil.checkNetwork()) {
                    return;
                }
                // Runs only after agreement and a passing network check.
                view.setClickable(true);
                StatWpsPlusUtil.wpsPlusActivateClick("message");
                mLoginHelper.openAccountPhoneCodePageUrl();
            }
        });
    }

    /**
     * Runs doLogin at once when the checkbox is ticked. Otherwise, with the eula option on, it
     * asks for agreement: in a FragmentActivity the statement dialog's action 1 ticks the box and
     * runs doLogin, 2 unticks and closes, 4 and 5 open the service agreement and privacy policy;
     * other hosts get LoginProtocolDialog, whose positive button ticks and runs. With the option
     * off and the box unticked, doLogin is not run.
     */
    protected void onPreLogin(Runnable doLogin) {
        // A null checkbox means no page has been built yet, so nothing runs.
        if (mProtocolCheckbox == null) {
            return;
        }
        if (mProtocolCheckbox.isChecked()) {
            doLogin.run();
            return;
        }
        if (!LoginOptions.operationCallback.eulaPolicyEnable()) {
            return;
        }
        if (getContext() instanceof FragmentActivity) {
            AgreementStatementDialogFragment dialog = new AgreementStatementDialogFragment(2);
            dialog.setClickListener((fragment, view, which) -> {
                switch (which) {
                    case 1: {
                        fragment.dismiss();
                        mProtocolCheckbox.setChecked(true);
                        doLogin.run();
                        break;
                    }
                    case 2: {
                        fragment.dismiss();
                        mProtocolCheckbox.setChecked(false);
                        break;
                    }
                    case 5: {
                        openBrowserWithTitleBar(LoginOptions.operationCallback.loginPrivacyPolicy().getUrl(), null);
                        break;
                    }
                    case 4: {
                        openBrowserWithTitleBar(LoginOptions.operationCallback.loginServiceAgreement().getUrl(), null);
                        break;
                    }
                }
            });
            // An empty tag is used, so repeated calls can show more than one dialog instance.
            dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
        } else {
            new LoginProtocolDialog(getContext()).setCallback(new LoginProtocolDialog.Callback() {
                @Override
                public void onPositive() {
                    mProtocolCheckbox.setChecked(true);
                    doLogin.run();
                }

                @Override
                public void onOpenLink() {
                    openBrowser(mActivity.getString(R.string.general_wps_privacy));
                }
            }).show();
        }
    }

    private void openBrowser(String url) {
        mLoginHelper.openPageUrl(url);
    }

    public void openBrowserWithTitleBar(String url, String title) {
        // Opens the URL through the helper with a title bar; a null title is passed through
        // unchanged.
        mLoginHelper.openPageUrl(url, title, false, true, true, false);
    }

    /**
     * 在带标题栏的登录 WebView 弹窗中打开页面
     *
     * @param url                  登录页地址
     */
    public void openBrowserWithoutUA(String url) {
        // The title bar and go-back mode are set before show, and the URL is loaded after the
        // dialog is on screen; any exception is only logged.
        try {
            LoginWebViewDialog loginWebView = new LoginWebViewDialog(mActivity, null, null, false);
            loginWebView.setShowTitleBar(true);
            loginWebView.openWebViewGoBack(true);
            loginWebView.show();
            loginWebView.load(url);
        } catch (Exception e) {
            WLog.debugErrorLog("login-QingLoginNativeView", WExceptionUtils.Companion.getStackTrace(e));
        }
    }

    /**
     * Pushes the other-login row down by the free space below the other children. Example: view
     * height 2000 px and children totalling 1700 px give a top margin of 300 px; if the children
     * fill 2000 px or more, the margin falls back to 20 dp.
     */
    private void resetSSOLoginViewPosition(int currentViewHeight) {
        int actualTotalHeight = calculateWidgetsHeight();
        if (actualTotalHeight < currentViewHeight) {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mOtherLogin.getLayoutParams();
            layoutParams.topMargin = currentViewHeight - actualTotalHeight;
            mOtherLogin.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mOtherLogin.getLayoutParams();
            layoutParams.topMargin = WDisplayUtil.dip2px(20);
            mOtherLogin.setLayoutParams(layoutParams);
        }
    }


    /**
     * 按分屏模式和控件尺寸调整内边距及 logo 边距
     *
     * @param newWidth  当前控件宽度
     * @param newHeight 当前控件高度
     */
    private void resetChildrenMargin(int newWidth, int newHeight) {
        // isInMultiWindowMode exists only from API 24, hence the version check; in that mode the
        // side padding is 40 dp when the view is narrower than 300 dp, else 60 dp.
        int style = Build.VERSION.SDK_INT;
        if (style >= Build.VERSION_CODES.N && mActivity.isInMultiWindowMode()) {
            int padding = WDisplayUtil.dip2px(300) > newWidth ? WDisplayUtil.dip2px(40) : WDisplayUtil.dip2px(60);
            mLoginEntranceLayout.setPadding(padding, 0, padding, 0);
            mOtherLogin.setPadding(padding, 0, padding, 0);
        }

        // Logo margins depend on device class and view height in pixels: tablets use 80/50 above
        // 1200 px, else 50/30; phones use 130/84 from 1920 px, 80/50 above 1200 px, else 50/30.
        // Example: a phone view 1500 px tall gets top 80 and bottom 50, a height of exactly 1200
        // gets 50/30.
        boolean isSmall = WMultiScreenUtil.isSmallSize(mActivity);
        boolean isAppFontSize = KIMSdkDisplayUtils.isFontAppSize(mActivity);

        // logo
        ViewGroup.MarginLayoutParams logoLayoutParams = (ViewGroup.MarginLayoutParams) mLogoContainer.getLayoutParams();
        WLog.debugLog("login-ui-QingLoginNativeView", "newHeight = " + newHeight);
        if (!isSmall) {
            // 平板默认字体
            if (newHeight > 1200) {
                // adaptFontDpSize is used only when fitAppFont is set and the app-font mode is
                // active; every other case uses standFontDpSize.
                if (mFitFontApp && isAppFontSize) {
                    logoLayoutParams.topMargin = KIMSdkDisplayUtils.adaptFontDpSize(80, true);
                    logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.adaptFontDpSize(50, true);
                } else {
                    logoLayoutParams.topMargin = KIMSdkDisplayUtils.standFontDpSize(80, true);
                    logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.standFontDpSize(50, true);
                }
            } else {
                if (mFitFontApp && isAppFontSize) {
                    logoLayoutParams.topMargin = KIMSdkDisplayUtils.adaptFontDpSize(50, true);
                    logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.adaptFontDpSize(30, true);
                } else {
                    logoLayoutParams.topMargin = KIMSdkDisplayUtils.standFontDpSize(50, true);
                    logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.standFontDpSize(30, true);
                }
            }
        } else {
            // 手机
            if (newHeight >= 1920) {
                if (mFitFontApp && isAppFontSize) {
                    logoLayoutParams.topMargin = KIMSdkDisplayUtils.adaptFontDpSize(130, true);
                    logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.adaptFontDpSize(84, true);
                } else {
                    logoLayoutParams.topMargin = KIMSdkDisplayUtils.standFontDpSize(130, true);
                    logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.standFontDpSize(84, true);
                }
            } else {
                if (newHeight > 1200) {
                    if (mFitFontApp && isAppFontSize) {
                        logoLayoutParams.topMargin = KIMSdkDisplayUtils.adaptFontDpSize(80, true);
                        logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.adaptFontDpSize(50, true);
                    } else {
                        logoLayoutParams.topMargin = KIMSdkDisplayUtils.standFontDpSize(80, true);
                        logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.standFontDpSize(50, true);
                    }
                } else {
                    if (mFitFontApp && isAppFontSize) {
                        logoLayoutParams.topMargin = KIMSdkDisplayUtils.adaptFontDpSize(50, true);
                        logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.adaptFontDpSize(30, true);
                    } else {
                        logoLayoutParams.topMargin = KIMSdkDisplayUtils.standFontDpSize(50, true);
                        logoLayoutParams.bottomMargin = KIMSdkDisplayUtils.standFontDpSize(30, true);
                    }
                }
            }
        }
        // Setting the params back is what requests a new layout with the changed margins.
        mLogoContainer.setLayoutParams(logoLayoutParams);
    }

    /**
     * Public entry to the phone-code page; unlike oneLogin it has no network check and does not
     * touch the clicked view.
     */
    public void openAccountPhoneCodePageUrl() {
        onPreLogin(new Runnable() {
            @Override
            public void run() {
                mLoginHelper.openAccountPhoneCodePageUrl();
            }
        });
    }

    public static void highlight(@NonNull String text, @NonNull String highlight, int color, TextView view, @Nullable final View.OnClickListener listener) {
        int start = text.indexOf(highlight);
        if (start == -1) {
            view.setText(text);
            return;
        }
        int end = start + highlight.length();

        Spannable span = Spannable.Factory.getInstance().newSpannable(text);

        ForegroundColorClickableSpan c = new ForegroundColorClickableSpan(color) {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        };

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        span.setSpan(c, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(span);
        // LinkMovementMethod is what routes touches to the span's onClick; the transparent
        // highlight colour hides the pressed background.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Sums the heights of the page's direct children plus their vertical margins, leaving out the
     * margins of other_login_layout, which resetSSOLoginViewPosition itself sets from this sum.
     * Every child must carry MarginLayoutParams, and child 0 of the container must be the index
     * page.
     */
    private int calculateWidgetsHeight() {
        ViewGroup childAt = (ViewGroup) mLoginContainer.getChildAt(0);
        int childCount = childAt.getChildCount();
        int actualHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View subView = childAt.getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) subView.getLayoutParams();
            actualHeight += subView.getHeight();
            if (subView.getId() != R.id.other_login_layout) {
                // 其他登录指定了相对总控件父类的具体边距, 不需要单独加 margin
                actualHeight += (layoutParams.topMargin + layoutParams.bottomMargin);
            }
        }
        return actualHeight;
    }

    private OnClickListener mCancelIPLoginClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Busy taps are ignored for both the IP-cancel count and the debug count.
            if (isShowLoadingBar()) {
                return;
            }

            if (QingLoginHelper.isCancelIPLoginEnable()) {
                // A gap over 1000 ms restarts the streak at 1. Example: taps 7, 8 and 9 of a
                // streak toast 3, 2 and 1 remaining, and the 10th cancels IP login and resets both
                // counters.
                if (System.currentTimeMillis() - mLastClickTipTime > 1000) {
                    mClickTipNum = 1;
                } else {
                    mClickTipNum += 1;
                }
                mLastClickTipTime = System.currentTimeMillis();

                if (mClickTipNum == CANCEL_DIRECT_IP_lOGIN_CLICK_NUM) {
                    WToastUtil.show("已取消IP直连登陆，杀进程后将重置回IP直连");
                    mClickTipNum = 0;
                    mLastClickTipTime = 0;
                    QingLoginHelper.cancelIPLogin();
                } else if (mClickTipNum >= CANCEL_DIRECT_IP_lOGIN_CLICK_NUM - 3) {
                    WToastUtil.show("再按多" + (CANCEL_DIRECT_IP_lOGIN_CLICK_NUM - mClickTipNum) + "次可取消IP直连");
                }
            } else {
                // mHits[0] ends up holding the fifth-most-recent tap. Example: taps at uptime
                // 10000, 10500, 11000, 11500 and 12000 ms leave mHits[0]=10000, which is at least
                // 12000-3000, so debug opens; a sixth tap at 12200 opens it again because 10500 is
                // still in the window.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                    if (LoginOptions.operationCallback != null) {
                        LoginOptions.operationCallback.openDebugInfo(getContext());
                    }
                }
            }
        }
    };

    @Override
    public void onLoginWebViewDismiss() {

    }

    /**
     * The progress bar's visibility is the busy flag; entry clicks, third-party clicks and logo
     * taps all return early while it shows.
     */
    private boolean isShowLoadingBar() {
        return mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE;
    }

    private void showLoadingBar(boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * wps_sid获取到之后，调用pre_actions接口完成预处理，wps_sid由该接口换取
     */
    public void loginPreAction(final String wpsSid, final String loginType) {
        // Stores the session cookie, shows the bar and posts the pre-action request, adding a
        // pending second-verify uid (sent once) and the current holder uid when known. The reply
        // may update sid, sid group and company id from Set-Cookie. A 2xx whose result is not ok
        // stops, opening /saveverify for NeedSecondVerify; ok or an empty body refreshes services
        // config, then calls checkLogin. A 404 goes straight to checkLogin; other errors map
        // body.result to a bind-company step, overdue dialog or toast.
        final String cookies = "wps_sid=" + wpsSid;
        LoginDataCache.setCookie(cookies);

        showLoadingBar(true);
        PreActionParam param = new PreActionParam();
        if (cacheSecondVerifyWpsUid != -1) {
            param.setExpectSwitchWpsUid(cacheSecondVerifyWpsUid);
            WLog.debugLog("LOGIN_LOGIC", "为pre" +
                    "action接口添加二次验证参数=" + cacheSecondVerifyWpsUid);
            cacheSecondVerifyWpsUid = -1;
        }
        if (LoginDataCache.getUserId() != -1L) {
            param.setClientHolderWoaUid(LoginDataCache.getUserId());
        }
        RequestApiService apiService = WWebServiceManager.getService(RequestApiService.class);
        Call<LoginPreActionResult> call = apiService.loginPreAction(param);
        call.enqueue(new Callback<LoginPreActionResult>() {
            @Override
            public void onResponse(Call<LoginPreActionResult> call, Response<LoginPreActionResult> response) {
                String s = null;
                LoginPreActionResult body = null;
                showLoadingBar(false);

                String sid = wpsSid;
                try {
                    String cookie;
                    // Headers are read before the status is checked, so a refreshed sid from any
                    // reply is the one passed to checkLogin or gotoBindCompany.
                    Map<String, List<String>> headerMap = response.headers().toMultimap();
                    List<String> setCookieList = headerMap.get("set-cookie");
                    if (setCookieList != null) {
                        for (int i = 0; i < setCookieList.size(); i++) {
                            WLog.debugLog("set-cookie" + i + "=" + setCookieList.get(i));

                            // Only the first cookie parsed from each header line is checked; a
                            // malformed line makes HttpCookie.parse throw, which the outer catch
                            // logs, skipping the remaining lines.
                            List<HttpCookie> cookieList = HttpCookie.parse(setCookieList.get(i));
                            if ("wps_sid".equals(cookieList.get(0).getName())) {
                                cookie = cookieList.get(0).getValue();
                                if (!TextUtils.isEmpty(cookie)) {
                                    sid = cookie;
                                    WLog.log("LOGIN_LOGIC", "pre_actions接口响应头返回凭证");
                                    LoginConstant.injectCookie(cookie, null);
                                    LoginDataCache.setCookie("wps_sid" + "=" + cookie);
                                    LoginDataCache.setSid(cookie);
                                }
                            }

                            if ("wps_sids".equals(cookieList.get(0).getName())) {
                                cookie = cookieList.get(0).getValue();
                                if (!TextUtils.isEmpty(cookie)) {
                                    WLog.log("LOGIN_LOGIC", "pre_actions接口响应头返回凭证组");
                                    LoginConstant.injectCookie(null, cookie);
                                    LoginDataCache.setSids(cookie);
                                }
                            }
                            if ("woa_corp_id".equals(cookieList.get(0).getName())) {
                                cookie = cookieList.get(0).getValue();
                                WLog.log("LOGIN_LOGIC", "pre_actions接口响应头返回企业id= " + cookie);
                                try {
                                    long corpId = Long.parseLong(cookie);
                                    // 0 and -1 are treated as no company and not stored; a
                                    // non-numeric value is logged and skipped.
                                    if (corpId != 0L && corpId != -1L) {
                                        LoginDataCache.getCompanyId();
                                        LoginDataCache.setCompanyId(corpId);
                                    }
                                } catch (Exception e) {
                                    WLog.debugErrorLog("login-QingLoginNativeView",
                                            WExceptionUtils.Companion.getStackTrace(e));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    WLog.logError("login-QingLoginNativeView", WExceptionUtils.Companion.getStackTrace(e));
                }

                if (response.isSuccessful()) {
                    body = response.body();
                    if (body != null && !"ok".equals(body.result)) {
                        // 二次验证
                        if ("NeedSecondVerify".equals(body.result)) {
                            WLog.log("LOGIN_LOGIC", "NEED_SECOND_VERIFY，走网页进行二次验证");
                            if (mLoginHelper != null && mLoginHelper.getLoginCore() != null) {
                                //临时保存二次验证的用户id，不直接保存到LoginDataCache
                                cacheSecondVerifyWpsUid = body.userId;
                                Map<String, String> params = new HashMap<>();
                                params.put("userid", String.valueOf(body.userId));
                                params.put("cb", LoginConstant.getRealCheckLoginUrl());
                                params.put("from", "android-woa");
                                params.put("changeaccount", "true");
                                // Opens /saveverify with the user id, the check-login callback
                                // URL, the source tag and changeaccount=true, only when the helper
                                // has a login core.
                                mLoginHelper.getLoginCore().goWebOpenUrlWhitParameter("/saveverify", params, true);
                            }
                        }
                        return;
                    }
                    // finalSid copies sid because a lambda may capture only effectively final
                    // variables.
                    String finalSid = sid;
                    fetchAndUpdateServicesConfig(String.valueOf(LoginDataCache.getCompanyId()), () -> checkLogin(finalSid, loginType));
                    return;
                }

                try {
                    // The error body is parsed as the same result type to read its code; a parse
                    // failure leaves body null, which leads to the generic failure toast unless
                    // the code is 404.
                    s = response.errorBody().string();
                    body = WJsonUtil.fromJson(s, LoginPreActionResult.class);
                } catch (Exception e) {
                    WLog.logError("login-QingLoginNativeView",
                            WExceptionUtils.Companion.getStackTrace(e));
                }
                WLog.log("LOGIN_LOGIC", "后端接口pre_actions返回的响应码：" + response.code());
                if (response.code() == 404) {
                    // pre_actions接口不存在时直接调用checkin接口
                    checkLogin(sid, loginType);
                } else {
                    if (body == null || body.result == null) {
                        WToastUtil.showLong(R.string.login_fail);
                        return;
                    }
                    WLog.log("LOGIN_LOGIC", "后端接口pre_actions返回的错误码：" + body.result);
                    switch (body.result) {
                        case "userCompanyLimited":
                            gotoBindCompany(sid, loginType);
                            break;
                        case "SessionIDNotExist":
                            WToastUtil.showLong(R.string.sdklogin_sessionid_not_exist);
                            break;
                        case "UserSuspend":
                        case "CompanyAccountSuspend":
                            WToastUtil.showLong(R.string.sdklogin_account_suspend);
                            break;
                        case "userNotLogin":
                            WToastUtil.showLong(R.string.sdklogin_user_not_login);
                            break;
                        case "AccountUpgrading":
                            WToastUtil.showLong(R.string.sdklogin_account_upgrading);
                            break;
                        case "InvalidCorpPrivileges":
                            showOverDueDialog();
                            break;
                        case "AllCompanyLimited":
                            WToastUtil.showLong(
                                    TipUtil.getFormatStringWithAppName(
                                            WResourcesUtil.getString(R.string.sdklogin_all_company_limited)
                                    )
                            );
                            break;
                        default:
                            WToastUtil.showLong(R.string.sdklogin_network_fail);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginPreActionResult> call, Throwable t) {
                // Network-level failure: the bar is hidden and a generic toast shown, with no
                // retry.
                WLog.logError("login-QingLoginNativeView", WExceptionUtils.Companion.getStackTrace(t));
                showLoadingBar(false);
                WToastUtil.showLong(R.string.login_fail);
            }
        });
    }

    /**
     * 使用登录获取到的凭证请求checkin接口
     */
    public void checkLogin(String wpsSid, String loginType) {
        // Sends check-in with the sid cookie. isLogin true records the sid, counts the login,
        // builds the result and then reports agreements; a body without isLogin shows the
        // corp-user error. On failure NotCompanyUser or userCompanyLimited go to bind company,
        // InvalidCorpPrivileges shows the overdue dialog, other codes show toasts.
        final String cookies = "wps_sid=" + wpsSid;
        LoginDataCache.setCookie(cookies);

        showLoadingBar(true);
        WLog.log("LOGIN_LOGIC", "开始调用checkin接口");
        RequestApiService apiService = WWebServiceManager.getService(RequestApiService.class);
        CheckInResult.Rep checkInReq = new CheckInResult.Rep(false);
        apiService.checkIn(checkInReq).subscribe(new WResult.Callback<Response<CheckInResult>>() {
            @Override
            public void onSuccess(Response<CheckInResult> s) {
                CheckInResult result = s.body();
                if (result != null && result.isLogin) {
                    if ("sso".equals(loginType)) {
                        StatWpsPlusUtil.wpsPlusActivateResult("success");
                    }
                    LoginDataCache.setSid(wpsSid);
                    StatWpsPlusUtil.statLoginAccountCount();
                    handleCheckinResult(s, result, cookies, loginType);
                    //上报当前同意的协议版本
                    reportAgreements();
                } else {
                    WToastUtil.showLong(
                            TipUtil.getFormatStringWithAppName(
                                    WResourcesUtil.getString(R.string.sdklogin_corp_user_error)
                            )
                    );
                }
                showLoadingBar(false);
            }

            @Override
            public void onFailure(WCommonError error) {
                showLoadingBar(false);
                WLog.log("LOGIN_LOGIC", "后端接口checkin返回的错误码：" + error.getResult());
                if ("NotCompanyUser".equals(error.getResult())
                        || "userCompanyLimited".equals(error.getResult())) {
                    gotoBindCompany(wpsSid, loginType);
                } else if ("InvalidCorpPrivileges".equals(error.getResult())) {
                    showOverDueDialog();
                } else if ("PersonalUser".equals(error.getResult())) {
                    WToastUtil.showLong(R.string.sdklogin_not_support_personal_account_login);
                } else if ("userNotLogin".equals(error.getResult())) {
                    WToastUtil.showLong(R.string.sdklogin_user_not_login);
                } else if (!"unknown".equals(error.getResult())
                        && !"upgradeMaintenance".equals(error.getResult())) {
                    WToastUtil.showLong(
                            TipUtil.getFormatStringWithAppName(
                                    WResourcesUtil.getString(R.string.sdklogin_corp_user_error)
                            )
                    );
                } else if ("upgradeMaintenance".equals(error.getResult())) {
                    WToastUtil.showLong(R.string.sdklogin_upgrade_error);
                } else {
                    if ("sso".equals(loginType)) {
                        StatWpsPlusUtil.wpsPlusActivateResult("fail");
                    }
                    WToastUtil.showLong(R.string.sdklogin_network_fail);
                }
            }
        });
    }

    /**
     * Removes all WebView cookies, flushes so the removal reaches storage, and clears the cached
     * sid group.
     */
    private void cleanCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.flush();
        LoginDataCache.setSids("");
    }

    /**
     * 跳转到选择加入企业
     *
     * @param wpsSid
     * @param loginType 登录类型，单点登录时为 "sso"
     */
    protected void gotoBindCompany(final String wpsSid, final String loginType) {
        // SSO logins cannot pick a company here and get a stat and a toast. Other logins store
        // type, sid and cookie, then open BindCompanySplashActivity with request code 10002 and
        // whether a phone was just bound.
        if ("sso".equals(loginType)) {
            StatWpsPlusUtil.wpsPlusActivateResult("user_company_limited");
            WToastUtil.show(TipUtil.getFormatStringWithAppName(WResourcesUtil.getString(R.string.sdklogin_company_not_in_woa)));
        } else {
            LoginDataCache.setLoginType(loginType);
            LoginDataCache.setSid(wpsSid);
            String cookie = "wps_sid" + "=" + wpsSid;
            LoginDataCache.setCookie(cookie);
            BindCompanySplashActivity.startBindCompanySplashActivity(mActivity, wpsSid, mHasBindPhone, 10002);
        }
    }

    /**
     * 私有化版本过期弹框提示
     */
    protected void showOverDueDialog() {
        // Only shown when hosted in a FragmentActivity; it cannot be cancelled and closes through
        // its button.
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            CommonDialogFragment commonDialogFragment = new CommonDialogFragment.Builder()
                    .setTitle(WResourcesUtil.getString(R.string.wps_overdue_title))
                    .setContent(WResourcesUtil.getString(R.string.wps_overdue_content))
                    .setCancelable(false)
                    .setPositiveButton(WResourcesUtil.getString(R.string.wps_overdue_text_ok),
                            this.getResources().getColor(R.color.wps_overdue_confirm_btn),
                            (dialog, which) -> dialog.dismiss())
                    .create();
            commonDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "");
        }
    }

    /**
     * 处理checkin接口返回结果
     *
     * @param result
     * @param checkInResult
     * @param cookies
     * @param loginType     登录类型，单点登录时为 "sso"
     */
    protected void handleCheckinResult(Response<CheckInResult> result, CheckInResult checkInResult, String cookies, String loginType) {
        // The returned Set-Cookie value is appended after a semicolon. Example: "wps_sid=abc" with
        // header "k=v; Path=/" gives "wps_sid=abc;k=v; Path=/". Headers.get yields only the last
        // Set-Cookie line when there are several.
        String valueSetCookie = result.headers().get("Set-Cookie");
        String setCookie = valueSetCookie == null ? cookies : cookies + ";" + valueSetCookie;
        LoginResult loginResult = new LoginResult(true, loginType, checkInResult.userId, setCookie, checkInResult.key, checkInResult.companyId, null);
        LaunchHelper.putResult(mActivity, loginResult);
    }

    private void reportAgreements() {
        // Skipped when the eula option is off; the host callback builds the body for app and login
        // agreements, it is flagged multi-account, and either outcome is only logged.
        if (!LoginOptions.operationCallback.eulaPolicyEnable()) {
            return;
        }
        final RequestApiService service = WWebServiceManager.getService(RequestApiService.class);
        if (service == null) {
            return;
        }

        final AgreementReportBody body =
                LoginOptions.operationCallback.
                        createAgreementReportBody(AgreementBodyType.TYPE_APP_AND_LOGIN);
        body.setMultiAccount(true);
        service.reportAgreement(body).subscribe(new WResult.Callback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                WLog.log("login-AgreementReport", "上报协议(" + String.valueOf(body) + ")成功：" + result.result);
            }

            @Override
            public void onFailure(WCommonError error) {
                WLog.log("login-AgreementReport", "上报协议(" + String.valueOf(body) + ")失败：" + error.getResult());
            }
        });
    }

    /**
     * Sets the sid cookie, looks up the current user's company id and refreshes services config
     * for it; a missing service, an empty company id or a failed request goes straight to the
     * callback.
     */
    private void updateServicesConfig(String wpsSid, Runnable callback) {
        String cookies = "wps_sid=" + wpsSid;
        LoginDataCache.setCookie(cookies);
        AccountService accountService = WWebServiceManager.getService(AccountService.class);
        if (accountService == null) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        accountService.getCurrentUserInfo().subscribe(new WResult2.Callback<UserResp>() {
            @Override
            public void onSuccess(final UserResp s) {
                //更新当前服务配置接口
                if (s.getCompanyId() == null || s.getCompanyId().isEmpty()) {
                    WLog.log("LOGIN_LOGIC", "login 获取当前用户企业id失败");
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }
                WLog.log("LOGIN_LOGIC", "login 获取当前用户信息成功：" + s);
                String companyId = s.getCompanyId();
                fetchAndUpdateServicesConfig(companyId, callback);
            }

            @Override
            public void onFailure(WCommonError error) {
                WLog.log("LOGIN_LOGIC", "login 获取当前用户企业id失败:" + error);
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Loads the company's service entries and stores them with WpsServiceEntry.updateEntries; a
     * null company id or missing service skips straight to the callback. Every outcome runs the
     * callback, but only the success path posts it to the UI handler; the others run it in place.
     */
    private void fetchAndUpdateServicesConfig(String companyId, Runnable callback) {
        AccountService accountService = WWebServiceManager.getService(AccountService.class);

        if (accountService == null || companyId == null) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        accountService.getServicesConfig(companyId).subscribe(new WResult.Callback<Entries>() {
            @Override
            public void onSuccess(Entries result) {
                try {
                    // A null services list throws here and is handled like an empty configuration.
                    if (result.services.isEmpty()) {
                        WLog.log("LOGIN_LOGIC", "login 获取远程服务配置失败 配置为空");
                        if (callback != null) {
                            callback.run();
                        }
                        return;
                    }
                } catch (Exception e) {
                    WLog.log("LOGIN_LOGIC", "login 获取远程服务配置失败:" + e.getMessage());
                    WLog.logError("login-QingLoginNativeView", WExceptionUtils.Companion.getStackTrace(e));
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }
                // 写入全局内存
                try {
                    // A non-numeric company id throws, skipping the entry update and running the
                    // callback from the catch.
                    long cid = Long.parseLong(companyId);
                    if (cid != -1L
                            && cid != 0L) {
                        LoginDataCache.setCompanyId(cid);
                    }
                    // Entries are updated even for id 0 or -1; only the cached company id is
                    // skipped for those.
                    WpsServiceEntry.updateEntries(cid, result);
                    if (callback != null) {
                        WAppRuntime.getUiHandler().post(callback);
                    }
                } catch (Exception e) {
                    WLog.log("LOGIN_LOGIC", "login 更新本地服务配置失败:" + e.getMessage());
                    WLog.logError("login-QingLoginNativeView", WExceptionUtils.Companion.getStackTrace(e));
                    if (callback != null) {
                        callback.run();
                    }
                }
            }

            @Override
            public void onFailure(WCommonError error) {
                WLog.logError("LOGIN_LOGIC", "login 获取远程服务配置失败:" + error);
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }
}
