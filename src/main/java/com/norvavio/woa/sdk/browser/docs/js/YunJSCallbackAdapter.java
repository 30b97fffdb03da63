/*
 * Implements every YunJSCallback method as an empty body, so a subclass overrides only the calls
 * it cares about, and every other call from YunJSInterface does nothing. Because none of these
 * bodies touches callbackName, a page that waits on a named JavaScript callback gets no answer
 * unless the subclass overrides that method. This includes jsAPINotExist, which YunJSInterface
 * uses for any method name it does not recognise.
 */
package com.norvavio.woa.sdk.browser.docs.js;

import java.util.List;

public class YunJSCallbackAdapter implements YunJSCallback{
    /**
     * YunJSInterface passes the page's params string here, not its callback name, despite the
     * parameter's name.
     */
    @Override
    public void joinShareGroupSuccess(String callbackName) {

    }

    /**
     * Reached for every method name without a case in YunJSInterface.handle; override it to tell
     * the page that a call is unsupported.
     */
    @Override
    public void jsAPINotExist(String callbackName) {

    }

    @Override
    public void jsAdjustPlaybackSignalVolume(String params, String callbackName) {

    }

    @Override
    public void jsAdjustRecordingSignalVolume(String params, String callbackName) {

    }

    /**
     * Receives YunJSInterface's static list of method names itself, the same mutable instance on
     * every call, so changes made to it persist for later pages.
     */
    @Override
    public void jsApiList(List<String> apiList, String callbackName) {

    }

    @Override
    public void jsBackClick() {

    }

    @Override
    public void jsCheckNet(String callbackName) {

    }

    @Override
    public void jsCheckThirdAppInstalled(String params, String callbackName) {

    }

    @Override
    public void jsCloseFullScreen() {

    }

    @Override
    public void jsCloseFunctionPage() {

    }

    @Override
    public void jsClosePage() {

    }

    @Override
    public void jsCloseWebSocket() {

    }

    @Override
    public void jsCountLoadedTime(String callbackName) {

    }

    @Override
    public void jsCountPageFinishTime(String callbackName) {

    }

    @Override
    public void jsCreateWebSocket(String params, String callbackName) {

    }

    @Override
    public void jsDownloadFile(String params) {

    }

    @Override
    public void jsEnableAudioVolumeIndication(String params, String callbackName) {

    }

    @Override
    public void jsExitMeeting(String callbackName) {

    }

    @Override
    public void jsGetBattery(String callbackName) {

    }

    @Override
    public void jsGetClipboard(String callbackName) {

    }

    @Override
    public void jsInviteTeam(String path) {

    }

    @Override
    public void jsJoinCooperation(String params) {

    }

    @Override
    public void jsJoinMeeting(String params, String callbackName) {

    }

    @Override
    public void jsLoadedFinished() {

    }

    @Override
    public void jsLogout() {

    }

    @Override
    public void jsMuteAllRemoteAudioStreams(String params, String callbackName) {

    }

    @Override
    public void jsMuteLocalAudioStream(String params, String callbackName) {

    }

    @Override
    public void jsNewRili(String path) {

    }

    @Override
    public void jsOpenFullScreen() {

    }

    @Override
    public void jsOpenFunctionPage(String path) {

    }

    @Override
    public void jsOpenLocalPage(String path) {

    }

    @Override
    public void jsOpenMeetingPage(String params) {

    }

    @Override
    public void jsOpenOuterUrl(String path) {

    }

    @Override
    public void jsOpenUrl(String path) {

    }

    @Override
    public void jsPreLoadedFinish() {

    }

    /**
     * The eventName argument is the raw params string the page sent with registerListeners.
     */
    @Override
    public void jsRegisterListeners(String eventName) {

    }

    @Override
    public void jsRenewToken(String params, String callbackName) {

    }

    @Override
    public void jsScanCode() {

    }

    @Override
    public void jsSendWebSocketMessage(String params, String callbackName) {

    }

    @Override
    public void jsSetClipboard(String params, String callbackName) {

    }

    @Override
    public void jsSetScreenOrientation(String params) {

    }

    @Override
    public void jsSetStatusBarColor(String params) {

    }

    @Override
    public void jsSetStatusBarVisible(String params) {

    }

    @Override
    public void jsSetTopBarVisible(String params) {

    }

    /**
     * Chosen by YunJSInterface when share arrives with a null or empty callback name. Override
     * both overloads to handle every share call.
     */
    @Override
    public void jsShare(String params) {

    }

    /**
     * Chosen when share arrives with a non-empty callback name.
     */
    @Override
    public void jsShare(String params, String callbackName) {

    }

    @Override
    public void jsShareLink(String params) {

    }

    @Override
    public void jsUnRegisterListeners(String params) {

    }

    /**
     * The filename argument is the page's params string for updateFiles.
     */
    @Override
    public void jsUpdateFiles(String filename, String callbackName) {

    }

    @Override
    public void jsUpdateFilesListener(String callbackName) {

    }

    @Override
    public void jsUploadCloud(String params) {

    }

    @Override
    public void navigate(String params) {

    }

    @Override
    public void selectPath(String params) {

    }
}
