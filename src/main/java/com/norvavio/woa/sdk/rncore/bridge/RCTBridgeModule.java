/*
 * Exposes native services to React Native JavaScript under the module name WOARCTBridgeModule:
 * style settings, deeplinks, service base URLs, socket listeners, HTTP requests and app block
 * gesture events. Most work goes to WRNCore, whose custom native module config and operation
 * callback list are read again on each call rather than cached. Calls that touch UI or
 * lifecycle-bound listeners first move to the current activity's UI thread. The request method
 * builds a Retrofit call through RequestApiService and settles the JavaScript promise from the
 * result once it is subscribed against the current activity.
 */
package com.norvavio.woa.sdk.rncore.bridge;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WUrlUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.util.WDarkModeUtil;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;
import com.norvavio.woa.sdk.login.CommonWebServiceConfig;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WWebServiceManager;
import com.norvavio.woa.sdk.rncore.WRNCore;
import com.norvavio.woa.sdk.rncore.extension.WBlockOperationCallback;
import com.norvavio.woa.sdk.rncore.service.RequestApiService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * desc   : react native module
 */
public class RCTBridgeModule extends ReactContextBaseJavaModule {
    /**
     * Name JavaScript uses to look up this module; getName returns it.
     */
    private static final String NAME = "WOARCTBridgeModule";
    /**
     * Base URL handed out for the woa-app service outside privatized deployments.
     */
    private static final String APP_SERVICE_URL = "https://app-service.example";

    public RCTBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Runs synchronously on the JS thread and returns the font scale level and colour theme as a
     * JSON string, so JS gets the value directly rather than through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getStyleSetting() {
        AppStyleSettingParams params = new AppStyleSettingParams();

        // 获取字体缩放等级
        params.setFontScaleLevel(KIMSdkDisplayUtils.acquireGearPosition());

        // 获取深色模式，light - 浅色，dark - 深色
        params.setColorTheme(WDarkModeUtil.isDarkMode() ? "dark" : "light");

        return WJsonUtil.toJson(params);
    }

    /**
     * 通过自定义原生模块配置打开 deeplink
     * @param url deeplink 地址
     */
    @ReactMethod
    public void openDeeplink(String url) {
        // Does nothing when no custom native module config is registered; the activity passed on
        // is whatever getCurrentActivity returns, which may be null.
        if (WRNCore.INSTANCE.getCustomNativeModuleConfig() != null) {
            WRNCore.INSTANCE.getCustomNativeModuleConfig().openDeeplink(getCurrentActivity(), url);
        }
    }

    @ReactMethod
    public void getServiceUrl(String serviceName, Promise promise) {
        // Outside privatized environments woa-app resolves to APP_SERVICE_URL; every other case,
        // including woa-app in a privatized deployment, uses the base URL registered in
        // WpsServiceEntry.
        if (!WRNCore.INSTANCE.getEnvironmentConfig().isPrivatization() && "woa-app".equals(serviceName)) {
            promise.resolve(APP_SERVICE_URL);
        } else {
            promise.resolve(WpsServiceEntry.INSTANCE.getService(serviceName).baseUrl());
        }
    }

    @ReactMethod
    public void addSocketListener(String socketTopic, Callback callback) {
        Activity activity = getCurrentActivity();
        // The listener is registered only when both a config and an activity exist; the activity
        // is cast to LifecycleOwner, so the listener is tied to that activity.
        if (WRNCore.INSTANCE.getCustomNativeModuleConfig() != null && activity != null) {
            activity.runOnUiThread(() -> {
                WRNCore.INSTANCE.getCustomNativeModuleConfig().addSocketListener((LifecycleOwner) activity, socketTopic, callback);
            });
        }
    }

    /**
     * Builds and sends an HTTP request described by JS options and resolves the promise with the
     * raw response string. The defaults are GET, service woa, no extra headers and a JSON media
     * type, and each can be overridden by options. Any exception thrown while building or issuing
     * the call rejects the promise with that exception.
     */
    @ReactMethod
    public void request(String url, ReadableMap options, Promise promise) {
        WLog.debugLog(NAME, "url: " + url + "\noptions: " + options);
        try {
            String httpMethod = RequestApiService.HTTP_METHOD_GET;
            Map<String, String> headers = new HashMap<>(16);
            String serviceName = "woa";
            MediaType mediaType = MediaType.parse(RequestApiService.MEDIA_TYPE_JSON);
            RequestBody body = null;
            // 处理参数
            if (options != null) {
                // 设置请求地址需在方法开头处理，
                if (!WUrlUtil.isHttpUrl(url) && options.hasKey(RequestApiService.SERVICE_NAME)) {
                    // 非 http 开始的地址统一拼接至业务云
                    serviceName = options.getString(RequestApiService.SERVICE_NAME).toLowerCase();
                    // The lower-cased service name also selects the config used when the Retrofit
                    // service is created below.
                    String region = WpsServiceEntry.INSTANCE.getService(serviceName).baseUrl();
                    // Example: base "x/api" and url "/list" join as "x/api/list", because a
                    // trailing slash is ensured here and the leading one is stripped next.
                    region = region.endsWith("/") ? region : region + "/";
                    url = region + (url.startsWith("/") ? url.substring(1) : url);
                }
                // 获取请求头
                if (options.hasKey(RequestApiService.HEADERS)) {
                    ReadableMap headerMaps = options.getMap(RequestApiService.HEADERS);
                    // Each header value is turned into text with String.valueOf, so numbers and
                    // booleans are sent as their string forms.
                    Iterator<Map.Entry<String, Object>> iterator = headerMaps.getEntryIterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> next = iterator.next();
                        // A Content-Type header also sets the media type of the body built below,
                        // so headers must be read before the body; the key match is
                        // case-sensitive.
                        if (RequestApiService.CONTENT_TYPE.equals(next.getKey())) {
                            mediaType = MediaType.parse(String.valueOf(next.getValue()));
                        }
                        headers.put(next.getKey(), String.valueOf(next.getValue()));
                    }
                }
                // 获取 http 请求方式
                if (options.hasKey(RequestApiService.METHOD)) {
                    // Method names are upper-cased, so "get" and "GET" are treated alike.
                    httpMethod = options.getString(RequestApiService.METHOD).toUpperCase();
                }
                if (options.hasKey(RequestApiService.BODY)) {
                    ReadableType readableType = options.getType(RequestApiService.BODY);
                    // A string body is sent as given; any other body is read as a map, converted
                    // to a HashMap and serialized as a JSON object string.
                    if (ReadableType.String == readableType) {
                        String bodyStr = options.getString(RequestApiService.BODY);
                        if (!TextUtils.isEmpty(bodyStr)) {
                            // 空字符串时不设置 body，按 GET 请求发送
                            body = RequestBody.create(bodyStr, mediaType);
                        }
                    } else {
                        body = RequestBody.create(new JSONObject(options.getMap(RequestApiService.BODY).toHashMap()).toString(), mediaType);
                    }
                }
            }

            // The Retrofit service uses the config of the chosen service name (default woa), while
            // the url passed through @Url may be absolute.
            RequestApiService requestService = WWebServiceManager.createService(RequestApiService.class, serviceName, new CommonWebServiceConfig());
            WResult<String> result;
            // Dispatch: GET, or any method without a body, is sent as GET; PUT with a body as PUT;
            // any other method with a body as POST. Example: method PATCH with a non-empty body
            // goes out as POST.
            if (RequestApiService.HTTP_METHOD_GET.equals(httpMethod) || body == null) {
                // GET 或没有请求体时使用 get 请求
                result = requestService.getRequest(url, headers);
            } else if (httpMethod.equals("PUT")) {
                result = requestService.putRequest(url, headers, body);
            } else {
                // 默认时使用 post 请求
                result = requestService.postRequest(url, headers, body);
            }
            // 在主线程按当前 Activity 的生命周期订阅结果
            getCurrentActivity().runOnUiThread(() -> {
                // The activity may be gone by the time the UI thread runs this; then nothing
                // subscribes and the promise is rejected.
                if (getCurrentActivity() == null) {
                    promise.reject("NoActivity", "No current activity");
                    return;
                }
                if (getCurrentActivity() instanceof LifecycleOwner) {
                    // The current activity is the lifecycle owner for the result; the callbacks
                    // below are the only place the promise is settled on this path.
                    result.subscribe((LifecycleOwner) getCurrentActivity(), new WResult.Callback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            WLog.debugLog(NAME, "response: " + result);
                            if (promise != null) {
                                promise.resolve(result);
                            }
                        }

                        @Override
                        public void onFailure(WCommonError e) {
                            WLog.debugLog(NAME, "error: " + e);
                            if (promise != null) {
                                // Errors flagged "unknown" reach JS with code NetworkError; others
                                // use the error's result value as the code, with its message and
                                // the error attached.
                                if (e.isError("unknown")) {
                                    promise.reject("NetworkError", e.getMsg(), e);
                                } else {
                                    promise.reject(e.getResult(), e.getMsg(), e);
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 长按应用时通知已注册的操作回调
     */
    @ReactMethod
    public void onAppLongClick(int appId, int businessId, String appName) {
        // Callbacks are read from WRNCore on every call and run in list order on the UI thread;
        // nothing happens when the list is empty or there is no activity.
        List<WBlockOperationCallback> callbacks = WRNCore.INSTANCE.getOperationCallbacks();
        Activity activity = getCurrentActivity();
        if (!callbacks.isEmpty() && activity != null) {
            activity.runOnUiThread(() -> {
                for (WBlockOperationCallback callback : callbacks) {
                    callback.onAppLongClick(appId, businessId, appName);
                }
            });
        }
    }

    /**
     * 拖拽事件根据不同状态进行回调
     * @param dragState 拖拽状态
     */
    @ReactMethod
    public void onDragApp(@DragState int dragState) {
        // Same dispatch as onAppLongClick: each registered callback gets the drag state on the UI
        // thread, skipped when none are registered or no activity exists.
        List<WBlockOperationCallback> callbacks = WRNCore.INSTANCE.getOperationCallbacks();
        Activity activity = getCurrentActivity();
        if (!callbacks.isEmpty() && activity != null) {
            activity.runOnUiThread(() -> {
                for (WBlockOperationCallback callback : callbacks) {
                    callback.onDragApp(dragState);
                }
            });
        }
    }
}
