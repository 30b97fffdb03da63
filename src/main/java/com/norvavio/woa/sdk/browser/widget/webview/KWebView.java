/*
 * Wraps WebView so that its own clients stay installed for the life of the view. All three
 * constructors run init, which registers the inner clients through super, while the overridden
 * setters only store the caller's clients for forwarding. Page callbacks update the load flags
 * first, then reach the Listener, then the stored custom client. loadUrl(String) and reload go
 * through beforeLoad. onDestroy clears the three listeners before it detaches and destroys the
 * view.
 */
package com.norvavio.woa.sdk.browser.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;

/**
 * The app's WebView. It keeps its own WebViewClient and WebChromeClient installed and passes every
 * call on to the clients set through setWebViewClient/setWebChromeClient, after it has done its
 * own part: page events to the {@link Listener}, file choosing, geolocation, capture permission
 * and full-screen views to their delegates, and the load state (SSL error left unhandled, page
 * loaded without error, history to clear after a redirect).
 */
public class KWebView extends WebView {

    /**
     * Page events of the web view.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        /**
         * suggestedFilename is built in init by URLUtil.guessFileName.
         */
        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                 long contentLength, String contentDisposition, String userAgent);

        /**
         * A link whose scheme the web view does not load itself (tel:, mailto:, intent: ...).
         */
        void onExternalPageRequest(String url);
    }

    /**
     * Loads started through this view.
     */
    public interface ActionListener {
        void onRefresh();

        /**
         * Called from loadUrl(String) before the load starts.
         */
        void onLoadUrl(String url);
    }

    public interface SizeChangedListener {
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
    }

    /**
     * Every call site checks this for null, so with no listener set, page events are dropped.
     */
    private Listener mListener;
    private ActionListener mActionListener;
    private SizeChangedListener mSizeChangedListener;
    private FileChooserDelegate mFileChooserDelegate;
    private GeolocationDelegate mGeolocationDelegate;
    private RecorderDelegate mRecorderDelegate;
    private CustomWindowDelegate mCustomWindowDelegate;

    /**
     * The caller's clients, stored by the overridden setters. The inner clients forward to them
     * and fall back to their own handling when they are null.
     */
    private WebViewClient mCustomWebViewClient;
    private WebChromeClient mCustomWebChromeClient;

    /**
     * Set on each SSL error and cleared by proceedSslError and beforeLoad. cancelSslError leaves
     * it set.
     */
    private SslError mUnhandleSslError;
    /**
     * Both load flags are reset in onPageStarted. A main-frame error sets mPageLoadError, and
     * onPageFinished sets success to its negation.
     */
    private boolean mPageLoadSuccess;
    private boolean mPageLoadError;
    /**
     * One-shot flag that the next onPageFinished consumes.
     */
    private boolean mClearHistoryAfterRedirect;
    /**
     * Once true, it stays true, because no method here turns it off.
     */
    private boolean mFitFontApp;

    public KWebView(Context context) {
        super(context);
        init();
    }

    public KWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Goes through super because the overridden setters below only store clients; calling them
        // here would leave WebView without the inner clients.
        super.setWebViewClient(new InnerWebViewClient());
        super.setWebChromeClient(new InnerWebChromeClient());
        // Download requests are ignored when there is no Listener. URLUtil.guessFileName builds
        // the name from the URL, the Content-Disposition header and the MIME type.
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mListener != null) {
                String fileName = android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType);
                mListener.onDownloadRequested(url, fileName, mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    /**
     * Page events go to the listener of the screen that hosts the view.
     */
    public void setListener(Activity activity, Listener listener) {
        // The activity is not kept. Only the listener is stored, and it replaces any earlier one,
        // just as in the Fragment overload.
        mListener = listener;
    }

    public void setListener(Fragment fragment, Listener listener) {
        mListener = listener;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setSizeChangedListener(SizeChangedListener sizeChangedListener) {
        mSizeChangedListener = sizeChangedListener;
    }

    public void setFileChooserDelegate(FileChooserDelegate delegate) {
        mFileChooserDelegate = delegate;
    }

    public void setGeolocationDelegate(GeolocationDelegate delegate) {
        mGeolocationDelegate = delegate;
    }

    public void setRequestPermissionDelegate(RecorderDelegate delegate) {
        mRecorderDelegate = delegate;
    }

    public void setCustomWindowDelegate(CustomWindowDelegate delegate) {
        mCustomWindowDelegate = delegate;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // super is not called, so the inner client stays installed. The given client only receives
        // forwarded calls, and null stops the forwarding.
        mCustomWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mCustomWebChromeClient = client;
    }

    /**
     * Pinch zoom on or off; the zoom buttons stay hidden.
     */
    public void setGestureZoomEnable(boolean enable) {
        WebSettings settings = getSettings();
        // Pinch zoom needs both support zoom and built-in zoom controls. The on-screen controls
        // stay off either way.
        settings.setSupportZoom(enable);
        settings.setBuiltInZoomControls(enable);
        settings.setDisplayZoomControls(false);
    }

    /**
     * Page text follows the app's font size setting from the next load on.
     */
    public void configFitFontApp() {
        // Takes effect in beforeLoad, so only a later loadUrl(String) or reload changes the text
        // zoom.
        mFitFontApp = true;
    }

    /**
     * The history is cleared once the next page has finished loading, so Back does not return to
     * the pages before it.
     */
    public void clearHistoryAfterRedirect() {
        mClearHistoryAfterRedirect = true;
    }

    public void proceedSslError(SslErrorHandler handler) {
        // Cleared before proceeding, so getUnhandleSslError returns null once the error has been
        // let through.
        mUnhandleSslError = null;
        if (handler != null) {
            handler.proceed();
        }
    }

    public void cancelSslError(SslErrorHandler handler) {
        // mUnhandleSslError stays set, so getUnhandleSslError still reports the rejected error.
        if (handler != null) {
            handler.cancel();
        }
    }

    /**
     * The SSL error of the current page that was not let through, or null.
     */
    public SslError getUnhandleSslError() {
        return mUnhandleSslError;
    }

    /**
     * Whether the last page finished loading without an error.
     */
    public boolean isPageLoadSuccess() {
        return mPageLoadSuccess;
    }

    @Override
    public void loadUrl(String url) {
        // The order is: state reset and text zoom, then ActionListener, then the real load. Loads
        // through methods not overridden here, such as loadData or goBack, do not pass through
        // beforeLoad.
        beforeLoad();
        if (mActionListener != null) {
            mActionListener.onLoadUrl(url);
        }
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        beforeLoad();
        if (mActionListener != null) {
            mActionListener.onRefresh();
        }
        super.reload();
    }

    private void beforeLoad() {
        mUnhandleSslError = null;
        if (mFitFontApp) {
            // Text zoom is a percentage: a font ratio of 1.15 gives 115, and 0.875 rounds to 88.
            getSettings().setTextZoom(Math.round(100 * KIMSdkDisplayUtils.acquireFontRatio()));
        }
    }

    /**
     * Results not taken by the file chooser delegate end here; the view starts no activity of its
     * own, so there is nothing to deliver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        // Only these three listeners are cleared here; the delegates and custom clients stay
        // referenced.
        mListener = null;
        mActionListener = null;
        mSizeChangedListener = null;
        // The view is removed from its parent first, then loading stops and destroy releases the
        // WebView. The view must not be used after this.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        stopLoading();
        destroy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (mSizeChangedListener != null) {
            mSizeChangedListener.onSizeChanged(w, h, ow, oh);
        }
    }

    /**
     * Lists the schemes the WebView loads itself. A null URL or one without a scheme, such as a
     * relative path, counts as web; "tel:123" has the scheme tel and does not.
     */
    private static boolean isWebScheme(String url) {
        if (url == null) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        // The comparison ignores case, so "HTTPS" counts too.
        return scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)
                || "blob".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme);
    }

    private class InnerWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resetting here keeps the result of the previous page from carrying over into the new
            // load.
            mPageLoadSuccess = false;
            mPageLoadError = false;
            if (mListener != null) {
                mListener.onPageStarted(url, favicon);
            }
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A main-frame error during this load makes the result false. Image or script errors
            // leave it true.
            mPageLoadSuccess = !mPageLoadError;
            // Cleared on the first page finish after the flag was set, even when that page had an
            // error.
            if (mClearHistoryAfterRedirect) {
                mClearHistoryAfterRedirect = false;
                clearHistory();
            }
            if (mListener != null) {
                mListener.onPageFinished(url);
            }
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures change the load state and reach the Listener. Every error,
            // including sub-resource errors, still goes to the custom client.
            if (request.isForMainFrame()) {
                mPageLoadError = true;
                mPageLoadSuccess = false;
                if (mListener != null) {
                    mListener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Recorded before forwarding, so the custom client can read it through
            // getUnhandleSslError. With no custom client, the load is cancelled.
            mUnhandleSslError = error;
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The custom client decides first. If it returns false, links with non-web schemes are
            // still kept away from the WebView.
            if (mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, request)) {
                return true;
            }
            return overrideExternalUrl(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The older string overload follows the same order.
            if (mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return overrideExternalUrl(url);
        }

        private boolean overrideExternalUrl(String url) {
            // A non-web URL is never loaded in the view. It goes to the Listener if there is one,
            // and true is returned even without one, so a tel: link then does nothing.
            if (!isWebScheme(url)) {
                if (mListener != null) {
                    mListener.onExternalPageRequest(url);
                }
                return true;
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The custom client's answer is returned as it is, including null, which lets WebView
            // load the request normally.
            if (mCustomWebViewClient != null) {
                return mCustomWebViewClient.shouldInterceptRequest(view, request);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Only forwarded; the inner client keeps no state for history or resource loads.
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (mCustomWebViewClient != null) {
                mCustomWebViewClient.onLoadResource(view, url);
            }
        }
    }

    private class InnerWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress and title have no handling here, so they are dropped when no custom client
            // is set.
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            if (mCustomWebChromeClient != null) {
                return mCustomWebChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
            // false means no new window is created for the page.
            return false;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // The file chooser delegate comes first, and the custom client is asked only when no
            // delegate is set. false tells WebView that no chooser was shown.
            if (mFileChooserDelegate != null) {
                return mFileChooserDelegate.openFileChooser(filePathCallback, fileChooserParams);
            }
            if (mCustomWebChromeClient != null) {
                return mCustomWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return false;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The order is delegate, then custom client, then deny. invoke(origin, false, false)
            // refuses without remembering the choice, so the page can ask again.
            if (mGeolocationDelegate != null) {
                mGeolocationDelegate.onGeolocationPermissionsShowPrompt(origin, callback);
            } else if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            // Hiding follows the same order as showing but has no default.
            if (mGeolocationDelegate != null) {
                mGeolocationDelegate.onGeolocationPermissionsHidePrompt();
            } else if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onGeolocationPermissionsHidePrompt();
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // The delegate takes the request by returning true. Otherwise the custom client gets
            // it, and with neither set the request is denied.
            if (mRecorderDelegate != null && mRecorderDelegate.onPermissionRequest(request)) {
                return;
            }
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onPermissionRequest(request);
            } else {
                request.deny();
            }
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            // A cancelled request follows the same order, but it is simply dropped when nothing
            // takes it.
            if (mRecorderDelegate != null && mRecorderDelegate.onPermissionRequestCanceled(request)) {
                return;
            }
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onPermissionRequestCanceled(request);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Full-screen views go to the window delegate first. With neither the delegate nor a
            // custom client set, the callback is never called.
            if (mCustomWindowDelegate != null) {
                mCustomWindowDelegate.onShowCustomView(view, callback);
            } else if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mCustomWindowDelegate != null) {
                mCustomWindowDelegate.onHideCustomView();
            } else if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onHideCustomView();
            }
        }
    }
}
