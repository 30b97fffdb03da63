/*
 * Base browser screen built on a web view fragment. It reads display options once from the host
 * activity or the fragment arguments, wires the title bar buttons, and installs web view clients
 * that report each navigation and request to the registered client callbacks. Plain HTTP loads and
 * SSL errors go through showUnsafePrompt, which keeps at most one confirm dialog open at a time,
 * queues the rest, and remembers chosen hosts in process-wide trust and ignore sets. Page start,
 * progress, finish and error events drive a creeping progress bar, a lazily inflated error layer
 * and a one-time record of the visited page. Back and close presses first ask the page through
 * JavaScript, and only then is the host activity told to act.
 */
package com.norvavio.woa.sdk.browser.web.browser;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.norvavio.woa.lib.media.utils.WMediaUtil;
import com.norvavio.woa.lib.media.utils.mime.MimeFetcher;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WClickDebounceUtil;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.sdk.browser.KIMBrowserConfig;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.callback.WBrowserClientCallback;
import com.norvavio.woa.sdk.browser.db.BrowserDatabase;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.TempFileUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.TaskRecord;
import com.norvavio.woa.sdk.browser.ui.webview.AbsWebViewFragment;
import com.norvavio.woa.sdk.browser.util.ImmersionBarUtil;
import com.norvavio.woa.sdk.browser.util.RotateUtil;
import com.norvavio.woa.sdk.browser.web.interf.IBrowserCallback;
import com.norvavio.woa.sdk.browser.widget.smoothprogress.KSmoothProgressData;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;
import com.zhihu.matisse.internal.utils.XClickUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Set;

public abstract class AbsBrowserFragment extends AbsWebViewFragment {
    /**
     * Scheme, path and host that together mark a request for a locally selected image. All three
     * must match in shouldInterceptRequest before the localID query is looked up.
     */
    private static final String SCHEME_WOA = "ksoxz";
    private static final String PATH_IMAGE = "/resource";

    private static final String HOST_WOA_CN = "local-resource.example";

    private static final String QUERY_ID = "localID";
    /**
     * Query parameter whose value (landscape, portrait or sensor) makes shouldInterceptRequest
     * rotate the activity.
     */
    private static final String QUERY_ORIENTATION = "ksoxzOrientation";
    /**
     * Shared-preferences file that holds the KEY_UNSAFE_PROMPT flag. The flag defaults to true and
     * is set to false once the user ticks "do not remind again".
     */
    private static final String SP_WEBVIEW = "WebView";

    private static final String KEY_UNSAFE_PROMPT = "UnsafePrompt";

    private static final String TAG_SSL_ERROR_PROMPT = "SslErrorPrompt";

    protected ViewGroup mTitleBar;
    protected View mBackView;
    protected View mCloseView;
    protected View mMoreView;
    protected TextView mTitleTv;
    protected ProgressBar mProgressBar;

    private View mErrorLayer;
    private ImageView mErrorPicIv;
    private TextView mErrorTitleTv;
    private TextView mErrorDescTv;
    private View mErrorRefreshView;
    private boolean mSecurity = true;            //  是否启用安全保护
    private boolean mIsError;
    private boolean mIsErrorPageInit;            //  是否拉起过错误页面
    private boolean mIsUnsafePromptShowing = false;  //  不安全链接提示是否正在展示
    /**
     * Prompts that arrive while a dialog is already open, served first in, first out by
     * showNextUnsafePrompt. The list is created on the first queued prompt, so it may be null.
     */
    private LinkedList<UnsafePrompt> mPendingUnsafePrompt; //  待展示的SSL错误
    protected boolean mIsShowLoadingAnim = true;  //  是否显示加载动画

    public static final String KEY_BROWSER_PRARM = "BrowserParams";
    protected BrowserParams mBrowserParams;
    private boolean mShowTitleBarOnError = true; // 在出现错误页面时是否显示标题栏

    /**
     * Smooths raw web progress into steps for updateProgress. It is null until the first
     * onPageStarted and is replaced on every page start.
     */
    private KSmoothProgressData mSmoothProgressData;

    /**
     * Set on the first onPageFinished and not reset here, so only the first finished page is
     * recorded automatically. Later pages are recorded from shouldOverrideUrlLoading, and only
     * when the subclass opts in. It is volatile because it is read in web view client callbacks.
     */
    private volatile boolean mHasRecordCurrentWebPage;  //  是否已记录当前web页

    /**
     * Creep step that pushes the bar one point above its current value. updateProgress reposts it
     * every 50 ms while progress is below 80.
     */
    private Runnable mUpdateProgressRunnable = () -> updateProgress(mProgressBar.getProgress() + 1);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initData() {
        // Intent extras are read before the guard, but they are only used when no params exist
        // yet.
        Bundle bundle = requireActivity().getIntent().getExtras();
        // Because this guard runs first, params created earlier by setBackVisible are kept, and
        // the intent and arguments are then ignored.
        if (null != mBrowserParams) {
            // 参数只初始化一次
            return;
        }
        // Activity intent extras win over fragment arguments. With neither present, defaults are
        // used, so mBrowserParams is non-null after onCreate and the title bar setup can read it
        // freely.
        if (bundle != null && bundle.containsKey(KEY_BROWSER_PRARM)) {
            mBrowserParams = bundle.getParcelable(KEY_BROWSER_PRARM);
        } else {
            if (getArguments() != null && requireArguments().containsKey(KEY_BROWSER_PRARM)) {
                mBrowserParams = requireArguments().getParcelable(KEY_BROWSER_PRARM);
            } else {
                mBrowserParams = new BrowserParams();
            }
        }
    }

    private void initView() {
        // Runs from onViewCreated, after the base class has built the view, so the abstract find
        // methods can resolve views. The title bar must be set up before the progress bar is
        // looked up.
        initTitleBar();
        initProgress();
    }

    private void initTitleBar() {
        mTitleBar = findTitleBar();
        mBackView = findBackView();
        mTitleTv = findTitleTextView();
        mCloseView = findCloseView();
        mMoreView = findMoreView();
        if (null != mTitleTv) {
            KIMSdkDisplayUtils.standFontDpMargin(mTitleTv);
        }
        if (null != mBackView) {
            KIMSdkDisplayUtils.adapterDrawable(mBackView, R.drawable.ic_titlebar_back, getContext());
        }
        if (null != mCloseView) {
            KIMSdkDisplayUtils.adapterDrawable(mCloseView, R.drawable.ic_titlebar_close, getContext());
        }
        if (null != mMoreView) {
            // The more icon is restyled only when the view carries a Boolean true tag under this
            // id. Any other tag, or no tag, leaves its drawable as laid out.
            Object tag = mMoreView.getTag(R.id.wui_kim_font_need_set_bg_tag);
            if (tag instanceof Boolean && ((Boolean) tag)) {
                KIMSdkDisplayUtils.adapterDrawable(mMoreView, R.drawable.ic_titlebar_more, getContext());
            }
        }
        // Status bar padding is added only for a visible title bar, so a hidden bar does not push
        // content down.
        if (mBrowserParams.isTitlebarVisible) {
            ImmersionBarUtil.INSTANCE.enableStatusBarPadding(mTitleBar, true);
        }
        // Unlike the other views, mTitleBar is not null-checked here. setTitlebarVisible also
        // writes the flag back into the params.
        setTitlebarVisible(mBrowserParams.isTitlebarVisible);
        setTitle(mBrowserParams.preloadTitle);

        if (null != mBackView) {
            // Back asks the page first. With history it requests an in-page back; without history
            // it requests a host back (closeAll false). Both pass isFromNavBack true to mark the
            // title bar button as the origin.
            mBackView.setOnClickListener(v -> {
                WKeyboardUtil.hideSoftInput(getView());
                if (mKWebView != null && mKWebView.canGoBack()) {
                    askWebShouldInterceptBack(true);
                } else {
                    askWebShouldInterceptClose(false, true);
                }
            });
            mBackView.setVisibility(isBackVisible() ? View.VISIBLE : View.GONE);
        }

        if (null != mCloseView) {
            // Close always asks with closeAll true, so if the page agrees the host is told to
            // close the whole screen rather than step back.
            mCloseView.setOnClickListener(view -> askWebShouldInterceptClose(true, true));
            mCloseView.setVisibility(isCloseVisible() ? View.VISIBLE : View.GONE);
        }

        if (null != mMoreView) {
            mMoreView.setOnClickListener(view -> onMoreClick());
            // Debounced so rapid taps on more do not fire onMoreClick repeatedly.
            WClickDebounceUtil.debounce(mMoreView);
            mMoreView.setVisibility(isMoreVisible() ? View.VISIBLE : View.GONE);
        }
    }

    private void initProgress() {
        mProgressBar = findProgressBar();
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        mKWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                AbsBrowserFragment.this.onReceivedTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Web progress is dropped until the first onPageStarted creates the smoothing
                // data.
                if(mSmoothProgressData!=null) {
                    mSmoothProgressData.updateProgress(newProgress);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // When the subclass opts in, a throwaway KWebView receives the new window. Its
                // first navigation is reported to the client callbacks with the new-window flag
                // set to true, and it is then swallowed.
                if (isOpenWindow()) {
                    WebView dummyWebView = new KWebView(view.getContext());
                    dummyWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // A second tap within the double-click window is swallowed without
                            // notifying the callbacks.
                            if (XClickUtil.isFastDoubleClick(view)) {
                                return true;
                            }
                            for (WBrowserClientCallback callback : WBrowser.INSTANCE.getClientCallback()) {
                                callback.shouldOverrideUrlLoading(AbsBrowserFragment.this, url, true);
                            }
                            // Returning true keeps the throwaway view from loading anything. The
                            // URL reaches only the callbacks.
                            return true;
                        }
                    });
                    // The WebView API requires the new view to be placed in the message's
                    // transport and the message to be sent before returning true.
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(dummyWebView);
                    resultMsg.sendToTarget();
                    return true;
                }
                // The default WebChromeClient answer is false, so no window is created.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        });

        mKWebView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The subclass hook gets the first chance. A null result falls back to the default
                // loading.
                WebResourceResponse webResourceResponse = AbsBrowserFragment.this.shouldInterceptRequest(view, request);
                if (null != webResourceResponse) {
                    return webResourceResponse;
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Back and close visibility are re-applied after every history update, so any
                // changes made to the params since setup take effect.
                if (null != mBackView) {
                    mBackView.setVisibility(isBackVisible() ? View.VISIBLE : View.GONE);
                }
                if (null != mCloseView) {
                    mCloseView.setVisibility(isCloseVisible() ? View.VISIBLE : View.GONE);
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every registered callback sees each override with the new-window flag set to
                // false. This happens before the fragment's own decision.
                for (WBrowserClientCallback callback : WBrowser.INSTANCE.getClientCallback()) {
                    callback.shouldOverrideUrlLoading(AbsBrowserFragment.this, url, false);
                }

                //  当前页已记录过后，页面跳转时由子类决定是否记录跳转的url
                if (mHasRecordCurrentWebPage && onRecordUrlOverrideUrlLoading()) {
                    onRecordWebPage(url);
                }

                // The fragment's decision is final: true stops the web view loading the URL, false
                // lets it load.
                return AbsBrowserFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                WLog.debugLog(TAG_SSL_ERROR_PROMPT, "接收到SslError");
                //  如果该域名的SSL错误已经忽略过, 就直接取消
                if (isIgnoreHost(error.getUrl())) {
                    mKWebView.cancelSslError(handler);
                    WLog.debugLog(TAG_SSL_ERROR_PROMPT, "用户已经忽略过该证书错误");
                    return;
                }
                Boolean aBoolean = showUnsafePrompt(error.getUrl(), new UnsafePromoptListener() {
                    @Override
                    public void onContinueAccess() {
                        mKWebView.proceedSslError(handler);
                    }

                    @Override
                    public void onCanceled() {
                        addIgnoreHost(error.getUrl());
                        mKWebView.cancelSslError(handler);
                    }
                });

                // showUnsafePrompt returns one of three results. False means no prompt is needed,
                // so the error is proceeded. Null means the fragment is detached or the prompt was
                // queued, so the error is cancelled at once. True leaves the handler waiting on
                // the dialog: continue proceeds, and cancel adds the host to the ignore set.
                if (Objects.equals(false, aBoolean)) {
                    mKWebView.proceedSslError(handler);
                } else if (Objects.isNull(aBoolean)) {
                    mKWebView.cancelSslError(handler);
                }
            }
        });

        mKWebView.setActionListener(new KWebView.ActionListener() {
            @Override
            public void onRefresh() {
                // Clearing the ignore set on refresh and on each load means a host that was
                // cancelled earlier is prompted again after an explicit reload or a new load.
                mIgnorHostList = null;
            }

            @Override
            public void onLoadUrl(String url) {
                mIgnorHostList = null;
                for (WBrowserClientCallback callback : WBrowser.INSTANCE.getClientCallback()) {
                    callback.onLoadUrl(url);
                }
            }
        });
    }

    /**
     * Subclasses return true to capture pages opened as new windows through onCreateWindow.
     */
    protected boolean isOpenWindow() {
        return false;
    }

    @Nullable
    private WebResourceResponse getFileWebResourceResponse(@NonNull String realPath) {
        if (TextUtils.isEmpty(realPath)) {
            return null;
        }
        try {
            File file = new File(realPath);
            if (!file.isFile() || !file.exists()) {
                return null;
            }
            String mimeType = MimeFetcher.INSTANCE.fetch(file);
            if (WMediaUtil.isImageType(mimeType)) {
                FileInputStream fileInputStream = new FileInputStream(file);
                return new WebResourceResponse(mimeType, "utf-8", fileInputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isContainRotateParams(Uri currentUrl) {
        // Uri.getQueryParameter throws for opaque URIs such as mailto:x, so these are rejected
        // first. For example, ?ksoxzOrientation=landscape gives true, while
        // ?ksoxzOrientation=reverse or no parameter gives false.
        if (null == currentUrl || currentUrl.isOpaque()) {
            return false;
        }
        String value = getOrientationFromURI(currentUrl);
        if (!TextUtils.isEmpty(value)
                && ("landscape".equals(value)
                || "portrait".equals(value)
                || "sensor".equals(value))) {
            return true;
        }
        return false;
    }

    public String getOrientationFromURI(Uri currentUrl) {
        // Returns "" for a null Uri, and null when the parameter is absent.
        if (null == currentUrl) {
            return "";
        }
        String value = currentUrl.getQueryParameter(QUERY_ORIENTATION);
        return value;
    }

    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any in-page navigation clears the ignore set, so cancelled hosts are prompted again.
        mIgnorHostList = null;
        // HTTPS loads in the web view as usual. HTTP goes through the unsafe prompt. Any other
        // scheme is offered as a deeplink while the fragment is attached, and is otherwise left to
        // the web view.
        if (URLUtil.isHttpsUrl(url)) {
            return false;
        }
        if (URLUtil.isHttpUrl(url)) {
            WLog.debugLog(TAG_SSL_ERROR_PROMPT, "跳转了Http链接");
            Boolean aBoolean = showUnsafePrompt(url, new UnsafePromoptListener() {
                @Override
                public void onContinueAccess() {
                    mKWebView.loadUrl(url);
                }

                @Override
                public void onCanceled() { }
            });
            // A false prompt result returns false, so the web view loads the page itself. True or
            // null returns true, which blocks the load. On true, continue reloads the URL through
            // mKWebView.loadUrl; on null the URL is dropped.
            return !Objects.equals(false, aBoolean);
        }
        if (isAdded()) {
            if (WBrowser.INSTANCE.getOperationCallback().openDeeplink(requireActivity(), url)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        // Every intercepted request, sub-resources included, is reported to the callbacks.
        if(url!=null && !TextUtils.isEmpty(url.toString())) {
            for(WBrowserClientCallback callback : WBrowser.INSTANCE.getClientCallback()) {
                callback.onLoadUrl(url.toString());
            }
        }

        //  拦截临时路径的图片请求, 返回本地磁盘缓存的真实图片
        String realPath = TempFileUtil.INSTANCE.getRealPath(url.toString());
        // The temp-file mapping is checked before the local-image scheme. A mapped path that is
        // not a readable image falls through to the later checks.
        if (!TextUtils.isEmpty(realPath)) {
            WebResourceResponse response = getFileWebResourceResponse(realPath);
            if (null != response) {
                return response;
            }
        }

        //  处理本地选中文件的图片资源请求
        if (TextUtils.equals(url.getScheme(), SCHEME_WOA)
                && TextUtils.equals(url.getPath(), PATH_IMAGE)
                && TextUtils.equals(url.getHost(), HOST_WOA_CN)) {
            // The localID query selects the path from TaskRecord. An unknown id, a missing file or
            // a non-image leaves the request to load normally.
            String localID = url.getQueryParameter(QUERY_ID);
            String localPath = TaskRecord.getSelectedPath(localID);
            if (!TextUtils.isEmpty(localPath)) {
                try {
                    File imgFile = new File(localPath);
                    if (imgFile.isFile() && imgFile.exists()) {
                        String mimeType = MimeFetcher.INSTANCE.fetch(imgFile);
                        if (WMediaUtil.isImageType(mimeType)) {
                            FileInputStream fileInputStream = new FileInputStream(imgFile);
                            return new WebResourceResponse(mimeType, "utf-8", fileInputStream);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //  如果加载的url包含屏幕方向相关的属性
        if (isContainRotateParams(url)) {
            RotateUtil.INSTANCE.rotate(requireActivity(), getOrientationFromURI(url));
        }

        return null;
    }

    private void initErrorPage() {
        // A ViewStub can be inflated only once, so this flag keeps later errors reusing the same
        // layer.
        if (mIsErrorPageInit) {
            return;
        }
        final ViewStub stub = findErrorPage();
        mErrorLayer = stub.inflate();
        mErrorPicIv = mErrorLayer.findViewById(R.id.iv_error_pic);
        mErrorTitleTv = mErrorLayer.findViewById(R.id.tv_error_title);
        mErrorDescTv = mErrorLayer.findViewById(R.id.tv_error_desc);
        mErrorRefreshView = mErrorLayer.findViewById(R.id.iv_error_refresh);
        mErrorRefreshView.setOnClickListener(v -> {
            // Refresh disables itself until the next onPageError makes it clickable again, so
            // repeated taps cause only one reload.
            mErrorRefreshView.setClickable(false);
            if (null != mKWebView) {
                mKWebView.reload();
            }
        });
        mIsErrorPageInit = true;
    }

    protected void onReceivedTitle(String title) {
        BrowserParams params = mBrowserParams;
        // A fixed browserTitle from the params always overrides the page's own title.
        setTitle(params ==null || TextUtils.isEmpty(params.browserTitle) ? title : mBrowserParams.browserTitle);
    }

    protected void setTitle(String title) {
        if (null != mTitleTv) {
            // Empty titles are ignored, so the previous title stays. The title is also stored on
            // the web view under browser_tag_web_title.
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setText(title);
                if (mKWebView != null) {
                    mKWebView.setTag(R.id.browser_tag_web_title, title);
                }
            }
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The error flag is reset here, so onPageFinished can tell whether this load failed.
        mIsError = false;
        createSmoothProgressData();
        // Any pending creep from the previous page is cancelled before the bar restarts from zero.
        // Feeding 1 makes the bar show movement immediately.
        mProgressBar.removeCallbacks(mUpdateProgressRunnable);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        mSmoothProgressData.updateProgress(1);
    }

    @Override
    public void onPageFinished(String url) {
        // The error layer is hidden only if it was ever inflated and no error occurred since the
        // page started. The title bar is re-hidden because onPageError may have shown it.
        if (!mIsError && mIsErrorPageInit) {
            mErrorLayer.setVisibility(View.GONE);
            if (!mBrowserParams.isTitlebarVisible) {
                mTitleBar.setVisibility(View.GONE);
            }
        }
        if (!mHasRecordCurrentWebPage) {
            mHasRecordCurrentWebPage = true;
            onRecordWebPage(url);
        }
    }

    protected void onRecordWebPage(String url) {
        if(mKWebView == null) return;
        // The title is read on the calling thread before switching threads. The params titles win
        // over it: browserTitle first, then preloadTitle. onInsertFloatEntity runs on the disk I/O
        // thread.
        final String tempTitle = mKWebView.getTitle();
        ThreadManager.getInstance().diskIO().execute(() -> {
            String title = tempTitle;
            if (TextUtils.isEmpty(mBrowserParams.browserTitle)) {
                if (!TextUtils.isEmpty(mBrowserParams.preloadTitle)) {
                    title = mBrowserParams.preloadTitle;
                }
            } else {
                title = mBrowserParams.browserTitle;
            }
            onInsertFloatEntity(title, url);
        });
    }

    /**
     * 子类重写此方法返回true，页面跳转时才记录跳转的url
     */
    protected boolean onRecordUrlOverrideUrlLoading() {
        return false;
    }

    /**
     * 插入浮窗数据
     */
    protected void onInsertFloatEntity(String webViewTitle, String url) {}

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        if (getContext() == null) {
            return;
        }

        // This unknown-error and description pair is ignored. The current page and error layer
        // stay as they are.
        if (WebViewClient.ERROR_UNKNOWN == errorCode && "net::ERR_FAILED".equals(description)) {
            return;
        }

        // There are four outcomes. An invalid URL shows the invalid-URL text with no refresh. A
        // valid URL offline shows the no-network text. Online with a host lookup failure shows
        // not-available. Any other failure shows the server-error text with the code and
        // description.
        final boolean urlValid = URLUtil.isValidUrl(failingUrl);
        mIsError = true;
        initErrorPage();
        mErrorLayer.setVisibility(View.VISIBLE);
        if (mShowTitleBarOnError) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
        if (urlValid) {
            boolean connected = WNetworkUtil.isNetworkAvailable();
            if (connected) { //网络连接是正常的
                if (WebViewClient.ERROR_HOST_LOOKUP == errorCode) {
                    mErrorRefreshView.setVisibility(View.VISIBLE);
                    mErrorRefreshView.setClickable(true);
                    mErrorTitleTv.setText(R.string.public_webview_not_available);
                    mErrorDescTv.setVisibility(View.INVISIBLE);
                    mErrorPicIv.setImageResource(R.drawable.pic_empower_empty);
                } else {
                    mErrorRefreshView.setVisibility(View.VISIBLE);
                    mErrorRefreshView.setClickable(true);
                    mErrorTitleTv.setText(R.string.public_webview_server_error);
                    mErrorDescTv.setVisibility(View.VISIBLE);
                    mErrorDescTv.setText(getString(R.string.desc_server_error,
                            errorCode, description));
                    mErrorPicIv.setImageResource(R.drawable.pic_empower_empty);
                }
            } else {
                mErrorRefreshView.setVisibility(View.VISIBLE);
                mErrorRefreshView.setClickable(true);
                mErrorTitleTv.setText(R.string.public_webview_no_network);
                mErrorDescTv.setVisibility(View.INVISIBLE);
                mErrorPicIv.setImageResource(R.drawable.pic_network_error);
            }
        } else {
            mErrorRefreshView.setVisibility(View.GONE);
            mErrorTitleTv.setText(R.string.public_webview_url_invalid);
            mErrorDescTv.setVisibility(View.INVISIBLE);
            mErrorPicIv.setImageResource(R.drawable.pic_empower_empty);
        }
    }

    @Override
    protected void loadUrl(String originUrl) {
        // Placeholders are replaced before the scheme check, so the prompt and the load both use
        // the final URL.
        String url = WpsUrlUtil.replacePlaceholder(originUrl);

        if (URLUtil.isHttpUrl(url)) {
            WLog.debugLog(TAG_SSL_ERROR_PROMPT, "加载了Http链接");
            Boolean aBoolean = showUnsafePrompt(url,
                    new UnsafePromoptListener() {
                        @Override
                        public void onContinueAccess() {
                            AbsBrowserFragment.super.loadUrl(url);
                        }

                        @Override
                        public void onCanceled() {
                        }
                    });
            // False loads at once. True loads only when the user continues. Null means the
            // fragment is detached or the prompt was queued, and the URL is not loaded here.
            if (Objects.equals(false, aBoolean)) {
                super.loadUrl(url);
            }
        } else {
            super.loadUrl(url);
        }
    }

    protected Boolean showUnsafePrompt(String url, UnsafePromoptListener listener) {
        // The checks run in a fixed order: detached gives null; a dialog already open queues the
        // prompt and gives null; unsafe warnings disabled, warnings ignored, a trusted host or the
        // "do not remind" flag give false; otherwise a dialog is shown and true is returned.
        if (!isAdded()) {
            WLog.debugLog(TAG_SSL_ERROR_PROMPT, "Fragment未绑定Activity");
            return null;
        }
        if (mIsUnsafePromptShowing) {
            if (mPendingUnsafePrompt == null) {
                mPendingUnsafePrompt = new LinkedList<>();
            }
            mPendingUnsafePrompt.add(new UnsafePrompt(url, listener));
            WLog.debugLog(TAG_SSL_ERROR_PROMPT, "当前已展示其它证书错误，新的证书错误先放到队列中");
            return null;
        }
        final String tag = KEY_UNSAFE_PROMPT;
        if(!KIMBrowserConfig.INSTANCE.isUnsafeWarningEnable()) {
            return false;
        }
        if(KIMBrowserConfig.INSTANCE.isIgnoreUnSafeWarning()) {
            return false;
        }
        if(isTrustHost(url)) {
            return false;
        }
        // The flag defaults to true. It is set to false only when the user ticks the check box and
        // presses continue.
        boolean unsafePrompted = WSharedPreferences.get(SP_WEBVIEW).getBoolean(tag, true);
        if (!unsafePrompted) {
            return false;
        }
        String tip1 = WResourcesUtil.getString(R.string.tip_unsafe_web);
        SpannableString spannableString = new SpannableString(tip1 + '\n' + url);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.wui_color_primary));
        // The colour span starts after the tip and covers the newline and the URL, so only the URL
        // is highlighted.
        spannableString.setSpan(colorSpan, tip1.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        final ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle(R.string.public_prompt);
        dialog.setMessage(spannableString);
        dialog.setPositiveText(R.string.continue_access);
        dialog.setNegativeText(R.string.cancel);
        dialog.setCheckText(R.string.dot_not_remind_again);
        dialog.setMaxLines(5);
        dialog.setOnSelectedListener(new ConfirmDialog.OnSelectedListener() {
            @Override
            public void onPositive() {
                // Continue clears the showing flag first so the next queued prompt can open. The
                // host is also trusted, so later HTTP loads or SSL errors from it return false
                // without a dialog.
                mIsUnsafePromptShowing = false;
                addTrushHost(url);
                if (dialog.isChecked()) {
                    WSharedPreferences.get(SP_WEBVIEW).edit().putBoolean(tag, false).apply();
                }
                if (listener != null) {
                    listener.onContinueAccess();
                }
                if (null != mKWebView) {
                    mKWebView.post(() -> showNextUnsafePrompt());
                }
            }

            @Override
            public void onNegative() {
                // Cancel notifies the listener, then posts a step back in history, or a host back
                // when there is no history. The next queued prompt is posted after that.
                mIsUnsafePromptShowing = false;
                if (listener != null) {
                    listener.onCanceled();
                }
                if (null != mKWebView) {
                    mKWebView.post(() -> {
                        if (mKWebView.canGoBack()) {
                            mKWebView.goBack();
                        } else {
                            onRequestHostBack();
                        }
                    });
                    mKWebView.post(() -> showNextUnsafePrompt());
                }
            }
        });

        dialog.show();
        // The flag is set only after the dialog is shown, so every earlier return leaves no prompt
        // marked as open.
        mIsUnsafePromptShowing = true;
        return true;
    }

    private void showNextUnsafePrompt() {
        if (null == mPendingUnsafePrompt || mPendingUnsafePrompt.isEmpty()) {
            return;
        }
        // The oldest queued prompt is run through showUnsafePrompt again. It passes the same
        // checks, so it may queue again, resolve at once or open a dialog.
        UnsafePrompt prompt = mPendingUnsafePrompt.removeFirst();
        WLog.debugLog(TAG_SSL_ERROR_PROMPT, "展示下一条SslError");
        showUnsafePrompt(prompt.url, prompt.listener);
    }

    @Override
    public boolean onBack() {
        // Always returns true, so the system back press is consumed. The page decides through
        // JavaScript whether to step back or let the host go back.
        if (null != mKWebView && mKWebView.canGoBack()) {
            askWebShouldInterceptBack(false);
        } else {
            askWebShouldInterceptClose(false, false);
        }
        return true;
    }

    private void createSmoothProgressData() {
        // Disposing the previous data first stops an old page from feeding progress into the new
        // one.
        clearSmoothProgressData();
        mSmoothProgressData = new KSmoothProgressData();
        mSmoothProgressData.setSpeed(1000);
        mSmoothProgressData.updateProgress(0);
        mSmoothProgressData.setListener(this::updateProgress);
    }

    private void clearSmoothProgressData(){
        if(mSmoothProgressData==null) return;
        mSmoothProgressData.dispose();
        mSmoothProgressData = null;
    }

    protected void updateProgress(int oldProgress) {
        // The bar never moves backwards: the larger of the given and current values is used. With
        // the bar at 30 and an input of 20, it stays at 30. Below 80 a creep step is posted every
        // 50 ms, so 79 becomes 80 and then stops. At 100 the bar is hidden.
        int progress = oldProgress;
        int oldpro = mProgressBar.getProgress();
        if(oldpro >= progress) {
            progress = oldpro;
        }
        mProgressBar.removeCallbacks(mUpdateProgressRunnable);
        mProgressBar.setProgress(progress);
        //  低于80时持续缓慢推进进度
        if (progress < 80) {
            mProgressBar.postDelayed(mUpdateProgressRunnable, 50);
        }
        if (100 == progress) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void setSecurity(boolean security) {
        mSecurity = security;
    }

    //  隐藏或显示标题栏
    protected void setTitlebarVisible(boolean visible) {
        // The flag is written back into the params, so isTitlebarVisible and onPageFinished read
        // the new value.
        mBrowserParams.isTitlebarVisible = visible;
        mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected boolean isTitlebarVisible() {
        return mBrowserParams.isTitlebarVisible;
    }

    public void setShowTitleBarOnError(boolean showTitleBarOnError) {
        // When false, onPageError leaves a hidden title bar hidden while the error layer shows.
        mShowTitleBarOnError = showTitleBarOnError;
    }

    //  设置后退按钮的显隐
    public void setBackVisible(Boolean backVisible) {
        // Called before onCreate, this creates the params, and initData then keeps them instead of
        // reading the intent or arguments.
        if (null == mBrowserParams) {
            mBrowserParams = new BrowserParams();
        }
        mBrowserParams.isBackVisible = backVisible;
    }

    //  后退按钮是否可见，未设置时默认可见
    protected boolean isBackVisible() {
        return mBrowserParams.isBackVisible == null ? true : mBrowserParams.isBackVisible;
    }

    //  关闭按钮是否可见
    protected boolean isCloseVisible() {
        return mBrowserParams.isCloseVisible;
    }

    //  更多按钮是否可见
    protected boolean isMoreVisible() {
        return mBrowserParams.isMoreVisible;
    }

    protected boolean isFloatingVisible(){
        // Defaults to visible when the params leave the flag unset.
        return mBrowserParams.isFloatingVisible == null ? true : mBrowserParams.isFloatingVisible;
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 更多按钮回调
     */
    protected void onMoreClick() {
    }

    protected IBrowserCallback getCallback() {
        // Returns null when the fragment is detached or the activity does not implement
        // IBrowserCallback, so callers must null-check.
        if (!isAdded()) {
            return null;
        }
        FragmentActivity activity = requireActivity();
        if (activity instanceof IBrowserCallback) {
            return (IBrowserCallback) activity;
        }
        return null;
    }

    /**
     * 请求宿主执行回退
     */
    protected boolean onRequestHostBack() {
        // Returns true only when a host callback existed and was asked to go back.
        IBrowserCallback callback = getCallback();
        if (null != callback) {
            callback.requestBack();
            return true;
        }
        return false;
    }

    /**
     * 询问web, 是否拦截 关闭指令
     *
     * @param closeAll 是否直接关闭整个页面
     */
    protected void askWebShouldInterceptClose(boolean closeAll, boolean isFromNavBack) {
        // The command is built before the null check, but nothing runs without a web view.
        String cmd = JavaScriptCmd.shouldCloseCmd(isFromNavBack);
        if (null == mKWebView) {
            return;
        }
        mKWebView.evaluateJavascript(cmd, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 如果page不响应, 返回'null', 这样默认执行关闭
                if (Boolean.parseBoolean(value) || "null".equalsIgnoreCase(value)) {
                    // Boolean.parseBoolean accepts only "true" in any case, so a reply of "false"
                    // keeps the page. The host action is posted to the web view's queue instead of
                    // being run inside the evaluation callback.
                    IBrowserCallback callback = getCallback();
                    if (null != callback && null != mKWebView) {
                        mKWebView.post(() -> {
                            if (closeAll) {
                                callback.requestClose();
                            } else {
                                callback.requestBack();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 询问web, 是否拦截 回退指令
     */
    protected void askWebShouldInterceptBack(boolean isFromNavBack) {
        String cmd = JavaScriptCmd.shouldBackCmd(isFromNavBack);
        if (null == mKWebView) {
            return;
        }
        mKWebView.evaluateJavascript(cmd, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 如果page不响应, 返回'null', 这样默认需要后退
                if (Boolean.parseBoolean(value) || "null".equalsIgnoreCase(value)) {
                    // canGoBack is checked again because history may change while the reply is
                    // pending.
                    if (null != mKWebView && mKWebView.canGoBack()) {
                        mKWebView.goBack();
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each time the screen stops, the stored floating entry for the launch URL gets the latest
        // title.
        updateFloatTitle();
    }

    protected void updateFloatTitle() {
        // The title is read on the calling thread, and the database update runs on the disk I/O
        // thread. It is skipped when either the launch URL or the title is empty. The database is
        // chosen by the current user id.
        if (mTitleTv == null || mBrowserParams == null) return;
        String webTitle = acquireTitle();
        ThreadManager.getInstance().diskIO().execute(() -> {
            if (!TextUtils.isEmpty(getLaunchUrl()) && !TextUtils.isEmpty(webTitle)) {
                BrowserDatabase.Companion.getInstance(WBrowser.INSTANCE.getOperationCallback().currentUserId()).floatingDao().updateTitleByKey(
                        getLaunchUrl(), webTitle);
            }
        });
    }

    protected String acquireTitle() {
        // The order of preference is browserTitle, then preloadTitle, then the web view's title.
        // The last case needs mKWebView to be set.
        return TextUtils.isEmpty(mBrowserParams.browserTitle) ?
                (TextUtils.isEmpty(mBrowserParams.preloadTitle) ?
                        mKWebView.getTitle() : mBrowserParams.preloadTitle) : mBrowserParams.browserTitle;
    }

    /**
     * Static, so both sets are shared by every browser fragment in the process. Entries are bare
     * host names, with no scheme or port. The trust set only grows here, while the ignore set is
     * cleared on refresh, on each load action and on each in-page navigation.
     */
    private static Set<String> mTrustHostList;
    private static Set<String> mIgnorHostList;
    private boolean isTrustHost(String url) {
        if (mTrustHostList == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return mTrustHostList.contains(host);
    }

    private boolean isIgnoreHost(String url) {
        if (mIgnorHostList == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return mIgnorHostList.contains(host);
    }

    protected void addTrushHost(String url) {
        // Stores only the host, so continuing once trusts every path and port on that host for
        // later prompts.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (mTrustHostList == null) {
            mTrustHostList = new HashSet<>();
        }
        mTrustHostList.add(host);
    }

    public void addIgnoreHost(String url) {
        // Called when an SSL prompt is cancelled. Later SSL errors from the same host are then
        // cancelled without a dialog until the set is cleared.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (mIgnorHostList == null) {
            mIgnorHostList = new HashSet<>();
        }
        mIgnorHostList.add(host);
    }

    /**
     * Receives the user's choice from the unsafe prompt. Neither method runs when showUnsafePrompt
     * returns false at once.
     */
    public interface UnsafePromoptListener{
        void onContinueAccess();

        void onCanceled();
    }

    public boolean isLoaded() {
        // Counts as loaded only with a current URL, no SSL error left unhandled, and the web view
        // reporting a successful page load.
        return !TextUtils.isEmpty(mKWebView.getUrl())
                && mKWebView.getUnhandleSslError() == null
                && mKWebView.isPageLoadSuccess();
    }

    public void redirect(String url) {
        // Empty URLs and the URL already showing are ignored. Otherwise the old content is
        // cleared, the new URL goes through loadUrl and its unsafe prompt, and history is then
        // cleared after the redirect.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        if(url.equals(mKWebView.getUrl())) {
            return;
        }
        mKWebView.clearView();
        loadUrl(url);
        mKWebView.clearHistoryAfterRedirect();
    }

    /**
     * Subclasses supply the views from their own layout. The back, close, more and title views may
     * be null, but the title bar, progress bar and error stub are used without null checks.
     */
    protected abstract TextView findTitleTextView();

    protected abstract View findBackView();

    protected abstract View findCloseView();

    protected abstract View findMoreView();

    protected abstract ViewGroup findTitleBar();

    protected abstract ProgressBar findProgressBar();

    protected abstract ViewStub findErrorPage();
}
