/*
 * Wraps the chat backend's HTTP endpoints for the messaging core. Most public methods send a
 * request through KIMHttpApiService, CoreWoaWebService, CoreAccountWebService or
 * CoreCloudWebService and turn the reply into app model objects. A single lazily created instance
 * owns a header map, chiefly the Cookie header. An OkHttp interceptor copies that map into each
 * request, and setSid and setCookie rewrite it later. Methods come in two styles: blocking ones
 * built on WResultUtil.blockingGet that return a model, return null or throw, and asynchronous
 * ones that subscribe and report through a callback, many after moving to the disk callback pool.
 * JSON replies become protobuf messages through ProtoJsonUtil, and protobuf requests become JSON
 * bodies through toRequestBody.
 */
package com.velberia.kim.core.service.http;

import com.velberia.kim.core.service.http.CoreCloudWebService.RedirectInterceptor;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.util.JsonFormat;
import com.velberia.kim.core.KIMLoginDataCache;
import com.velberia.kim.core.api.ErrorCode;
import com.velberia.kim.core.api.callback.IResultCallback;
import com.velberia.kim.core.db.entity.SingleChatFraudModel;
import com.velberia.kim.core.service.KIMService;
import com.velberia.kim.core.service.ServiceModelUtil;
import com.velberia.kim.core.service.env.DevEnvUtil;
import com.velberia.kim.core.service.env.GrayCookieUtil;
import com.velberia.kim.core.service.http.model.ActionModel;
import com.velberia.kim.core.service.http.model.OfflinePushInfoBodyResp;
import com.velberia.kim.core.service.http.model.OfflinePushInfoChannelBodyResp;
import com.velberia.kim.core.service.http.model.UpdatePushInfoBodyResp;
import com.velberia.kim.core.service.http.model.code.AuthInfoV7;
import com.velberia.kim.core.service.http.model.code.LoginBody;
import com.velberia.kim.core.service.http.model.code.LoginData;
import com.velberia.kim.core.service.http.model.code.LoginInfo;
import com.velberia.kim.core.service.http.model.code.LoginInfoV7;
import com.velberia.kim.core.service.http.model.code.SsidInfo;
import com.velberia.kim.core.service.http.model.code.Users;
import com.velberia.kim.core.service.model.Box;
import com.velberia.kim.core.service.model.ChatMetaInfo;
import com.velberia.kim.core.service.model.ChatNotices;
import com.velberia.kim.core.service.model.CheckInResponse;
import com.velberia.kim.core.service.model.Contacts;
import com.velberia.kim.core.service.model.ForceFlashVersion;
import com.velberia.kim.core.service.model.ForwardBatchResult;
import com.velberia.kim.core.service.model.ForwardMergeMessages;
import com.velberia.kim.core.service.model.GetTokenResponse;
import com.velberia.kim.core.service.model.Members;
import com.velberia.kim.core.service.model.Messages;
import com.velberia.kim.core.service.model.MsgModel;
import com.velberia.kim.core.service.model.MsgReadStatus;
import com.velberia.kim.core.service.model.QuickReplyPage;
import com.velberia.kim.core.service.model.QuickReplyResult;
import com.velberia.kim.core.service.model.RecentChat;
import com.velberia.kim.core.upload.ks3.AllPartsUrlBody;
import com.velberia.kim.core.upload.ks3.AllPartsUrlResult;
import com.velberia.kim.core.upload.ks3.ApplyUploadBody;
import com.velberia.kim.core.upload.ks3.ApplyUploadResult;
import com.velberia.kim.core.upload.ks3.AssemblyUploadPartsBody;
import com.velberia.kim.core.upload.ks3.AssemblyUploadPartsResult;
import com.velberia.kim.core.upload.ks3.CommitUploadBody;
import com.velberia.kim.core.utils.KCookieUtil;
import com.velberia.kim.core.utils.KIMAppRuntime;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.velberia.kim.core.utils.KIMThreadManager;
import com.velberia.kim.core.utils.KIMWebViewUtil;
import com.velberia.kim.core.utils.ProtoJsonUtil;
import com.velberia.kim.proto.event.v3.EventType;
import com.velberia.kim.proto.event.v3.QueryEventMaxOffsetReply;
import com.velberia.kim.proto.event.v3.QueryEventsReply;
import com.velberia.kim.proto.kim.chat.box.v3.ListBoxesV3Response;
import com.velberia.kim.proto.kim.chat.box.v3.UpdateBoxSettingResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.GetRecentChatResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsDeltaResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentContactsResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.SetRecentChatPropsRequest;
import com.velberia.kim.proto.kim.chat.recent.v3.SetRecentChatPropsResponse;
import com.velberia.kim.proto.kim.chat.v3.ChatInfo;
import com.velberia.kim.proto.kim.chat.v3.GetChatResponse;
import com.velberia.kim.proto.kim.chat.v3.ListChatMembersResponse;
import com.velberia.kim.proto.kim.chat.v3alpha1.AckChatReadRequest;
import com.velberia.kim.proto.kim.chat.v3alpha1.AckChatReadResponse;
import com.velberia.kim.proto.kim.msg.v3.BatchForwardMergeMessagesResponse;
import com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneRequest;
import com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneResponse;
import com.velberia.kim.proto.kim.msg.v3.BatchGetMessagesResponse;
import com.velberia.kim.proto.kim.msg.v3.ChatMsg;
import com.velberia.kim.proto.kim.msg.v3.CreateChatMsgRequest;
import com.velberia.kim.proto.kim.msg.v3.CreateChatMsgResponse;
import com.velberia.kim.proto.kim.msg.v3.ForceFlashMsgVersionResponse;
import com.velberia.kim.proto.kim.msg.v3.GetForwardMergeMessagesResponse;
import com.velberia.kim.proto.kim.msg.v3.GetMessageReadMembersResponse;
import com.velberia.kim.proto.kim.msg.v3.GetMessageResponse;
import com.velberia.kim.proto.kim.msg.v3.GetMsgRepliesResponse;
import com.velberia.kim.proto.kim.msg.v3.ListChatMsgResponse;
import com.velberia.kim.proto.kim.msg.v3.ListChatNoticesResponse;
import com.velberia.kim.proto.kim.msg.v3.MsgReplyRequest;
import com.velberia.kim.proto.kim.msg.v3.MsgReplyResponse;
import com.velberia.kim.proto.kim.msg.v3.RecallMessageRequest;
import com.velberia.kim.proto.kim.msg.v3.RecallMessageResponse;
import com.velberia.kim.proto.kim.msg.v3.UpdateCardMessageActionRequest;
import com.velberia.kim.proto.kim.msg.v3.UpdateCardMessageActionResponse;
import com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest;
import com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusResponse;
import com.velberia.kim.proto.kim.objectstore.v3.GetDownloadUrlResponse;
import com.velberia.kim.proto.kim.push.v3.UpdatePushInfoResponse;
import com.velberia.kim.proto.kim.push.v3.UpdateUserDevicePushSettingResponse;
import com.velberia.kim.proto.kim.push.v3.UpdateUserPushSettingResponse;
import com.velberia.kim.proto.kim.push.v4.GetPushSettingResponse;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WLanguageUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WResultUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Triple;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Created only through getInstance, so the constructor's header setup and interceptor registration
 * happen once per process. Blocking methods run the request on the calling thread and must not be
 * called where blocking is forbidden. Asynchronous methods return at once and answer through their
 * callback.
 */
public class KIMRequestService {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to threads that skip the synchronized block.
     */
    private static volatile KIMRequestService instance;

    /**
     * Request headers shared by every call through the intercepted client: Cookie, requestenv and,
     * when configured, x-request-svr. The Cookie value is rewritten by setSid and setCookie and
     * read back by getWpsSid. The interceptor reads the map at send time, so edits take effect on
     * the next request.
     */
    private final Map<String, String> headers = new HashMap<>();

    /**
     * Kept only so cancelAllHttpRequests can reach the core HTTP service. It is assigned once in
     * the constructor.
     */
    private KIMCoreHttpService coreHttpService;

    /**
     * The header map is filled before the interceptor is defined, and the interceptor reads that
     * map lazily, so the initial Cookie exists by the first request. The interceptors are added to
     * the builder that KIMCoreHttpService hands out, not to a client owned here.
     */
    private KIMRequestService() {
        this.coreHttpService = KIMCoreHttpService.instance();
        initHeaders();
        OkHttpClient.Builder httpClientBuilder = KIMCoreHttpService.instance().getHttpClientBuilder();
        //token拦截器
        Interceptor kimTokenInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Stops the request with an IOException before any network traffic while
                // KIMLoginDataCache holds no token. Callers therefore see a failed call, not a
                // sent request, until a connect has stored the token.
                if (TextUtils.isEmpty(KIMLoginDataCache.getToken())) {
                    throw new IOException("token is empty! Please Init connect first.");
                }

                // Merges the request's own headers with those KIMCoreHttpService.setHeader derives
                // from this object's map. Because the map is consulted per request, later cookie
                // changes need no client rebuild.
                Request.Builder builder = original.newBuilder()
                        .headers(KIMCoreHttpService.mergeHeader(original.headers(), KIMCoreHttpService.setHeader(headers)));
                return chain.proceed(builder.build());
            }
        };
        // OkHttp runs application interceptors in the order they are added. The token check and
        // header merge therefore happen before RedirectInterceptor sees the request. In debuggable
        // builds they also happen before the logger, which then shows the merged headers.
        httpClientBuilder.addInterceptor(kimTokenInterceptor);
        httpClientBuilder.addInterceptor(new RedirectInterceptor());
        // Body-level logging prints full request and response bodies and headers, cookies
        // included. It is installed only when KIMAppRuntime reports a debuggable build.
        if (KIMAppRuntime.isDebuggable()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(httpLoggingInterceptor);
        }
    }


    /**
     * Builds the first Cookie header and the environment headers. It runs only from the
     * constructor, while the map has no Cookie entry yet.
     */
    private void initHeaders() {
        buildCookie("wpsua", KIMWebViewUtil.getUserAgent());
        // With no Cookie stored yet, mergeCookie returns just the new pair. For an English-US
        // locale, toLanguageTag gives "en-US" and lang becomes "lang=en-US".
        String lang = buildCookie("lang", WLanguageUtil.INSTANCE.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag());
        // The gray cookie is joined after the language pair, giving "lang=en-US;" followed by the
        // gray cookie text. This combined string becomes the initial Cookie header.
        String cookie = appendGrayCookie(lang);
        headers.put("Cookie", cookie);
        // 组网环境header
        headers.put("requestenv", GrayCookieUtil.getClusterEnvHeader());
        // The x-request-svr header is added only when DevEnvUtil yields a non-empty value, so
        // normal environments send no such header at all.
        String reqSvr = DevEnvUtil.getXRequestSvr2();
        if (!TextUtils.isEmpty(reqSvr)) {
            headers.put("x-request-svr", reqSvr);
        }
    }

    /**
     * Joins a cookie string and the gray cookie with ";". When the input is empty, the gray cookie
     * alone is returned, with no leading separator. For example, "lang=en-US" gives "lang=en-US;"
     * plus the gray cookie.
     */
    private String appendGrayCookie(String cookie) {
        String grayCookie = GrayCookieUtil.getGrayCookie();
        return TextUtils.isEmpty(cookie) ? grayCookie : cookie + ";" + grayCookie;
    }

    /**
     * Merges one key=value pair into the current Cookie header and returns the merged string,
     * without storing it. Callers must pass the result to setCookie or headers.put for it to take
     * effect.
     */
    private String buildCookie(String key, String value) {
        return mergeCookie(headers, key, value);
    }

    /**
     * Accepts either a full cookie string or a bare session value. An empty argument is ignored
     * and leaves the Cookie header as it was.
     */
    public void setSid(String sid) {
        WLog.log("KIMRequestService", "setSid");
        if (TextUtils.isEmpty(sid)) return;
        // If the input parses into cookies with a wps_sid entry, only that value is used.
        // Otherwise the whole input is treated as the value, so "abc" becomes wps_sid=abc.
        Map<String, String> parsedCookie = KCookieUtil.parseCookies(sid);
        String sidValue;
        if (parsedCookie.containsKey("wps_sid")) {
            sidValue = parsedCookie.get("wps_sid");
        } else {
            sidValue = sid;
        }
        // Replaces an existing wps_sid pair or appends one. Starting from "lang=en-US;g=1" with
        // value "abc", the result is "lang=en-US;g=1;wps_sid=abc". A second call with "xyz" yields
        // "lang=en-US;g=1;wps_sid=xyz;".
        String cookie = buildCookie("wps_sid", sidValue);
        setCookie(cookie);
    }

    /**
     * Replaces the entire Cookie header, so every pair not in the argument is dropped. An empty
     * argument is ignored. The log line leaves the value out.
     */
    public void setCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        headers.put("Cookie", cookie);
        WLog.log("KIMRequestService", "setCookie");
        // The full cookie string, not only the wps_sid value, is handed to
        // KIMLoginDataCache.setSid.
        KIMLoginDataCache.setSid(cookie);
    }

    /**
     * Reads wps_sid back out of the current Cookie header. It returns an empty string when that
     * pair is absent. loginV7 relies on this to report the session after its login call.
     */
    public String getWpsSid() {
        Map<String, String> cookies = KCookieUtil.parseCookies(headers.get("Cookie"));
        if (cookies.containsKey("wps_sid")) {
            return cookies.get("wps_sid");
        }
        return "";
    }

    /**
     * The constructor's initHeaders always stores a Cookie entry, even one whose value is null. So
     * for any instance obtained from getInstance this reports true.
     */
    public boolean hasCookie() {
        return headers != null && headers.containsKey("Cookie");
    }

    /**
     * Like a Callable, but allowed to throw any Throwable, so lambdas passed to execute can call
     * WResultUtil.blockingGet without a local try block.
     */
    private interface Function<T> {
        T invoke() throws Throwable;
    }

    /**
     * Runs the function on the calling thread and converts its failures into two checked
     * exceptions. Server-side errors become CommonErrorException, and everything else becomes
     * IOException.
     */
    private <T> T execute(Function<T> function) throws IOException, CommonErrorException {
        try {
            return function.invoke();
        } catch (WCommonError e) {
            // Keeps the server's result code and message, so callers can branch on the business
            // error rather than on a transport failure.
            throw new CommonErrorException(e.getResult(), e.getMessage());
        } catch (Throwable e) {
            // Catching Throwable means runtime exceptions and Errors from the lambda also reach
            // the caller as an IOException, with the original as its cause.
            throw new IOException(e);
        }
    }

    /**
     * Lazily creates the single instance with double-checked locking. The first caller pays for
     * header setup and interceptor registration.
     */
    public static KIMRequestService getInstance() {
        if (instance == null) {
            synchronized (KIMRequestService.class) {
                if (instance == null) {
                    instance = new KIMRequestService();
                }
            }
        }
        return instance;
    }

    //取消所有的http请求
    public void cancelAllHttpRequests() {
        // Does nothing when no core HTTP service was obtained. Otherwise it asks that service to
        // cancel its requests and logs how long cancelling took, in milliseconds.
        if (coreHttpService != null) {
            long start = System.currentTimeMillis();
            coreHttpService.cancelAllRequest();
            WLog.log("KIMRequestService", "取消core所有http请求耗時ms:" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Blocking call that fetches the server time, the message flash version time and the
     * per-platform version map. Any exception from the request, parsing or model building is
     * logged, and null is returned, so callers must handle null.
     */
    public ForceFlashVersion getForceFlashVersion() {
        try {
            long start = System.currentTimeMillis();
            String getForceFlashVersionRsp = WResultUtil.blockingGet(KIMHttpApiService.instance.getForceFlashVersion().getForceFlashVersion());

            ForceFlashMsgVersionResponse getForceFlashVersionRspModelResponse =
                    (ForceFlashMsgVersionResponse) ProtoJsonUtil.Companion
                            .json2Proto(getForceFlashVersionRsp, ForceFlashMsgVersionResponse.newBuilder());
            WLog.log("KIMRequestService", "forceFlashVersion done cost: " + (System.currentTimeMillis() - start) + " ms");
            return new ForceFlashVersion(getForceFlashVersionRspModelResponse.getSysTs(),
                    getForceFlashVersionRspModelResponse.getMsgFlashVersionTs(), getForceFlashVersionRspModelResponse.getPlatformVersionsMap());
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "forceFlashVersion error:" + KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }

    /**
     * The reply goes straight to callback on whatever thread WResult delivers it. resultCallback
     * is used only when issuing the request throws at once, and then it gets an ErrorCode with
     * code "Unknown" and the exception message.
     */
    public void checkIn(boolean forceSignIn, WResult.Callback<CheckInResponse> callback, IResultCallback<Boolean> resultCallback) {
        try {
            KIMHttpApiService.instance.getForceFlashVersion().checkIn(new CheckInResponse.Rep(forceSignIn)).subscribe(callback);
            WLog.log("KIMRequestService", "check in http request");
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "checkin error:" + KIMExpUtil.getStackTraceString(e));
            if (resultCallback != null) {
                resultCallback.onError(new ErrorCode("Unknown", e.getMessage()));
            }
        }
    }

    /**
     * Follows the same split as checkIn. The server reply reaches callback, and resultCallback
     * hears only about exceptions thrown while starting the request, coded "Unknown".
     */
    public void getToken(String token, boolean isForce, WResult.Callback<GetTokenResponse> callback,
                         IResultCallback<Boolean> resultCallback) {
        try {
            KIMHttpApiService.instance.getForceFlashVersion().getToken(token, isForce).subscribe(callback);
            WLog.log("KIMRequestService", "getToken http request");
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "getToken error:" + KIMExpUtil.getStackTraceString(e));
            if (resultCallback != null) {
                resultCallback.onError(new ErrorCode("Unknown", e.getMessage()));
            }
        }
    }

    /**
     * Registers a single push channel, built from mobileMark and token, for the long connection's auth session. A
     * reply that cannot be parsed is reported as onResult(false), not onError. Errors while
     * building the request are only logged, and callback then receives nothing.
     */
    public void offlinePushInfo(String mobileMark, String token, String pushParams, KIMService.InvokeCallback callback) {
        try {
            WLog.log("KIMRequestService", "offlinePushInfo begin");
            OfflinePushInfoChannelBodyResp channelBodyRequest = new OfflinePushInfoChannelBodyResp(mobileMark, token);
            // The channel list always holds exactly one channel. The auth session id is read from
            // KIMLoginDataCache at call time, so it should be set before registering push.
            OfflinePushInfoBodyResp offlinePushInfoBodyRequest = new OfflinePushInfoBodyResp(Arrays.asList(channelBodyRequest),
                    KIMLoginDataCache.getAuthSessionId(), pushParams);
            KIMHttpApiService.instance.getForceFlashVersion().updateOfflinePushInfo(offlinePushInfoBodyRequest).subscribe(new WResult.Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Any non-null parse result counts as success, and its fields are not
                    // examined.
                    UpdatePushInfoResponse offlinePushInfo = (UpdatePushInfoResponse) ProtoJsonUtil.Companion.json2Proto(s, UpdatePushInfoResponse.newBuilder());
                    if (offlinePushInfo != null) {
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                }

                @Override
                public void onFailure(WCommonError commonError) {
                    callback.onError(toCommonResult(commonError));
                }
            });
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "offlinePushInfo error:" + KIMExpUtil.getStackTraceString(e));
        }
    }

    /**
     * 更新设备推送设置
     */
    public void updateUserDevicePushInfo(String mobileMark, String extParam, int configType, KIMService.InvokeCallback callback) {
        // Uses the same body type as updateUserPushInfo, but a device-level endpoint. Unlike
        // offlinePushInfo, an unparsable reply is reported through onError with a parse error
        // instead of onResult(false). Callbacks run on the thread WResult delivers on, not the
        // disk pool.
        try {
            WLog.log("KIMRequestService", "updateUserDevicePushInfo begin");
            UpdatePushInfoBodyResp offlinePushInfoBodyRequest = new UpdatePushInfoBodyResp(mobileMark, configType, extParam);
            KIMHttpApiService.instance.getForceFlashVersion().updateUserDevicePushSetting(offlinePushInfoBodyRequest)
                    .subscribe(new WResult.Callback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            UpdateUserDevicePushSettingResponse offlinePushInfo =
                                    (UpdateUserDevicePushSettingResponse) ProtoJsonUtil.Companion.json2Proto(s, UpdateUserDevicePushSettingResponse.newBuilder());
                            if (offlinePushInfo != null) {
                                callback.onResult(true);
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        }

                        @Override
                        public void onFailure(WCommonError commonError) {
                            callback.onError(toCommonResult(commonError));
                        }
                    });
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "updateUserDevicePushInfo error:" + KIMExpUtil.getStackTraceString(e));
        }
    }

    /**
     * 更新用户级别的推送设置
     */
    public void updateUserPushInfo(String mobileMark, String extParam, int configType, KIMService.InvokeCallback callback) {
        // User-level counterpart of updateUserDevicePushInfo, with identical body and reply
        // handling. Only the endpoint and the response type differ.
        try {
            WLog.log("KIMRequestService", "updateUserPushInfo begin");
            UpdatePushInfoBodyResp offlinePushInfoBodyRequest = new UpdatePushInfoBodyResp(mobileMark, configType, extParam);
            KIMHttpApiService.instance.getForceFlashVersion().updateUserPushSetting(offlinePushInfoBodyRequest)
                    .subscribe(new WResult.Callback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            UpdateUserPushSettingResponse offlinePushInfo =
                                    (UpdateUserPushSettingResponse) ProtoJsonUtil.Companion.json2Proto(s, UpdateUserPushSettingResponse.newBuilder());
                            if (offlinePushInfo != null) {
                                callback.onResult(true);
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        }

                        @Override
                        public void onFailure(WCommonError commonError) {
                            callback.onError(toCommonResult(commonError));
                        }
                    });
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "updateUserPushInfo error:" + KIMExpUtil.getStackTraceString(e));
        }
    }

    /**
     * 获取推送设置
     */
    public void getPushSetting(String pushType, long version, KIMService.InvokeCallback callback) {
        try {
            WLog.log("KIMRequestService", "getPushSetting begin");
            // The page size is fixed at 20. pushType and version are passed through unchanged, and
            // a parsed reply is converted by KIMService.toPushSetting before delivery.
            KIMHttpApiService.instance.getForceFlashVersion().getPushSettingV4(pushType, version, 20)
                    .subscribe(new WResult.Callback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            GetPushSettingResponse getPushSettingResponse =
                                    (GetPushSettingResponse) ProtoJsonUtil.Companion.json2Proto(s, GetPushSettingResponse.newBuilder());
                            if (getPushSettingResponse != null) {
                                callback.onResult(KIMService.toPushSetting(getPushSettingResponse));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        }

                        @Override
                        public void onFailure(WCommonError commonError) {
                            callback.onError(toCommonResult(commonError));
                        }
                    });
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "getPushSetting error:" + KIMExpUtil.getStackTraceString(e));
        }
    }

    /**
     * eventType must not be null, since its protobuf number is read before the request is made. A
     * null corp is sent as an empty string. The uid in the tag keeps pool tasks for different
     * users apart in logs.
     */
    public void queryEvent(String corp, long uid, long fromOffset, int count, KIMService.InvokeCallback callback, EventType eventType) {
        String tag = "queryEventByHttp cid:" + uid;
        String corpId = corp != null ? corp : "";
        // After count and uid come a fixed 0L and true, which are passed through as given.
        KIMHttpApiService.instance.getForceFlashVersion().getEvents(corpId, eventType.getNumber(), fromOffset,
                        count, uid, 0L, true)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Parsing and the callback both run on the disk callback pool, so callback
                        // code may block or touch storage without stalling the network thread. The
                        // raw QueryEventsReply is delivered, not a converted model.
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            QueryEventsReply queryEventsReply =
                                    (QueryEventsReply) ProtoJsonUtil.Companion.json2Proto(s, QueryEventsReply.newBuilder());
                            if (queryEventsReply != null) {
                                callback.onResult(queryEventsReply);
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * Asynchronous lookup of the highest event offset for one user and event type. A null corp
     * becomes an empty string, and eventType must not be null.
     */
    public void queryEventMaxOffset(String corp, long uid, EventType eventType, KIMService.InvokeCallback<Long> callback) {
        String tag = "queryEventMaxOffsetByHttp cid:" + uid;
        String corpId = corp != null ? corp : "";
        KIMHttpApiService.instance.getForceFlashVersion().getMaxEventOffset(corpId, eventType.getNumber(), uid, 0L)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            QueryEventMaxOffsetReply queryEventMaxOffsetReply =
                                    (QueryEventMaxOffsetReply) ProtoJsonUtil.Companion.json2Proto(s, QueryEventMaxOffsetReply.newBuilder());
                            if (queryEventMaxOffsetReply != null) {
                                // Only the max offset long is delivered, unwrapped from the reply.
                                callback.onResult(queryEventMaxOffsetReply.getMaxOffset());
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * The body is serialized from the whole request, while the chat id also goes into the call's
     * arguments for routing.
     */
    public void sendMsg(String corp, CreateChatMsgRequest request, KIMService.InvokeCallback callback) {
        RequestBody body = toRequestBody(request);
        // A body that could not be built is reported at once on the caller's thread, and no
        // network call is made.
        if (body == null) {
            callback.onError(CommonResult.buildRequestError());
            return;
        }
        KIMHttpApiService.instance.getForceFlashVersion().createMessages(corp, request.getChatId(), body)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute("sendMsgByHttp", () -> {
                            CreateChatMsgResponse msgResponse = (CreateChatMsgResponse) ProtoJsonUtil.Companion.json2Proto(s,
                                    CreateChatMsgResponse.newBuilder());
                            if (msgResponse != null) {
                                // The protobuf reply is converted by ServiceModelUtil.toSendMsgRsp
                                // before delivery, on the disk pool thread.
                                callback.onResult(ServiceModelUtil.INSTANCE.toSendMsgRsp(msgResponse));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute("sendMsgByHttp", () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 增量获取 最新的 RecentChats
     */
    public RecentChat.Chats getDeltaRecentChatList(String corp, long updatedTime, int count, String cachedIds) throws WCommonError {
        // Blocking. A WCommonError from the request propagates to the caller, unlike the
        // message-list methods, which swallow errors. cachedIds is passed as one string and a null
        // corp becomes an empty string.
        long start = System.currentTimeMillis();
        String corpId = corp != null ? corp : "";
        String getRecentChatsResultDelta = WResultUtil.blockingGet(KIMHttpApiService.instance.getForceFlashVersion()
                .getRecentChats(corpId, updatedTime, count, cachedIds));
        ListRecentChatsDeltaResponse listRecentChatsDelta =
                (ListRecentChatsDeltaResponse) ProtoJsonUtil.Companion.json2Proto(getRecentChatsResultDelta, ListRecentChatsDeltaResponse.newBuilder());
        WLog.log("KIMRequestService", "syncGetDeltaRecentChatList done cost: " + (System.currentTimeMillis() - start) + " ms");
        RecentChat.Chats msgs = new RecentChat.Chats(listRecentChatsDelta);
        return msgs;
    }

    /**
     * 获取RecentChat
     */
    public RecentChat getRecentChat(String corp, String chatIds) throws WCommonError {
        // Blocking fetch of one recent-chat entry. chatIds is passed as a single string, and
        // WCommonError propagates to the caller.
        long start = System.currentTimeMillis();
        String corpId = corp != null ? corp : "";
        String getRecentChatResult = WResultUtil.blockingGet(KIMHttpApiService.instance.getForceFlashVersion().getRecentChat(corpId, chatIds));
        GetRecentChatResponse getRecentChatResponse =
                (GetRecentChatResponse) ProtoJsonUtil.Companion.json2Proto(getRecentChatResult, GetRecentChatResponse.newBuilder());
        WLog.log("KIMRequestService", "syncGetRecentChat done cost: " + (System.currentTimeMillis() - start) + " ms");
        return new RecentChat(getRecentChatResponse.getChat());
    }

    /**
     * 获取 全量的 RecentChats
     */
    public RecentChat.Chats getFullRecentChatList(String corp, long updatedTime, int count, boolean sort, String reason, int lastSeq) throws WCommonError {
        // Blocking full listing. The sort flag, reason and lastSeq are passed through unchanged,
        // and WCommonError propagates to the caller.
        long start = System.currentTimeMillis();
        String corpId = corp != null ? corp : "";
        String getRecentChatsResult = WResultUtil.blockingGet(KIMHttpApiService.instance.getForceFlashVersion()
                .getRecentChatsByType(corpId, updatedTime, count, sort, reason, lastSeq));
        ListRecentChatsResponse listRecentChats =
                (ListRecentChatsResponse) ProtoJsonUtil.Companion.json2Proto(getRecentChatsResult, ListRecentChatsResponse.newBuilder());
        WLog.log("KIMRequestService", "syncGetFullRecentChatList done cost: " + (System.currentTimeMillis() - start) + " ms");
        RecentChat.Chats msgs = new RecentChat.Chats(listRecentChats);
        return msgs;
    }

    /**
     * 查询聊天的 反诈 信息
     */
    public void getChatFraudInfo(String corp, long cid, KIMService.InvokeCallback<String> callback) {
        String tag = "getChatFraudInfo cid:" + cid;
        String corpId = corp != null ? corp : "";
        // This endpoint returns a typed SingleChatFraudModel rather than a JSON string, so no
        // protobuf parsing happens here. Success is handled on the delivering thread, while
        // failure is moved to the disk pool.
        KIMHttpApiService.instance.getForceFlashVersion().getSecurityReminder(corpId, cid).subscribe(
                new WResult.Callback<SingleChatFraudModel>() {
                    @Override
                    public void onSuccess(SingleChatFraudModel singleChatFraudModel) {
                        SingleChatFraudModel.SingleChatFraudTypeItem securityReminder =
                                singleChatFraudModel.getChatSecurityReminder();
                        // callback receives a result only when a reminder exists and has a
                        // non-empty type. In every other successful case it is not called at all.
                        if (securityReminder != null && !TextUtils.isEmpty(securityReminder.getType())) {
                            callback.onResult(securityReminder.getType());
                        }
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * The tag carries corp, not a chat id. The third argument of downloadMime is passed as an
     * empty string.
     */
    public void getMediaDownloadUrl(String corp, String fileId, String expireType, String filename, KIMService.InvokeCallback callback) {
        String tag = "getMediaDownloadUrlByHttp cid:" + corp;
        KIMHttpApiService.instance.getForceFlashVersion().downloadMime(expireType, filename, "", fileId, corp)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            GetDownloadUrlResponse urlResponse =
                                    (GetDownloadUrlResponse) ProtoJsonUtil.Companion.json2Proto(s, GetDownloadUrlResponse.newBuilder());
                            if (urlResponse != null) {
                                // The returned URL passes through WpsUrlUtil.replacePlaceholder
                                // before it reaches the callback.
                                callback.onResult(WpsUrlUtil.replacePlaceholder(urlResponse.getUrl()));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });

                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 读取某个会话的数据
     */
    public Messages getChatMessageList(String corp, String uid, int count, @Order int order, long nextSeq) {
        try {
            long start = System.currentTimeMillis();
            String getChatMessageListResult = WResultUtil.blockingGet(KIMHttpApiService.instance.getForceFlashVersion()
                    .getChatMessages(corp, uid, count, order, nextSeq));

            ListChatMsgResponse listChatMsgResponse =
                    (ListChatMsgResponse) ProtoJsonUtil.Companion.json2Proto(getChatMessageListResult, ListChatMsgResponse.newBuilder());
            WLog.log("KIMRequestService", "syncGetChatMessageList done cost: " + (System.currentTimeMillis() - start) + " ms cid:" + uid + " order:" + order + " nextSeq:" + nextSeq);
            // Seq-based paging. The result carries the server's next seq, and its position field
            // is set to -1L because this endpoint is not position-based. Any exception is logged
            // and null returned.
            Messages messages = new Messages(listChatMsgResponse.getMsgsList(), listChatMsgResponse.getNextSeq(), -1L);
            return messages;
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "syncGetChatMessageList error:" + KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Position-based counterpart of getChatMessageList. It passes a fixed true flag and returns
     * both the next seq and the next pos from the reply. Errors are logged and yield null.
     */
    public Messages getChatMessagePosList(String corp, String uid, int count, @Order int order, long nextPos) {
        try {
            long start = System.currentTimeMillis();
            String getChatMessageListResult = WResultUtil.blockingGet(KIMHttpApiService.instance.getForceFlashVersion()
                    .getChatMessagesChecked(corp, uid, count, order, nextPos, true));

            ListChatMsgResponse listChatMsgResponse =
                    (ListChatMsgResponse) ProtoJsonUtil.Companion.json2Proto(getChatMessageListResult, ListChatMsgResponse.newBuilder());
            WLog.log("KIMRequestService", "syncGetChatMessagePosList done cost: " + (System.currentTimeMillis() - start) + " mscid:" + uid + " nextPos:" + nextPos + " order:" + order + " count:" + count);
            Messages messages = new Messages(listChatMsgResponse.getMsgsList(), listChatMsgResponse.getNextSeq(),
                    listChatMsgResponse.getNextPos());
            return messages;
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "syncGetChatMessagePosList error:" + KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }

    public Messages queryHasMoreNodeBetweenPos(String corp, String uid, long maxPos, long curPos,
                                               int count, boolean asc) {
        try {
            long start = System.currentTimeMillis();
            // The asc flag picks both the endpoint and a fixed flag value. Ascending uses
            // getChatMessagesByPos with 0, and descending uses getChatMessagesByMinPos with 1.
            String getUnreadCountResult = WResultUtil.blockingGet(asc ? KIMHttpApiService.instance.getForceFlashVersion()
                            .getChatMessagesByPos(corp, uid, maxPos, curPos, count, 0, true)
                    : KIMHttpApiService.instance.getForceFlashVersion()
                            .getChatMessagesByMinPos(corp, uid, maxPos, curPos, count, 1, true));
            ListChatMsgResponse listChatMsgResponse =
                    (ListChatMsgResponse) ProtoJsonUtil.Companion.json2Proto(getUnreadCountResult, ListChatMsgResponse.newBuilder());
            WLog.log("KIMRequestService", "syncQueryHasMoreNodeBetweenPos done cost: " +
                    (System.currentTimeMillis() - start) + " mscid:" + uid + " nextPos:" + maxPos + " maxPos:" + curPos
                    + " count:" + count + " asc:" + asc);
            // Unlike the paging methods, this result also carries the reply's fixed flag.
            Messages messages = new Messages(listChatMsgResponse.getMsgsList(), listChatMsgResponse.getNextSeq(), listChatMsgResponse.getNextPos(), listChatMsgResponse.getFixed());
            return messages;
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "syncQueryHasMoreNodeBetweenPos error:" + KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Returns null when the list is null or empty, or on any exception.
     */
    public Messages queryNewestNodeVersion(String corp, String uid, List<Triple<String, Long, Integer>> oldMessages) {
        // 根据pos节点信息拉去最新服务器新版本的消息
        try {
            long start = System.currentTimeMillis();
            if (oldMessages != null && !oldMessages.isEmpty()) {
                StringBuilder oMBuilder = new StringBuilder();
                // Each triple becomes "first:second:third," so the list ("m1",5,1),("m2",7,0)
                // yields "m1:5:1,m2:7:0," before trimming.
                for (int i = 0; i < oldMessages.size(); i++) {
                    Triple<String, Long, Integer> triple = oldMessages.get(i);
                    oMBuilder.append(triple.getFirst()).append(":");
                    oMBuilder.append(triple.getSecond()).append(":");
                    oMBuilder.append(triple.getThird()).append(",");
                }
                // Drops the final comma. This is safe only because the enclosing check guarantees
                // at least one triple, so the builder is never empty here.
                String result = oMBuilder.substring(0, oMBuilder.length() - 1);
                String messageChanges = WResultUtil.blockingGet(KIMHttpApiService.instance.getForceFlashVersion()
                        .getChatMessageChanges(corp, uid, result));

                ListChatMsgResponse listChatMsgResponse =
                        (ListChatMsgResponse) ProtoJsonUtil.Companion.json2Proto(messageChanges, ListChatMsgResponse.newBuilder());
                WLog.log("KIMRequestService", "syncQueryNewestNodeVersion done cost: "
                        + (System.currentTimeMillis() - start) + " ms cid:" + uid);
                // No seq cursor applies to a change query, so -1L fills that slot, while next pos
                // and the fixed flag come from the reply.
                Messages messages = new Messages(listChatMsgResponse.getMsgsList(), -1L, listChatMsgResponse.getNextPos(), listChatMsgResponse.getFixed());
                return messages;
            } else {
                WLog.log("KIMRequestService", "syncQueryNewestNodeVersion params is null");
            }
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "syncQueryNewestNodeVersion error:" + KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }


    /**
     * msgIds is sent as one string. The callback runs on the delivering thread, not the disk pool.
     */
    public void batchGetMessages(String corp, String cid, String msgIds, KIMService.InvokeCallback<Messages> callback) {
        KIMHttpApiService.instance.getForceFlashVersion().getChatMessagesBatch(corp, cid, msgIds).subscribe(new WResult.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                BatchGetMessagesResponse batchGetMessagesResponse = (BatchGetMessagesResponse) ProtoJsonUtil.Companion.json2Proto(s,
                        BatchGetMessagesResponse.newBuilder());
                if (batchGetMessagesResponse != null) {
                    // Ids the server could not return are kept in the result beside the messages,
                    // so callers can tell missing ones from an empty reply.
                    Messages messages = new Messages(batchGetMessagesResponse.getMsgsList(),
                            batchGetMessagesResponse.getFailMsgIdsList());
                    callback.onResult(messages);
                } else {
                    callback.onError(CommonResult.parseResponseError());
                }
            }

            @Override
            public void onFailure(WCommonError commonError) {
                callback.onError(toCommonResult(commonError));
            }
        });
    }

    /**
     * 查询单条消息
     */
    public MsgModel.ChatMsg queryMessage(String corp, String uid, String msgId) {
        try {
            long start = System.currentTimeMillis();
            if (uid != null && msgId != null) {
                // Reuses the change-query format of queryNewestNodeVersion with version -1 and
                // option 1. For msgId "42" the sent string is "42:-1:1".
                int ver = -1;
                int opt = 1;
                StringBuilder oMBuilder = new StringBuilder();
                oMBuilder.append(msgId).append(":");
                oMBuilder.append(ver).append(":");
                oMBuilder.append(opt).append(",");
                String result = oMBuilder.substring(0, oMBuilder.length() - 1);

                String messageChanges = WResultUtil.blockingGet(KIMHttpApiService.instance.getForceFlashVersion()
                        .getChatMessageChanges(corp, uid, result));

                ListChatMsgResponse listChatMsgResponse =
                        (ListChatMsgResponse) ProtoJsonUtil.Companion.json2Proto(messageChanges, ListChatMsgResponse.newBuilder());
                WLog.log("KIMRequestService", "syncQueryMessage done cost: " + (System.currentTimeMillis() - start) + " ms");
                List<ChatMsg> msgs = listChatMsgResponse.getMsgsList();

                // Only the first returned message is used. An empty list, null arguments or any
                // exception leads to null.
                if (msgs != null && !msgs.isEmpty()) {
                    MsgModel.ChatMsg msg = new MsgModel.ChatMsg(msgs.get(0));
                    return msg;
                }

            } else {
                WLog.log("KIMRequestService", "syncQueryMessage params is null");
            }
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "syncQueryMessage cid" + uid + " id:" + msgId + "error:" + KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Single-message fetch delivered through the callback on the thread WResult uses. A parse
     * failure becomes a parse error.
     */
    public void getMessage(String corpId, String cid, String msgId, KIMService.InvokeCallback<MsgModel.ChatMsg> callback) {

        try {
            long start = System.currentTimeMillis();
            KIMHttpApiService.instance.getForceFlashVersion()
                    .getChatMessage(corpId, cid, msgId).subscribe(new WResult.Callback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            GetMessageResponse getMessageResponse =
                                    (GetMessageResponse) ProtoJsonUtil.Companion.json2Proto(s, GetMessageResponse.newBuilder());

                            if (getMessageResponse != null) {
                                MsgModel.ChatMsg msg = new MsgModel.ChatMsg(getMessageResponse.getMsg());
                                callback.onResult(msg);
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        }

                        @Override
                        public void onFailure(WCommonError commonError) {
                            callback.onError(toCommonResult(commonError));
                        }
                    });

            // Logged once subscribe returns, so the cost shown measures issuing the request rather
            // than waiting for the reply.
            WLog.log("KIMRequestService", "syncGetMessage done cost: " +
                    (System.currentTimeMillis() - start) + " ms");
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "syncGetMessage error:" + KIMExpUtil.getStackTraceString(e));
        }
    }

    public void recallMsg(String corp, long chatId, long msgId, KIMService.InvokeCallback<MsgModel.ChatMsg> callback) {
        try {

            RecallMessageRequest recallMessageRequest = RecallMessageRequest.newBuilder()
                    .setChatId(chatId)
                    .setMsgId(msgId)
                    .build();
            String recallMessageRequestJson;
            try {
                // Serialization goes through the protobuf JsonFormat printer rather than
                // toRequestBody. A printing failure is reported as a request-build error, and no
                // call is made.
                recallMessageRequestJson = JsonFormat.printer().print(recallMessageRequest);
            } catch (InvalidProtocolBufferException e) {
                callback.onError(CommonResult.buildRequestError());
                return;
            }

            // Chat id and message id are sent beside the JSON text. On success the recalled
            // message from the reply is delivered as the result.
            KIMHttpApiService.instance.getForceFlashVersion().recallMessage(corp, chatId, msgId,
                    recallMessageRequestJson).subscribe(new WResult.Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    RecallMessageResponse recallMsgResponse =
                            (RecallMessageResponse) ProtoJsonUtil.Companion.json2Proto(s, RecallMessageResponse.newBuilder());
                    if (recallMsgResponse != null) {
                        ChatMsg recallMsg = recallMsgResponse.getRecallMsg();
                        MsgModel.ChatMsg msg = new MsgModel.ChatMsg(recallMsg);
                        callback.onResult(msg);
                    } else {
                        callback.onError(CommonResult.parseResponseError());
                    }
                }

                @Override
                public void onFailure(WCommonError commonError) {
                    callback.onError(toCommonResult(commonError));
                }
            });
            WLog.log("KIMRequestService", "recallMsg http request");
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "recallMsg error:" + KIMExpUtil.getStackTraceString(e));
        }
    }

    /**
     * Blocking. The parsed reply is discarded, and true is returned whenever the call completes,
     * while a WCommonError from the request propagates to the caller.
     */
    public Boolean setBoxProp(String corp, String uid, long boxId) throws WCommonError {
        long start = System.currentTimeMillis();
        ActionModel actionModel = new ActionModel(uid);
        String setBoxPropResultString = WResultUtil.blockingGet(KIMHttpApiService.instance
                .getForceFlashVersion().updateBoxSettings(corp, boxId, actionModel));
        ProtoJsonUtil.Companion.json2Proto(setBoxPropResultString, UpdateBoxSettingResponse.newBuilder());

        WLog.log("KIMRequestService", "syncSetBoxProp done cost: " +
                (System.currentTimeMillis() - start) + " ms");
        return true;
    }

    /**
     * 获取 全量的 boxes
     *
     * @param sort        排序，true 为 asc，false 为 desc
     */
    public Box.Boxes getFullBoxList(String corp, long ts, int count, boolean sort) throws WCommonError {
        long start = System.currentTimeMillis();
        // The boolean is sent as the text "asc" for true and "desc" for false. A WCommonError
        // propagates to the caller.
        String getBoxesResultString = WResultUtil.blockingGet(KIMHttpApiService.instance.getForceFlashVersion()
                .getBoxes(corp, ts, count, sort ? "asc" : "desc"));
        ListBoxesV3Response listBoxesResult =
                (ListBoxesV3Response) ProtoJsonUtil.Companion.json2Proto(getBoxesResultString, ListBoxesV3Response.newBuilder());
        WLog.log("KIMRequestService", "syncFullBoxList done cost: " + (System.currentTimeMillis() - start) + " ms");
        return new Box.Boxes(listBoxesResult);
    }

    /**
     * Converts a protobuf message to a UTF-8 JSON request body. A null return covers both an empty
     * JSON conversion and a failure while creating the body. Every caller turns null into
     * CommonResult.buildRequestError.
     */
    private RequestBody toRequestBody(MessageOrBuilder requestBody) {
        String json = ProtoJsonUtil.Companion.proto2Json(requestBody);
        // An empty JSON string is treated as unusable rather than sent as an empty body.
        if (json.isEmpty()) {
            return null;
        }
        RequestBody body = null;
        try {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } catch (Exception e) {
            WLog.logError("KIMRequestService", "creatRequestBody error:" + KIMExpUtil.getStackTraceString(e));
        }
        return body;
    }

    /**
     * Copies only the result code and message from the transport error into the callback's error
     * type.
     */
    private CommonResult toCommonResult(WCommonError error) {
        CommonResult commonResult = new CommonResult(error.getResult(), error.getMsg());
        return commonResult;
    }

    /**
     * The upload helpers below run on the calling thread through execute. Server errors arrive as
     * CommonErrorException and everything else as IOException.
     */
    public AllPartsUrlResult getAllPartsUrl(AllPartsUrlBody body) throws IOException, CommonErrorException {
        return execute(() -> WResultUtil.blockingGet(CoreWoaWebService.service.getAllPartsUrl(body)));
    }

    public AssemblyUploadPartsResult assemblyUploadParts(AssemblyUploadPartsBody body) throws IOException, CommonErrorException {
        return execute(() -> WResultUtil.blockingGet(CoreWoaWebService.service.assembleUploadParts(body)));
    }

    /**
     * The commit reply is not returned, so success is signalled only by the absence of an
     * exception.
     */
    public void commitUpload(CommitUploadBody body) throws IOException, CommonErrorException {
        execute(() -> WResultUtil.blockingGet(CoreWoaWebService.service.commitUpload(body)));
    }

    public ApplyUploadResult applyUpload(ApplyUploadBody body) throws IOException, CommonErrorException {
        return execute(() -> WResultUtil.blockingGet(CoreWoaWebService.service.applyUpload(body)));
    }

    public ApplyUploadResult applyUploadWithType(ApplyUploadBody body, int bizType) throws IOException, CommonErrorException {
        return execute(() -> WResultUtil.blockingGet(CoreWoaWebService.service.applyUploadParts(body, bizType)));
    }

    /**
     * Each call sends a fresh random UUID as the csrf cookie through UpdateCookies, so no value
     * carries over between calls.
     */
    public Users getUsers(String wpsSid, boolean logged) throws IOException, CommonErrorException {
        return execute(() -> {

            HashMap<String, String> cookies = new HashMap<>();
            cookies.put("csrf", UUID.randomUUID().toString());

            CoreCloudWebService.UpdateCookies updateCookies = new CoreCloudWebService.UpdateCookies(cookies);

            return WResultUtil.blockingGet(CoreAccountWebService.service.getUsers(wpsSid, logged, updateCookies));
        });
    }

    /**
     * Gets a fresh csrf cookie like getUsers. Note that token and wid are passed to
     * verifyThirdPartyCode in that order, the reverse of this method's parameters.
     */
    public SsidInfo getSsidInfo(String wid, String token) throws IOException, CommonErrorException {
        return execute(() -> {

            HashMap<String, String> cookies = new HashMap<>();
            cookies.put("csrf", UUID.randomUUID().toString());

            CoreCloudWebService.UpdateCookies updateCookies = new CoreCloudWebService.UpdateCookies(cookies);

            return WResultUtil.blockingGet(CoreAccountWebService.service.verifyThirdPartyCode(token, wid, updateCookies));
        });
    }

    /**
     * Blocking fetch of the auth info for coreHost. Errors are mapped by execute.
     */
    public AuthInfoV7 getAuthInfo(String coreHost, String xsid) throws IOException, CommonErrorException {
        return execute(() -> WResultUtil.blockingGet(CoreCloudWebService.service.getAuthUrl(coreHost)));
    }

    /**
     * Blocking app login with its own random csrf cookie. The login body and cookies travel
     * together to the account endpoint.
     */
    public LoginInfo login(LoginBody body) throws IOException, CommonErrorException {
        return execute(() -> {
            HashMap<String, String> cookies = new HashMap<>();
            cookies.put("csrf", UUID.randomUUID().toString());

            CoreCloudWebService.UpdateCookies updateCookies = new CoreCloudWebService.UpdateCookies(cookies);

            return WResultUtil.blockingGet(CoreWoaWebService.service.appLogin(body, updateCookies));
        });
    }

    /**
     * Sends the OAuth state and xsid as cookies alongside the code. Any failure is mapped by
     * execute.
     */
    public LoginInfoV7 loginV7(String oAuthState, String xsid, String oauthCode, String coreHost) throws IOException, CommonErrorException {
        return execute(() -> {
            HashMap<String, String> cookies = new HashMap<>();
            cookies.put("_WPS_OAUTH_STATE_", oAuthState);
            cookies.put("CTX_TOKEN", xsid);

            CoreCloudWebService.UpdateCookies updateCookies = new CoreCloudWebService.UpdateCookies(cookies);

            // The login reply itself is discarded. Only a thrown error from this call changes the
            // outcome.
            WResultUtil.blockingGet(CoreCloudWebService.service.loginByOauthCode(oauthCode, coreHost, oAuthState, updateCookies));

            // Whatever wps_sid the shared Cookie header holds after the login call becomes the
            // reported session. This method does not write that header itself, so the value
            // depends on what the header holds at that moment.
            String wpsSid = getWpsSid();

            // All fields except the sid are filled with empty strings and 0.
            LoginData loginData = new LoginData("", 0, wpsSid);
            LoginInfoV7 loginInfoV7 = new LoginInfoV7(loginData, "", "");

            return loginInfoV7;
        });
    }

    /**
     * 上报会话已读
     *
     * @param fromChatId 会话 id
     * @param toSeq      已读到的 seq
     */
    public void ackChatRead(String sid, long fromChatId, long toSeq, KIMService.InvokeCallback<Boolean> callback) {
        // Reports the read position of one chat. The request body is built before any network
        // work, and the callback always runs on the disk pool.
        RequestBody body = toRequestBody(AckChatReadRequest
                .newBuilder()
                .setChatId(fromChatId)
                .setSeq(toSeq)
                .build());
        if (body == null) {
            callback.onError(CommonResult.buildRequestError());
            return;
        }
        String tag = "ackChatReadByHttp cid:" + fromChatId;
        KIMHttpApiService.instance.getForceFlashVersion().ackRead(sid, fromChatId, body)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            AckChatReadResponse response =
                                    (AckChatReadResponse) ProtoJsonUtil.Companion.json2Proto(s, AckChatReadResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(true);
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 获取某个会话成员列表
     */
    public void getMemberList(String sid, long cid, long ver, int count, KIMService.InvokeCallback<Members> callback) {
        // The last argument to getChatMembers is a fixed 0. Members are wrapped from the reply's
        // list on the disk pool.
        String tag = "getMemberListByHttp cid:" + cid;
        KIMHttpApiService.instance.getForceFlashVersion().getChatMembers(sid, cid, ver, count, 0)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            ListChatMembersResponse response =
                                    (ListChatMembersResponse) ProtoJsonUtil.Companion.json2Proto(s, ListChatMembersResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(new Members(response.getMembersList()));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 获取某个会话的 meta信息
     */
    public void getChatMetaInfo(String corp, long cid, KIMService.InvokeCallback<ChatMetaInfo> callback) {
        String tag = "getChatMetaInfoByHttp cid:" + cid;
        String corpId = corp != null ? corp : "";
        // A null corp is sent as an empty string. Only the reply's ChatInfo is kept, wrapped in
        // ChatMetaInfo.
        KIMHttpApiService.instance.getForceFlashVersion().getChat(corpId, cid).subscribe(new WResult.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                    GetChatResponse response =
                            (GetChatResponse) ProtoJsonUtil.Companion.json2Proto(s, GetChatResponse.newBuilder());
                    if (response != null) {
                        ChatInfo chatInfo = response.getChatInfo();
                        callback.onResult(new ChatMetaInfo(chatInfo));
                    } else {
                        callback.onError(CommonResult.parseResponseError());
                    }
                });
            }

            @Override
            public void onFailure(WCommonError commonError) {
                KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                    callback.onError(toCommonResult(commonError));
                });
            }
        });
    }

    /**
     * Cursor-based paging of a merged-forward bundle. The whole parsed reply goes into
     * ForwardMergeMessages, and both outcomes run on the disk pool.
     */
    public void getForwardMergeMessageByHttp1(String sid, long cid, String forwardMessageSource, int count, String cursor, KIMService.InvokeCallback<ForwardMergeMessages> callback) {
        String tag = "getForwardMergeMessagesByHttp cid:" + cid;
        KIMHttpApiService.instance.getForceFlashVersion().getMergedForwardMessages(sid, cid, forwardMessageSource, count, cursor)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            GetForwardMergeMessagesResponse response =
                                    (GetForwardMergeMessagesResponse) ProtoJsonUtil.Companion.json2Proto(s, GetForwardMergeMessagesResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(new ForwardMergeMessages(response));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 打开消息读成员信息
     *
     * @param read     true 查询已读成员，false 查询未读成员
     */
    public void getMessageReadMembers(long cid, long msgIdInt, int count, int nextSeq, boolean read,
                                      KIMService.InvokeCallback<MsgReadStatus> callback) {
        String tag = "getMessageReadMembersByHttp cid:" + cid;
        // The read flag is sent as the text "read" or "unread".
        KIMHttpApiService.instance.getForceFlashVersion().getReadMembers(cid, msgIdInt, count, nextSeq,
                        read ? "read" : "unread")
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            GetMessageReadMembersResponse response =
                                    (GetMessageReadMembersResponse) ProtoJsonUtil.Companion.json2Proto(s, GetMessageReadMembersResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(new MsgReadStatus(response.getTotal(),
                                        response.getUnread(), response.getUserIdsList()));
                            } else {
                                // Unlike most methods here, an unparsable reply is delivered as
                                // onResult(null) instead of onError, so callbacks must accept
                                // null.
                                callback.onResult(null);
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 批量合并发送
     */
    public void batchForwardMergeMessageByHttp(String sid, long fromChatId, List<Long> msgIds,
                                               List<Long> toChatIds, KIMService.InvokeCallback<ForwardBatchResult> callback) {
        // Builds the body with the one-by-one request type but posts it to the merge endpoint, and
        // parses the reply as a merge response. The sid is also stored in the delivered result.
        RequestBody body = toRequestBody(BatchForwardMessageOneByOneRequest
                .newBuilder()
                .setFromChatId(fromChatId)
                .addAllMsgIds(msgIds)
                .addAllToChatIds(toChatIds)
                .build());
        if (body == null) {
            callback.onError(CommonResult.buildRequestError());
            return;
        }
        String tag = "batchForwardMergeMessageByHttp cid:" + fromChatId;
        KIMHttpApiService.instance.getForceFlashVersion().mergeForwardBatch(sid, fromChatId, body)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            BatchForwardMergeMessagesResponse response =
                                    (BatchForwardMergeMessagesResponse) ProtoJsonUtil.Companion.json2Proto(s, BatchForwardMergeMessagesResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(new ForwardBatchResult(sid, response));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    public void batchForwardMessageOneByOne(String sid, long fromChatId, List<Long> msgIds,
                                            List<Long> toChatIds, KIMService.InvokeCallback<ForwardBatchResult> callback) {
        // Same body as the merge variant, but it is sent to forwardMessages and parsed as a
        // one-by-one response.
        RequestBody body = toRequestBody(BatchForwardMessageOneByOneRequest
                .newBuilder()
                .setFromChatId(fromChatId)
                .addAllMsgIds(msgIds)
                .addAllToChatIds(toChatIds)
                .build());
        if (body == null) {
            callback.onError(CommonResult.buildRequestError());
            return;
        }
        String tag = "batchForwardMessageOneByOne cid:" + fromChatId;
        KIMHttpApiService.instance.getForceFlashVersion().forwardMessages(sid, fromChatId, body)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            BatchForwardMessageOneByOneResponse response =
                                    (BatchForwardMessageOneByOneResponse) ProtoJsonUtil.Companion.json2Proto(s, BatchForwardMessageOneByOneResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(new ForwardBatchResult(sid, response));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 更新消息阅读状态
     */
    public void updateMsgReadStatus(String sid, long cid, List<Long> msgIds, KIMService.InvokeCallback callback) {
        // Marks a set of messages as read in one chat. An unparsable reply is delivered as
        // onResult(false), not as an error.
        RequestBody body = toRequestBody(UpdateMsgReadStatusRequest
                .newBuilder()
                .setChatId(cid)
                .addAllMsgIds(msgIds)
                .build());
        if (body == null) {
            callback.onError(CommonResult.buildRequestError());
            return;
        }
        String tag = "updateMsgReadStatusByHttp cid:" + cid;
        KIMHttpApiService.instance.getForceFlashVersion().updateReadStatus(sid, cid, body)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            UpdateMsgReadStatusResponse response =
                                    (UpdateMsgReadStatusResponse) ProtoJsonUtil.Companion.json2Proto(s, UpdateMsgReadStatusResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 获取标注消息
     *
     * @param order    true 传 0，false 传 1
     */
    public void findChatNotices(String sid, long cid, long cursor, int count, boolean order, String types,
                                KIMService.InvokeCallback<ChatNotices> callback) {
        String tag = "findChatNoticesByHttp cid:" + cid;
        // The boolean order is sent as 0 for true and 1 for false. count comes before cursor in
        // the call, the reverse of this method's parameters.
        KIMHttpApiService.instance.getForceFlashVersion().getChatNotices(sid, cid, count, cursor, order ? 0 : 1, types)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            ListChatNoticesResponse response =
                                    (ListChatNoticesResponse) ProtoJsonUtil.Companion.json2Proto(s, ListChatNoticesResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(new ChatNotices(response));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 更新消息卡片操作
     */
    public void updateCardMessageAction(String sid, long cid, long msgIdInt,
                                        Map<String, String> actions, KIMService.InvokeCallback<Boolean> callback) {
        // All action entries are copied into the request. A parsed reply yields true, and an
        // unparsable one yields false instead of an error.
        RequestBody body = toRequestBody(UpdateCardMessageActionRequest
                .newBuilder()
                .setChatId(cid)
                .setMsgId(msgIdInt)
                .putAllActions(actions)
                .build());
        if (body == null) {
            callback.onError(CommonResult.buildRequestError());
            return;
        }
        String tag = "updateCardMessageActionByHttp cid:" + cid;
        KIMHttpApiService.instance.getForceFlashVersion().postCardAction(sid, cid, msgIdInt, body)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            UpdateCardMessageActionResponse response =
                                    (UpdateCardMessageActionResponse) ProtoJsonUtil.Companion.json2Proto(s, UpdateCardMessageActionResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 给消息添加快捷回复
     */
    public void messageQuickReply(String sid, long cid, long msgIdInt, long replyIdInt,
                                  String replyCid, boolean state, KIMService.InvokeCallback<QuickReplyResult> callback) {
        // The reply state is sent as 1 for true and 0 for false. A parsed reply is wrapped in
        // QuickReplyResult.
        RequestBody body = toRequestBody(MsgReplyRequest
                .newBuilder()
                .setChatId(cid)
                .setMsgId(msgIdInt)
                .setReplyId(replyIdInt)
                .setReplyCid(replyCid)
                .setState(state ? 1 : 0)
                .build());
        if (body == null) {
            callback.onError(CommonResult.buildRequestError());
            return;
        }
        String tag = "messageQuickReplyByHttp cid:" + cid;
        KIMHttpApiService.instance.getForceFlashVersion().replyMessage(sid, cid, msgIdInt, body)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            MsgReplyResponse response =
                                    (MsgReplyResponse) ProtoJsonUtil.Companion.json2Proto(s, MsgReplyResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(new QuickReplyResult(response));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 查询消息快捷回复记录
     *
     * @param order    true desc, false asc
     */
    public void getMessageQuickReplies(String sid, long cid, long msgIdInt, long nextSeq,
                                       long prevSeq, int count, boolean order, KIMService.InvokeCallback<QuickReplyPage> callback) {
        String tag = "getMessageQuickRepliesByHttp cid:" + cid;
        // The boolean order is sent as "desc" for true and "asc" for false. Both nextSeq and
        // prevSeq are passed, so callers can page either way.
        KIMHttpApiService.instance.getForceFlashVersion().getMessageReplies(sid, cid, msgIdInt,
                        nextSeq, prevSeq, count, order ? "desc" : "asc")
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            GetMsgRepliesResponse response =
                                    (GetMsgRepliesResponse) ProtoJsonUtil.Companion.json2Proto(s, GetMsgRepliesResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(new QuickReplyPage(response));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 更新会话的快捷状态
     */
    public void setRecentChatProps(String sid, String props, long cid, KIMService.InvokeCallback<Boolean> callback) {
        // props is sent as the request's action field. An unparsable reply yields onResult(false).
        RequestBody body = toRequestBody(SetRecentChatPropsRequest
                .newBuilder()
                .setChatId(cid)
                .setAction(props)
                .build());
        if (body == null) {
            callback.onError(CommonResult.buildRequestError());
            return;
        }
        String tag = "setRecentChatPropsByHttp cid:" + cid;
        // A null sid is sent as an empty string. This happens after the body is built, which does
        // not use sid.
        sid = sid != null ? sid : "";
        KIMHttpApiService.instance.getForceFlashVersion().updateRecentChatProps(sid, cid, body)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            SetRecentChatPropsResponse response =
                                    (SetRecentChatPropsResponse) ProtoJsonUtil.Companion.json2Proto(s, SetRecentChatPropsResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * 获取最近联系人
     */
    public void listRecentContacts(String sid, long version, int count, boolean echo, int cid, KIMService.InvokeCallback<Contacts> callback) {
        String tag = "listRecentContactsByHttp";
        // The tag is the same constant for every call, since no chat id applies. The echo flag and
        // cid are passed through unchanged.
        KIMHttpApiService.instance.getForceFlashVersion().getRecentContacts(sid, version, count, echo, cid)
                .subscribe(new WResult.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            ListRecentContactsResponse response =
                                    (ListRecentContactsResponse) ProtoJsonUtil.Companion.json2Proto(s, ListRecentContactsResponse.newBuilder());
                            if (response != null) {
                                callback.onResult(new Contacts(response));
                            } else {
                                callback.onError(CommonResult.parseResponseError());
                            }
                        });
                    }

                    @Override
                    public void onFailure(WCommonError commonError) {
                        KIMThreadManager.Companion.getInstance().ensureDiskCallbackPool().execute(tag, () -> {
                            callback.onError(toCommonResult(commonError));
                        });
                    }
                });
    }

    /**
     * Works on the given map but does not write to it. The caller decides whether to store the
     * result. With no current Cookie, the result is just "key=value".
     */
    private String mergeCookie(Map<String, String> headers, String key, String value) {
        String cookie = headers.get("Cookie");
        // An empty key leaves the cookie untouched and returns the current value, which may be
        // null.
        if (TextUtils.isEmpty(key)) return cookie;
        String targetCookie = key + "=" + value;
        if (!TextUtils.isEmpty(cookie)) {
            StringBuilder result = new StringBuilder();
            // Items are trimmed only for matching. The prefix test includes "=", so key "b" does
            // not match an item "bb=1".
            String[] split = cookie.split(";");
            boolean keyExists = false;
            for (int i = 0; i < split.length; i++) {
                String item = split[i];
                // Only the item named key is replaced.
                // Example: "a=1;b=2" merged with b=3 gives "a=1;b=3;". The trailing separator
                // appears because every item written in the loop is followed by ";".
                if (item.trim().startsWith(key + "=")) {
                    result.append(targetCookie).append(";");
                    keyExists = true;
                } else {
                    result.append(item).append(";");
                }
            }
            // When no item matched, the new pair is appended without a trailing separator. So
            // "a=1" with c=5 gives "a=1;c=5".
            if (!keyExists) {
                result.append(targetCookie);
            }
            targetCookie = result.toString();
        }
        return targetCookie;
    }

    /**
     * A marker annotation for the order parameters. It declares no retention or values, so it
     * restricts nothing by itself.
     */
    public @interface Order {
    }
}
