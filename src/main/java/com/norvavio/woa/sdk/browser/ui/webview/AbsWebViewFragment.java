/*
 * Base fragment around a KWebView that subclasses provide through findWebView. In onCreate,
 * initData reads the launch URL and WebViewParams, and registerForActivityResult creates the file,
 * geolocation and capture delegates. In onViewCreated, initWebView applies settings, cookies,
 * those delegates and an image long-press menu, after which the subclass hook runs and the launch
 * URL loads. Pause, resume, hidden-state, destroy and activity-result callbacks are forwarded to
 * the web view. The fragment is also the web view's listener: downloads open an external viewer,
 * and the page callbacks are empty hooks for subclasses.
 */
package com.norvavio.woa.sdk.browser.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.material.snackbar.Snackbar;
import com.norvavio.koa.BaseFragment;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wpermission.WPermission;
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment;
import com.norvavio.woa.sdk.browser.ProcessCookieManager;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.ui.webview.param.WebViewParams;
import com.norvavio.woa.sdk.browser.util.DeviceUtil;
import com.norvavio.woa.sdk.browser.util.ImageUtil;
import com.norvavio.woa.sdk.browser.widget.webview.CaptureDelegateImpl;
import com.norvavio.woa.sdk.browser.widget.webview.CustomWindowDelegateImpl;
import com.norvavio.woa.sdk.browser.widget.webview.FileChooserDelegateImpl;
import com.norvavio.woa.sdk.browser.widget.webview.GeolocationDelegateImpl;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsWebViewFragment extends BaseFragment implements KWebView.Listener {

    private static final String TAG_WEBVIEW = "browser-webview";
    /**
     * The same key is read from fragment arguments in initData and from intent extras in
     * initLaunchUrl.
     */
    public static final String KEY_LAUNCH_URL = "LauncherUrl";

    /**
     * Filled once in initData; initWebView dereferences it, so it must be set before the view is
     * created.
     */
    protected WebViewParams mWebViewParams;
    protected KWebView mKWebView;
    /**
     * If setLaunchUrl runs before onCreate, that value is kept and the argument is not read.
     */
    protected String mLaunchUrl;
    private FileChooserDelegateImpl mFileChooserDelegate;
    private GeolocationDelegateImpl mGeolocationDelegate;
    /**
     * Installed as the web view's permission-request delegate in initWebView.
     */
    private CaptureDelegateImpl mRecorderDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // The delegates created here are attached in initWebView, which runs later in
        // onViewCreated, so this order must hold.
        registerForActivityResult();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view must exist before the subclass setup hook and before any URL is loaded.
        initWebView();
        onWebViewSetup(mKWebView);
        onLoadUrl();
        showDebugModeTip();
    }

    protected void onWebViewSetup(KWebView webView) {
    }

    protected void onLoadUrl() {
        loadUrl(mLaunchUrl);
    }

    protected void showDebugModeTip() {
        // The Snackbar appears only in debug mode and only while the activity is alive; its action
        // switches debug mode off.
        if (BrowserConfiguration.INSTANCE.isDebugMode()) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                Snackbar.make(
                        activity.getWindow().getDecorView(),
                        R.string.webview_debug_mode_already_turn_on,
                        Snackbar.LENGTH_LONG
                ).setAction(
                        R.string.turn_off_debug_mode,
                        v -> {
                            BrowserConfiguration.INSTANCE.setDebugMode(false);
                            WToastUtil.show(R.string.browser_debug_mode_turn_on);
                        }
                ).setGestureInsetBottomIgnored(true).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file chooser delegate sees the result first, and the web view only gets results that
        // delegate did not handle.
        boolean handled = mFileChooserDelegate != null
                && mFileChooserDelegate.onActivityResult(requestCode, resultCode, data);
        if (!handled && mKWebView != null) {
            mKWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This can be called before any web view has been created.
        if (mKWebView == null) {
            return;
        }
        // Hiding pauses the web view and showing resumes it, the same as the fragment's own pause
        // and resume.
        if (hidden) {
            mKWebView.onPause();
        } else {
            mKWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mKWebView != null) {
            mKWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mKWebView != null) {
            mKWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses that return false from shouldDestroy keep the web view from being destroyed
        // along with the fragment.
        if (mKWebView != null && shouldDestroy()) {
            mKWebView.onDestroy();
        }
    }

    protected boolean shouldDestroy() {
        return true;
    }

    @Override
    public void changeToSmallSize(boolean changeToSmallSize) {
        super.changeToSmallSize(changeToSmallSize);
        WLog.log(TAG_WEBVIEW, "WebView changeToSmallSize: " + changeToSmallSize);
        if (mKWebView == null) {
            return;
        }
        // After each size switch the user agent is rebuilt from the current one by resetIsTableUa
        // and written back.
        WebSettings webSettings = mKWebView.getSettings();
        webSettings.setUserAgentString(
                WBrowser.operationCallback.resetIsTableUa(getContext(), webSettings.getUserAgentString())
        );
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Only fields that are still null are filled, so values set earlier win. A null bundle is
        // still passed to WebViewParams.get.
        if (mLaunchUrl == null && bundle != null) {
            mLaunchUrl = bundle.getString(KEY_LAUNCH_URL);
        }
        if (mWebViewParams == null) {
            mWebViewParams = WebViewParams.get(bundle);
        }
    }

    /**
     * Fallback chain: a non-empty existing URL is kept, then the intent extra is tried, then the
     * arguments. For example, with an empty URL and no extra, the argument value is used. Empty
     * strings count as missing at each step.
     */
    protected void initLaunchUrl(Intent intent) {
        if (TextUtils.isEmpty(mLaunchUrl)) {
            mLaunchUrl = intent.getStringExtra(KEY_LAUNCH_URL);
            if (TextUtils.isEmpty(mLaunchUrl) && getArguments() != null) {
                mLaunchUrl = requireArguments().getString(KEY_LAUNCH_URL);
            }
        }
    }

    /**
     * 初始化WebView对象
     */
    protected void initWebView() {
        // findWebView must return a non-null view, because every following line dereferences it.
        mKWebView = findWebView();
        if (onFitAppFont()) {
            mKWebView.configFitFontApp();
        }
        WebSettings webSettings = mKWebView.getSettings();
        initScrollbar();
        initWebSettings(webSettings);
        // JavaScript and zoom are applied after initWebSettings, so WebViewParams overrides
        // whatever a subclass's initWebSettings sets for them.
        webSettings.setJavaScriptEnabled(mWebViewParams.isJavaScriptEnable);
        mKWebView.setGestureZoomEnable(mWebViewParams.isGestureZoomEnable);
        // Cookies are handled here, before onLoadUrl runs, so they are in place for the first
        // load.
        ProcessCookieManager.handleCookie();
        mKWebView.setListener(this, this);
        // These delegates are non-null here because registerForActivityResult created them in
        // onCreate.
        mKWebView.setFileChooserDelegate(mFileChooserDelegate);
        mKWebView.setGeolocationDelegate(mGeolocationDelegate);
        mKWebView.setRequestPermissionDelegate(mRecorderDelegate);
        // A new custom-window delegate bound to the current activity is made on every initWebView
        // call.
        CustomWindowDelegateImpl customWindowDelegate=new CustomWindowDelegateImpl(getActivity());
        mKWebView.setCustomWindowDelegate(customWindowDelegate);
        initContextMenu();
    }

    private void initContextMenu() {
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                WebView.HitTestResult result = mKWebView.getHitTestResult();
                // Only long presses on images open a menu; every other hit type is ignored.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    showImageContextMenu(result.getExtra());
                }
            }
        });
        // A GestureDetector fed a SimpleOnGestureListener reports these events as unconsumed, so
        // the web view still receives taps and scrolls.
        mKWebView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    private void showImageContextMenu(String url) {
        // Vibrates, then shows a bottom sheet with one save-to-album button and a cancel button
        // that dismiss automatically; the image URL is captured for the save.
        DeviceUtil.performVibrate(mKWebView);
        List<WBottomSheetDialogFragment.ItemBean> list = new ArrayList<>();
        list.add(new WBottomSheetDialogFragment.ItemBean(
                WResourcesUtil.getString(R.string.sdk_browser_save_to_album), 1,
                -1, (v, path) -> saveImageWithPermissionCheck(url)));
        new WBottomSheetDialogFragment.Builder()
                .addButtons(list)
                .setDividerItemDecoration(R.color.color_split_div)
                .setCancelButton(WAppRuntime.getApplication().getString(R.string.cancel),
                        -1, null)
                .isAutoDismiss(true)
                .create()
                .show(getActivity().getSupportFragmentManager(), "");
    }

    private void saveImageWithPermissionCheck(String url) {
        // If storage permission is already held, the image is saved at once. Otherwise a request
        // with a rationale and a denied prompt is made, the save happens only in the granted
        // callback, and a denial does nothing.
        if (WPermission.INSTANCE.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageUtil.INSTANCE.saveImageToAlbum(getContext(), url);
        } else {
            WPermission.INSTANCE.with(getActivity())
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(R.string.permission_rationale_save_media)
                    .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.permission_denied_prompt_save_media))
                    .callback(new WPermission.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> permissions) {
                            ImageUtil.INSTANCE.saveImageToAlbum(getContext(), url);
                        }

                        @Override
                        public void onPermissionsDenied(List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    protected abstract KWebView findWebView();

    public String getLaunchUrl() {
        return mLaunchUrl;
    }

    public void setLaunchUrl(String launchUrl) {
        mLaunchUrl = launchUrl;
    }

    protected void loadUrl(String url) {
        if (mKWebView == null) {
            return;
        }
        // A null web view means nothing loads. The URL goes through replaceOrigin first and then
        // replacePlaceholder.
        mKWebView.loadUrl(WpsUrlUtil.replacePlaceholder(WpsUrlUtil.replaceOrigin(url)));
    }

    protected void initWebSettings(WebSettings webSettings) {
        // These are defaults that subclasses may override; JavaScript is set afterwards from
        // WebViewParams.
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Text zoom is fixed at 100 percent.
        webSettings.setTextZoom(100);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Lets media start playing without a user gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    protected void initScrollbar() {
        mKWebView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
        mKWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//设置滚动条的样式

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                    long contentLength, String contentDisposition,
                                    String userAgent) {
        try {
            // Downloads are handed to whichever app handles ACTION_VIEW for the URL, and the other
            // download details are ignored. If no app can handle it, startActivity throws and a
            // toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Throwable throwable) {
           showToast(R.string.public_webview_no_network);
        }
    }

    /**
     * These page callbacks do nothing here; subclasses override the ones they need.
     */
    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    /**
     * Returning true makes initWebView call configFitFontApp before the settings are applied.
     */
    public boolean onFitAppFont() {
        return false;
    }

    protected void registerForActivityResult() {
        mFileChooserDelegate = new FileChooserDelegateImpl();
        mFileChooserDelegate.registerForActivityResult(this);
        mGeolocationDelegate = new GeolocationDelegateImpl();
        mGeolocationDelegate.registerForActivityResult(this);
        mRecorderDelegate = new CaptureDelegateImpl();
        mRecorderDelegate.registerForActivityResult(this);
    }

    public KWebView getWebView() {
        return mKWebView;
    }

    @Override
    public boolean isShowWatermark() {
        // Only on the isV7 path does the BaseFragment decision apply; otherwise no watermark is
        // shown.
        if (WBrowser.docsCallback.isV7()){
            return super.isShowWatermark();
        }
        return false;
    }
}
