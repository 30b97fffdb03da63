package com.norvavio.woa.sdk.browser.ui.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.norvavio.koa.multiscreen.annotation.ContainerIndex;
import com.norvavio.koa.multiscreen.annotation.TabIndex;
import com.norvavio.koa.ui.view.swipeback.SwipeManager;
import com.norvavio.koa.ui.view.swipeback.SwipePage;
import com.norvavio.koa.ui.view.swipeback.swipeminimize.Minimizable;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WClickDebounceUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.widget.input.KeyboardAwareLinearLayout;
import com.norvavio.woa.sdk.browser.BrowserHostPath;
import com.norvavio.woa.sdk.browser.BrowserStyle;
import com.norvavio.woa.sdk.browser.KIMBrowserConfig;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.StyleParam;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.config.BrowserConfig;
import com.norvavio.woa.sdk.browser.config.BrowserPageExt;
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity;
import com.norvavio.woa.sdk.browser.docs.js.WebOfficeJSInterface;
import com.norvavio.woa.sdk.browser.floating.FloatingManager;
import com.norvavio.woa.sdk.browser.floating.anim.FloatingAnim;
import com.norvavio.woa.sdk.browser.model.FreeAuthUrl;
import com.norvavio.woa.sdk.browser.router.SystemRouter;
import com.norvavio.woa.sdk.browser.ui.browser.menu.CopyUrlMenuItem;
import com.norvavio.woa.sdk.browser.ui.browser.menu.FloatingMenuItem;
import com.norvavio.woa.sdk.browser.ui.browser.menu.RefreshMenuItem;
import com.norvavio.woa.sdk.browser.ui.browser.menu.ShareMenuItem;
import com.norvavio.woa.sdk.browser.ui.browser.menu.SystemBrowserMenuItem;
import com.norvavio.woa.sdk.browser.ui.webview.ProcessBrowserFragment;
import com.norvavio.woa.sdk.browser.util.JsapiUtil;
import com.norvavio.woa.sdk.browser.web.browser.BrowserParams;
import com.norvavio.woa.sdk.browser.web.interf.Floatable;
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem;
import com.norvavio.woa.sdk.browser.widget.dialog.menu.MoreMenuDialog;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 浏览器fragment
 */
public class KIMBrowserFragment extends ProcessBrowserFragment {

    /**
     * 是否显示home键
     */
    public static final String KEY_SHOW_HOME_BUTTON = "ShowHomeButton";

    public static final String KEY_FORCE_REDIRECT = "ForceRedirect";
    public static final int REQUEST_CODE_SHARE_TEXT = 1;
    private static final String TAG = "KIMBrowserFragment";

    /**
     * Filled in initData from the activity's extras first, then the fragment arguments, else a new
     * default; its titleBarType picks the title bar layout and changes the back and close
     * visibility rules.
     */
    protected StyleParam mStyleParam;
    /**
     * Argument key whose string is posted into the page by setTodoDataIntoPage once loading
     * completes.
     */
    public static final String TO_DO_MSG_KEY = "to_do_msg_key";

    /**
     * Root view set in onCreateView; the web view, error page and keyboard layout are looked up
     * under it.
     */
    private View mRoot;
    /**
     * Layout id returned by getTitleBarRes; startFloatAnimation compares it with the doc page
     * layout to pick the float type.
     */
    protected int titlebarResId;

    /**
     * Set true by floating() and freely by setFloating; nothing in this class clears it on its
     * own.
     */
    private boolean mIsFloating;
    /**
     * Defaults to true and stays so when no BrowserParams are found; onFitAppFont returns it.
     */
    private boolean mFitFontApp = true;

    //页面创建时间，用于统计加载耗时
    protected long mOnCreateTime;

    private View mFloatingView;
    /**
     * Bridge callback handed to the WebOfficeJSInterface that initWebView registers as
     * "NativeMessageHandle", so page scripts reach these methods through that name.
     */
    WebOfficeJSInterface.WOJsCallback WOJsCallbackImpl = new WebOfficeJSInterface.WOJsCallback() {
        @Override
        public void insertEventListReady(String js) {
            // Runs the script supplied by the page back in the web view.
            evaluateJavascript(js);
        }

        @Override
        public void callbackOpenResult(WebOfficeJSInterface.CallbackInfo callbackInfo) {
            // Reports only when the page timestamp and mLoadUrlTime are both positive; for example
            // ts 5300 with mLoadUrlTime 5000 reports "300". mLoadUrlTime is set only for doc-host
            // loads and reloads.
            if (callbackInfo != null && callbackInfo.ts > 0 && mLoadUrlTime > 0) {
                WBrowser.docsCallback.trackingCloudFileOnOpenResult(String.valueOf(callbackInfo.ts - mLoadUrlTime), callbackInfo);
            }
        }

        @Override
        public void callbackRenderEnd(WebOfficeJSInterface.CallbackInfo callbackInfo) {
            // Same rule as the open result: render end is reported as callback timestamp minus
            // mLoadUrlTime, and skipped when either is not positive.
            if (callbackInfo != null && callbackInfo.ts > 0 && mLoadUrlTime > 0) {
                WBrowser.docsCallback.trackingCloudFileOnStageRenderEnd(String.valueOf(callbackInfo.ts - mLoadUrlTime));
            }
        }
    };

    //region fragmentLifecycle

    public KIMBrowserFragment() {

    }

    /**
     * Stores the URL in the inherited mLaunchUrl, which setTodoDataIntoPage and the floating entry
     * later read.
     */
    public KIMBrowserFragment(String launchUrl) {
        mLaunchUrl = launchUrl;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here so mStyleParam is set before onCreateView calls getTitleBarRes, which
        // reads mStyleParam.titleBarType.
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container passed in is not used for this layout.
        mRoot = inflater.inflate(R.layout.fragment_woa_browser, null);
        // initTitlebar sets mTitleBar, which every title-bar find method reads, so it runs before
        // those lookups can happen.
        initTitlebar(inflater);
        initKeyboardHeightListener();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checked after super.onViewCreated; clicks go through onActionButtonClicked with code 0,
        // so a subclass override of that method also sees them.
        if (mMoreView != null) {
            mMoreView.setOnClickListener(v -> onActionButtonClicked(0, v));
        }
        // Runs after super.onViewCreated and reads the inherited title, back, more and close
        // views, skipping any that are null.
        initTitleBarStyle();
    }

    private void initTitlebar(LayoutInflater inflater) {
        mTitleBar = mRoot.findViewById(R.id.title_bar);
        titlebarResId = getTitleBarRes();
        // Attaches the chosen title bar layout inside the title_bar container, so later lookups
        // find its child ids there.
        inflater.inflate(titlebarResId, mTitleBar, true);

        mFloatingView = findFloatingView();
        // The floating button is wired and hidden only when floating is supported; otherwise it
        // keeps the visibility set in its layout.
        if (mFloatingView != null && isSupportFloating()) {
            mFloatingView.setOnClickListener(v -> onActionButtonClicked(1, v));
            WClickDebounceUtil.debounce(mFloatingView);
            mFloatingView.setVisibility(View.GONE);
        }
    }

    @LayoutRes
    protected int getTitleBarRes() {
        // Type 2 selects the web app bar and type 3 the doc page bar; any other value falls back
        // to the plain browser bar.
        switch (mStyleParam.titleBarType) {
            case 2: {
                return R.layout.titlebar_web_app;
            }
            case 3: {
                return R.layout.titlebar_web_doc_page;
            }
            default:
                return R.layout.titlebar_browser_page;
        }
    }

    private void initTitleBarStyle() {
        BrowserStyle style = WBrowser.INSTANCE.getBrowserStyle();
        // With no global BrowserStyle, the title bar keeps the colors and backgrounds of its
        // layout.
        if(style==null){
            return;
        }
        // Each style attribute is applied only when set, so a partial style overrides only those
        // parts.
        if (style.getStatusBarMode() != null) {
            setStatusBarMode(style.getStatusBarMode());
        }
        if (mTitleBar != null && style.getTitleBarBackground() != null) {
            mTitleBar.setBackgroundResource(style.getTitleBarBackground());
        }

        // Back, more and close each get the same icon tint, but only when that view is an
        // ImageView.
        if (style.getTitleBarIconColor() != null) {
            if (mBackView != null && mBackView instanceof ImageView) {
                ((ImageView) mBackView).setColorFilter(WResourcesUtil.getColor(
                        style.getTitleBarIconColor()));
            }
            if (mMoreView != null && mMoreView instanceof ImageView) {
                ((ImageView) mMoreView).setColorFilter(WResourcesUtil.getColor(
                        style.getTitleBarIconColor()));
            }
            if (mCloseView != null && mCloseView instanceof ImageView) {
                ((ImageView) mCloseView).setColorFilter(WResourcesUtil.getColor(
                        style.getTitleBarIconColor()));
            }
        }
        if (mTitleTv != null && style.getTitleBarTitleTextColor() != null) {
            mTitleTv.setTextColor(WResourcesUtil.getColor(
                    style.getTitleBarTitleTextColor()));
        }
    }

    private boolean isSupportFloating() {
        // Objects.equals with Boolean.TRUE counts a null flag as false; the activity must also
        // implement Floatable.
        return Objects.equals(this.mBrowserParams.isFloatingVisible, Boolean.TRUE)
                && getActivity() instanceof Floatable;
    }

    private void initKeyboardHeightListener() {

        // The same keyboard_aware layout is returned by findWebViewHolder.
        KeyboardAwareLinearLayout keyboardLayout = mRoot.findViewById(R.id.keyboard_aware);
        keyboardLayout.addOnKeyboardShownListener(() -> {
            // Skips the update when the fragment has no context at the time the listener fires.
            if (getContext() == null) {
                return;
            }
            int heightPx = keyboardLayout.getKeyboardHeight();
            if (mKWebView == null) {
                WLog.log(TAG, "addOnKeyboardShownListener mKWebView is null");
                return;
            }
            // Converts the keyboard height from px to dip before writing it into the page global;
            // for example 840 px at density 3 gives 280.
            mKWebView.evaluateJavascript("WPSOpenApi.Application.Public.KeyBoardHeight = " + WDisplayUtil.px2dip(heightPx), null);
        });
        keyboardLayout.addOnKeyboardHiddenListener(() -> {
            if (mKWebView == null) {
                WLog.log(TAG, "addOnKeyboardHiddenListener mKWebView is null");
                return;
            }
            // Hiding the keyboard resets the page value to 0.
            mKWebView.evaluateJavascript("WPSOpenApi.Application.Public.KeyBoardHeight = " + 0, null);
        });
    }
    //endregion

    private void initData() {
        // Baseline for the load-delay figure that loadUrl reports.
        mOnCreateTime = System.currentTimeMillis();
        //styleparam
        Bundle intentExtra = requireActivity().getIntent().getExtras();
        // Activity extras take priority over fragment arguments when both hold a StyleParam.
        if (intentExtra != null && intentExtra.containsKey("StyleParam")) {
            mStyleParam = intentExtra.getParcelable("StyleParam");
        } else if (getArguments() != null && requireArguments().containsKey("StyleParam")) {
            mStyleParam = requireArguments().getParcelable("StyleParam");
        } else {
            mStyleParam = new StyleParam();
        }

        // Unlike StyleParam, any non-null activity extras are used here even without the key, and
        // then the arguments are not read.
        BrowserParams params = BrowserParams.get(intentExtra != null ? intentExtra : getArguments());
        if (params != null) {
            mFitFontApp = params.fitAppFont > 0;
        }
    }

    //region viewfinder
    @Nullable
    @Override
    protected ViewGroup findTitleBar() {
        // Returns the container filled by initTitlebar.
        return mTitleBar;
    }

    @Nullable
    @Override
    protected TextView findTitleTextView() {
        // Searches only inside the title bar, so it returns null when the chosen title bar layout
        // has no such id.
        return mTitleBar.findViewById(R.id.tv_title);
    }

    @Nullable
    @Override
    protected View findBackView() {
        return mTitleBar.findViewById(R.id.iv_back);
    }

    @Override
    protected View findCloseView() {
        return mTitleBar.findViewById(R.id.iv_close);
    }

    @Nullable
    @Override
    protected View findMoreView() {
        return mTitleBar.findViewById(R.id.iv_more);
    }

    @Nullable
    protected View findFloatingView() {
        return mTitleBar.findViewById(R.id.iv_floating);
    }

    @Nullable
    @Override
    protected ProgressBar findProgressBar() {
        return mTitleBar.findViewById(R.id.progress_bar);
    }

    @Nullable
    @Override
    protected KWebView findWebView() {
        // The web view sits under the root rather than the title bar.
        return mRoot.findViewById(R.id.web_view);
    }

    @Nullable
    protected ViewGroup findWebViewHolder() {
        return mRoot.findViewById(R.id.keyboard_aware);
    }

    @Nullable
    @Override
    protected ViewStub findErrorPage() {
        return mRoot.findViewById(R.id.vs_error_page);
    }
    //endregion

    @Override
    protected void initWebView() {
        // The jsapi extension and the WebOffice bridge are both added to mKWebView after the base
        // setup.
        super.initWebView();
        JsapiUtil.INSTANCE.initJsapiExtension(this, mKWebView);
        mKWebView.addJavascriptInterface(new WebOfficeJSInterface(WOJsCallbackImpl), "NativeMessageHandle");
    }
    @Override
    protected void onMoreClick() {
        // A new dialog and menu list are built on every click, so floating visibility and
        // extension changes show up each time.
        MoreMenuDialog dialog = new MoreMenuDialog(getContext());
        dialog.setMenuList(getMoreMenuItemList());
        dialog.setItemClickListener(item -> onMoreMenuItemClicked(item));
        dialog.show();
    }

    protected void onFloatingClick() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        //如果是最小化过来的,回退即可
        if (activity instanceof Minimizable) {
            // When the activity reports it is minimized, minimize() is called and no new floating
            // entry is made.
            Minimizable minimizable = ((Minimizable) activity);
            if (minimizable.isMinimize()) {
                minimizable.minimize();
                return;
            }
        }
        //如果是默认
        floating();
    }

    /**
     * Does nothing when the fragment has no view.
     */
    private void setTodoData() {

        View view = getView();
        if (view == null) {
            return;
        }

        // Posting defers the page write until the view's current work has finished.
        view.post(new TodoDataRunnable(this));
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued post does not keep it alive; if
     * the fragment has been collected, run does nothing.
     */
    private static class TodoDataRunnable implements Runnable {
        private WeakReference<KIMBrowserFragment> weakReference;

        TodoDataRunnable(KIMBrowserFragment kimBrowserFragment) {
            weakReference = new WeakReference<>(kimBrowserFragment);
        }

        @Override
        public void run() {
            KIMBrowserFragment kimBrowserFragment = weakReference.get();
            if (kimBrowserFragment == null) {
                return;
            }

            kimBrowserFragment.setTodoDataIntoPage();
        }
    }

    private void setTodoDataIntoPage() {
        // Acts only when mLaunchUrl equals this exact string.
        if (TextUtils.equals("$entry(rili)$/m/add/event?mp=woa&type=todo", mLaunchUrl)) {

            // A missing key gives the empty default, which returns at the next check.
            String msgKey = getArguments().getString(TO_DO_MSG_KEY, "");
            if (TextUtils.isEmpty(msgKey)) {
                return;
            }

            // 转义后放入单引号包裹的JS字符串
            String escaped = msgKey.replaceAll("\\\\", "\\\\\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r");
            // Backslashes are escaped first so the backslashes added for quotes and line breaks
            // are not doubled; for example It's becomes window.top.postMessage('It\'s').
            String js = String.format("window.top.postMessage('%s')", escaped);
            evaluateJavascript(js);
        }
    }

    @Override
    protected void updateProgress(int progress) {
        super.updateProgress(progress);

        if (progress == 100) {
            setTodoData();
        }
    }

    @Override
    protected boolean isBackVisible() {
        // An explicit isBackVisible wins. When it is null, non-web-app bars always show back, and
        // the web app bar shows it only if the web view has history.
        if (mBrowserParams.isBackVisible == null) {
            if (mStyleParam.titleBarType != 2) {
                return true;
            }
            if (mKWebView != null) {
                return mKWebView.canGoBack();
            }
            return false;
        } else {
            return mBrowserParams.isBackVisible;
        }
    }

    @Override
    protected boolean isCloseVisible() {
        // A false isCloseVisible always hides close. Otherwise the web app bar always shows it,
        // and other bars show it only when the web view can go back.
        if (!mBrowserParams.isCloseVisible) {
            return false;
        }
        if (mStyleParam.titleBarType != 2) {
            if (mKWebView != null) {
                return mKWebView.canGoBack();
            }
            return false;
        } else {
            return true;
        }
    }

    public void floating() {
        // The flag is set before the animation begins.
        mIsFloating = true;
        startFloatAnimation();
    }

    /**
     * 启动悬浮动画
     */
    protected void startFloatAnimation() {

        // Swipe-back is switched off for the animation and switched back on in the listener only
        // when it was on before.
        boolean needEnableSwipeBack = false;
        SwipePage swipePage = SwipeManager.inst().getPage(requireActivity());
        if (swipePage != null && swipePage.isSwipeEnable()) {
            swipePage.setSwipeEnable(false);
            needEnableSwipeBack = true;
        }

        // An effectively final copy so the lambda can read it.
        boolean finalNeedEnableSwipeBack = needEnableSwipeBack;
        FloatingAnim anim = FloatingAnim.init(requireActivity())
                .setFloatListener(bitmap -> {
                    //允许滑动的，悬浮完成后重置状态
                    if (finalNeedEnableSwipeBack) {
                        swipePage.setSwipeEnable(true);
                    }
                    // After the animation the task goes to the back with no transition, then a
                    // floating entry is saved for the current user.
                    requireActivity().moveTaskToBack(true);
                    requireActivity().overridePendingTransition(0, 0);
                    FloatingEntity floatingEntity;
                    // The title is empty when there is no web view.
                    String title = mKWebView != null ? mKWebView.getTitle() : "";
                    int floatType;
                    // Doc page title bars record float type 4; every other bar records type 1.
                    if (titlebarResId == R.layout.titlebar_web_doc_page) {
                        floatType = 4;
                    } else {
                        floatType = 1;
                    }
                    floatingEntity = new FloatingEntity(title,
                            "",
                            floatType, 0, mLaunchUrl,null);
                    FloatingManager.INSTANCE.addFloating(
                            WBrowser.operationCallback.currentUserId(),
                            floatingEntity);
                });

        // A custom end rectangle is used only when both width and height are nonzero; otherwise
        // the animation keeps its own default.
        if (mBrowserParams.animateEndFloatWidth != 0
                && mBrowserParams.animateEndFloatHeight != 0) {
            anim.setFloatBtnPosition(mBrowserParams.animateEndFloatXPosition,
                    mBrowserParams.animateEndFloatYPosition,
                    mBrowserParams.animateEndFloatWidth,
                    mBrowserParams.animateEndFloatHeight);
        }
        anim.start();
    }

    public void onNewIntent(Intent intent) {
        // Rebuilds mBrowserParams from the activity intent or the arguments, with the same
        // priority as initData.
        updateBrowserParam();
    }

    private void updateBrowserParam() {
        // Any exception is only logged. If one of the docsCallback calls throws, mBrowserParams is
        // already replaced but the float rectangles may not be configured.
        try {
            Bundle intentExtra = requireActivity().getIntent().getExtras();
            if (intentExtra != null && intentExtra.containsKey("BrowserParams")) {
                mBrowserParams = intentExtra.getParcelable("BrowserParams");
            } else if (getArguments() != null && requireArguments().containsKey("BrowserParams")) {
                mBrowserParams = requireArguments().getParcelable("BrowserParams");
            } else {
                mBrowserParams = new BrowserParams();
            }
            // The float rectangles are configured again after the params are replaced.
            WBrowser.docsCallback.configFloatGlobalRect();
            WBrowser.docsCallback.configFloatDefaultRect();
        } catch (Exception e) {
            WLog.log(TAG, "updateBrowserParam failed: " + e);
        }
    }

    @Override
    protected void onWebViewSetup(KWebView view) {
        super.onWebViewSetup(view);
        // Each registered extension gets the web view after the base setup.
        for (BrowserPageExt browserPageExt : BrowserConfig.getBrowserPageExts()) {
            browserPageExt.onWebViewSetup(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void loadUrl(String url) {
        // Only doc-host URLs are timed: mLoadUrlTime is stamped and the delay since onCreate is
        // reported, for example created at 1000 and loaded at 1250 gives "250".
        if (BrowserHostPath.isKdocHost(url)) {
            mLoadUrlTime = System.currentTimeMillis();
            WBrowser.docsCallback.trackingCloudFileLoadUrl(String.valueOf(mLoadUrlTime - mOnCreateTime));
        }
        super.loadUrl(url);
    }

    protected List<KMenuItem> getMoreMenuItemList() {
        List<KMenuItem> dataList = new ArrayList<>();
        // The four base items are always added in this order; the floating item is appended only
        // when isFloatingVisible is true.
        dataList.add(new RefreshMenuItem());
        dataList.add(new ShareMenuItem());
        dataList.add(new CopyUrlMenuItem());
        dataList.add(new SystemBrowserMenuItem());
        if (isFloatingVisible()) {
            dataList.add(new FloatingMenuItem());
        }
        if (BrowserConfig.getBrowserPageExts() != null) {
            for (BrowserPageExt browserPageExt : BrowserConfig.getBrowserPageExts()) {
                // Each extension receives the current list and returns its replacement, so the
                // extensions are chained in registry order.
                dataList = browserPageExt.onConfigureBottomMenu(this, dataList);
            }
        }
        return dataList;
    }

    protected void onMoreMenuItemClicked(KMenuItem item) {
        // The default action is wrapped so that extensions decide whether and when it runs.
        Function0<Unit> function = () -> {
            switch (item.menuId()) {
                case "Refresh":
                    // Reloading a doc host resets mLoadUrlTime, so the open and render durations
                    // are measured from the reload.
                    if (BrowserHostPath.isKdocHost(mKWebView.getUrl())) {
                        mLoadUrlTime = System.currentTimeMillis();
                    }
                    mKWebView.reload();
                    break;
                case "Share":
                    if (getActivity() == null || getActivity().isFinishing()) {
                        // Returning null leaves the lambda early without sharing.
                        return null;
                    }
                    WBrowser.docsCallback.shareText(requireActivity(), mKWebView.getUrl());
                    break;
                case "CopyUrl":
                    // Copying the URL and opening it in the system browser are both blocked with a
                    // toast when sharing is forbidden.
                    if (KIMBrowserConfig.INSTANCE.isShareForbidden()) {
                        WToastUtil.show(R.string.sdkbrowser_forbid_web_share);
                        break;
                    }
                    ClipboardManager clipboard = (ClipboardManager) WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                    // A SecurityException from the clipboard is printed, and no success toast is
                    // shown.
                    try {
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, mKWebView.getUrl()));
                        WToastUtil.show(R.string.copy_success);
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "Browser":
                    if (KIMBrowserConfig.INSTANCE.isShareForbidden()) {
                        WToastUtil.show(R.string.sdkbrowser_forbid_web_share);
                        break;
                    }
                    gotoFreeAuthUrl(mKWebView.getUrl());
                    break;
                case "Floating":
                    onFloatingClick();
                    break;
            }
            return null;
        };
        // With a non-null extension list, the default action runs only when an extension invokes
        // function, once for each invocation; it is called directly only when the list is null.
        if (BrowserConfig.getBrowserPageExts() != null) {
            for (BrowserPageExt browserPageExt : BrowserConfig.getBrowserPageExts()) {
                browserPageExt.onBottomMenuClicked(this, item, function);
            }
        } else {
            function.invoke();
        }
    }

    private void gotoFreeAuthUrl(String url) {
        // An empty or null URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WBrowser.docsCallback
                .getFreeAuthUrl(url).subscribe(getViewLifecycleOwner(), new WResult.Callback<FreeAuthUrl>() {
            @Override
            public void onSuccess(FreeAuthUrl freeAuthUrl) {
                // The original URL is opened when no free-auth URL comes back, and the same
                // fallback is used on failure.
                if (freeAuthUrl == null || TextUtils.isEmpty(freeAuthUrl.url)) {
                    SystemRouter.INSTANCE.openByOuterBrowser(getContext(), url);
                } else {
                    SystemRouter.INSTANCE.openByOuterBrowser(getContext(), freeAuthUrl.url);
                }
            }

            @Override
            public void onFailure(WCommonError error) {
                SystemRouter.INSTANCE.openByOuterBrowser(getContext(), url);
            }
        });
    }

    /**
     * Code 0 opens the more-menu and code 1 runs the floating flow; other codes do nothing, and
     * the method always returns true.
     */
    protected boolean onActionButtonClicked(int code, View view) {
        switch (code) {
            case 0: {
                onMoreClick();
                break;
            }
            case 1: {
                onFloatingClick();
                break;
            }
        }
        return true;
    }

    @Override
    public ContainerIndex getContainerIndex() {
        // Returns no container index.
        return null;
    }

    @Override
    public TabIndex getTabIndex() {
        // Returns no tab index.
        return null;
    }

    public boolean isFloating() {
        return mIsFloating;
    }

    @Override
    public boolean onFitAppFont() {
        return mFitFontApp;
    }

    @Override
    protected void onInsertFloatEntity(String title, String url) {

    }

    public void setFloating(boolean floating) {
        mIsFloating = floating;
    }

    @Override
    public String watermarkGroup() {
        // Every page shown by this fragment uses the same watermark group.
        return "group_web";
    }
}
