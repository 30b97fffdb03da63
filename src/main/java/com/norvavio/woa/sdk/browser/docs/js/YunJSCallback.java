package com.norvavio.woa.sdk.browser.docs.js;

import java.util.List;

/**
 * WPS 云相关js回调
 *
 */
public interface YunJSCallback {

    /**
     * YunJSInterface calls every method here on the main thread. This one receives the JS params
     * string, not a callback name.
     */
    void joinShareGroupSuccess(String callbackName);

    /**
     * Called for any method name YunJSInterface does not match; the params of that call are
     * dropped.
     */
    void jsAPINotExist(String callbackName);

    /**
     * 调整播放设备音量
     */
    void jsAdjustPlaybackSignalVolume(String params, String callbackName);

    /**
     * 调整录制设备音量
     * @param params
     * @param callbackName
     */
    void jsAdjustRecordingSignalVolume(String params, String callbackName);

    /**
     * apiList is the shared static list of YunJSInterface, not a copy; changing it affects every
     * later caller.
     */
    void jsApiList(List<String> apiList, String callbackName);

    /**
     * Receives nothing; both params and callbackName of the JS call are dropped.
     */
    void jsBackClick();

    /**
     * js 检测网络
     */
    void jsCheckNet(String callbackName);

    void jsCheckThirdAppInstalled(String params, String callbackName);

    /**
     * 退出全屏
     */
    void jsCloseFullScreen();

    /**
     * 关闭功能界面
     */
    void jsCloseFunctionPage();

    /**
     * JS 端，关闭网页
     */
    void jsClosePage();

    /**
     * js closeWebSocket
     */
    void jsCloseWebSocket();

    /**
     * js  耗时
     */
    void jsCountLoadedTime(String callbackName);

    /**
     * js 耗时
     */
    void jsCountPageFinishTime(String callbackName);

    /**
     * js createWebSocket
     */
    void jsCreateWebSocket(String params, String callbackName);

    /**
     * 下载文件
     */
    void jsDownloadFile(String params);

    /**
     * 启用说话者音量提示
     * @param params
     * @param callbackName
     */
    void jsEnableAudioVolumeIndication(String params, String callbackName);

    /**
     * Only the callback name is passed; params are dropped.
     */
    void jsExitMeeting(String callbackName);

    /**
     * 获取电量信息
     */
    void jsGetBattery(String callbackName);

    /**
     * js, 获取系统剪切板内容
     *
     */
    void jsGetClipboard(String callbackName);

    /**
     * path holds the raw params string from the page.
     */
    void jsInviteTeam(String path);

    /**
     * js, 参加文档
     */
    void jsJoinCooperation(String params);

    void jsJoinMeeting(String params, String callbackName);

    void jsLoadedFinished();

    void jsLogout();

    void jsMuteAllRemoteAudioStreams(String params, String callbackName);

    /**
     * 停止本地音频上行
     * @param params
     * @param callbackName
     */
    void jsMuteLocalAudioStream(String params, String callbackName);

    /**
     * 打开日历
     *
     * @param path
     */
    void jsNewRili(String path);

    /**
     * js设置全屏
     */
    void jsOpenFullScreen();

    /**
     * 打开功能界面
     * @param path
     */
    void jsOpenFunctionPage(String path);

    void jsOpenLocalPage(String path);

    /**
     * js, 打开会议页面
     */
    void jsOpenMeetingPage(String params);

    /**
     * js 使用外部浏览器打开网页
     * @param path
     */
    void jsOpenOuterUrl(String path);

    /**
     * js 打开文档
     * @param path
     */
    void jsOpenUrl(String path);

    /**
     * 清空 加载动画
     */
    void jsPreLoadedFinish();

    /**
     * 注册js 回调
     * @param eventName
     */
    void jsRegisterListeners(String eventName);

    /**
     * 刷新 token
     * @param params
     * @param callbackName
     */
    void jsRenewToken(String params, String callbackName);


    /**
     * Receives no arguments, so there is no callback name to answer the page with.
     */
    void jsScanCode();

    /**
     * js sendWebSocketMessage
     */
    void jsSendWebSocketMessage(String params, String callbackName);

    /**
     * js, 设置剪贴板内容
     */
    void jsSetClipboard(String params, String callbackName);

    /**
     * 设置横竖屏
     */
    void jsSetScreenOrientation(String params);

    /**
     * 设置状态栏颜色
     */
    void jsSetStatusBarColor(String params);

    /**
     * 设置状态栏展示
     */
    void jsSetStatusBarVisible(String params);

    /**
     * 设置顶部栏展示
     */
    void jsSetTopBarVisible(String params);

    /**
     * js, 分享消息
     *
     * @param params
     */
    void jsShare(String params);

    /**
     * js, 分享消息
     */
    void jsShare(String params, String callbackName);

    /**
     * js, 分享链接
     * @param params
     */
    void jsShareLink(String params);

    /**
     * Receives the raw params string, just as jsRegisterListeners gets it as eventName.
     */
    void jsUnRegisterListeners(String params);

    /**
     * 刷新文件列表
     * @param filename
     */
    void jsUpdateFiles(String filename, String callbackName);

    void jsUpdateFilesListener(String callbackName);

    void jsUploadCloud(String params);

    /**
     * 导航到 miniapp
     * @param params
     */
    void navigate(String params);

    /**
     * 选择子页面路径
     * @param params
     */
    void selectPath(String params);
}
