/*
 * Keeps one WebSocket connection to the chat backend and offers chat, message, box, push, upload
 * and event calls over it. Each ws call builds a protobuf request, sends it with a fresh
 * 16-character request id, and hands the parsed reply to an InvokeCallback as a model.
 * startWebSocket creates the connection lazily; its listener runs the ctls init, negotiation and
 * auth steps, and sends every state change through handleWebSocketState to the status listeners
 * and the single Callback. After a drop, ReTryStartWebSocketThread reconnects once it sees
 * connectStatus 1003. Some calls go over HTTP instead when a sid is cached and ws is not forced.
 * stop() blocks reconnects until startService runs again.
 */
package com.velberia.kim.core.service;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.protobuf.Any;
import com.velberia.kim.core.KIMDependencies;
import com.velberia.kim.core.KIMLoginDataCache;
import com.velberia.kim.core.api.KIMCoreIdentity;
import com.velberia.kim.core.api.utils.LiveObserver;
import com.velberia.kim.core.client.pending.PendingTaskManager;
import com.velberia.kim.core.db.scheduler.DbModificationScheduler;
import com.velberia.kim.core.jobs.transmission.ProgressRequestBody;
import com.velberia.kim.core.api.callback.OnConnectStatusListener;
import com.velberia.kim.core.jobs.transmission.ProgressRequestCallback;
import com.velberia.kim.core.service.env.WsUsageUtil;
import com.velberia.kim.core.service.http.CommonResult;
import com.velberia.kim.core.service.http.KIMCoreHttpService;
import com.velberia.kim.core.service.http.KIMRequestService;
import com.velberia.kim.core.service.model.Box;
import com.velberia.kim.core.service.model.ChatMetaInfo;
import com.velberia.kim.core.service.model.ChatNotices;
import com.velberia.kim.core.service.model.Contacts;
import com.velberia.kim.core.service.model.ForwardBatchResult;
import com.velberia.kim.core.service.model.ForwardMergeMessages;
import com.velberia.kim.core.service.model.Members;
import com.velberia.kim.core.service.model.Messages;
import com.velberia.kim.core.service.model.MsgModel;
import com.velberia.kim.core.service.model.MsgReadStatus;
import com.velberia.kim.core.service.model.PushSetting;
import com.velberia.kim.core.service.model.QuickReplyPage;
import com.velberia.kim.core.service.model.QuickReplyResult;
import com.velberia.kim.core.service.model.StoreUnits;
import com.velberia.kim.core.service.ws.AbstractWebSocketService;
import com.velberia.kim.core.service.ws.WebSocketRequestManager;
import com.velberia.kim.core.service.ws.WebSocketService;
import com.velberia.kim.core.service.ws.event.KIMEvent;
import com.velberia.kim.core.utils.KIMAppRuntime;
import com.velberia.kim.core.utils.KIMAppUtil;
import com.velberia.kim.core.utils.KIMDeviceUtil;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.velberia.kim.core.utils.KIMResourcesUtil;
import com.velberia.kim.core.utils.KIMThreadManager;
import com.velberia.kim.core.utils.Version;
import com.velberia.kim.core.utils.concurrent.SerialExecutor;
import com.velberia.kim.core.utils.concurrent.SerialNetIOExecutors;
import com.velberia.kim.core.utils.encryption.KIMEncryptionUtil;
import com.velberia.kim.core.utils.okhttp.MultipartBodyFix;
import com.velberia.kim.proto.event.v3.EventType;
import com.velberia.kim.proto.event.v3.QueryEventMaxOffset;
import com.velberia.kim.proto.event.v3.QueryEvents;
import com.velberia.kim.proto.google.rpc.LocalizedMessage;
import com.velberia.kim.proto.google.rpc.Status;
import com.velberia.kim.proto.kim.chat.box.v3.BoxType;
import com.velberia.kim.proto.kim.chat.box.v3.ListBoxesRequest;
import com.velberia.kim.proto.kim.chat.box.v3.ListBoxesResponse;
import com.velberia.kim.proto.kim.chat.box.v3.UpdateBoxLastReadRequest;
import com.velberia.kim.proto.kim.chat.box.v3.UpdateBoxLastReadResponse;
import com.velberia.kim.proto.kim.chat.box.v3.UpdateBoxSettingRequest;
import com.velberia.kim.proto.kim.chat.box.v3.UpdateBoxSettingResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.ChatType;
import com.velberia.kim.proto.kim.chat.recent.v3.GetRecentChatRequest;
import com.velberia.kim.proto.kim.chat.recent.v3.GetRecentChatResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsDeltaRequest;
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsDeltaResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsRequest;
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentChatsResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentContactsRequest;
import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentContactsResponse;
import com.velberia.kim.proto.kim.chat.recent.v3.RecentChat;
import com.velberia.kim.proto.kim.chat.recent.v3.SetRecentChatPropsRequest;
import com.velberia.kim.proto.kim.chat.recent.v3.SetRecentChatPropsResponse;
import com.velberia.kim.proto.kim.chat.v3.ChatInfo;
import com.velberia.kim.proto.kim.chat.v3.GetChatRequest;
import com.velberia.kim.proto.kim.chat.v3.GetChatResponse;
import com.velberia.kim.proto.kim.chat.v3.ListChatMembersRequest;
import com.velberia.kim.proto.kim.chat.v3.ListChatMembersResponse;
import com.velberia.kim.proto.kim.chat.v3alpha1.AckChatReadRequest;
import com.velberia.kim.proto.kim.chat.v3alpha1.AckChatReadResponse;
import com.velberia.kim.proto.kim.event.v3alpha1.QueryEventMaxOffsetRequest;
import com.velberia.kim.proto.kim.event.v3alpha1.QueryEventMaxOffsetResponse;
import com.velberia.kim.proto.kim.event.v3alpha1.QueryEventRequest;
import com.velberia.kim.proto.kim.event.v3alpha1.QueryEventResponse;
import com.velberia.kim.proto.kim.msg.v3.BatchForwardMergeMessagesResponse;
import com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneRequest;
import com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneResponse;
import com.velberia.kim.proto.kim.msg.v3.BatchGetMessagesRequest;
import com.velberia.kim.proto.kim.msg.v3.BatchGetMessagesResponse;
import com.velberia.kim.proto.kim.msg.v3.ChatMsg;
import com.velberia.kim.proto.kim.msg.v3.CreateChatMsgRequest;
import com.velberia.kim.proto.kim.msg.v3.CreateChatMsgResponse;
import com.velberia.kim.proto.kim.msg.v3.GetForwardMergeMessagesRequest;
import com.velberia.kim.proto.kim.msg.v3.GetForwardMergeMessagesResponse;
import com.velberia.kim.proto.kim.msg.v3.GetMessageReadMembersRequest;
import com.velberia.kim.proto.kim.msg.v3.GetMessageReadMembersResponse;
import com.velberia.kim.proto.kim.msg.v3.GetMessageRequest;
import com.velberia.kim.proto.kim.msg.v3.GetMessageResponse;
import com.velberia.kim.proto.kim.msg.v3.GetMsgRepliesRequest;
import com.velberia.kim.proto.kim.msg.v3.GetMsgRepliesResponse;
import com.velberia.kim.proto.kim.msg.v3.ListChatMsgRequest;
import com.velberia.kim.proto.kim.msg.v3.ListChatMsgResponse;
import com.velberia.kim.proto.kim.msg.v3.ListChatNoticesRequest;
import com.velberia.kim.proto.kim.msg.v3.ListChatNoticesResponse;
import com.velberia.kim.proto.kim.msg.v3.MsgReplyRequest;
import com.velberia.kim.proto.kim.msg.v3.MsgReplyResponse;
import com.velberia.kim.proto.kim.msg.v3.RecallMessageRequest;
import com.velberia.kim.proto.kim.msg.v3.RecallMessageResponse;
import com.velberia.kim.proto.kim.msg.v3.UpdateCardMessageActionRequest;
import com.velberia.kim.proto.kim.msg.v3.UpdateCardMessageActionResponse;
import com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest;
import com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusResponse;
import com.velberia.kim.proto.kim.objectstore.v3.GetDownloadUrlRequest;
import com.velberia.kim.proto.kim.objectstore.v3.GetDownloadUrlResponse;
import com.velberia.kim.proto.kim.objectstore.v3.StoreUnit;
import com.velberia.kim.proto.kim.objectstore.v3.UploadApplyRequest;
import com.velberia.kim.proto.kim.objectstore.v3.UploadApplyResponse;
import com.velberia.kim.proto.kim.push.v3.Channel;
import com.velberia.kim.proto.kim.push.v3.UpdatePushInfoRequest;
import com.velberia.kim.proto.kim.push.v3.UpdatePushInfoResponse;
import com.velberia.kim.proto.kim.push.v3.UpdateUserDevicePushSettingRequest;
import com.velberia.kim.proto.kim.push.v3.UpdateUserDevicePushSettingResponse;
import com.velberia.kim.proto.kim.push.v3.UpdateUserPushSettingRequest;
import com.velberia.kim.proto.kim.push.v3.UpdateUserPushSettingResponse;
import com.velberia.kim.proto.kim.push.v4.GetPushSettingRequest;
import com.velberia.kim.proto.kim.push.v4.GetPushSettingResponse;
import com.velberia.kim.proto.kim.push.v4.UserDeviceLevelSetting;
import com.velberia.kim.proto.kim.push.v4.UserLevelSetting;
import com.velberia.kim.proto.kim.session.v3.LogoutRequest;
import com.velberia.kim.proto.kim.session.v3.LogoutResponse;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCollectionUtil;
import com.norvavio.woa.lib.utils.WConvertUtil;
import com.norvavio.woa.lib.utils.WLanguageUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 与服务器交互模块
 */
public class KIMService {
    private static final String TAG = "KIMService";
    /**
     * Singleton built by getInstance with double-checked locking; volatile so other threads see a
     * fully constructed instance rather than a half-initialised one.
     */
    private static volatile KIMService instance;
    /**
     * Primary event listeners. Every add, remove and snapshot synchronizes on this object, and
     * dispatch copies the list first, so a listener may register or unregister others while events
     * are being delivered.
     */
    private final LiveObserver<OnStreamEventListener> primaryStreamListeners = new LiveObserver<>();
    /**
     * Secondary event listeners, fed by dispatchSecondaryEvents and guarded the same way as the
     * primary ones.
     */
    private final LiveObserver<OnStreamEventListener> secondaryStreamListeners = new LiveObserver<>();
    /**
     * Status listeners notified from handleWebSocketState on every state write, even when the new
     * value equals the old one.
     */
    private final LiveObserver<OnConnectStatusListener> connectStatusListeners = new LiveObserver<>();
    /**
     * Current connection wrapper: null before the first startWebSocket and again after stop().
     * Request methods read it once into a local, so a concurrent stop cannot null it between the
     * null check and the send.
     */
    private volatile WebSocketService webSocketService;
    /**
     * Single upstream receiver of connection states, push text and raw messages. It may be null,
     * so every use checks it first, and stop() does not clear it.
     */
    private volatile Callback callback;

    /**
     * 通道状态，在 {@link #handleWebSocketState(int, String)} 中更新并通知通道状态 listener。
     */
    private volatile int connectStatus;
    /**
     * 上次是否处于断开状态
     */
    private volatile boolean isDisconnectedLastTime;
    /**
     * 是否曾经连接成功过：在 {@link #handleWebSocketState(int, String)} 中赋值。
     */
    private volatile boolean isConnectedEver;
    /**
     * 是否强制断开：在 {@link #stop()} 中置为 true。
     */
    private volatile boolean isForceDisconnected;
    /**
     * Worker that performs reconnects. It returns once it finds connectStatus other than 1003, and
     * reStartWebSocket then replaces it through recreateRetryThread.
     */
    private volatile ReTryStartWebSocketThread retryThread;
    /**
     * Cached ws address. startWebSocket fills it once, and the config update hook compares it with
     * a freshly built address to decide whether to reconnect.
     */
    private String wsUrl;

    public KIMService() {
        WLog.log(TAG, "KIMService Constructor");
        // The thread starts with no pending retry, so it only loops through short random sleeps
        // until requestRetry is called.
        retryThread = new ReTryStartWebSocketThread();
        retryThread.start();
        WpsServiceEntry.runOnConfigUpdate(() -> {
            try {
                String newWsUrl = getWsUrl();
                if (newWsUrl == null || newWsUrl.isEmpty()) {
                    WLog.log(TAG, "[ConfigUpdate],新ws链接为空，忽略");
                    return;
                }
                if (newWsUrl.equals(wsUrl)) {
                    WLog.log(TAG, "[ConfigUpdate],ws链接未发生变化，忽略");
                    return;
                }
                WLog.log(TAG, "[ConfigUpdate],检测到服务配置更新，开始重连");
                // stop() runs only while online (connectStatus 1002). Otherwise any existing
                // service object is kept and simply connected to the new address by
                // startWebSocket.
                if (isAuthenticated()) {
                    // stop() also removes every registered listener and resets the thread manager,
                    // db scheduler and pending tasks, so listeners must register again after a
                    // config-driven reconnect while online.
                    stop();
                    WLog.log(TAG, "[ConfigUpdate],stop执行完毕");
                }
                // Assigned after stop and before startService, so startWebSocket connects to the
                // new address instead of computing its own, which it does only when wsUrl is null.
                wsUrl = newWsUrl;
                startService();
                WLog.log(TAG, "[ConfigUpdate],start执行完毕");
            } catch (Exception e) {
                e.printStackTrace();
                WLog.logError(TAG, "[ConfigUpdate],重连发生异常：" + e.getMessage());
            }
        });
    }

    /**
     * 新建重连线程，标记需要重试并启动。
     */
    private void recreateRetryThread() {
        // Holding the instance lock makes the field swap and the start one step against other
        // callers. requestRetry is set before start, so the new thread's first loop tries to
        // reconnect at once instead of sleeping first.
        try {
            synchronized (this) {
                ReTryStartWebSocketThread newWorker = new ReTryStartWebSocketThread();
                retryThread = newWorker;
                newWorker.requestRetry();
                newWorker.start();
            }
        } catch (Exception e) {
            WLog.logError(TAG, "newAndStart, error = " + KIMExpUtil.getStackTraceString(e));
        }
    }

    /**
     * 重置 KIMThreadManager 操作
     */
    private void resetThreadManager() {
        // Called from stop(). Stops the shared work tasks and then reinitialises them, so the next
        // session begins with a fresh task set.
        WLog.log(TAG, "threadManagerReset");
        KIMThreadManager.Companion companion = KIMThreadManager.Companion;
        companion.getInstance().stopWorkTasks();
        companion.getInstance().reinitWorkTasks();
    }

    /**
     * 启动 ws 链接
     */
    public void startService() {
        WLog.log(TAG, "start");
        // Cleared before connecting because reStartWebSocket returns early while this flag, set by
        // stop(), is true; without this, drops after a restart would never be retried.
        isForceDisconnected = false;
        startWebSocket();
    }

    /**
     * 生成 请求 ID
     */
    public static String generateRequestId() {
        // Sixteen random characters from KIMEncryptionUtil. Also used as a fallback id when the
        // server sends an empty request id during ctls init or negotiation.
        int length = 16;
        return KIMEncryptionUtil.generateRandomString(length);
    }

    /**
     * 根据服务入口的 baseUri 生成 ws 地址
     */
    private String getWsUrl() {
        try {
            URI uri = WpsServiceEntry.INSTANCE.woaSub().baseUri();
            String scheme = "http".equalsIgnoreCase(uri.getScheme()) ? "ws" : "wss";
            String path = uri.getPath();
            // A null path (for example from an opaque uri) becomes just /sub, so the result always
            // ends in sub.
            if (path == null) {
                path = "/sub";
            } else {
                if (path.endsWith("/")) {
                    path += "sub";
                } else {
                    path += "/sub";
                }
            }
            // The seven-argument URI constructor keeps host, port, query and fragment from the
            // base uri; a port of -1 stays undefined and is left out of the string.
            URI wsUri = new URI(scheme, null, uri.getHost(), uri.getPort(), path, uri.getQuery(), uri.getFragment());
            return wsUri.toString();
        } catch (Throwable e) {
            WLog.logError(TAG, "getWsUrl error:" + KIMExpUtil.getStackTraceString(e));
            return null;
        }
    }

    /**
     * 按需创建 WebSocketService 并连接 ws
     */
    private void startWebSocket() {
        // Reads the field once. This local is reassigned once a service exists and is the one used
        // for connect below.
        WebSocketService webSocketService = this.webSocketService;
        WLog.log(TAG, "startWebSocket start, webSocketService:" + webSocketService);
        if (webSocketService == null) {
            WLog.log(TAG, "startWebSocket new WebSocketService");
            // Publishes 1001 (connecting) as soon as a new service is needed, before taking the
            // lock.
            handleWebSocketState(1001, "");
            // Double-checked creation: another thread may have created the service between the
            // unsynchronized read and here, in which case that service is reused.
            synchronized (this) {
                if (this.webSocketService == null) {
                    AbstractWebSocketService.EventListener l = new AbstractWebSocketService.EventListener() {
                        // Socket open: the state stays connecting, a fresh request id is stored,
                        // and sendCtlsInit sends auth with it. Online (1002) is reported only from
                        // onAuthSuccess.
                        @Override
                        public void onConnected() {
                            handleWebSocketState(1001, "");
                            KIMLoginDataCache.setRequestId(generateRequestId());
                            sendCtlsInit();
                        }

                        // The id from the server becomes the auth session id later sent by
                        // updatePushInfo and logout. The heartbeat starts with the stored request
                        // id, and only then is the Callback told.
                        @Override
                        public void onAuthSuccess(String requestId) {
                            handleWebSocketState(1002, "");
                            KIMLoginDataCache.setAuthSessionId(requestId);
                            WLog.log(TAG, "EventListener_onAuthSuccess:" + requestId);
                            AbstractWebSocketService service = KIMService.this.webSocketService;
                            if (service != null) {
                                service.startHeartbeat(KIMLoginDataCache.getRequestId());
                            }
                            if (callback != null) {
                                callback.onAuthSuccess(requestId);
                            }
                        }

                        // An empty id from the server is replaced by a random one, so sendCtlsInit
                        // always has an id. Auth is then sent again, keyed by the id the server
                        // returned.
                        @Override
                        public void onCtlInitSuccess(String cltInitSuccess) {
                            if (TextUtils.isEmpty(cltInitSuccess)) {
                                cltInitSuccess = generateRequestId();
                                WLog.log(TAG, "ctls init fail: requestId is empty random:" + cltInitSuccess);
                            }
                            KIMLoginDataCache.setRequestId(cltInitSuccess);
                            sendCtlsInit();
                        }

                        @Override
                        public void onThirdMessage(String message) {
                            if (callback != null) {
                                callback.onPushMessage(message);
                            }
                        }

                        // Null bytes end the step with only a log line. Otherwise the negotiated
                        // bytes go back as encrypted args under the given request id, or under a
                        // random id if that one is empty.
                        @Override
                        public void onNegotiated(String requestId, byte[] message) {
                            if (message == null) {
                                WLog.log(TAG, "ctls nego fail");
                                return;
                            }
                            if (TextUtils.isEmpty(requestId)) {
                                requestId = generateRequestId();
                                WLog.log(TAG, "ctls nego fail requestId is empty random:" + requestId);
                            }
                            AbstractWebSocketService webSocketService = KIMService.this.webSocketService;
                            if (webSocketService != null) {
                                webSocketService.sendEncryptedArgs(message, requestId);
                            }
                        }

                        // Forwarded as onKicked. This path neither changes connectStatus nor
                        // schedules a reconnect.
                        @Override
                        public void onAuthFailed(String error) {
                            if (callback != null) {
                                callback.onKicked(error);
                            }
                        }

                        // isNeedNow is captured before onWebSocketClosed because that call sets
                        // isDisconnectedLastTime. The first drop after being online therefore
                        // retries immediately by interrupting the worker's sleep. Further drops
                        // before the next return to online wait out the current random sleep of
                        // under two seconds.
                        @Override
                        public void onDisconnected(boolean remote, int errorCode, String error) {
                            boolean isNeedNow = !isDisconnectedLastTime;
                            onWebSocketClosed(remote, errorCode, error);
                            // 1008 时不重连
                            if (errorCode != 1008) {
                                WLog.log(TAG, "startWebSocket reStart isNeedNow:" + isNeedNow);
                                reStartWebSocket(isNeedNow);
                            }
                        }

                        @Override
                        public void onError2(Exception ex) {
                            WLog.logError(TAG, "startWebSocket onError:" + KIMExpUtil.getStackTraceString(ex));
                        }

                        @Override
                        public void onRawMessage(String requestId, long id, byte[] plainBytes) {
                            if (callback != null) {
                                callback.onSeqMessage(requestId, id, plainBytes);
                            }
                        }

                        @Override
                        public void onTransparentMessage(String method, KIMCoreIdentity identity, byte[] plainBytes) {
                            if (callback != null) {
                                callback.onIdentityMessage(method, identity, plainBytes);
                            }
                        }
                    };
                    // The new service is published to the field inside the lock, so other threads
                    // waiting to create one reuse it.
                    WebSocketService service = new WebSocketService(l);
                    this.webSocketService = service;
                    webSocketService = service;
                } else {
                    webSocketService = this.webSocketService;
                }
            }
            // The 15-second request timeout is applied only on the creation path, including when
            // another thread created the service. An existing service is not touched here.
            webSocketService.setRequestTimeout(15 * 1000);
        }
        // Computed once and then reused. Later changes arrive only through the config update hook
        // in the constructor.
        if (wsUrl == null) {
            wsUrl = getWsUrl();
        }
        // Config not ready: the attempt is deferred to runOnConfigReady and run on the
        // wsConnection serial executor, so deferred attempts run one at a time. If the address is
        // still empty then, nothing further happens.
        if (TextUtils.isEmpty(wsUrl)) {
            WLog.log(TAG, "startWebSocket wait service entry ready");
            WpsServiceEntry.INSTANCE.runOnConfigReady(() -> {
                WLog.log(TAG, "startWebSocket, service entry ready!");
                SerialExecutor serialExecutor = SerialNetIOExecutors.INSTANCE.getExecutor("wsConnection");
                if (serialExecutor == null) {
                    WLog.log(TAG, "startWebSocket, runOnConfigReady serialExecutor null");
                    return;
                }
                serialExecutor.executeTagged("wsConnection", () -> {
                    wsUrl = getWsUrl();
                    if (!TextUtils.isEmpty(wsUrl)) {
                        WLog.log(TAG, "startWebSocket, runOnConfigReady re connect~");
                        startWebSocket();
                    }
                });
            });
        } else {
            webSocketService.connect(wsUrl);
        }
        WLog.log(TAG, "startWebSocket end, webSocketService:" + webSocketService);
    }

    /**
     * 添加主事件流监听
     */
    public void addPrimaryStreamListener(LifecycleOwner owner, OnStreamEventListener l) {
        // A non-null owner goes to LiveObserver's owner-aware addObserver, and a null owner to the
        // plain one. Either way, stop()'s removeAll drops the listener.
        synchronized (primaryStreamListeners) {
            if (owner != null) {
                primaryStreamListeners.addObserver(owner, l);
            } else {
                primaryStreamListeners.addObserver(l);
            }
        }
    }

    /**
     * 取消所有 httpRequests、断开 ws 链接、移除所有 Listener 并重置相关组件
     */
    public void stop() {
        // Set first, so a disconnect callback raised by service.disconnect() cannot schedule a
        // reconnect: reStartWebSocket returns while this flag is true.
        isForceDisconnected = true;
        KIMRequestService.getInstance().cancelAllHttpRequests();
        AbstractWebSocketService service = webSocketService;
        if (service != null) {
            WLog.log(TAG, "KIMService_stop");
            service.disconnect();
            // With the field null, the ws request methods report an error at once instead of
            // sending, until startService creates a new service.
            webSocketService = null;
        }
        //移除所有监听
        synchronized (primaryStreamListeners) {
            primaryStreamListeners.removeAll();
        }
        synchronized (connectStatusListeners) {
            connectStatusListeners.removeAll();
        }
        synchronized (secondaryStreamListeners) {
            secondaryStreamListeners.removeAll();
        }

        // Clears dependencies, then resets the thread manager, the db modification scheduler and
        // pending tasks, in that order. stop is also reached from a successful logout and from a
        // config update while online.
        KIMDependencies.clear();

        resetThreadManager();// 重置
        DbModificationScheduler.clearInstance();
        PendingTaskManager.drainTasks();
        WLog.log(TAG, "stop, end.");
    }

    /**
     * Double-checked locking on the class. The first call also starts the retry thread and
     * registers the config update hook in the constructor.
     */
    public static KIMService getInstance() {
        KIMService result = instance;
        if (result == null) {
            synchronized (KIMService.class) {
                result = instance;
                if (result == null) instance = result = new KIMService();
            }
        }
        return result;
    }

    /**
     * 判断 ws 链接是否开启
     */
    private boolean isWsOpen() {
        AbstractWebSocketService webSocketService = this.webSocketService;
        if (webSocketService != null) {
            try {
                boolean isOpen = webSocketService.isConnectionOpen();
                WLog.log(TAG, "isWsOpen connectStatus before:" + connectStatus + " isWsOpen:" + isOpen);
                // A closed socket sets connectStatus to 1003 directly, without notifying listeners
                // or the Callback. That is the state the retry worker needs before it will
                // reconnect.
                if (!isOpen) {
                    connectStatus = 1003;
                } else {
                    reStartWebSocket(true);
                }
                WLog.log(TAG, "isWsOpen connectStatus:" + connectStatus + " isWsOpen:" + isOpen);
                return isOpen;
            } catch (Exception e) {
                WLog.logError(TAG, "isWsOpen error:" + KIMExpUtil.getStackTraceString(e));
                return false;
            }
        }
        // No service at all also counts as not open, and connectStatus is left as it was.
        return false;
    }

    /**
     * 获取握手是否成功的状态。true：连接成功。false：连接失败
     */
    public boolean isConnected() {
        AbstractWebSocketService webSocketService = this.webSocketService;
        // Uses the service's own auth flag. This can disagree with isAuthenticated, which only
        // compares connectStatus with 1002.
        return webSocketService != null ? webSocketService.isAuthed() : false;
    }

    /**
     * 请求重连线程重试；线程不存在或已结束时重新创建。
     *
     * @param immediate 是否立即触发
     */
    private void reStartWebSocket(boolean immediate) {
        // Does nothing after stop() until startService clears the flag.
        if (isForceDisconnected) {
            WLog.log(TAG, "reStartWebSocket isForceDisconnected ing");
            return;
        }
        ReTryStartWebSocketThread tryReStartThread = retryThread;
        if (tryReStartThread != null) {
            // A live worker gets the retry flag. immediate also interrupts its sleep, so the
            // attempt runs at once instead of after up to about two seconds. A worker that has
            // returned is replaced by a new one that retries on its first loop.
            if (tryReStartThread.isAlive()) {
                WLog.log(TAG, "reStartWebSocket tryReStartThread isAlive");
                tryReStartThread.requestRetry();
                if (immediate) tryReStartThread.interrupt();// 中断睡眠，尝试重连
            } else {
                WLog.log(TAG, "reStartWebSocket tryReStartThread is not Alive new and start");
                recreateRetryThread();
            }
        } else {
            WLog.log(TAG, "reStartWebSocket tryReStartThread is null???");
            recreateRetryThread();
        }
    }

    /**
     * 分发主事件给主事件流监听者
     */
    public void dispatchPrimaryEvents(List<KIMEvent> events) {
        List<OnStreamEventListener> observers;
        synchronized (primaryStreamListeners) {
            // Snapshot under the lock, delivery outside it, so a listener can add or remove
            // listeners without concurrent modification. A listener removed during delivery still
            // gets this batch.
            observers = new ArrayList<>(primaryStreamListeners.getObservers());
        }
        for (OnStreamEventListener l : observers) {
            l.onEventList(events);
        }
    }

    /**
     * 通过 ws 拉取最大事件偏移量
     */
    private void queryEventMaxOffsetWs(String sid, long chatId, EventType type,
                                       InvokeCallback<Long> callback) {
        // The sid argument is not sent. The request carries only the chat id and the event type.
        QueryEventMaxOffset payload = QueryEventMaxOffset.newBuilder()
                .setChatId(chatId)
                .setType(type)
                .build();
        QueryEventMaxOffsetRequest request = QueryEventMaxOffsetRequest.newBuilder()
                .setQuery(payload)
                .build();
        String method = "/kim.event.v3alpha1.EventService/QueryEventMaxOffset";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        // No service: report the ws-null error synchronously. The same check precedes most sends
        // below.
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        // Reply handling shared by the ws calls. A null callback drops the reply, and
        // handleResultError reports transport or status failures and stops the lambda. Otherwise
        // the reply bytes are parsed, and any exception while parsing or delivering is reported as
        // an unknown error.
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                QueryEventMaxOffsetResponse response = QueryEventMaxOffsetResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // Only the max offset number reaches the caller, boxed as a Long.
                    callback.onResult(response.getResult().getMaxOffset());
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "queryEventMaxOffset error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 向服务端发送认证参数
     */
    private void sendCtlsInit() {
        AbstractWebSocketService webSocketService = this.webSocketService;
        if (webSocketService == null) {
            WLog.log(TAG, "ctlsInitSuccess, webSocketService null.");
            return;
        }
        // Collects app name, package, app and sdk versions, biz uid, token, device id and current
        // locale tag, then sends them with the stored request id through auth.
        String appName = KIMResourcesUtil.getString("app_name");
        String appId = KIMAppUtil.getPackageName2();
        Version appVersion = KIMAppUtil.getAppVersion(KIMAppRuntime.getApplication());
        String uid = KIMLoginDataCache.getBizUid();
        String sid = KIMLoginDataCache.getToken();
        // An empty token is only logged; auth is still sent with it.
        if (TextUtils.isEmpty(sid)) {
            WLog.log(TAG, "ctlsInitSuccess getToken is null");
        }
        Version sdkVersion = KIMAppUtil.getSdkVersion();
        String deviceID = KIMDeviceUtil.getDeviceId();
        // Locale is sent as a BCP 47 tag, for example zh-CN.
        String language = WLanguageUtil.INSTANCE.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag();
        // This is the id stored just before by onConnected or onCtlInitSuccess, so those must run
        // before this call.
        String requestId = KIMLoginDataCache.getRequestId();
        webSocketService.auth(deviceID, sid, requestId, appName, appId, "", uid, appVersion, sdkVersion, language);
    }

    /**
     * ws 未连通时请求重连
     */
    public void checkAndReConnect() {
        // Asks for a non-immediate retry whenever isWsOpen is false, including when no service
        // exists yet. The worker acts on it after its current sleep, but only if connectStatus is
        // 1003 at that moment.
        if (!isWsOpen()) {
            WLog.log(TAG, "checkAndReConnect");
            reStartWebSocket(false);
        }
    }

    /**
     * 获取 下载url
     */
    public void getMediaDownloadUrlWs(String chatId, String objectId, String store, String key, InvokeCallback callback) {
        GetDownloadUrlRequest.Builder builder = GetDownloadUrlRequest.newBuilder()
                .setStore(store)
                .setStoreKey(key);
        // Chat and message ids are attached only when both strings are non-empty and both parse.
        // Long.MIN_VALUE marks a failed parse. For example, chatId "12" with objectId "abc" sends
        // store and key alone.
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(objectId)) {
            long cid = WConvertUtil.parseLong(chatId, Long.MIN_VALUE);
            long mid = WConvertUtil.parseLong(objectId, Long.MIN_VALUE);
            if (cid != Long.MIN_VALUE && mid != Long.MIN_VALUE) {
                builder.setChatId(cid).setMsgId(mid);
            }
        }
        GetDownloadUrlRequest request = builder.build();
        String method = "/kim.objectstore.v3.ObjectStoreService/GetDownloadUrl";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                GetDownloadUrlResponse response = GetDownloadUrlResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // Placeholders in the returned url are replaced before the url reaches the
                    // caller.
                    callback.onResult(WpsUrlUtil.replacePlaceholder(response.getUrl()));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getMediaDownloadUrl error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 添加次事件流监听
     */
    public void addSecondaryStreamListener(LifecycleOwner owner, OnStreamEventListener l) {
        // Same registration rules as the primary listeners, applied to the secondary set.
        synchronized (secondaryStreamListeners) {
            if (owner != null) {
                secondaryStreamListeners.addObserver(owner, l);
            } else {
                secondaryStreamListeners.addObserver(l);
            }
        }
    }

    private void createChatMsgHttp(String requestId, CreateChatMsgRequest request, InvokeCallback callback) {
        // HTTP route chosen by createChatMsg; it receives createChatMsg's sid argument in the
        // requestId slot.
        KIMRequestService.getInstance().sendMsg(requestId, request, callback);
    }

    /**
     * 读取消息
     */
    public void updateMsgReadStatus(long chatId, List<Long> msgIdsList, InvokeCallback callback) {
        // A null or empty id list succeeds at once with true and sends nothing; the callback must
        // then be non-null.
        if (msgIdsList == null || msgIdsList.isEmpty()) {
            callback.onResult(true);
            return;
        }
        UpdateMsgReadStatusRequest request = UpdateMsgReadStatusRequest.newBuilder()
                .setChatId(chatId)
                .addAllMsgIds(msgIdsList)
                .build();
        String method = "/kim.msg.v3.MsgService/UpdateMsgReadStatus";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                UpdateMsgReadStatusResponse response = UpdateMsgReadStatusResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // Any parsed reply counts as success; the response fields are not inspected.
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } catch (Exception e) {
                WLog.logError(TAG, "updateMsgReadStatus error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 分发次事件给次事件流监听者
     */
    public void dispatchSecondaryEvents(List<KIMEvent> events) {
        List<OnStreamEventListener> observers;
        synchronized (secondaryStreamListeners) {
            // Same snapshot-then-deliver pattern as dispatchPrimaryEvents, for the secondary
            // listeners.
            observers = new ArrayList<>(secondaryStreamListeners.getObservers());
        }
        for (OnStreamEventListener l : observers) {
            l.onEventList(events);
        }
    }

    /**
     * 添加连接状态监听
     */
    public void addConnectStatusListener(OnConnectStatusListener l) {
        // Null listeners are ignored. These listeners have no lifecycle owner and stay until
        // stop()'s removeAll.
        if (l == null) {
            return;
        }
        synchronized (connectStatusListeners) {
            connectStatusListeners.addObserver(l);
        }
    }

    /**
     * 通知在线状态改变，根据当前链接的状态
     */
    private void notifyConnectStatus(int status) {
        List<OnConnectStatusListener> observers;
        synchronized (connectStatusListeners) {
            // Runs on whatever thread changed the state, with a copy taken under the lock, so
            // listeners may unregister during the call.
            observers = new ArrayList<>(connectStatusListeners.getObservers());
        }
        WLog.log(TAG, "notifyConnectStatus status:" + status + " observer size:" + observers.size());
        for (OnConnectStatusListener l : observers) {
            l.change(status);
        }
    }

    /**
     * 拉取消息列表
     */
    public void listChatMsgByPos(long chatId, long nextPos, int count, boolean asc, InvokeCallback callback) {
        // Position-based paging: asc maps to order 1 and descending to 0. The count goes out as
        // given.
        ListChatMsgRequest request = ListChatMsgRequest.newBuilder()
                .setChatId(chatId)
                .setNextPos(nextPos)
                .setCount(count)
                .setOrder(asc ? 1 : 0)
                .build();
        String method = "/kim.msg.v3.MsgService/ListChatMsg";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        WLog.debugLog(TAG, "reqId:" + reqId + " chatId:" + chatId + " nextPos:" + nextPos + " cout:" + count);
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                ListChatMsgResponse response = ListChatMsgResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // The seq slot of Messages is -1, so callers continue with the returned next
                    // position. listChatMsgBySeq fills the slots the other way round.
                    callback.onResult(new Messages(response.getMsgsList(), -1L, response.getNextPos()));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getMsgPosList error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 1001：连接中，1002：在线，1003：离线，1004：重新连接
     */
    private void handleWebSocketState(int status, String error) {
        WLog.log(TAG, String.format("handleWebSocketState, state:%s, mIsDisconnectedLastTime:%s, mIsConnectedEver:%s, reason:%s",
                status, isDisconnectedLastTime, isConnectedEver, error));
        // connectStatus is written and listeners are notified for every status before the Callback
        // is told, and listeners always get the raw value, never 1004.
        connectStatus = status;
        notifyConnectStatus(status);
        if (1001 == status) {
            // 连接中
            if (callback != null) {
                callback.onConnectStateChanged(1001, error);
            }
        } else if (1002 == status) {
            // 在线
            if (isConnectedEver && isDisconnectedLastTime) {
                isDisconnectedLastTime = false;
                // 重新连接
                if (callback != null) {
                    callback.onConnectStateChanged(1004, "");
                }
            } else {
                isConnectedEver = true;
                if (callback != null) {
                    callback.onConnectStateChanged(1002, "");
                }
            }
        } else if (1003 == status) {
            // 离线
            if (callback != null) {
                callback.onConnectStateChanged(1003, error);
            }
            // Set after the Callback runs. onDisconnected has already read the old value to decide
            // between an immediate and a delayed retry.
            isDisconnectedLastTime = true;
        }
    }

    /**
     * ws 断开时标记为离线
     */
    private void onWebSocketClosed(boolean isNormal, int errorCode, String error) {
        // Only the error text reaches the state handler; the remote flag and the close code are
        // not passed on.
        handleWebSocketState(1003, error);
    }

    /**
     * 撤回消息
     */
    public void recallMessage(String requestId, long chatId, long messageId, InvokeCallback callback) {
        RecallMessageRequest request = RecallMessageRequest.newBuilder()
                .setChatId(chatId)
                .setMsgId(messageId)
                .build();
        String method = "/kim.msg.v3.MsgService/RecallMessage";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                RecallMessageResponse response = RecallMessageResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // The reply carries the recalled message, which is wrapped in MsgModel.ChatMsg
                    // for the caller.
                    ChatMsg msg = response.getRecallMsg();
                    MsgModel.ChatMsg model = new MsgModel.ChatMsg(msg);
                    callback.onResult(model);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "recallMsg error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 把会话的最新消息设为已读
     */
    public void ackChatRead(long chatId, long seq, InvokeCallback callback) {
        // Sends the chat id and the seq to acknowledge; any parsed reply yields true.
        AckChatReadRequest request = AckChatReadRequest.newBuilder()
                .setChatId(chatId)
                .setSeq(seq)
                .build();
        String method = "/kim.chat.v3alpha1.ChatService/AckChatRead";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                AckChatReadResponse response = AckChatReadResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(true);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "readChat error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 拉取最大事件偏移量
     */
    private void queryEventMaxOffsetHttp(String requestId, long chatId, EventType type,
                                         InvokeCallback<Long> callback) {
        // HTTP route for queryEventMaxOffset; the request id argument is passed through as given.
        KIMRequestService.getInstance().queryEventMaxOffset(requestId, chatId, type, callback);
    }

    private void queryEventsRouted(String sid, long chatId, long offset, int count,
                                   InvokeCallback callback, EventType type) {
        // Same routing rule as createChatMsg, queryEventMaxOffset and getMediaDownloadUrl: HTTP
        // only when a sid is cached and WsUsageUtil does not force ws. For example, a cached sid
        // with ws forced still goes over ws, and the ws path drops the sid argument.
        boolean useHttp = !TextUtils.isEmpty(KIMLoginDataCache.getSid())
                && !WsUsageUtil.isUseWsProtocol();
        if (useHttp) {
            queryEventsHttp(sid, chatId, offset, count, callback, type);
        } else {
            queryEventsWs(chatId, offset, count, callback, type);
        }
    }

    /**
     * 设置会话属性
     */
    public void setRecentChatProps(String action, long chatId, InvokeCallback callback) {
        // The action string is passed through unchecked. Success is reported as true for any
        // parsed reply.
        SetRecentChatPropsRequest request = SetRecentChatPropsRequest.newBuilder()
                .setChatId(chatId)
                .setAction(action)
                .build();
        String method = "/kim.chat.recent.v3.RecentChatService/SetRecentChatProps";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                SetRecentChatPropsResponse response = SetRecentChatPropsResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } catch (Exception e) {
                WLog.logError(TAG, "setChatProp error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 创建新的聊天消息
     */
    public void createChatMsg(String sid, CreateChatMsgRequest request, InvokeCallback callback) {
        // HTTP when a sid is cached and ws is not forced; otherwise the message goes over the
        // socket. Both paths report through the same callback.
        boolean useHttp = !TextUtils.isEmpty(KIMLoginDataCache.getSid())
                && !WsUsageUtil.isUseWsProtocol();
        if (useHttp) {
            createChatMsgHttp(sid, request, callback);
        } else {
            createChatMsgWs(request, callback);
        }
    }

    private void createChatMsgWs(CreateChatMsgRequest request, InvokeCallback callback) {
        // The reply is converted by ServiceModelUtil.toSendMsgRsp before reaching the caller.
        String method = "/kim.msg.v3.MsgService/CreateChatMsg";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                CreateChatMsgResponse response = CreateChatMsgResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(ServiceModelUtil.INSTANCE.toSendMsgRsp(response));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "sendMsg error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    public void batchForwardOneByOne(long fromChatId, List<Long> msgIds, List<Long> toChatIds,
                                     InvokeCallback<ForwardBatchResult> callback) {
        // The socket check comes before the argument check, so with no service the caller gets the
        // ws-null error even for empty lists.
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        // Both id lists must be non-empty; otherwise a param error is reported and nothing is
        // sent.
        if (msgIds == null || msgIds.isEmpty() || toChatIds == null || toChatIds.isEmpty()) {
            if (callback != null) {
                callback.onError(CommonResult.getParamError());
            }
            return;
        }
        BatchForwardMessageOneByOneRequest request = BatchForwardMessageOneByOneRequest.newBuilder()
                .setFromChatId(fromChatId)
                .addAllMsgIds(msgIds)
                .addAllToChatIds(toChatIds)
                .build();
        String method = "/kim.msg.v3.MsgService/BatchForwardMessageOneByOne";
        String reqId = generateRequestId();
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                BatchForwardMessageOneByOneResponse response = BatchForwardMessageOneByOneResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // ForwardBatchResult gets an empty string as its first argument together with
                    // the raw response.
                    callback.onResult(new ForwardBatchResult("", response));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "forwardOneByOneMessage error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 获取会话元信息
     */
    public void getChatMetaInfo(long chatId, InvokeCallback callback) {
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        GetChatRequest request = GetChatRequest.newBuilder()
                .setChatId(chatId)
                .build();
        String method = "/kim.chat.v3.ChatService/GetChat";
        String reqId = generateRequestId();
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                GetChatResponse response = GetChatResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // Only the chat info part of the reply is wrapped into ChatMetaInfo.
                    ChatInfo chatInfo = response.getChatInfo();
                    ChatMetaInfo model = new ChatMetaInfo(chatInfo);
                    callback.onResult(model);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getChatMetaInfo error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 更新用户级推送设置
     */
    public void updateUserPushSetting(String deviceId, String cfgKey, int operateType, InvokeCallback callback) {
        // A null cfgKey becomes empty because generated protobuf setters throw on null.
        // operateType is sent as the raw enum number.
        if (cfgKey == null) {
            cfgKey = "";
        }
        UpdateUserPushSettingRequest request = UpdateUserPushSettingRequest.newBuilder()
                .setCfgKey(cfgKey)
                .setOperateStatusValueValue(operateType)
                .setDeviceId(deviceId)
                .build();
        String method = "/kim.push.v3.PushSettingService/UpdateUserPushSetting";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                UpdateUserPushSettingResponse response = UpdateUserPushSettingResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(true);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "updateUserPushSetting error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 获取单个会话的信息
     */
    public void findRecentChat(String chatIdStr, InvokeCallback callback) {
        long chatId = 0L;
        // A null or non-numeric id, for example "12a", makes parseLong throw, so ParamError is
        // reported and nothing is sent.
        try {
            chatId = Long.parseLong(chatIdStr);
        } catch (Exception e) {
            WLog.logError(TAG, "findChat error = " + KIMExpUtil.getStackTraceString(e));
            if (callback != null) {
                callback.onError(new CommonResult("ParamError", "ParamError"));
            }
            return;
        }
        GetRecentChatRequest request = GetRecentChatRequest.newBuilder()
                .setChatId(chatId)
                .build();
        String method = "/kim.chat.recent.v3.RecentChatService/GetRecentChat";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                GetRecentChatResponse response = GetRecentChatResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    RecentChat msg = response.getChat();
                    // Fully qualified to tell the model class apart from the imported protobuf
                    // RecentChat it wraps.
                    callback.onResult(new com.velberia.kim.core.service.model.RecentChat(msg));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "findChat error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 申请上传media的地址
     */
    public void uploadApplyWs(int sourceSize, String sourceType, String fileFormat,
                              String fileName, boolean needControl, InvokeCallback callback) {
        // The allowed stores are fixed to the two names listed. sourceSize is an int, so the size
        // sent is limited to Integer.MAX_VALUE bytes.
        UploadApplyRequest request = UploadApplyRequest.newBuilder()
                .setSourceSize(sourceSize)
                .addAllAllowStores(Arrays.asList("ks3", "wps"))
                .setSourceType(sourceType)
                .setFileFormat(fileFormat)
                .setFileName(fileName)
                .setNeedControl(needControl)
                .build();
        String method = "/kim.objectstore.v3.ObjectStoreService/UploadApply";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                UploadApplyResponse response = UploadApplyResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // Each returned unit is converted one by one. An empty list still yields a
                    // StoreUnits whose list is empty, not null.
                    List<StoreUnits.StoreUnit> units = new ArrayList<>();
                    List<StoreUnit> list = response.getUnitsList();
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            StoreUnits.StoreUnit unit = new StoreUnits.StoreUnit(list.get(i));
                            units.add(unit);
                        }
                    }
                    StoreUnits storeUnits = new StoreUnits();
                    storeUnits.storeUnitList = units;
                    callback.onResult(storeUnits);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getMediaUploadUrl error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    public void getMediaDownloadUrlHttp(String chatId, String objectId, String store, String key, InvokeCallback callback) {
        // HTTP counterpart of getMediaDownloadUrlWs, with the same arguments.
        KIMRequestService.getInstance().getMediaDownloadUrl(chatId, objectId, store, key, callback);
    }

    private Request buildUploadRequest(StoreUnits.StoreUnit unit, File file, ProgressRequestCallback callback) {
        // Put sends the file as a raw octet-stream body. Post sends a multipart form with every
        // ext pair as a text field, then the file under the name file. A missing entry, or a
        // method other than lowercase put or post, returns null.
        StoreUnits.StoreUnit.UploadEntry entry = unit.uploadEntry;
        Request request = null;
        if (entry != null) {
            Map<String, String> headers = entry.headers;
            Map<String, String> ext = entry.ext;
            // The url has its placeholders replaced first, and newRequestBuilder leaves out
            // headers with empty values.
            Request.Builder builder = newRequestBuilder(WpsUrlUtil.replacePlaceholder(entry.url), headers);
            switch (entry.method) {
                case "put":
                    RequestBody b = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    // Both body kinds are wrapped in ProgressRequestBody, so upload progress
                    // reaches the callback as the body is written.
                    request = builder.put(new ProgressRequestBody(b, callback)).build();
                    break;
                case "post":
                    RequestBody r = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBodyFix.Builder bd = new MultipartBodyFix.Builder().setType(MultipartBody.FORM);
                    if (ext != null && ext.size() > 0) {
                        Set<String> keys = ext.keySet();
                        // ext fields come before the file part, in the map's iteration order.
                        for (String eKey : keys) {
                            bd.addFormDataPart(eKey, ext.get(eKey));
                        }
                    }
                    bd.addFormDataPart("file", file.getName(), r);
                    MultipartBodyFix b1 = bd.build();
                    request = builder.post(new ProgressRequestBody(b1, callback)).build();
                    break;
                default:
                    break;
            }
        }
        return request;
    }

    /**
     * 获取会话通知
     */
    public void listChatNotices(long chatId, long lastMsgSeq, int count, boolean forward, List<String> noticeTypes, InvokeCallback callback) {
        // Order mapping is forward to 0 and otherwise 1, the reverse of listChatMsg's asc to 1.
        // noticeTypes must not be null, because the generated addAll throws on null before
        // anything is sent.
        ListChatNoticesRequest request = ListChatNoticesRequest.newBuilder()
                .setChatId(chatId)
                .setCount(count)
                .setLastMsgSeq(lastMsgSeq)
                .setOrder(forward ? 0 : 1)
                .addAllNoticeType(noticeTypes)
                .build();
        String method = "/kim.msg.v3.MsgService/ListChatNotices";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                ListChatNoticesResponse response = ListChatNoticesResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    ChatNotices notices = new ChatNotices(response);
                    callback.onResult(notices);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "findChatNotices error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    public void listRecentChatsDelta(long nextSeq, int count, String sortOrder, InvokeCallback callback) {
        // The sortOrder string and nextSeq go out as given. The delta reply is wrapped in the same
        // Chats model as listRecentChats.
        ListRecentChatsDeltaRequest request = ListRecentChatsDeltaRequest.newBuilder()
                .setCount(count)
                .setNextSeq(nextSeq)
                .setOrder(sortOrder)
                .build();
        String method = "/kim.chat.recent.v3.RecentChatService/ListRecentChatsDelta";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                ListRecentChatsDeltaResponse response = ListRecentChatsDeltaResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    com.velberia.kim.core.service.model.RecentChat.Chats chats = new com.velberia.kim.core.service.model.RecentChat.Chats(response);
                    callback.onResult(chats);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "chatListDelta error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 根据 {@link WebSocketRequestManager.Result} 的结果判断是否失败，失败时打印并回调错误。
     * 有 Status 时，错误码取 Status 的 message，错误描述优先取详情中的 LocalizedMessage。
     */
    private boolean handleResultError(String method, WebSocketRequestManager.Result result,
                                      InvokeCallback callback, String requestId) {
        // Returns true when it has already reported an error, so callers must return at once. A
        // null result is reported as an unknown error.
        if (result == null) {
            callback.onError(CommonResult.getUnknownError());
            return true;
        }
        if (!result.isSuccess()) {
            Status status = result.getStatus();
            String errorMsg = "";
            CommonResult commonResult = null;
            // With a status, the first detail is unpacked as LocalizedMessage for display text. If
            // the status message is non-empty, the result is CommonResult(message, localized text
            // or else message). For example, message E1 with localized text "No access" gives
            // CommonResult("E1", "No access").
            if (status != null) {
                String message = result.getStatus().getMessage();
                List<Any> details = result.getStatus().getDetailsList();
                if (WCollectionUtil.isNotEmpty(details)) {
                    // Only the first detail is considered. A failed unpack, for example a detail
                    // of another type, is logged and the localized text stays empty.
                    Any error = details.get(0);// LocalizedMessage
                    try {
                        LocalizedMessage info = error.unpack(LocalizedMessage.class);
                        if (info != null) {
                            errorMsg = info.getMessage();
                        }
                    } catch (Exception e) {
                        WLog.logError(TAG, "error, unpack failed:" + KIMExpUtil.getStackTraceString(e));
                    }
                }
                if (message != null && !message.isEmpty()) {
                    errorMsg = TextUtils.isEmpty(errorMsg) ? message : errorMsg;
                    commonResult = new CommonResult(message, errorMsg);
                }
                // From here errorMsg holds the raw status message, used for the log line and for
                // the fallback below.
                errorMsg = message;
            }
            WLog.log(TAG, "method:" + method + " reqId:" + requestId + " rsp error getStatus:" + errorMsg + "  localError:" + result.getErrorCode());
            // If no result was built, an empty CommonResult gets errorMsg when that is non-empty,
            // otherwise the local error code's enum constant name. With neither, result stays at
            // its default.
            if (commonResult == null) {
                commonResult = new CommonResult();
                if (!TextUtils.isEmpty(errorMsg)) {
                    commonResult.result = errorMsg;
                } else if (result.getErrorCode() != null) {
                    commonResult.result = result.getErrorCode().name();
                }
            }
            callback.onError(commonResult);
            return true;
        }
        return false;
    }

    /**
     * 获取最近会话列表
     *
     * @param hasStickied 是否包含置顶会话
     * @param state       会话类型
     */
    public void listRecentChats(long maxSeq, int count, boolean hasStickied, String order, int state, InvokeCallback callback) {
        // The order argument goes out as the single include entry, and state as the type.
        // hasStickied and maxSeq are passed through.
        ListRecentChatsRequest request = ListRecentChatsRequest.newBuilder()
                .setMaxSeq(maxSeq)
                .setCount(count)
                .setHasStickied(hasStickied)
                .addInclude(order)
                .setType(state)
                .build();
        String method = "/kim.chat.recent.v3.RecentChatService/ListRecentChats";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                ListRecentChatsResponse response = ListRecentChatsResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    WLog.debugLog(TAG, "method:" + method + " rsp");
                    com.velberia.kim.core.service.model.RecentChat.Chats chats = new com.velberia.kim.core.service.model.RecentChat.Chats(response);
                    callback.onResult(chats);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "chatListV2 error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 获取消息已读用户列表
     */
    public void getMessageReadMembers(long chatId, long msgId, int count, int offset,
                                      boolean read, InvokeCallback callback) {
        // read selects "read" or "unread" members, and count is sent as the limit.
        GetMessageReadMembersRequest request = GetMessageReadMembersRequest.newBuilder()
                .setChatId(chatId)
                .setMsgId(msgId)
                .setLimit(count)
                .setOffset(offset)
                .setType(read ? "read" : "unread")
                .build();
        String method = "/kim.msg.v3.MsgService/GetMessageReadMembers";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                GetMessageReadMembersResponse response = GetMessageReadMembersResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // Built from total, unread and the user id list. The null branch below hands
                    // null to onResult instead of an error.
                    MsgReadStatus readStatus = new MsgReadStatus(
                            response.getTotal(),
                            response.getUnread(),
                            response.getUserIdsList());
                    callback.onResult(readStatus);
                } else {
                    //未找到数据
                    callback.onResult(null);
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getMessageReadMembers error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    public com.velberia.kim.core.service.model.MsgModel.ChatMsg getMsgSync(long chatId, long msgId) {
        WLog.log(TAG, "getMsgSync cid:" + chatId + " id:" + msgId);
        // Blocks the caller on a one-count latch until getMessage2 calls back, and the await has
        // no timeout. Null means failure: onError releases the latch without setting a result.
        // With no service, onError runs synchronously and null returns at once.
        long time = System.currentTimeMillis();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array lets the anonymous callback write a value the enclosing method can
        // read.
        MsgModel.ChatMsg[] result = new MsgModel.ChatMsg[]{null};
        getMessage2(chatId, msgId, new InvokeCallback<MsgModel.ChatMsg>() {
            @Override
            public void onResult(MsgModel.ChatMsg rsp) {
                result[0] = rsp;
                countDownLatch.countDown();
            }

            @Override
            public void onError(CommonResult error) {
                WLog.logError(TAG, "getMsgSync cid:" + chatId + " id:" + msgId + " error:" + error.toString());
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            WLog.logError(TAG, "getMsgSync cid:" + chatId + " id:" + msgId + " error:" + KIMExpUtil.getStackTraceString(e));
            return result[0];
        }
        WLog.log(TAG, "getMsgSync cost:" + (System.currentTimeMillis() - time));
        return result[0];
    }

    /**
     * 获取指定消息
     */
    public void getMessage2(long chatId, long messageId, InvokeCallback callback) {
        // Single-message fetch used directly and by getMsgSync. The reply message is wrapped in
        // MsgModel.ChatMsg.
        GetMessageRequest request = GetMessageRequest.newBuilder()
                .setChatId(chatId)
                .setMsgId(messageId)
                .build();
        String method = "/kim.msg.v3.MsgService/GetMessage";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                GetMessageResponse response = GetMessageResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(new com.velberia.kim.core.service.model.MsgModel.ChatMsg(response.getMsg()));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getMsg error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 批量查询指定消息
     */
    public void batchGetMessages(long chatId, List<Long> msgIds, InvokeCallback callback) {
        BatchGetMessagesRequest request = BatchGetMessagesRequest.newBuilder()
                .setChatId(chatId)
                .addAllMsgIds(msgIds)
                .build();
        String method = "/kim.msg.v3.MsgService/BatchGetMessages";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                BatchGetMessagesResponse response = BatchGetMessagesResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // The result holds both the messages found and the ids the server could not
                    // return.
                    callback.onResult(new Messages(response.getMsgsList(), response.getFailMsgIdsList()));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getBatchMsgs error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    public void listChatMsgBySeq(long chatId, long nextSeq, int count, boolean asc, InvokeCallback callback) {
        // Seq-based paging. The position slot of the result is -1, so callers continue with the
        // returned next seq.
        ListChatMsgRequest request = ListChatMsgRequest.newBuilder()
                .setChatId(chatId)
                .setNextSeq(nextSeq)
                .setCount(count)
                .setOrder(asc ? 1 : 0)
                .build();
        String method = "/kim.msg.v3.MsgService/ListChatMsg";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        WLog.debugLog(TAG, "reqId:" + reqId + " chatId:" + chatId + " desc:" + asc + " cout:" + count);
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                ListChatMsgResponse response = ListChatMsgResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(new Messages(response.getMsgsList(), response.getNextSeq(), -1L));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getMsgList error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 获取会话成员列表
     */
    public void listChatMembers(long chatId, long offset, int count, InvokeCallback<Members> callback) {
        // Status 0 is the default member filter.
        listChatMembersByStatus(chatId, offset, count, 0, callback);
    }

    /**
     * 获取会话成员列表
     */
    public void listChatMembersByStatus(long chatId, long offset, int count, int status, InvokeCallback<Members> callback) {
        // status is sent as the raw enum number, and count as the limit.
        ListChatMembersRequest request = ListChatMembersRequest.newBuilder()
                .setChatId(chatId)
                .setLimit(count)
                .setOffset(offset)
                .setStatusValue(status)
                .build();
        String method = "/kim.chat.v3.ChatService/ListChatMembers";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                ListChatMembersResponse response = ListChatMembersResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(new Members(response.getMembersList()));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getMemberList error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 拉取最大事件偏移量：有 sid 且未强制使用 ws 时走 http，否则走 ws。
     */
    public void queryEventMaxOffset(String requestId, long chatId, EventType type,
                                    InvokeCallback callback) {
        // HTTP when a sid is cached and ws is not forced. The requestId argument is handed to both
        // routes as given.
        boolean useHttp = !TextUtils.isEmpty(KIMLoginDataCache.getSid())
                && !WsUsageUtil.isUseWsProtocol();
        if (useHttp) {
            WLog.log(TAG, "queryEventMaxOffset use http");
            queryEventMaxOffsetHttp(requestId, chatId, type, callback);
        } else {
            WLog.log(TAG, "queryEventMaxOffset use ws usWs:" + WsUsageUtil.isUseWsProtocol());
            queryEventMaxOffsetWs(requestId, chatId, type, callback);
        }
    }

    /**
     * ws 查询事件集
     */
    private void queryEventsWs(long chatId, long offset, int count,
                               InvokeCallback callback, EventType type) {
        // Always queries forward from offset. The result message is handed over without
        // conversion.
        QueryEvents query = QueryEvents.newBuilder()
                .setChatId(chatId)
                .setCount(count)
                .setOffset(offset)
                .setForward(true)
                .setType(type)
                .build();
        QueryEventRequest request = QueryEventRequest.newBuilder()
                .setQuery(query)
                .build();
        String method = "/kim.event.v3alpha1.EventService/QueryEvent";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                QueryEventResponse response = QueryEventResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(response.getResult());
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "deltaFetchEvent error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 查询会话事件集
     */
    public void queryEvents(String sid, long chatId, long offset, int count, InvokeCallback callback) {
        // Chat events for one chat, routed like queryEventMaxOffset.
        queryEventsRouted(sid, chatId, offset, count, callback, EventType.EVENT_TYPE_CHAT);
    }

    private void queryEventsHttp(String sid, long chatId, long offset, int count,
                                 InvokeCallback callback, EventType type) {
        KIMRequestService.getInstance().queryEvent(sid, chatId, offset, count, callback, type);
    }

    /**
     * 查询个人事件集
     */
    public void queryPersonalEvents(String sid, long offset, int count, InvokeCallback callback) {
        // Personal events use chat id 0 and the personal event type.
        queryEventsRouted(sid, 0L, offset, count, callback, EventType.EVENT_TYPE_PERSONAL);
    }

    /**
     * 设置收件箱已读
     */
    public void readBox(long lastReadSeq, int type, InvokeCallback callback) {
        // type is sent as the raw box type number. Unlike most calls here, the reply is not
        // debug-logged.
        UpdateBoxLastReadRequest request = UpdateBoxLastReadRequest.newBuilder()
                .setTypeValue(type)
                .setLastReadSeq(lastReadSeq)
                .build();
        String method = "/kim.chat.box.v3.ChatBoxService/UpdateBoxLastRead";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                UpdateBoxLastReadResponse response = UpdateBoxLastReadResponse.parseFrom(result.getReplyBytes());
                if (response != null) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } catch (Exception e) {
                WLog.logError(TAG, "readBox error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 更新收件箱设置
     */
    public void setBoxProp(String action, int type, InvokeCallback callback) {
        // BoxType.forNumber returns null for an unknown number, and the generated setType then
        // throws before anything is sent.
        UpdateBoxSettingRequest request = UpdateBoxSettingRequest.newBuilder()
                .setType(BoxType.forNumber(type))
                .setAction(action)
                .build();
        String method = "/kim.chat.box.v3.ChatBoxService/UpdateBoxSetting";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                UpdateBoxSettingResponse response = UpdateBoxSettingResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } catch (Exception e) {
                WLog.logError(TAG, "setBoxProp error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 上报推送通道信息
     */
    public void updatePushInfo(String channelType, String token,
                               String badgeClass, InvokeCallback callback) {
        // A cached sid always sends the push info over HTTP, whatever WsUsageUtil says, unlike the
        // other routed calls.
        if (!TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            KIMRequestService.getInstance()
                    .offlinePushInfo(channelType, token, badgeClass, callback);
            return;
        }
        Channel channel = Channel.newBuilder()
                .setType(channelType)
                .setToken(token)
                .build();
        // The ws path tags the request with the auth session id saved in onAuthSuccess and
        // registers a single channel.
        UpdatePushInfoRequest request = UpdatePushInfoRequest.newBuilder()
                .setSessionId(KIMLoginDataCache.getAuthSessionId())
                .addChannels(channel)
                .setBadgeClass(badgeClass)
                .build();
        String method = "/kim.push.v3.OfflinePushService/UpdatePushInfo";
        String requestId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), requestId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, requestId)) {
                return;
            }
            try {
                UpdatePushInfoResponse response = UpdatePushInfoResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } catch (Exception e) {
                WLog.logError(TAG, "updatePushInfo error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout(InvokeCallback callback) {
        // Carries the auth session id saved in onAuthSuccess.
        LogoutRequest request = LogoutRequest.newBuilder()
                .setSessionId(KIMLoginDataCache.getAuthSessionId())
                .build();
        String method = "/kim.session.v3.CometSessionService/Logout";
        String requestId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), requestId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, requestId)) {
                return;
            }
            try {
                LogoutResponse response = LogoutResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    // stop() runs before the callback, so the service, listeners and work tasks
                    // are gone when the caller hears of success. The Callback field itself
                    // survives.
                    stop();
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } catch (Exception e) {
                WLog.logError(TAG, "logout error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 获取合并转发消息详情
     */
    public void getForwardMergeMessages(long chatId, String msgId, int count,
                                        String nextMsgId, InvokeCallback callback) {
        // Ids that do not parse, including null, are sent as 0.
        GetForwardMergeMessagesRequest request = GetForwardMergeMessagesRequest.newBuilder()
                .setChatId(chatId)
                .setMsgId(WConvertUtil.parseLong(msgId, 0L))
                .setCount(count)
                .setNextMsgId(WConvertUtil.parseLong(nextMsgId, 0L))
                .build();
        String method = "/kim.msg.v3.MsgService/GetForwardMergeMessages";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                GetForwardMergeMessagesResponse response = GetForwardMergeMessagesResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(new ForwardMergeMessages(response));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getForwardMergeMessages error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 合并转发
     */
    public void batchForwardMergeMessages(long fromChatId, List<Long> msgIds, List<Long> toChatIds,
                                          InvokeCallback callback) {
        // Same socket-first check, argument rules and request fields as batchForwardOneByOne, sent
        // to the merge method.
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        if (msgIds == null || msgIds.isEmpty() || toChatIds == null || toChatIds.isEmpty()) {
            if (callback != null) {
                callback.onError(CommonResult.getParamError());
            }
            return;
        }
        BatchForwardMessageOneByOneRequest request = BatchForwardMessageOneByOneRequest.newBuilder()
                .setFromChatId(fromChatId)
                .addAllMsgIds(msgIds)
                .addAllToChatIds(toChatIds)
                .build();
        String method = "/kim.msg.v3.MsgService/BatchForwardMergeMessages";
        String reqId = generateRequestId();
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                BatchForwardMergeMessagesResponse response = BatchForwardMergeMessagesResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(new ForwardBatchResult("", response));
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "forwardMergeMessage error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 获取收件箱列表
     */
    public void listBoxes(int offset, int count, boolean asc, InvokeCallback callback) {
        // asc maps to "asc", otherwise "desc"; offset and count go out as given.
        ListBoxesRequest request = ListBoxesRequest.newBuilder()
                .setOffset(offset)
                .setCount(count)
                .setOrder(asc ? "asc" : "desc")
                .build();
        String method = "/kim.chat.box.v3.ChatBoxService/ListBoxes";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                ListBoxesResponse response = ListBoxesResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    Box.Boxes box = new Box.Boxes(response);
                    callback.onResult(box);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getBoxesInfo error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 获取最近联系人列表
     */
    public void listRecentContacts(long nextSeq, int count, boolean hasStickied, int chatType,
                                   InvokeCallback callback) {
        // nextSeq goes out as maxSeq. ChatType.forNumber returns null for an unknown number, which
        // makes setChatType throw before sending.
        ListRecentContactsRequest request = ListRecentContactsRequest.newBuilder()
                .setCount(count)
                .setMaxSeq(nextSeq)
                .setHasStickied(hasStickied)
                .setChatType(ChatType.forNumber(chatType))
                .build();
        String method = "/kim.chat.recent.v3.RecentContactService/ListRecentContacts";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                ListRecentContactsResponse response = ListRecentContactsResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    Contacts contacts = new Contacts(response);
                    callback.onResult(contacts);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getRecentContacts error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 更新用户设备级推送设置
     */
    public void updateUserDevicePushSetting(String deviceId, String cfgKey, int operateType,
                                            InvokeCallback callback) {
        // Same null-to-empty rule for cfgKey as updateUserPushSetting, at device level.
        if (cfgKey == null) {
            cfgKey = "";
        }
        UpdateUserDevicePushSettingRequest request = UpdateUserDevicePushSettingRequest.newBuilder()
                .setDeviceId(deviceId)
                .setCfgKey(cfgKey)
                .setOperateStatusValueValue(operateType)
                .build();
        String method = "/kim.push.v3.PushSettingService/UpdateUserDevicePushSetting";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                UpdateUserDevicePushSettingResponse response = UpdateUserDevicePushSettingResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(true);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "updateUserDevicePushSetting error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 获取推送设置
     */
    public void getPushSetting(String deviceId, long offset, InvokeCallback callback) {
        // The page size is fixed at 10. Callers page with the returned nextOffset while hasNext is
        // true.
        GetPushSettingRequest request = GetPushSettingRequest.newBuilder()
                .setDeviceId(deviceId)
                .setCount(10)
                .setOffset(offset)
                .build();
        String method = "/kim.push.v4.PushSettingService/GetPushSetting";
        String reqId = generateRequestId();
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                GetPushSettingResponse response = GetPushSettingResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    PushSetting pushSetting = toPushSetting(response);
                    callback.onResult(pushSetting);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getPushSetting error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 将推送设置响应转换为 PushSetting
     */
    public static PushSetting toPushSetting(GetPushSettingResponse response) {
        // A null response gives an empty PushSetting with default fields. Generated list getters
        // return empty lists rather than null, so both loops normally run: they copy key and
        // operate status, plus device id at device level, then nextOffset and hasNext for paging.
        PushSetting model = new PushSetting();
        if (response == null) return model;
        List<UserLevelSetting> userLevelSettings = response.getUserLevelSettingsList();
        List<UserDeviceLevelSetting> userDeviceLevelSettings = response.getUserDeviceLevelSettingsList();
        if (userLevelSettings == null && userDeviceLevelSettings == null) return model;
        UserLevelSetting uls;
        UserDeviceLevelSetting udls;
        List<PushSetting.UserLevelSetting> mUserLevelSettings = new ArrayList<>();
        List<PushSetting.UserDeviceLevelSetting> mUserDeviceLevelSettings = new ArrayList<>();
        for (UserLevelSetting personalData : userLevelSettings) {
            uls = personalData;
            PushSetting.UserLevelSetting setting = new PushSetting.UserLevelSetting(uls.getKey(), uls.getOperateStatusValueValue());
            mUserLevelSettings.add(setting);
        }
        model.userLevelSetting = mUserLevelSettings;
        for (UserDeviceLevelSetting userDeviceLevelSetting : userDeviceLevelSettings) {
            udls = userDeviceLevelSetting;
            PushSetting.UserDeviceLevelSetting setting1 = new PushSetting.UserDeviceLevelSetting(udls.getKey(), udls.getDeviceId(), udls.getOperateStatusValueValue());
            mUserDeviceLevelSettings.add(setting1);
        }
        model.userDeviceLevelSetting = mUserDeviceLevelSettings;
        model.nextOffset = response.getNextOffset();
        model.hasNext = response.getHasNext();
        return model;
    }

    public void uploadApply(int sourceSize, String sourceType, String fileFormat,
                            String rawFileName, boolean needControl, InvokeCallback callback) {
        // Upload apply always goes over ws; no HTTP route exists for it.
        uploadApplyWs(sourceSize, sourceType, fileFormat, rawFileName, needControl, callback);
    }

    public void getMediaDownloadUrl(String chatId, String objectId, String store, String key,
                                    InvokeCallback callback) {
        // Same sid and WsUsageUtil rule as the other routed calls.
        boolean isSidNonEmpty = !TextUtils.isEmpty(KIMLoginDataCache.getSid());
        boolean httpUse = isSidNonEmpty && !WsUsageUtil.isUseWsProtocol();
        if (httpUse) {
            getMediaDownloadUrlHttp(chatId, objectId, store, key, callback);
        } else {
            getMediaDownloadUrlWs(chatId, objectId, store, key, callback);
        }
    }

    public Call uploadMedia(StoreUnits.StoreUnit storeUnit, File file,
                            ProgressRequestCallback callback) {
        // The returned Call is not started; the caller executes or enqueues it and can cancel it.
        // Progress reaches the callback through the wrapped body.
        Request request = buildUploadRequest(storeUnit, file, callback);
        return KIMCoreHttpService.instance().getHttpMediaClient().newCall(request);
    }

    private Request.Builder newRequestBuilder(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        // Null header maps add nothing, and entries with null or empty values are left out.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * 更新卡片类型的消息 action
     */
    public void updateCardMessageAction(long chatId, long msgId, Map<String, String> actions,
                                        InvokeCallback<Boolean> callback) {
        // Empty or null actions give a param error before the socket is checked. A missing socket
        // here reports an unknown error rather than the ws-null error used elsewhere.
        if (actions == null || actions.isEmpty()) {
            if (callback != null) {
                callback.onError(CommonResult.getParamError());
            }
            return;
        }
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getUnknownError());
            return;
        }
        UpdateCardMessageActionRequest request = UpdateCardMessageActionRequest.newBuilder()
                .setChatId(chatId)
                .setMsgId(msgId)
                .putAllActions(actions)
                .build();
        String method = "/kim.msg.v3.MsgService/UpdateCardMessageAction";
        String reqId = generateRequestId();
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                UpdateCardMessageActionResponse response = UpdateCardMessageActionResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } catch (Exception e) {
                WLog.logError(TAG, "updateCardMessageAction error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 设置消息快捷回应状态
     *
     * @param chatId   消息所属会话id
     * @param msgId    消息id
     * @param replyId  回应id
     * @param replyCid 回应cid
     * @param state    true 时状态为 1，否则为 0
     */
    public void msgReply(long chatId, long msgId, long replyId, String replyCid, boolean state,
                         InvokeCallback<QuickReplyResult> callback) {
        // state true is sent as 1 and false as 0. The socket is checked before the request is
        // built.
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        MsgReplyRequest request = MsgReplyRequest.newBuilder()
                .setChatId(chatId)
                .setMsgId(msgId)
                .setReplyId(replyId)
                .setReplyCid(replyCid)
                .setState(state ? 1 : 0)
                .build();
        String method = "/kim.msg.v3.MsgService/MsgReply";
        String reqId = generateRequestId();
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                MsgReplyResponse response = MsgReplyResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    QuickReplyResult reply = new QuickReplyResult(response);
                    callback.onResult(reply);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "messageQuickReply error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    /**
     * 获取消息已回应列表
     *
     * @param chatId  消息所属会话id
     * @param msgId   消息id
     * @param replyId 回应id
     * @param nextId  分页起始id
     * @param count   获取数量
     * @param forward true desc ,false asc
     */
    public void getMsgReplies(long chatId, long msgId, long replyId, long nextId, int count, boolean forward,
                              InvokeCallback<QuickReplyPage> callback) {
        // forward maps to "desc" and otherwise "asc". nextId is the paging cursor, and count the
        // page size.
        WebSocketService socket = webSocketService;
        if (socket == null) {
            WLog.log(TAG, "webSocketService is null");
            callback.onError(CommonResult.getWsServiceIsNull());
            return;
        }
        GetMsgRepliesRequest request = GetMsgRepliesRequest.newBuilder()
                .setChatId(chatId)
                .setMsgId(msgId)
                .setReplyId(replyId)
                .setNextId(nextId)
                .setCount(count)
                .setOrder(forward ? "desc" : "asc")
                .build();
        String method = "/kim.msg.v3.MsgService/GetMsgReplies";
        String reqId = generateRequestId();
        socket.sendRequest(method, request.toByteArray(), reqId, result -> {
            if (callback == null) {
                return;
            }
            if (handleResultError(method, result, callback, reqId)) {
                return;
            }
            try {
                GetMsgRepliesResponse response = GetMsgRepliesResponse.parseFrom(result.getReplyBytes());
                WLog.debugLog(TAG, "method = " + method + "\nrequest = " + request + "\nresponse = " + response);
                if (response != null) {
                    QuickReplyPage reply = new QuickReplyPage(response);
                    callback.onResult(reply);
                } else {
                    callback.onError(CommonResult.getUnknownError());
                }
            } catch (Exception e) {
                WLog.logError(TAG, "getMessageReplies error = " + KIMExpUtil.getStackTraceString(e));
                callback.onError(CommonResult.getUnknownError());
            }
        });
    }

    public void setCallback(Callback callback) {
        // Replaces the single receiver. Setting null stops forwarding, since every use is
        // null-checked.
        this.callback = callback;
    }

    public boolean isAuthenticated() {
        // True only while connectStatus is 1002. The retry worker and isWsOpen write connectStatus
        // directly, so this can change without a listener notification.
        return connectStatus == 1002;
    }

    /**
     * Receives connection states and raw traffic from the socket listener in startWebSocket.
     */
    public interface Callback {
        /**
         * 连接状态变化回调
         */
        void onConnectStateChanged(int state, String error);

        void onPushMessage(String message);

        void onSeqMessage(String method, long id, byte[] message);

        void onIdentityMessage(String method, KIMCoreIdentity identity, byte[] message);

        /**
         * 认证失败回调
         */
        void onKicked(String error);

        /**
         * Called with the request id the server confirmed on auth, after the heartbeat has
         * started.
         */
        void onAuthSuccess(String error);
    }

    /**
     * The result type differs per method; most callers here use it raw, so payload types are
     * checked only at runtime by the receiver.
     */
    public interface InvokeCallback<T> {
        /**
         * 调用接口成功回调
         *
         * @param payload 调用对应接口指定返回结果
         */
        void onResult(T payload);

        /**
         * 调用接口失败回调
         *
         * @param error 错误信息
         */
        void onError(CommonResult error);
    }

    /**
     * 尝试重连 任务
     */
    private class ReTryStartWebSocketThread extends Thread {
        /**
         * Set by requestRetry and reset at the start of each attempt. volatile so a flag set on
         * another thread is seen on the next loop.
         */
        private volatile boolean mIsTrying = false;
        private Random mRandom = new Random();

        public ReTryStartWebSocketThread() {
            setName("ReTryStartWebSocketThread");
        }

        @Override
        public void run() {
            WLog.log(TAG, "ReTryStartWebSocketThread ini");
            while (true) {
                try {
                    if (mIsTrying) {
                        mIsTrying = false;
                        WLog.log(TAG, "ReTryStartWebSocketThread trying");
                        if (connectStatus != 1003) {
                            WLog.log(TAG, "ReTryStartWebSocketThread trying return connectStatus:" + connectStatus);
                            return;
                        }
                        // Marked connecting directly, without notifying listeners, so a later pass
                        // cannot start a second attempt. startWebSocket notifies 1001 only if it
                        // must create a service.
                        connectStatus = 1001;
                        WLog.log(TAG, "ReTryStartWebSocketThread start");
                        startWebSocket();
                    } else {
                        try {
                            // nextInt(2000) already yields 0 to 1999, so the % 2001 leaves the
                            // value unchanged.
                            int time = mRandom.nextInt(2000) % 2001;// 随机数: [0, 2000)
                            WLog.debugLog(TAG, "ReTryStartWebSocketThread random:" + time);
                            Thread.sleep(time);
                        } catch (InterruptedException e) {
                            WLog.log(TAG, "ReTryStartWebSocketThread interrupt connectStatus:" + connectStatus + " mIsTrying:" + mIsTrying);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in an attempt is logged and the loop goes on, so a failing
                    // startWebSocket does not end the worker.
                    WLog.logError(TAG, "ReTryStartWebSocketThread error:" + KIMExpUtil.getStackTraceString(e));
                }
            }
        }

        /**
         * 配合 interrupt 使用。
         */
        public void requestRetry() {
            // Set before any interrupt, so the woken worker sees the request. Without an interrupt
            // it is picked up after the current sleep.
            mIsTrying = true;
        }
    }

}
