/*
 * Hosts a web app page in the browser fragment base class. On creation it reads the app info,
 * scope list and preview token from the activity's intent extras, then builds the custom title
 * bar, a download indicator on the more button, and the JavaScript bridge. A page load first goes
 * through a native package loader when there is a preview token or the app's package switch is on;
 * if that loader fails, the base class load runs instead, and while the loader is set it answers
 * intercepted requests. A more menu is built from fixed items whose visibility the page can
 * toggle, and a registered page extension, when present, can rewrite that menu and receive its
 * clicks. A permission-guarded broadcast receiver keeps the scopes' auth flags in step for this
 * app id, and query flags on the launch URL can hide the navigation bar, the title or the menu
 * capsule.
 */
package com.velberia.kim.sdk.webapp.ui.webapp;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.KIM;
import com.velberia.kim.kit.ui.BaseFragmentClassExtKt;
import com.velberia.kim.kit.uiconfig.UIConfigCompat;
import com.velberia.kim.sdk.webapp.KWebAppConfig;
import com.velberia.kim.sdk.webapp.extension.KIMExpWebAppPage;
import com.velberia.kim.sdk.webapp.extension.config.KIMExpWebApp;
import com.velberia.kim.sdk.webapp.jsapi.interceptor.AuthenticationInterceptor;
import com.velberia.kim.sdk.webapp.jsapi.interceptor.ScopeInterceptor;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke.share.AppCard;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.interf.Menuable;
import com.velberia.kim.sdk.webapp.nativeh5.NativeH5Loader;
import com.velberia.kim.sdk.webapp.nativeh5.NativeH5PreviewLoader;
import com.velberia.kim.sdk.webapp.router.RobotRouter;
import com.velberia.kim.sdk.webapp.ui.about.KIMAppAboutFragment;
import com.velberia.kim.sdk.webapp.ui.webapp.menu.KIMWebAppMenuItem;
import com.velberia.kim.sdk.webapp.ui.webapp.menu.MoreMenuDialog;
import com.velberia.kim.sdk.webapp.ui.webapp.menu.item.DownloadMenuItem;
import com.velberia.kim.sdk.webapp.ui.webapp.menu.item.FloatingMenuItem;
import com.velberia.kim.sdk.webapp.ui.webapp.menu.item.KMenuItem;
import com.velberia.kim.sdk.webapp.ui.webapp.menu.item.RefreshMenuItem;
import com.velberia.kim.sdk.webapp.ui.webapp.menu.item.RestartMenuItem;
import com.velberia.kim.sdk.webapp.ui.webapp.menu.item.RobotMenuItem;
import com.velberia.kim.sdk.webapp.ui.webapp.menu.item.ShareMenuItem;
import com.velberia.kim.sdk.webapp.ui.webapp.titlebar.KWebAppTitleBar;
import com.velberia.kim.sdk.webapp.util.KUrlUtil;
import com.velberia.kim.sdk.webapp.util.ShareUtil;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.koa.ui.view.swipeback.SwipeManager;
import com.norvavio.koa.ui.view.swipeback.SwipePage;
import com.norvavio.koa.ui.view.swipeback.swipeminimize.Minimizable;
import com.norvavio.stat.StatManager;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.KIMBrowserConfig;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.api.model.Scope;
import com.norvavio.woa.sdk.browser.db.BrowserDatabase;
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity;
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity;
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk;
import com.norvavio.woa.sdk.browser.floating.FloatingManager;
import com.norvavio.woa.sdk.browser.floating.anim.FloatingAnim;
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo;
import com.norvavio.woa.sdk.browser.openplatform.downloaded.KIMAppDownloadActivity;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.JsBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.ui.webview.ProcessBrowserFragment;
import com.norvavio.woa.sdk.browser.web.browser.BrowserParams;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;
import com.norvavio.woa.sdk.entry.ServiceNotFoundException;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class KIMWebAppFragment extends ProcessBrowserFragment implements Menuable {
    /**
     * Name under which the JsBridge object is exposed to page scripts, so pages reach it as
     * window.woa.
     */
    private static final String JS_NAME = "woa";
    /**
     * Set from outside through setHomeButtonEnable and cleared when the home button is tapped; the
     * home button shows only while this is true, the back button is hidden and the app has a home
     * page.
     */
    private boolean mHomeButtonEnabled;

    private ImageView mHomeBtnIv;
    private ImageView mNavBtnIv;
    private KWebAppTitleBar mWebAppTitleBar;

    /**
     * Read from the intent extras in initData; the menu, share, loader, receiver and title bar
     * code all read its id, name, icon or home page.
     */
    public WebAppInfo mWebAppInfo;
    private Bridgeable mBridgeable;
    /**
     * Holds appid and appname, sent with every menu statistics event.
     */
    private Map<String, String> mStatParams; //统计数据
    /**
     * Items the page supplies through the bridge's configureMenu, kept so that a dialog opened
     * later still shows them.
     */
    private List<Bridgeable.MenuItem> mCustomMenuItems;

    /**
     * The open more-menu dialog, or null. While it is set, a second tap opens no new dialog and
     * menu changes are pushed into the open one. The dialog's dismiss listener clears it.
     */
    private MoreMenuDialog mMoreMenuDialog;

    /**
     * Every built-in menu item with its visible flag; the page toggles the flags by menu id, and
     * the dialog shows only the visible items.
     */
    private List<KMenuItem> mMenuItemList;
    private WebAppEventReceiver mReceiver;
    private ShareHandler mShareHandler;
    /**
     * Scopes from the intent, handed to the bridge at setup; the broadcast receiver changes their
     * auth flags in place.
     */
    private List<Scope> mScopeList;
    /**
     * Non-null only when the intent carries a preview token; it selects the preview loader and is
     * passed on when the app restarts.
     */
    private Long mPreviewToken;
    /**
     * The first registered page extension, or null. When it is set it configures the title bar and
     * web view, rewrites the visible menu, and receives menu clicks.
     */
    private KIMExpWebAppPage mExp;

    /**
     * True while some download of this app is pending and has written bytes. It switches the more
     * button to the download icon and makes a tap open the download list.
     */
    private boolean mIsDownloadingFile = false;
    /**
     * Answers requests from a native package; it is set to null when its load fails, so requests
     * fall back to the base class.
     */
    private NativeH5Loader mNativeLoader;

    /**
     * These three flags come from the launch URL query in initQueryParams and are applied in
     * updateTitleBar; by default menu items are shown.
     */
    private boolean mHideNavbar = false;
    private boolean mHideTitle = false;
    private boolean mShowMenuItem = true;

    /**
     * Query parameter names; each value goes through Boolean.parseBoolean, so anything other than
     * a case-insensitive "true" counts as false.
     */
    public final static String KSOXZ_HIDE_NAV_BAR = "ksoxzHideNavBar";
    public final static String KSOXZ_HIDE_TITLE = "ksoxzHideTitle";
    public final static String KSOXZ_SHOW_MENU_ITEM = "ksoxzShowMenuItem";

    /**
     * Matched in onActivityResult to take an updated scope list from the result intent.
     */
    public static final int REQUEST_CODE_SETTING = 0xc3;

    public KIMWebAppFragment() {
        super();
    }

    /**
     * Sets the launch URL directly, so initLaunchUrl keeps it rather than reading LauncherUrl from
     * the intent, and turns off the loading animation.
     */
    public KIMWebAppFragment(String url) {
        super();
        mLaunchUrl = url;
        mIsShowLoadingAnim = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view is built, because initView, initDownloadListener and the menu
        // code read mWebAppInfo and the menu list.
        initData();
        // Only the first registered page extension is used; an empty or null result leaves mExp
        // null.
        List<KIMExpWebAppPage> es = KIM.getService().getMeatsOnBone(KIMExpWebAppPage.class);
        if(es != null && es.size() > 0) {
            mExp = es.get(0);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("WebAppEvent");
        mReceiver = new WebAppEventReceiver();
        Context context = getContext();
        if (context != null) {
            // The broadcast permission is built from the package name, so only senders that hold
            // it can deliver WebAppEvent broadcasts. It is unregistered in onDestroy.
            context.registerReceiver(mReceiver, filter, context.getApplicationContext().getPackageName() + ".permission.WEBAPP_EVENT", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_app, null);
        initView(view);
        // Reads mWebAppInfo from onCreate and observes with the view's lifecycle, so updates stop
        // once the view is destroyed.
        initDownloadListener();
        initConfigFloatRect();
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class's onViewCreated and uses the base fields mTitleBar, mTitleTv
        // and the back, close and more views.
        initUiConfig();
    }

    @Override
    public void onDestroyView() {
        // The blinking animation lives in the more button's tag. Cancelling it here ends its
        // endless repeat before the view goes, and the cancel listener resets alpha to 1.
        View moreView = findMoreView();
        if (moreView != null && moreView.getTag() instanceof AnimatorSet) {
            ((AnimatorSet) moreView.getTag()).cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, which was likewise skipped when there was no
        // context.
        if (getContext() != null) {
            getContext().unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void onLoadUrl() {
        // When a native loader applies, it gets the lifecycle and web view and the base load is
        // skipped. On failure the loader is dropped first, so shouldInterceptRequest stops asking
        // it, and then the base load runs.
        mNativeLoader = getNativeH5Loader();
        if (mNativeLoader != null) {
            mNativeLoader.init(getLifecycle(), mKWebView, new NativeH5Loader.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed() {
                    mNativeLoader = null;
                    KIMWebAppFragment.super.onLoadUrl();
                }
            });
        } else {
            super.onLoadUrl();
        }
    }

    /**
     * A preview token takes priority: with a token the preview loader is used even if
     * packageSwitch is false. With neither, null means ordinary web loading.
     */
    private NativeH5Loader getNativeH5Loader() {
        if (mPreviewToken != null) {
            return new NativeH5PreviewLoader(mWebAppInfo.appId, mWebAppInfo.homePage, mPreviewToken);
        } else if (mWebAppInfo.packageSwitch) {
            return new NativeH5Loader(mWebAppInfo.appId, mWebAppInfo.homePage);
        }
        return null;
    }
 
    /**
     * Each setting is applied only when the UI config returns a non-null value; null leaves the
     * layout defaults.
     */
    private void initUiConfig() {
        mWebAppTitleBar.fitFontApp();
        //set status bar
        Integer statusBar = UIConfigCompat.INSTANCE.getTitleBarStatusBarStyle();
        if (statusBar != null) {
            setStatusBarMode(statusBar);
        }
        //set titlebar
        Integer bgResId = UIConfigCompat.INSTANCE.getTitleBarBackground();
        if (bgResId != null) {
            // A configured background hides the split line and clears the capsule's background
            // before the bar background resource is set.
            mTitleBar.findViewById(R.id.split_line).setVisibility(View.GONE);
            mTitleBar.findViewById(R.id.capsule).setBackground(null);
            mTitleBar.setBackgroundResource(bgResId);
        }
        Integer titleColor = UIConfigCompat.INSTANCE.getTitleBarTitleColor();
        if (titleColor != null) {
            mTitleTv.setTextColor(WResourcesUtil.getColor(titleColor));
        }
        Integer iconColor = UIConfigCompat.INSTANCE.getTitleBarIconColor();
        if (iconColor != null) {
            int intValue = WResourcesUtil.getColor(iconColor);
            // The back, close and more icons get the same tint, and only when the back view is an
            // ImageView.
            if (mBackView instanceof ImageView) {
                ((ImageView) mBackView).setColorFilter(intValue);
                ((ImageView) mCloseView).setColorFilter(intValue);
                ((ImageView) mMoreView).setColorFilter(intValue);
            }
        }
    }

    private void initConfigFloatRect() {
        // The same two calls run again in updateBrowserParam when a new intent arrives.
        WBrowser.docsCallback.configFloatGlobalRect();
        WBrowser.docsCallback.configFloatDefaultRect();
    }

    /**
     * Recomputes the flag on every change to this app's download list for the current user: it
     * turns true at the first entry that is pending and has more than 0 written bytes. For
     * example, one pending entry at 0 bytes plus one finished entry gives false, while a pending
     * entry at 512 bytes gives true. checkDownloadUI then updates the more button.
     */
    private void initDownloadListener() {
        BrowserDatabase.Companion.getInstance(WBrowser.INSTANCE.getOperationCallback().currentUserId()).downloadDao()
                .findAppDownloadLiveData(mWebAppInfo.appId).observe(getViewLifecycleOwner(), list -> {
                    mIsDownloadingFile = false;
                    for (DownloadEntity item : list) {
                        if (item.getDownloadStatus().equals("pending")
                                && item.getWrittenBytes() > 0) {
                            mIsDownloadingFile = true;
                            break;
                        }
                    }
                    checkDownloadUI();
                });
    }

    @Override
    protected void onInsertFloatEntity(String curWebViewTitle, String curUrl) {
        // Builds the floating entry from the app info alone, passing 1 as the fourth constructor
        // argument where recordFloating passes 0.
        FloatingEntity floatingEntity = new FloatingEntity(mWebAppInfo.appName, mWebAppInfo.appIcon, 2,
                1, mWebAppInfo.appId, null);
        FloatingManager.INSTANCE.addFloating(WBrowser.INSTANCE.getOperationCallback().currentUserId(), floatingEntity);
    }

    /**
     * Called from onCreateView. A tap on the home button hides the navigation button, loads the
     * home page and clears the enable flag, so the button stays hidden until setHomeButtonEnable
     * is called again.
     */
    protected void initView(View view) {
        mWebAppTitleBar = view.findViewById(R.id.title_bar);
        mHomeBtnIv = mWebAppTitleBar.getHomeBtn();
        mHomeBtnIv.setOnClickListener(v -> {
            mHomeButtonEnabled = false;
            if (mNavBtnIv != null) {
                mNavBtnIv.setVisibility(View.GONE);
            }
            loadUrl(mWebAppInfo.homePage);
            // Called right after loadUrl, so it applies to the home page load that has just
            // started.
            mKWebView.clearHistoryAfterRedirect();
        });
        mNavBtnIv = mWebAppTitleBar.getNavBtn();
        //插件回调
        List<KIMExpWebApp> kimExpWebApps = KIM.getService().getMeatsOnBone(KIMExpWebApp.class);
        if(!kimExpWebApps.isEmpty()){
            // Each non-null title-bar extension runs in the order returned, then the page
            // extension, and updateTitleBar goes last so the URL flags are applied after any
            // extension changes.
            for(KIMExpWebApp kimExpWebApp : kimExpWebApps){
                if(kimExpWebApp != null){
                    kimExpWebApp.configureTitleBar(mWebAppTitleBar);
                }
            }
        }
        if(Objects.nonNull(mExp)){
            mExp.configureTitleBar(mWebAppTitleBar);
        }

        updateTitleBar();
    }

    @Override
    protected void onWebViewSetup(KWebView webView) {
        // Same dispatch order as initView: each non-null KIMExpWebApp first, then the page
        // extension.
        List<KIMExpWebApp> kimExpWebApps = KIM.getService().getMeatsOnBone(KIMExpWebApp.class);
        if(!kimExpWebApps.isEmpty()){
            for(KIMExpWebApp kimExpWebApp : kimExpWebApps){
                if(kimExpWebApp != null){
                    kimExpWebApp.onWebViewSetup(webView);
                }
            }
        }
        if(Objects.nonNull(mExp)){
            mExp.onWebViewSetup(webView);
        }
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        initJsBirdge();
    }

    /**
     * Runs right after the base class's initWebView, because it needs mKWebView. The bridge gets
     * the app info and scope list, and the interceptors are added authentication first, then
     * scope.
     */
    private void initJsBirdge() {
        mBridgeable = new WebAppBridgeable(this, mKWebView);
        mBridgeable.setWebAppInfo(mWebAppInfo);
        mBridgeable.setScopeLists(mScopeList);
        JsBridge jsBridge = new JsBridge(mBridgeable);
        List<String> allowHost = new ArrayList<>();
        try {
            allowHost.add(WpsServiceEntry.INSTANCE.kdocs().baseUrl());
        } catch (ServiceNotFoundException e) {
            WLog.log(e.getMessage());
        }
        // When authentication is turned off in the config, the interceptor is set to free auth;
        // otherwise the app's own freeAuth flag decides.
        jsBridge.addInterceptor(new AuthenticationInterceptor().setFreeAuth(KWebAppConfig.INSTANCE.isAuthenticationEnable() ? mWebAppInfo.freeAuth : true));
        jsBridge.addInterceptor(new ScopeInterceptor());
        mKWebView.addJavascriptInterface(jsBridge, JS_NAME);
        //KWebAppsdk JsApi 通道
        new KBaseJsSdk(mKWebView, this);

        // The Share menu item goes to this handler, which is given shareDefaultMessage as its
        // callback.
        mShareHandler = new ShareHandler(this, mKWebView, mWebAppInfo);
        mShareHandler.setShareCallback(this::shareDefaultMessage);
    }

    @Override
    protected TextView findTitleTextView() {
        return mWebAppTitleBar.getTitleText();
    }

    @Override
    protected View findBackView() {
        return mWebAppTitleBar.getTitleBackIcon();
    }

    @Override
    protected View findCloseView() {
        return mWebAppTitleBar.getCloseBtn();
    }

    @Override
    protected View findMoreView() {
        return mWebAppTitleBar.getMoreBtn();
    }

    @Override
    protected ProgressBar findProgressBar() {
        return getView().findViewById(R.id.progress_bar);
    }

    @Override
    protected ViewStub findErrorPage() {
        return getView().findViewById(R.id.vs_error_page);
    }

    @Override
    protected KWebView findWebView() {
        return getView().findViewById(R.id.web_view);
    }

    /**
     * Reads from the hosting activity's intent, not the fragment arguments. With no extras it
     * returns early, leaving the app info, scopes, token, statistics map and menu list unset.
     */
    private void initData() {
        Bundle bundle = requireActivity().getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        mWebAppInfo = bundle.getParcelable("JSWebAppInfo");
        mScopeList = bundle.getParcelableArrayList("ScopeList");
        // The token is stored as a Serializable Long, so a missing key gives null and ordinary,
        // non-preview loading.
        mPreviewToken = (Long) bundle.getSerializable("previewToken");
        mStatParams = new HashMap<>();
        mStatParams.put("appid", mWebAppInfo.appId);
        mStatParams.put("appname", mWebAppInfo.appName);
        mMenuItemList = getMoreMenuItemList();
        // Parses mLaunchUrl as it stands at this point; a null or malformed URL is caught inside
        // and leaves the defaults.
        initQueryParams();
    }

    /**
     * Swaps the more icon, then starts, reuses or cancels the blinking animation kept in the
     * view's tag. The set is created once and restarted later, so each button has at most one.
     */
    private void checkDownloadUI() {
        View view = findMoreView();
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView moreView = (ImageView) view;
        moreView.setImageDrawable(WResourcesUtil.getDrawable(mIsDownloadingFile ? R.drawable.icon_titlebar_download : R.drawable.ic_titlebar_more));
        if (mIsDownloadingFile) {
            if (moreView.getTag() instanceof AnimatorSet) {
                AnimatorSet set = (AnimatorSet) moreView.getTag();
                if (!set.isRunning()) {
                    set.start();
                }
            } else {
                AnimatorSet set = getAnimatorSetAndStart(moreView);
                moreView.setTag(set);
            }
        } else {
            if (moreView.getTag() instanceof AnimatorSet) {
                AnimatorSet set = (AnimatorSet) moreView.getTag();
                if (set.isRunning()) {
                    set.cancel();
                }
            }
        }

    }

    /**
     * Fades alpha from 1 to 0 and back to 1, repeating without end. The listener resets alpha to 1
     * on cancel or end, so the button is not left part-faded.
     */
    private AnimatorSet getAnimatorSetAndStart(ImageView moreButton) {
        ObjectAnimator moreAnimation = ObjectAnimator.ofFloat(moreButton, "alpha", 1f, 0f, 1f);
        moreAnimation.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(moreAnimation);
        // A duration set on the AnimatorSet applies to its child animators, so each fade cycle
        // takes 4000 ms.
        animatorSet.setDuration(4 * 1000L);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (moreButton != null) {
                    moreButton.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (moreButton != null) {
                    moreButton.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animatorSet;
    }

    @Override
    protected void initLaunchUrl(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (TextUtils.isEmpty(mLaunchUrl)) {
            mLaunchUrl = bundle.getString("LauncherUrl");
        }
    }

    @Override
    protected void onMoreClick() {
        if (mIsDownloadingFile) {
            if (getActivity() != null) {
                KIMAppDownloadActivity.start(getActivity());
            }
            return;
        }
        if (mMoreMenuDialog != null) {
            return;
        }
        MoreMenuDialog dialog = new MoreMenuDialog(getContext());
        dialog.setAppInfo(mWebAppInfo.appName, mWebAppInfo.appIcon);
        dialog.setPartnerAppLabel(mWebAppInfo.partnerApp);
        dialog.setOnHeaderClickListener((view) -> {
            //查看应用详情
            if (mWebAppInfo != null && mWebAppInfo.appId != null && getActivity() != null && !getActivity().isFinishing()) {
                // Reached only when the app id is known and the activity is not finishing; opens
                // the about page for this app.
                Bundle bundle = KIMAppAboutFragment.createBundle("", mWebAppInfo.appId, mWebAppInfo.appName, false, "more_dialog");
                KIM.getService().goPage(BaseFragmentClassExtKt.getPageName(KIMAppAboutFragment.class), getContext(), bundle);
            }
        });
        // The dialog gets the visible built-in items, passed through the extension if there is
        // one, plus the page's custom items.
        dialog.setMenuList(getMoreMenuVisibleItemList());
        dialog.setCustomMenuList(mCustomMenuItems);
        dialog.setOnItemClickListener(this::onMoreMenuItemClicked);
        dialog.setOnDismissListener((dia) -> {
            mMoreMenuDialog = null;
        });
        dialog.show();
        mMoreMenuDialog = dialog;
        // Counted only when a new dialog is actually shown.
        StatManager.instance().event("appmenu_show",mStatParams);
    }

    /**
     * Turns off swipe-back during the animation. When the animation finishes, the task moves to
     * the back with no transition, swipe is turned back on and the app is recorded as floating.
     * The end position is set only when both the width and height in the browser params are
     * non-zero; otherwise FloatingAnim keeps its own position.
     */
    private void floating() {
        SwipePage swipePage = SwipeManager.inst().getPage(requireActivity());
        swipePage.setSwipeEnable(false);
        FloatingAnim floatingAnim = FloatingAnim.init(requireActivity()).setFloatListener(bitmap -> {
            Activity activity = requireActivity();
            activity.moveTaskToBack(true);
            activity.overridePendingTransition(0, 0);
            swipePage.setSwipeEnable(true);
            recordFloating(bitmap);
        });
        if (mBrowserParams.animateEndFloatWidth != 0 && mBrowserParams.animateEndFloatHeight != 0) {
            floatingAnim.setFloatBtnPosition(mBrowserParams.animateEndFloatXPosition, mBrowserParams.animateEndFloatYPosition,
                    mBrowserParams.animateEndFloatWidth, mBrowserParams.animateEndFloatHeight);
        }
        floatingAnim.start();
    }

    private void recordFloating(Bitmap previewImg) {
        // Adds this app to the current user's floating list, passing 0 as the fourth constructor
        // argument.
        FloatingEntity floatingEntity = new FloatingEntity(mWebAppInfo.appName, mWebAppInfo.appIcon, 2,
                0, mWebAppInfo.appId, null);
        FloatingManager.INSTANCE.addFloating(WBrowser.INSTANCE.getOperationCallback().currentUserId(), floatingEntity);
    }

    /**
     * Rebuilding the list drops every visibility change the page has made.
     */
    private void reset() {
        mNavBtnIv.setVisibility(View.GONE);
        mMenuItemList = getMoreMenuItemList();
    }

    /**
     * Reloads the browser params, then records the app as floating on the disk IO thread; the
     * title is read first, on the calling thread.
     */
    public void onNewIntent(Intent intent) {
        updateBrowserParam();
        String title = acquireTitle();
        ThreadManager.getInstance().diskIO().execute(() -> onInsertFloatEntity(title, mLaunchUrl));
    }

    /**
     * Activity intent extras take priority over fragment arguments; with neither, new default
     * params are used. Any exception is swallowed, leaving whatever had been assigned by then.
     */
    private void updateBrowserParam() {
        try {
            Bundle bundle = requireActivity().getIntent().getExtras();
            if (bundle != null && bundle.containsKey("BrowserParams")) {
                mBrowserParams = bundle.getParcelable("BrowserParams");
            } else if (getArguments() != null && requireArguments().containsKey("BrowserParams")) {
                mBrowserParams = requireArguments().getParcelable("BrowserParams");
            } else {
                mBrowserParams = new BrowserParams();
            }
            WBrowser.docsCallback.configFloatGlobalRect();
            WBrowser.docsCallback.configFloatDefaultRect();
            // The URL flags are written into mBrowserParams, so they must be applied again to the
            // newly assigned object.
            updateTitleBar();
        } catch (Exception e) {
        }
    }

    @Override
    protected boolean isBackVisible() {
        // This check also drives the home button: it shows only when back is hidden and
        // isHomeVisible holds, so the two never show together.
        boolean backBtnVisible = isBackVisibleInner();
        if (!backBtnVisible && isHomeVisible()) {
            mHomeBtnIv.setVisibility(View.VISIBLE);
        } else {
            mHomeBtnIv.setVisibility(View.GONE);
        }
        return backBtnVisible;
    }

    protected boolean isHomeVisible() {
        return mHomeButtonEnabled && mWebAppInfo != null && !TextUtils.isEmpty(mWebAppInfo.homePage);
    }

    private boolean isBackVisibleInner() {
        // An explicit value in the browser params overrides the web view's history; null means
        // following canGoBack.
        if (mBrowserParams.isBackVisible == null) {
            return mKWebView.canGoBack();
        }
        return mBrowserParams.isBackVisible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or missing data leaves the scopes as they are. The new list is handed
        // to the bridge; mScopeList itself is not replaced.
        if (requestCode == REQUEST_CODE_SETTING) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            List<Scope> scopeList = data.getParcelableArrayListExtra("ScopeList");
            mBridgeable.setScopeLists(scopeList);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Ignores events with no event name, events that arrive before app info is loaded, and events
     * for another app id. Otherwise it sets auth on the first scope whose name matches: an event
     * for this app with scope "a" and auth false changes only the first "a" entry, and an unknown
     * scope changes nothing.
     */
    private class WebAppEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String event = WebAppEvent.INSTANCE.getEvent(intent);
            if (event == null) {
                return;
            }
            if (mWebAppInfo == null) {
                return;
            }
            String appId = WebAppEvent.INSTANCE.getAppID(intent);
            if (appId == null || !Objects.equals(mWebAppInfo.appId, appId)) {
                return;
            }
            String scopeName = WebAppEvent.INSTANCE.getScope(intent);
            boolean auth = WebAppEvent.INSTANCE.isAuth(intent);
            if (mScopeList == null || mScopeList.isEmpty()) {
                return;
            }
            for (Scope item : mScopeList) {
                if (Objects.equals(scopeName, item.scope)) {
                    item.auth = auth;
                    break;
                }
            }
        }

    }

    /**
     * Serves page calls for this fragment: the navigation button, the custom menu and the title
     * bar colors; method access is allowed only at level 0.
     */
    private class WebAppBridgeable extends Bridgeable {

        public WebAppBridgeable(Fragment fragment, KWebView webView) {
            super(fragment, webView);
        }

        @Override
        public ImageView getNavigationButton() {
            // Returns null once the fragment reference is gone or is not this fragment type.
            Fragment fragment = getFragment();
            if (fragment == null) {
                return null;
            }
            if (fragment instanceof KIMWebAppFragment) {
                return ((KIMWebAppFragment) fragment).mNavBtnIv;
            }
            return null;
        }

        @Override
        public void configureMenu(List<MenuItem> items) {
            // Stored for dialogs opened later and pushed straight into one already open.
            mCustomMenuItems = items;
            if (mMoreMenuDialog != null) {
                mMoreMenuDialog.setCustomMenuList(items);
            }
        }

        @Override
        public void setNavigationColor(NavigationColor color) {
            //设置背景色
            if (color.getBackgroundColor() != null) {
                // Clears the split line and capsule background as the UI-config path does, then
                // sets a plain color; it reads getView(), so the view must exist.
                KIMWebAppFragment.this.getView().findViewById(R.id.split_line).setVisibility(View.GONE);
                KIMWebAppFragment.this.getView().findViewById(R.id.capsule).setBackground(null);
                mTitleBar.setBackgroundColor(color.getBackgroundColor());
            }
            //设置前景色
            if (color.getFrontColor() != null) {
                // The front color tints the title text and every title bar icon, each only if it
                // is present.
                if (mTitleTv != null) {
                    mTitleTv.setTextColor(color.getFrontColor());
                }
                if (mBackView != null && mBackView instanceof ImageView) {
                    ((ImageView) mBackView).setColorFilter(color.getFrontColor());
                }
                if (mCloseView != null && mCloseView instanceof ImageView) {
                    ((ImageView) mCloseView).setColorFilter(color.getFrontColor());
                }
                if (mMoreView != null && mMoreView instanceof ImageView) {
                    ((ImageView) mMoreView).setColorFilter(color.getFrontColor());
                }
                if (mHomeBtnIv != null) {
                    mHomeBtnIv.setColorFilter(color.getFrontColor());
                }
                if (mNavBtnIv != null) {
                    mNavBtnIv.setColorFilter(color.getFrontColor());
                }
            }
        }

        @Override
        public boolean checkMethodAccess(int level) {
            // Level 0 passes; every other level is refused.
            return level == 0;
        }
    }

    @Override
    public void showMenuItems(List<String> items) {
        changeMenuItemVisible(items, true);
    }

    @Override
    public void hideMenuItems(List<String> items) {
        changeMenuItemVisible(items, false);
    }

    /**
     * Matches ids case-insensitively and changes only the first match for each id; unknown ids are
     * ignored. An open dialog gets the refreshed visible list at once, and a closed one picks it
     * up the next time it opens.
     */
    private void changeMenuItemVisible(List<String> changeIds, boolean visible) {
        for (String changeItem : changeIds) {
            for (KMenuItem item : mMenuItemList) {
                if (item.menuId().equalsIgnoreCase(changeItem)) {
                    item.visible = visible;
                    break;
                }
            }
        }
        if (mMoreMenuDialog != null) {
            mMoreMenuDialog.setMenuList(getMoreMenuVisibleItemList());
        }
    }

    /**
     * Fixed order: Refresh, then Floating only when the browser config enables floating, then
     * Share, Download, Robot and Restart. Subclasses can override this to change the built-in set.
     */
    protected List<KMenuItem> getMoreMenuItemList() {
        List<KMenuItem> menus = new ArrayList<>();
        menus.add(new RefreshMenuItem());
        if (KIMBrowserConfig.INSTANCE.isFloatingEnable()) {
            menus.add(new FloatingMenuItem());
        }
        menus.add(new ShareMenuItem());
        menus.add(new DownloadMenuItem());
        menus.add(new RobotMenuItem());
        menus.add(new RestartMenuItem());
        return menus;
    }

    private List<KMenuItem> getMoreMenuVisibleItemList() {
        // A null or empty list is returned as it is.
        if (mMenuItemList == null || mMenuItemList.isEmpty()) {
            return mMenuItemList;
        }
        if(Objects.isNull(mExp)){
            List<KMenuItem> result = new ArrayList<>();
            for (KMenuItem item : mMenuItemList) {
                if (item.visible) {
                    result.add(item);
                }
            }
            return result;
        }
        // With an extension, the visible items are converted to KIMWebAppMenuItem, handed to
        // updateWebAppPopupMenus, and whatever list it returns is converted back as the result.
        List<KIMWebAppMenuItem> items = new ArrayList<>();
        for (KMenuItem item : mMenuItemList) {
            if (item.visible) {
                items.add(new KIMWebAppMenuItem(item.menuId(), item.iconResId(), item.labelResId()));
            }
        }
        return turn2KMenuItem(mExp.updateWebAppPopupMenus(this, items));
    }

    /**
     * The wrappers carry only id, icon and label, so they are new objects rather than the entries
     * in mMenuItemList; a null list gives null.
     */
    private List<KMenuItem> turn2KMenuItem(List<KIMWebAppMenuItem> menus) {
        if(Objects.isNull(menus)) return null;
        List<KMenuItem> items = new ArrayList<>(menus.size());
        for (KIMWebAppMenuItem menu : menus) {
            items.add(new KMenuItem() {

                @Override
                public String menuId() {
                    return menu.getId();
                }

                @Override
                public int iconResId() {
                    return menu.getIconResId();
                }

                @Override
                public int labelResId() {
                    return menu.getLabelResId();
                }
            });
        }
        return items;
    }

    protected void onMoreMenuItemClicked(KMenuItem item) {
        // Items are matched by exact, case-sensitive menu id; any other id does nothing here.
        Function0<Unit> action = () -> {
            switch (item.menuId()) {
                case "Download":
                    StatManager.instance().event("appmenu_click_file",mStatParams);
                    KIMAppDownloadActivity.start(getContext());
                    break;
                case "Refresh":
                    StatManager.instance().event("appmenu_click_refresh",mStatParams);
                    mKWebView.reload();
                    break;
                case "Floating":
                    StatManager.instance().event("appmenu_click_window",mStatParams);
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return null;
                    }
                    // A Minimizable host that reports isMinimize minimizes itself; otherwise the
                    // floating animation runs.
                    if (activity instanceof Minimizable && ((Minimizable) activity).isMinimize()) {
                        ((Minimizable) activity).minimize();
                    } else {
                        floating();
                    }
                    break;
                case "Robot":
                    StatManager.instance().event("appmenu_click_robot",mStatParams);
                    RobotRouter.INSTANCE.goAppRobot(getActivity(), "", mWebAppInfo.appId, mWebAppInfo.appName);
                    break;
                case "Restart":
                    StatManager.instance().event("appmenu_click_restart",mStatParams);
                    // Starts the same app id and preview token again from the application context,
                    // then removes this task.
                    KIMWebApp.from(WAppRuntime.getApplication())
                            .setAppId(mWebAppInfo.appId)
                            .setPreviewToken(mPreviewToken)
                            .start();
                    getActivity().finishAndRemoveTask();
                    break;
                case "Share":
                    mShareHandler.onShareMessage();
                    break;
                default:
                    break;
            }
            return null;
        };
        // The action is built first and either run directly or handed to the extension, which
        // decides whether to invoke it.
        if(Objects.nonNull(mExp)) {
            mExp.onClickedWebAppMenuItem(this, new KIMWebAppMenuItem(item.menuId(), item.iconResId(), item.labelResId()), action);
        }else {
            action.invoke();
        }
    }

    /**
     * Shares the current page as an app card. If the URL has no app_id query parameter, this app's
     * id is appended; for example, a page ending in ?x=1 becomes ?x=1&app_id= followed by the id.
     * The card title falls back to the app name when the page has no title.
     */
    private void shareDefaultMessage() {
        String url = mKWebView.getUrl();
        if (TextUtils.isEmpty(url)) {
            WToastUtil.show(R.string.url_invalidate);
            return;
        }
        Uri uri = Uri.parse(mKWebView.getUrl());
        String paramAppId = uri.getQueryParameter("app_id");
        if (TextUtils.isEmpty(paramAppId)) {
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("app_id", mWebAppInfo.appId);
            url = builder.build().toString();
        }
        AppCard appCard = new AppCard();
        appCard.appId = mWebAppInfo.appId;
        appCard.appIcon = mWebAppInfo.appIcon;
        appCard.appName = mWebAppInfo.appName;
        appCard.webPage = new AppCard.WebPage();
        appCard.webPage.title = TextUtils.isEmpty(mKWebView.getTitle()) ? mWebAppInfo.appName : mKWebView.getTitle();
        appCard.webPage.text = mWebAppInfo.appDesc;
        appCard.webPage.image = mWebAppInfo.appIcon;
        appCard.webPage.url = url;
        ShareUtil.INSTANCE.turnToAppCard(requireActivity(),0 , appCard);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLs that isHttpUrl accepts and that share the home page's host return false, so they
        // load in this web view; all others go to the base class.
        if (WUrlUtil.isHttpUrl(url) && KUrlUtil.INSTANCE.isSameHost(mWebAppInfo.homePage, url)) {
            return false;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    /**
     * A flag changes only when its key is present. For example,
     * ?ksoxzHideTitle=true&ksoxzShowMenuItem=no hides the title and the capsule, because "no"
     * parses as false. A URL that cannot be parsed leaves every default.
     */
    private void initQueryParams() {
        try {
            URL url = new URL(mLaunchUrl);
            URI uri = url.toURI();
            Map<String, String> queryMap = KUrlUtil.INSTANCE.getUrlQueryParams(uri.getQuery());
            if (queryMap.containsKey(KSOXZ_HIDE_NAV_BAR)) {
                mHideNavbar = Boolean.parseBoolean(queryMap.get(KSOXZ_HIDE_NAV_BAR));
            }
            if (queryMap.containsKey(KSOXZ_HIDE_TITLE)) {
                mHideTitle = Boolean.parseBoolean(queryMap.get(KSOXZ_HIDE_TITLE));
            }
            if (queryMap.containsKey(KSOXZ_SHOW_MENU_ITEM)) {
                mShowMenuItem = Boolean.parseBoolean(queryMap.get(KSOXZ_SHOW_MENU_ITEM));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTitleBar() {
        // Hiding the navigation bar takes priority; the other two flags are then not applied.
        if (mHideNavbar) {
            mBrowserParams.isTitlebarVisible = false;
        } else {
            if (!mShowMenuItem) {
                // Hiding menu items also hides the back button through the params and removes the
                // capsule.
                mBrowserParams.isBackVisible = false;
                mWebAppTitleBar.getCapsuleView().setVisibility(View.GONE);
            }
            if (mHideTitle) {
                mWebAppTitleBar.setTitleVisibility(View.GONE);
            }
        }
    }

    @Override
    protected WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Serves the request from the native package when the loader returns a response; with no
        // loader, or a null response, the base class handles it.
        if (mNativeLoader != null) {
            WebResourceResponse response = mNativeLoader.getWebResourceResponse(request.getUrl());
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    protected ViewGroup findTitleBar() {
        return mWebAppTitleBar;
    }

    @Override
    public ContainerIndex getContainerIndex() {
        return null;
    }

    @Override
    public TabIndex getTabIndex() {
        return null;
    }

    @Override
    public boolean onFitAppFont() {
        return true;
    }

    /**
     * Only sets the flag; the button's visibility follows on the next isBackVisible call.
     */
    public void setHomeButtonEnable(boolean enable) {
        mHomeButtonEnabled = enable;
    }

    @Override
    public String watermarkGroup() {
        return "group_web";
    }
}
