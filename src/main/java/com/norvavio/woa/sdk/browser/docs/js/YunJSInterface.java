/*
 * Receives calls from web pages through one JavaScript entry point, invoke, which carries a
 * project name, a method name, a params string and a callback name. Each call is posted to the
 * main thread. There, the callback that addCallback registered for that project is looked up, and
 * handle maps the method string onto the matching YunJSCallback method. Unknown method names go to
 * jsAPINotExist, while an unknown project drops the call silently. The static ApiList holds the
 * method names handed to pages that ask through apiList.
 */
package com.norvavio.woa.sdk.browser.docs.js;

import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.norvavio.woa.lib.utils.WHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WPS 文档等页面使用的 js 接口，按项目名把调用分发到对应的回调。
 */
public class YunJSInterface {
    /**
     * Unlike most names here this one keeps the js prefix, and the page must send it exactly this
     * way to reach jsLoadedFinished.
     */
    private static final String METHOD_JS_LOADED_FINISHED = "jsLoadedFinished";
    /**
     * 注册js回调
     */
    private static final String METHOD_REGISTER_LISTENERS = "registerListeners";

    /**
     * 获取剪切板
     */
    private static final String METHOD_GET_CLIPBOARD = "getClipboard";
    private static final String METHOD_SET_CLIPBOARD = "setClipboard";

    /**
     * 会议 sdk js 调用
     */
    private static final String METHOD_JOIN_MEETING = "joinMeeting";
    private static final String METHOD_EXIT_MEETING = "exitMeeting";
    private static final String METHOD_CHECK_NET = "checkNet";

    /**
     * js合作功能调用
     */
    private static final String METHOD_JOIN_COOPERATION = "joinCooperation";

    /**
     * 透传websocket
     */
    private static final String METHOD_CREATE_WEB_SOCKET = "createWebSocket"; // 创建websocket
    private static final String METHOD_CLOSE_WEB_SOCKET = "closeWebSocket";// 关闭websocket
    private static final String METHOD_SEND_WEB_SOCKET_MESSAGE = "sendWebSocketMessage"; //WS 发送消息

    /**
     * Answered by handing ApiList and the page's callback name to jsApiList.
     */
    private static final String METHOD_API_LIST = "apiList"; //js检查app 支持哪些方法, 使用callback的方式
    private static final String METHOD_LOGOUT = "logout"; // 登出
    private static final String METHOD_SHARE = "share"; // 分享消息
    private static final String METHOD_SHARE_LINK = "shareLink";
    private static final String METHOD_UPLOAD_CLOUD = "uploadCloud"; // 上传云
    private static final String METHOD_INVITE_TEAM = "inviteTeam"; // 邀请同事
    private static final String METHOD_OPEN_URL = "openUrl"; // js,打开文档
    private static final String METHOD_OPEN_OUTER_URL = "openOuterUrl"; // 使用外部浏览器打开网页
    private static final String METHOD_BACK_CLICK = "backClick";
    private static final String METHOD_CLOSE_PAGE = "closePage"; // 关闭网页
    private static final String METHOD_UPDATE_FILES_LISTENER = "updateFilesListener"; //监听文件更新消息
    private static final String METHOD_UPDATE_FILES = "updateFiles"; // 刷新文件列表
    private static final String METHOD_CHECK_THIRD_APP_INSTALLED = "checkThirdAppInstalled"; // 检查第三方应用是否安装
    private static final String METHOD_CLOSE_FUNCTION_PAGE = "closeFunctionPage"; // 关闭功能界面
    private static final String METHOD_OPEN_FUNCTION_PAGE = "openFunctionPage"; // 打开功能界面
    private static final String METHOD_OPEN_LOCAL_PAGE = "openLocalPage"; // 打开本地页面

    /**
     * 设置顶部栏展示
     */
    private static final String METHOD_SET_TOP_BAR_VISIBLE = "setTopBarVisible";

    private static final String METHOD_PRE_LOADED_FINISH = "preLoadedFinish"; // js加载动画结束


    private static final String METHOD_JS_OPEN_CHAT = "jsOpenChat"; // 打开会话
    private static final String METHOD_JS_OPEN_USER_DETAIL = "jsOpenUserDetail"; // 打开用户详情
    private static final String METHOD_SET_SCREEN_ORIENTATION = "setScreenOrientation"; // 设置屏幕的方向


    /**
     * 统计时长
     */
    private static final String METHOD_COUNT_JS_LOADED_TIME = "countJSLoadedTime";
    private static final String METHOD_COUNT_PAGE_FINISH_TIME = "countPageFinishTime";


    private static final String METHOD_JOIN_SHARE_GROUP_SUCCESS = "joinShareGroupSuccess";
    private static final String METHOD_NEW_RILI = "newRili";
    private static final String METHOD_DOWNLOAD_FILE = "downloadFile"; //下载文档
    private static final String METHOD_OPEN_MEETING_PAGE = "openMeetingPage"; // 打开会议
    private static final String METHOD_SCAN_CODE = "scanCode"; // 扫码
    private static final String METHOD_ADJUST_RECORDING_SIGNAL_VOLUME = "adjustRecordingSignalVolume"; // 调整录制设备（即麦克风）音量
    private static final String METHOD_ADJUST_PLAYBACK_SIGNAL_VOLUME = "adjustPlaybackSignalVolume"; // 调整播放设备的音量
    private static final String METHOD_GET_BATTERY = "getBattery"; // 获取电量




    private static final String METHOD_OPEN_FULLSCREEN = "openFullscreen";
    private static final String METHOD_CLOSE_FULLSCREEN = "closeFullscreen";
    private static final String METHOD_SET_STATUS_BAR_COLOR = "setStatusBarColor";
    private static final String METHOD_SET_STATUS_BAR_VISIBLE = "setStatusBarVisible";
    private static final String METHOD_UNREGISTER_LISTENERS = "unRegisterListeners";
    private static final String METHOD_MUTE_LOCAL_AUDIO_STREAM = "muteLocalAudioStream";
    private static final String METHOD_MUTE_ALL_REMOTE_AUDIO_STREAMS = "muteAllRemoteAudioStreams";
    private static final String METHOD_RENEW_TOKEN = "renewToken";
    private static final String METHOD_ENABLE_AUDIO_VOLUME_INDICATION = "enableAudioVolumeIndication";
    private static final String METHOD_SELECT_PATH = "selectPath"; // 选择子页面
    private static final String METHOD_NAVIGATE = "navigate"; // 导航

    /////////////////////////////////////////
// 区分的项目模块
////////////////////////////////////////
    public static final String PROJECT_YUN = "yun";
    public static final String PROJECT_GROUP = "group";
    public static final String PROJECT_RILI = "rili";

    /**
     * One callback per project name. Lookups happen only inside invoke's posted task on the main
     * thread.
     */
    private Map<String, YunJSCallback> mJSCallbackMap = new HashMap<>();
    /**
     * Bound to the main Looper, so dispatch leaves the WebView's JavaScript thread and callbacks
     * may touch the UI.
     */
    private WHandler mMainThreadHandler = new WHandler(Looper.getMainLooper());

    /**
     * Filled once by the static block below. Its order is the order of the add calls, and
     * jsApiList receives this same instance on every apiList call.
     */
    private static final List<String> ApiList = new ArrayList<>();

    static {
        ApiList.add(METHOD_LOGOUT);
        ApiList.add(METHOD_SHARE);
        ApiList.add(METHOD_UPLOAD_CLOUD);
        ApiList.add(METHOD_INVITE_TEAM);
        ApiList.add(METHOD_OPEN_URL);
        ApiList.add(METHOD_OPEN_OUTER_URL);
        ApiList.add(METHOD_BACK_CLICK);
        ApiList.add(METHOD_CLOSE_PAGE);
        ApiList.add(METHOD_CHECK_NET);
        ApiList.add(METHOD_PRE_LOADED_FINISH);
        ApiList.add(METHOD_UPDATE_FILES_LISTENER);
        ApiList.add(METHOD_UPDATE_FILES);
        ApiList.add(METHOD_CHECK_THIRD_APP_INSTALLED);
        ApiList.add(METHOD_SET_CLIPBOARD);
        ApiList.add(METHOD_GET_CLIPBOARD);
        ApiList.add(METHOD_OPEN_FUNCTION_PAGE);
        ApiList.add(METHOD_CLOSE_FUNCTION_PAGE);
        ApiList.add(METHOD_OPEN_LOCAL_PAGE);
        ApiList.add(METHOD_JOIN_COOPERATION);
        ApiList.add(METHOD_SHARE_LINK);


        ApiList.add(METHOD_JS_LOADED_FINISHED);

        ApiList.add(METHOD_COUNT_JS_LOADED_TIME);
        ApiList.add(METHOD_COUNT_PAGE_FINISH_TIME);

        ApiList.add(METHOD_UNREGISTER_LISTENERS);
        ApiList.add(METHOD_REGISTER_LISTENERS);

        ApiList.add(METHOD_JOIN_MEETING);
        ApiList.add(METHOD_EXIT_MEETING);

        ApiList.add(METHOD_CREATE_WEB_SOCKET);
        ApiList.add(METHOD_CLOSE_WEB_SOCKET);
        ApiList.add(METHOD_SEND_WEB_SOCKET_MESSAGE);

        ApiList.add(METHOD_MUTE_LOCAL_AUDIO_STREAM);
        ApiList.add(METHOD_MUTE_ALL_REMOTE_AUDIO_STREAMS);
        ApiList.add(METHOD_RENEW_TOKEN);
        ApiList.add(METHOD_ADJUST_RECORDING_SIGNAL_VOLUME);
        ApiList.add(METHOD_ADJUST_PLAYBACK_SIGNAL_VOLUME);
        ApiList.add(METHOD_ENABLE_AUDIO_VOLUME_INDICATION);

        ApiList.add(METHOD_OPEN_FULLSCREEN);
        ApiList.add(METHOD_CLOSE_FULLSCREEN);
        ApiList.add(METHOD_SET_STATUS_BAR_COLOR);
        ApiList.add(METHOD_SET_STATUS_BAR_VISIBLE);
        ApiList.add(METHOD_SET_TOP_BAR_VISIBLE);

        ApiList.add(METHOD_SET_SCREEN_ORIENTATION);
        ApiList.add(METHOD_GET_BATTERY);
        ApiList.add(METHOD_SCAN_CODE);
        ApiList.add(METHOD_DOWNLOAD_FILE);
        ApiList.add(METHOD_OPEN_MEETING_PAGE);
        ApiList.add(METHOD_NEW_RILI);
        ApiList.add(METHOD_JOIN_SHARE_GROUP_SUCCESS);




        ApiList.add(METHOD_JS_OPEN_CHAT);
        ApiList.add(METHOD_JS_OPEN_USER_DETAIL);
        ApiList.add(METHOD_SELECT_PATH);
        ApiList.add(METHOD_NAVIGATE);
    }

/////////////////////////////////////////
// 1. 回调
////////////////////////////////////////
    /**
     * 增加回调
     */
    public void addCallback(String projectName, YunJSCallback callback) {
        // A later call with the same projectName replaces the earlier callback. A null callback is
        // stored, but invoke treats it as absent.
        mJSCallbackMap.put(projectName, callback);
    }


    /////////////////////////////////////////
// 2. 分发
////////////////////////////////////////
    @JavascriptInterface
    public void invoke(String projectName, String method, String params, String callbackName) {
        // Posting defers both the map lookup and the dispatch to the main thread, so invoke
        // returns at once and calls are handled in the order they were posted.
        mMainThreadHandler.post(() -> {
            YunJSCallback callback = mJSCallbackMap.get(projectName);
            // An unregistered or null project name gets no reply at all, not even jsAPINotExist.
            if (callback == null) {
                return;
            }
            handle(method, params, callbackName, callback);
        });
    }

    private void handle(String method, String params, String callbackName, YunJSCallback callback) {
        // Matching is exact and case-sensitive, so openurl does not reach openUrl. A null method
        // makes the String switch throw NullPointerException inside the posted task on the main
        // thread.
        switch (method) {
            case METHOD_LOGOUT: {
                callback.jsLogout();
                break;
            }
            case METHOD_SHARE: {
                // The overload depends on callbackName: for example, share with "" or null goes to
                // jsShare(params), and share with "cb1" goes to jsShare(params, "cb1").
                if (TextUtils.isEmpty(callbackName)) {
                    callback.jsShare(params);
                } else {
                    callback.jsShare(params, callbackName);
                }
                break;
            }
            case METHOD_OPEN_URL: {
                callback.jsOpenUrl(params);
                break;
            }
            case METHOD_OPEN_FUNCTION_PAGE: {
                callback.jsOpenFunctionPage(params);
                break;
            }
            case METHOD_CLOSE_FUNCTION_PAGE: {
                // Calls with no arguments ignore both params and callbackName.
                callback.jsCloseFunctionPage();
                break;
            }
            case METHOD_OPEN_LOCAL_PAGE: {
                callback.jsOpenLocalPage(params);
                break;
            }
            case METHOD_OPEN_OUTER_URL: {
                callback.jsOpenOuterUrl(params);
                break;
            }
            case METHOD_BACK_CLICK: {
                callback.jsBackClick();
                break;
            }

            case METHOD_UPLOAD_CLOUD: {
                callback.jsUploadCloud(params);
                break;
            }
            case METHOD_INVITE_TEAM: {
                callback.jsInviteTeam(params);
                break;
            }
            case METHOD_PRE_LOADED_FINISH: {
                callback.jsPreLoadedFinish();
                break;
            }
            case METHOD_CLOSE_PAGE: {
                callback.jsClosePage();
                break;
            }
            case METHOD_CHECK_NET: {
                // Only the callback name is forwarded; any params the page sent are dropped.
                callback.jsCheckNet(callbackName);
                break;
            }
            case METHOD_UPDATE_FILES_LISTENER: {
                callback.jsUpdateFilesListener(callbackName);
                break;
            }

            case METHOD_UPDATE_FILES: {
                // params becomes the filename argument of jsUpdateFiles.
                callback.jsUpdateFiles(params, callbackName);
                break;
            }

            case METHOD_CHECK_THIRD_APP_INSTALLED: {
                callback.jsCheckThirdAppInstalled(params, callbackName);
                break;
            }

            case METHOD_SET_CLIPBOARD: {
                callback.jsSetClipboard(params, callbackName);
                break;
            }
            case METHOD_GET_CLIPBOARD: {
                callback.jsGetClipboard(callbackName);
                break;
            }

            case METHOD_JOIN_COOPERATION: {
                callback.jsJoinCooperation(params);
                break;
            }
            case METHOD_SHARE_LINK: {
                callback.jsShareLink(params);
                break;
            }

            case METHOD_REGISTER_LISTENERS: {
                // For register and unregister, the callback receives the params string as it
                // arrived, for example as the event name.
                callback.jsRegisterListeners(params);
                break;
            }

            case METHOD_UNREGISTER_LISTENERS: {
                callback.jsUnRegisterListeners(params);
                break;
            }

            case METHOD_JOIN_MEETING: {
                callback.jsJoinMeeting(params, callbackName);
                break;
            }
            case METHOD_EXIT_MEETING: {
                callback.jsExitMeeting(callbackName);
                break;
            }

            case METHOD_CREATE_WEB_SOCKET: {
                callback.jsCreateWebSocket(params, callbackName);
                break;
            }
            case METHOD_CLOSE_WEB_SOCKET: {
                callback.jsCloseWebSocket();
                break;
            }

            case METHOD_SEND_WEB_SOCKET_MESSAGE: {
                callback.jsSendWebSocketMessage(params, callbackName);
                break;
            }
            /*
             * js 主动回调
             **/
            case METHOD_JS_LOADED_FINISHED: {
                callback.jsLoadedFinished();
                break;
            }

            case METHOD_COUNT_JS_LOADED_TIME: {
                callback.jsCountLoadedTime(callbackName);
                break;
            }
            case METHOD_COUNT_PAGE_FINISH_TIME: {
                callback.jsCountPageFinishTime(callbackName);
                break;
            }
            case METHOD_API_LIST: {
                // Passes the static list itself, not a copy.
                callback.jsApiList(ApiList, callbackName);
                break;
            }
            case METHOD_MUTE_LOCAL_AUDIO_STREAM: {
                // Mute, token, volume and volume-indication calls forward both params and
                // callbackName unchanged.
                callback.jsMuteLocalAudioStream(params, callbackName);
                break;
            }
            case METHOD_MUTE_ALL_REMOTE_AUDIO_STREAMS: {
                callback.jsMuteAllRemoteAudioStreams(params, callbackName);
                break;
            }
            case METHOD_RENEW_TOKEN: {
                callback.jsRenewToken(params, callbackName);
                break;
            }
            case METHOD_ADJUST_RECORDING_SIGNAL_VOLUME:
                callback.jsAdjustRecordingSignalVolume(params, callbackName);
                break;
            case METHOD_ADJUST_PLAYBACK_SIGNAL_VOLUME:
                callback.jsAdjustPlaybackSignalVolume(params, callbackName);
                break;
            case METHOD_OPEN_FULLSCREEN:
                // Full-screen, status bar, top bar and orientation calls never forward
                // callbackName; the setters receive only params.
                callback.jsOpenFullScreen();
                break;
            case METHOD_CLOSE_FULLSCREEN:
                callback.jsCloseFullScreen();
                break;
            case METHOD_SET_STATUS_BAR_COLOR:
                callback.jsSetStatusBarColor(params);
                break;
            case METHOD_SET_STATUS_BAR_VISIBLE:
                callback.jsSetStatusBarVisible(params);
                break;
            case METHOD_SET_TOP_BAR_VISIBLE:
                callback.jsSetTopBarVisible(params);
                break;
            case METHOD_SET_SCREEN_ORIENTATION:
                callback.jsSetScreenOrientation(params);
                break;
            case METHOD_GET_BATTERY:
                callback.jsGetBattery(callbackName);
                break;
            case METHOD_SCAN_CODE:
                callback.jsScanCode();
                break;

            case METHOD_DOWNLOAD_FILE:
                callback.jsDownloadFile(params);
                break;
            case METHOD_OPEN_MEETING_PAGE:
                callback.jsOpenMeetingPage(params);
                break;
            case METHOD_NEW_RILI:
                callback.jsNewRili(params);
                break;
            case METHOD_JOIN_SHARE_GROUP_SUCCESS:
                // Passes params here, not callbackName, into a parameter that is named
                // callbackName.
                callback.joinShareGroupSuccess(params);
                break;

            case METHOD_ENABLE_AUDIO_VOLUME_INDICATION:
                callback.jsEnableAudioVolumeIndication(params, callbackName);
                break;
            case METHOD_SELECT_PATH:
                // selectPath and navigate forward only params.
                callback.selectPath(params);
                break;
            case METHOD_NAVIGATE:
                callback.navigate(params);
                break;
            default: {
                // Every unmatched method name lands here with the page's callback name. For
                // example, invoke("yun", "foo", "{}", "cb") ends in jsAPINotExist("cb") when a
                // callback is registered for yun.
                callback.jsAPINotExist(callbackName);
                break;
            }
        }
    }

}
