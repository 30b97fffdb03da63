/*
 * Wraps a WebView inside a pull-to-refresh layout with an error page and a reload button, and
 * passes page and browser events on to a WebViewClient and WebChromeClient that callers register
 * later. The internal clients are installed once, at construction. Each first updates the spinner,
 * the error page and currentUrl, then hands the event to the caller's client if one is set, so the
 * setters may be called before or after loadUrl. A JavaScript object named webViewInterface lets
 * page scripts open screens, set titles, resize the view, query permissions and more. Every bridge
 * call first checks that the current page is on the site of the last loadUrl or of the server URL
 * from Global. Downloads started by pages go to the system DownloadManager.
 */
package cn.edu.elvevel.taskcenter.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.home.HomeAct;
import cn.edu.elvevel.taskcenter.util.ChannelUtil;
import cn.edu.elvevel.taskcenter.util.Global;
import cn.edu.elvevel.taskcenter.web.WebViewAct;

import com.dylanc.longan.NetworkKt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

/**
 * Customized WebView Widget.
 * <p>
 * Add WebView,
 * Add SwipeRefreshLayout,
 * Add Error Page
 * <p>
 * Simple use:
 * XML:
 *  <cn.edu.elvevel.taskcenter.widget.TaskCenterWebView
 *         android:id="@+id/his_lms_webview"
 *         android:layout_width="match_parent"
 *         android:layout_height="match_parent" />
 *         <p>
 * JAVA:
 * TaskCenterWebView innerWebView = findViewById(R.id.his_lms_webview);
 * <p>
 * innerWebView.setWebViewClient(wvClient);
 * // Customized WebChromeClient to provide greater control.
 * innerWebView.setWebChromeClient(wvChromeClient);
 * <p>
 * innerWebView.loadUrl(HOME_URL);
 */
public class TaskCenterWebView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Inner WebView found in the inflated layout; destroy sets it to null, and most wrapper
     * methods use it without a null check, so they belong before destroy.
     */
    private WebView webView;
    /**
     * URL given to loadUrl; it is the fallback refresh target and one of the two sites whose pages
     * may use the bridge. It is volatile because bridge methods read it off the UI thread.
     */
    private volatile String lastUrl;
    /**
     * Set at every page start and finish, so it follows in-page navigation; it is null until the
     * first page starts. It is volatile because bridge methods run on a WebView background thread.
     */
    private volatile String currentUrl;
    private SwipeRefreshLayout refreshLayout;
    private View errorView;
    private View reloadButton;
    private SupportFileChooser chooser;
    /**
     * When false, page starts no longer show the spinner, but a user pull still shows it.
     */
    private boolean showRefreshCircle = true;
    /**
     * True while the error page is up; a failed load still reaches onPageFinished, and this flag
     * keeps that callback from hiding the error page. Only the reload button clears it.
     */
    private boolean loadError = false;

    /**
     * Caller's chrome client, read at each event. When null, onCloseWindow falls back to the
     * default, while geolocation and permission requests get no answer at all.
     */
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;

    /**
     * All three constructors run the same setup, so a view inflated from XML and one created in
     * code behave alike.
     */
    public TaskCenterWebView(Context context) {
        super(context);
        initializeViews(context);
    }

    public TaskCenterWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public TaskCenterWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initializeViews(Context context) {
        // 1. Inflate layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children directly, which the
        // findViewById calls below rely on.
        inflater.inflate(R.layout.reloadable_webview, this);

        // 2. Setup WebView
        webView = findViewById(R.id.innerWebView);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.darkBlue);
        // A pull calls onRefresh, which reloads the current URL.
        refreshLayout.setOnRefreshListener(this);

        errorView = findViewById(R.id.errorLayout);
        reloadButton = findViewById(R.id.reloadButton);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadError is cleared before reloading so that the retried load's onPageFinished
                // can hide the error view; the view stays visible until then. reload() here
                // resolves to the outer view's reload, since OnClickListener has none.
                loadError = false;
                reloadButton.setVisibility(INVISIBLE);
                reload();
            }
        });

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        // A fixed 100 percent text zoom keeps page text size independent of the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);

        String version = Global.getVersion();
        // Only the part before the first underscore is kept, so "2.3.1_beta" gives a user agent
        // ending " NiesApp/2.3.1". A null version gives " NiesApp/" with nothing after it.
        if (version == null) {
            version = "";
        } else if (version.contains("_")) {
            version = version.substring(0, version.indexOf("_"));
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString().concat(" NiesApp/").concat(version));
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Api Interface
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void loaded() {
                // Lets the page stop the spinner itself, before progress reaches 100.
                if (!isOwnPage()) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            }

            @JavascriptInterface
            public void close() {
                if (!isOwnPage()) return;
                if (webChromeClient != null) {
                    // Calls the caller's chrome client directly, not the internal one, so with no
                    // caller client nothing happens.
                    webChromeClient.onCloseWindow(webView);
                }
            }

            @JavascriptInterface
            public void openSchedule(String date, String id, String type) {
                if (!isOwnPage()) return;
                // The three values are joined into a deep-link URI that HomeAct receives as
                // ACTION_VIEW data.
                Uri uri = Uri.parse("taskcenter://edu.cnaes.push/calendar?date=" + date + "&id=" + id + "&type=" + type);
                Intent intent = new Intent(getContext(), HomeAct.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                getContext().startActivity(intent);
            }

            @JavascriptInterface
            public void jumpCalendarDetailById(String type) {
            }

            @JavascriptInterface
            public void getUnicomAccessCode(String callback) {
            }

            @JavascriptInterface
            public void openLink(String url) {
                if (!isOwnPage()) return;
                // Only this overload posts before starting the activity; the two other openLink
                // overloads start it straight from the bridge thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), WebViewAct.class);
                        // WebViewAct receives the page address under the extra key "URI", the
                        // navigation flag under "NAV" and the title under "NAME".
                        intent.putExtra("URI", url);
                        getContext().startActivity(intent);
                    }
                });
            }

            @JavascriptInterface()
            public void openLink(String url, boolean nav, String title) {
                if (!isOwnPage()) return;
                Intent intent = new Intent(getContext(), WebViewAct.class);
                intent.putExtra("URI", url);
                intent.putExtra("NAV", nav);
                intent.putExtra("NAME", title);
                getContext().startActivity(intent);
            }

            @JavascriptInterface
            public void openLink(String url, boolean nav) {
                if (!isOwnPage()) return;
                Intent intent = new Intent(getContext(), WebViewAct.class);
                intent.putExtra("URI", url);
                intent.putExtra("NAV", nav);
                getContext().startActivity(intent);
            }

            @JavascriptInterface
            public void setTitle(final String title) {
                if (!isOwnPage()) return;
                // findActivity may return null when no Activity backs the context, and then the
                // title is ignored.
                final Activity act = ChannelUtil.findActivity(getContext());
                if (act != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A WebViewAct gets both its own title field and the window title; any
                            // other activity gets only the window title.
                            if (act instanceof WebViewAct) {
                                ((WebViewAct) act).setTitleName(title);
                                ((WebViewAct) act).setTitle(title);
                            } else {
                                act.setTitle(title);
                            }
                        }
                    });
                }
            }

            @JavascriptInterface
            public void closeAndOpenLink(final String url) {
                if (!isOwnPage()) return;
                // The new screen is started before the current activity finishes, so the new page
                // takes this one's place in the back stack. The other two overloads do the same
                // with extra NAV and NAME values.
                post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), WebViewAct.class);
                        intent.putExtra("URI", url);
                        getContext().startActivity(intent);

                        Activity act = ChannelUtil.findActivity(getContext());
                        if (act != null) {
                            act.finish();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void closeAndOpenLink(final String url, final boolean back, final String title) {
                if (!isOwnPage()) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), WebViewAct.class);
                        intent.putExtra("URI", url);
                        intent.putExtra("NAV", back);
                        intent.putExtra("NAME", title);
                        getContext().startActivity(intent);

                        Activity act = ChannelUtil.findActivity(getContext());
                        if (act != null) {
                            act.finish();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void closeAndOpenLink(final String url, final boolean back) {
                if (!isOwnPage()) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), WebViewAct.class);
                        intent.putExtra("URI", url);
                        intent.putExtra("NAV", back);
                        getContext().startActivity(intent);

                        Activity act = ChannelUtil.findActivity(getContext());
                        if (act != null) {
                            act.finish();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void disableScreenshot() {
                if (!isOwnPage()) return;
                Activity act = ChannelUtil.findActivity(getContext());
                if (act != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // FLAG_SECURE stops screenshots and screen recording of this window,
                            // and nothing in this view clears it again.
                            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                    WindowManager.LayoutParams.FLAG_SECURE);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void logout() {
                if (!isOwnPage()) return;
                Activity act = ChannelUtil.findActivity(getContext());
                // Only a WebViewAct can log out; in any other host the call is ignored.
                if (act instanceof WebViewAct) {
                    ((WebViewAct) act).finishAndLogout();
                }
            }

            @JavascriptInterface
            public String getDeviceModel() {
                // Pages that isOwnPage rejects get null instead of the model string.
                if (!isOwnPage()) return null;
                return Build.BRAND + " " + Build.MODEL;
            }

            @JavascriptInterface
            public void resize(final float height) {
                if (!isOwnPage()) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams params = getLayoutParams();
                        // Rounds to the nearest pixel: 120.6 becomes 121 and 120.4 becomes 120.
                        // The value sets this wrapper's height, not the inner WebView's.
                        params.height = (int) (height + 0.5f);
                        setLayoutParams(params);
                    }
                });
            }

            @JavascriptInterface
            public void openNative(String url) {
                if (!isOwnPage()) return;
                // Runs directly on the bridge thread, with no post.
                Global.jumpUrl(getContext(), url, null);
            }

            @JavascriptInterface
            public void checkMobileData(String tip) {
                if (!isOwnPage()) return;
                // The toast appears only on mobile data; an empty or null tip is replaced by the
                // built-in default message.
                if (NetworkKt.isMobileData()) {
                    if (TextUtils.isEmpty(tip)) {
                        tip = "当前为非wifi网络，请注意流量消耗";
                    }
                    Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * Permission Inquiry
             *
             * @param permission ACCESS_COARSE_LOCATION,...
             * @return 0 UNKNOWN 1 GRANTED 2 DENIED  -1 LOCATION NOT OPEN.
             */
            @JavascriptInterface
            public int checkPermission(String permission) {
                // A page that isOwnPage rejects gets 0, the same result as the unknown case.
                if (!isOwnPage()) return 0;
                final Activity act = ChannelUtil.findActivity(getContext());
                // For any permission whose name contains LOCATION, a disabled GPS provider returns
                // -1 before the grant state is even checked.
                if (permission.contains("LOCATION")) {
                    LocationManager manager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
                    if (manager == null || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        return -1;
                    }
                }

                // The short name gets the platform prefix, so "ACCESS_FINE_LOCATION" is checked as
                // "android.permission.ACCESS_FINE_LOCATION". A denied permission returns 0 when a
                // rationale should be shown and 2 otherwise, which covers both never asked and
                // permanently denied.
                if (ContextCompat.checkSelfPermission(webView.getContext(), "android.permission." + permission) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(act, "android.permission." + permission)) {
                        return 0;
                    }
                    return 2;
                } else {
                    return 1;
                }
            }

            @JavascriptInterface
            public void getLocation(final String callback) {
                if (!isOwnPage()) return;
                final Activity act = ChannelUtil.findActivity(getContext());
                // The callback name is passed unchanged to WebViewAct on the UI thread; other
                // hosts ignore the call.
                if (act instanceof WebViewAct) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewAct) act).getLocation(callback);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void reload() {
                if (!isOwnPage()) return;
                post(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                });
            }

            @JavascriptInterface
            public void downloadBase64(String url, String callback) {
                if (!isOwnPage()) return;
                final Activity act = ChannelUtil.findActivity(getContext());
                // Handed to WebViewAct on the bridge thread, with no post.
                if (act instanceof WebViewAct) {
                    ((WebViewAct) act).convertBase64ToFile(url, callback);
                }
            }
        }, "webViewInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.i("TaskCenterWebView", "shouldOverrideUrlLoading: " + url);
                // The caller decides about redirects; with no caller client, returning false keeps
                // every link inside this WebView.
                if (webViewClient != null) {
                    return webViewClient.shouldOverrideUrlLoading(webView, url);
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.w("TaskCenterWebView", "Received Error: " + errorCode + " " + description + ", " + failingUrl);
                // The spinner stops for every reported error, even when the error page stays
                // hidden.
                refreshLayout.setRefreshing(false);

                // A failing URL that contains "export" or matches this pattern only hides the
                // error view. Any other failure shows the error page and reload button and sets
                // loadError.
                String apiPattern = "((api|wj).sjtu.edu.cn(\\S+)/file/)|jcloud.sjtu.edu.cn";
                Pattern r = Pattern.compile(apiPattern);
                Matcher m = r.matcher(failingUrl);
                // Failed export or file URLs don't show the error page
                if (!failingUrl.contains("export") && !m.find()) {
                    errorView.setVisibility(VISIBLE);
                    reloadButton.setVisibility(VISIBLE);
                    loadError = true;
                } else {
                    errorView.setVisibility(INVISIBLE);
                }

                if (webViewClient != null) {
                    webViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error statuses are only forwarded and never show the error page.
                if (webViewClient != null) {
                    webViewClient.onReceivedHttpError(view, request, errorResponse);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                Log.i("TaskCenterWebView", "Page Started: " + url);
                super.onPageStarted(webView, url, favicon);

                // currentUrl is updated on start, so a pull during loading reloads the page being
                // loaded.
                currentUrl = url;
                // The spinner is not started again if a pull already started it, and it is skipped
                // when showRefreshCircle is false.
                if (!refreshLayout.isRefreshing() && showRefreshCircle) {
                    refreshLayout.setRefreshing(true);
                }

                if (webViewClient != null) {
                    webViewClient.onPageStarted(webView, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view0, String url) {
                Log.i("TaskCenterWebView", "Page Finished: " + url);
                super.onPageFinished(view0, url);

                currentUrl = url;
                // The WebView is made visible on every finish. The error view is hidden only when
                // the load did not fail, because a failed load still finishes.
                webView.setVisibility(VISIBLE);
                if (!loadError) {
                    errorView.setVisibility(GONE);
                }

                if (webViewClient != null) {
                    webViewClient.onPageFinished(view0, url);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Resource loads are only logged and are not forwarded to the caller's client.
                Log.i("TaskCenterWebView", "Load Resource: " + url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the WebView fetch every request itself.
                return null;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("WebViewTest", "Progress Changed " + newProgress);
                super.onProgressChanged(view, newProgress);

                // Progress 100 stops the spinner; the bridge's loaded() and onReceivedError also
                // stop it.
                if (newProgress == 100) {
                    refreshLayout.setRefreshing(false);
                }
                if (webChromeClient != null) {
                    webChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (webChromeClient != null) {
                    webChromeClient.onCloseWindow(window);
                } else {
                    super.onCloseWindow(window);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> uploadCallback,
                                             FileChooserParams fileChooserParams) {
                // With a chooser set, the multi-file callback, accept types and mode go to it and
                // the single-file callback is null. With none, returning false leaves the file
                // input to the WebView's default handling.
                if (chooser != null) {
                    String[] types = fileChooserParams.getAcceptTypes();
                    int mode = fileChooserParams.getMode();
                    return chooser.onShowFileChooser(webView, null, uploadCallback, types, mode);
                }
                return false;
            }

            // The openFileChooser methods override nothing in the public WebChromeClient. Each
            // passes a single-file callback, a null multi-file callback and mode 0.
            public void openFileChooser(ValueCallback<Uri> uploadCallback, String[] acceptTypes) {
                if (chooser != null) {
                    chooser.onShowFileChooser(webView, uploadCallback, null, acceptTypes, 0);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadCallback) {
                if (chooser != null) {
                    chooser.onShowFileChooser(webView, uploadCallback, null, null, 0);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String[] acceptTypes, String capture) {
                if (chooser != null) {
                    chooser.onShowFileChooser(webView, uploadFile, null, acceptTypes, 0);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Without a caller chrome client the callback is never invoked, so the page gets
                // no location answer.
                if (webChromeClient != null) {
                    webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (webChromeClient != null) {
                    webChromeClient.onPermissionRequest(request);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // A prompt whose message is exactly "getDeviceModel" from a page on an accepted
                // site is answered with brand and model; returning true tells the WebView no
                // dialog is needed. The check uses the prompt's own url, not currentUrl.
                if ("getDeviceModel".equals(message) && isOwnPage(url)) {
                    String model = Build.BRAND + " " + Build.MODEL;
                    result.confirm(model);
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (webChromeClient != null) {
                    // The caller's client is notified first, and the default handling runs in both
                    // cases.
                    webChromeClient.onShowCustomView(view, callback);
                }
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (webChromeClient != null) {
                    webChromeClient.onHideCustomView();
                }
                super.onHideCustomView();
            }
        });

        webView.setDownloadListener(
                new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                        // The download id is discarded; setDownloadListener replaces this listener
                        // entirely.
                        launchDownload(url, contentDisposition, mimeType);
                    }
                });
    }

    /**
     * Only http and https URLs are accepted; any other URL returns -1 and enqueues nothing.
     * Otherwise the DownloadManager's id for the new download is returned.
     */
    private long launchDownload(String url, String contentDisposition, String mimeType) {
        if (!URLUtil.isNetworkUrl(url)) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        // The notification shows during the download and stays after it completes, titled with the
        // fixed text set below.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载完成");

        // Downloads may run over metered and roaming networks.
        request.setAllowedOverMetered(true);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        // The name is derived from the headers and URL. For example, ".../report.pdf" with no
        // Content-Disposition gives "report.pdf", saved in the public Downloads folder.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    /**
     * Only the app's own pages may call webViewInterface: those of the site of the page that the app loaded
     * (loadUrl) or of the setting's server (Global.getServerUrl), with the same scheme. A link followed to
     * another site loses the bridge.
     */
    private boolean isOwnPage() {
        // Falls back to lastUrl only before the first page start, while currentUrl is still null.
        return isOwnPage(currentUrl != null ? currentUrl : lastUrl);
    }

    private boolean isOwnPage(String url) {
        // HttpUrl.parse returns null for anything but http and https, so about:blank, file: or
        // data: pages are never accepted.
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        return page != null && (isSiteOf(page, lastUrl) || isSiteOf(page, Global.getServerUrl()));
    }

    private static boolean isSiteOf(HttpUrl page, String own) {
        HttpUrl site = own == null ? null : HttpUrl.parse(own);
        return site != null && site.scheme().equals(page.scheme()) && (site.host().equals(page.host())
                || site.topPrivateDomain() != null && site.topPrivateDomain().equals(page.topPrivateDomain()));
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    public void loadUrl(String url) {
        // lastUrl is set before loading, so bridge calls made during the first load are checked
        // against it.
        this.lastUrl = url;
        webView.loadUrl(url);
    }

    public void reload() {
        // Goes through onRefresh, the same path as a user pull.
        onRefresh();
    }

    public void sendJavascript(String scripts) {
        // evaluateJavascript has to be called on the UI thread; the script's result is discarded.
        webView.evaluateJavascript(scripts, null);
    }

    public void setRefreshable(boolean canPull) {
        // Disabling the layout turns off the pull gesture; the spinner can still be shown by page
        // starts.
        refreshLayout.setEnabled(canPull);
    }

    public void setDownloadListener(DownloadListener listener) {
        // Replaces the built-in listener that sends downloads to DownloadManager.
        webView.setDownloadListener(listener);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void onRefresh() {
        // Loads the URL again instead of calling webView.reload, falling back to lastUrl when no
        // page has started yet.
        webView.loadUrl(currentUrl != null ? currentUrl : lastUrl);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public void goForward() {
        webView.goForward();
    }

    public WebBackForwardList getBackForwardList() {
        // Returns a snapshot copy, which later navigation does not change.
        return webView.copyBackForwardList();
    }

    public void destroy() {
        // The WebView is detached from its parent, stopped, stripped of JavaScript and history and
        // pointed at a blank page before it is destroyed. Setting it to null makes a second
        // destroy call do nothing.
        if (webView != null) {
            // If has a parent, remove view from parent.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Stop loading and clear the page before destroying
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();

            webView.destroy();
            webView = null;
        }
    }

    /**
     * Returns the URL of the last loadUrl call, not the page shown now; use currentUrl's value
     * through navigation callbacks for that.
     */
    public String getLastUrl() {
        return lastUrl;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setOpenFileChooser(SupportFileChooser chooser) {
        // With a null chooser, file inputs fall back to the WebView's default handling.
        this.chooser = chooser;
    }

    public void setShowRefreshCircle(boolean show) {
        // Takes effect from the next page start only; a spinner already showing is not affected.
        this.showRefreshCircle = show;
    }

    public void setWebChromeClient(WebChromeClient chromeClient) {
        // Only stores the client; the internal clients read this field at each event, so it can be
        // swapped at any time.
        this.webChromeClient = chromeClient;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    /**
     * onShowFileChooser passes a multi-file callback with uploadFile null, while the
     * openFileChooser methods pass uploadFile with filePathCallback null, so an implementation
     * must check which callback is set.
     */
    public interface SupportFileChooser {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri> uploadFile,
                                  ValueCallback<Uri[]> filePathCallback, String[] acceptTypes, int mode);
    }
}
