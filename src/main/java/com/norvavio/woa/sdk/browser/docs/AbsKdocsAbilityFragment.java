/*
 * Bridges a web page's JavaScript calls to native actions for a document browser fragment.
 * initWebView registers three callback groups ("rili", "yun", "group") on one YunJSInterface that
 * the page reaches by a fixed name, and creates a KBaseJsSdk with this fragment as its bridge.
 * Most handlers reply by formatting a call to a page-supplied function name and running it through
 * evaluateJavascript. Timestamps set by onPageStarted, onPageFinished and jsLoadedFinished feed
 * the timing replies. A file-update function name stored by jsUpdateFilesListener is called later
 * from onActivityResult, when a page opened with REQUEST_CODE_UPDATE_FILE returns a result.
 */
package com.norvavio.woa.sdk.browser.docs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WNetworkUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.BrowserHostPath;
import com.norvavio.woa.sdk.browser.KimBrowser;
import com.norvavio.woa.sdk.browser.WBrowser;
import com.norvavio.woa.sdk.browser.docs.js.ClipBean;
import com.norvavio.woa.sdk.browser.docs.js.YunJSCallback;
import com.norvavio.woa.sdk.browser.docs.js.YunJSCallbackAdapter;
import com.norvavio.woa.sdk.browser.docs.js.YunJSInterface;
import com.norvavio.woa.sdk.browser.docs.js.YunJsCallBackBridge;
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk;
import com.norvavio.woa.sdk.browser.share.ShareAppBean;
import com.norvavio.woa.sdk.browser.share.ShareDialog;
import com.norvavio.woa.sdk.browser.share.ShareUtil;
import com.norvavio.woa.sdk.browser.web.KDocsBrowserActivity;
import com.norvavio.woa.sdk.browser.web.browser.AbsBrowserFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses add behaviour through the protected hooks (onPageFinished(), registerListeners,
 * goNavigate, onFloatEndPosition, onMethodJsCallBack), whose defaults here do nothing or return
 * null.
 */
public abstract class AbsKdocsAbilityFragment extends AbsBrowserFragment implements YunJsCallBackBridge {

    /**
     * GROUP_ID_KEY and PARENT_ID_KEY are the result extras written by onJsSelectPath, and
     * KEY_NEW_RILI_PARAM is the result extra written by newRiliBack.
     */
    public static final String GROUP_ID_KEY = "group_id";
    public static final String KEY_NEW_RILI_PARAM = "new_rili_param";
    /**
     * Written into the activity result by onJsUpdateFiles and read back by onActivityResult in the
     * fragment that opened that page.
     */
    public static final String KEY_UPDATE_FILE_PARAM = "update_file_param";
    public static final String PARENT_ID_KEY = "parent_id";
    /**
     * Links the startActivityForResult call in onOpenFunctionPage to the matching branch in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_UPDATE_FILE = 162;
    /**
     * Name of a page JS function, stored by jsUpdateFilesListener. It stays null until then, and
     * each later registration replaces the previous one.
     */
    private String mUpdateCallback;

    /**
     * Created on first use by getShareDialog and then reused, so repeated shares refill one
     * dialog.
     */
    private ShareDialog mShareDialog;

    /**
     * Millisecond wall-clock stamps from System.currentTimeMillis. mLoadUrlTime is only read in
     * this class, as the start point of the page-start duration.
     */
    protected long mPageStartTime;
    protected long mPageFinishTime;
    protected long mJSLoadedTime;
    protected long mLoadUrlTime;
    /**
     * Tracks whether the page wants the title bar. The full-screen handlers compare against it so
     * that repeated calls are ignored.
     */
    protected boolean mJSTitleBarVisible = true;

    /**
     * Registered under "rili"; handles calendar sharing and new-calendar results.
     */
    protected YunJSCallback mJSCallbackRili = new YunJSCallbackAdapter() {
        @Override
        public void jsShare(String param, String callbackStr) {
            // Calendar sharing runs only while the fragment is attached, because requireActivity
            // would throw otherwise. The reply below is still sent.
            if (getActivity() != null) {
                WBrowser.calendarCallback.jsShare(requireActivity(), param);
            }
            // With no callback name the page wants no reply.
            if (TextUtils.isEmpty(callbackStr)) {
                return;
            }
            try {
                // For callback "cb" this runs cb('{"result":"ok"}'). The JSON sits inside single
                // quotes, so the page receives a string to parse.
                String executeJS = String.format("%1$s('%2$s')",
                        callbackStr,
                        new JSONObject()
                                .put("result", "ok")
                                .toString());
                evaluateJavascript(executeJS);
            } catch (Exception ignored) {}
        }

        @Override
        public void jsNewRili(String param) {
            newRiliBack(param);
        }

    };

    /**
     * Registered under "yun". Handlers with empty bodies below accept the call and do nothing in
     * this class.
     */
    protected YunJSCallback mJSCallbackYun = new YunJSCallbackAdapter() {

        @Override
        public void jsScanCode() {
        }

        @Override
        public void selectPath(String param) {
            onJsSelectPath(param);
        }

        @Override
        public void jsCreateWebSocket(String text, String callbackStr) {
        }

        @Override
        public void jsSendWebSocketMessage(String text, String callbackStr) {
        }

        @Override
        public void jsCloseWebSocket() {
        }

        @Override
        public void navigate(String param) {
            // Logs the raw parameters, then hands them to the goNavigate hook.
            WLog.debugLog("browser-KIMBrowserFragment", "params is :" + param);
            goNavigate(param);
        }

        @Override
        public void jsApiList(List<String> list, String callbackStr) {
            if (TextUtils.isEmpty(callbackStr)) {
                return;
            }
            // For list ["a","b"] and callback "cb" this runs cb('["a","b"]').
            String executeJS = String.format("%1$s('%2$s')",
                    callbackStr, new JSONArray(list).toString());
            evaluateJavascript(executeJS);
        }

        @Override
        public void jsEnableAudioVolumeIndication(String params, String callbackStr) {
        }

        @Override
        public void jsAdjustPlaybackSignalVolume(String params, String callbackStr) {
        }

        @Override
        public void jsAdjustRecordingSignalVolume(String params, String callbackStr) {
        }

        @Override
        public void jsMuteLocalAudioStream(String params, String callbackStr) {
        }

        @Override
        public void jsMuteAllRemoteAudioStreams(String params, String callbackStr) {
        }

        @Override
        public void jsJoinMeeting(String params, String callbackStr) {
        }

        @Override
        public void jsExitMeeting(String callbackStr) {
        }

        @Override
        public void jsLogout() {
        }

        @Override
        public void jsNewRili(String params) {
        }

        @Override
        public void jsUnRegisterListeners(String params) {
        }

        @Override
        public void jsRenewToken(String param1, String param2) {
        }

        @Override
        public void jsOpenLocalPage(String url) {
        }

        @Override
        public void jsDownloadFile(String fileId) {
        }

        @Override
        public void jsUploadCloud(String templateId) {
        }

        @Override
        public void jsSetStatusBarColor(String color) {
        }

        @Override
        public void jsSetStatusBarVisible(String visible) {
        }

        @Override
        public void jsSetScreenOrientation(String param) {
        }

        @Override
        public void jsShare(String param, String callbackStr) {
            // The callback name is dropped, so the page gets no reply to a share.
            jsShare(param);
        }

        @Override
        public void jsShare(String param) {
            if (TextUtils.isEmpty(param)) {
                return;
            }
            // ShareUtil turns the page parameter into share targets. An empty list shows no
            // dialog.
            List<ShareAppBean> shareList = ShareUtil.getShareList(param, requireActivity());
            if (shareList.isEmpty()) {
                return;
            }
            // setData replaces the targets on the reused dialog before it is shown.
            getShareDialog().setData(shareList).show();
        }

        @Override
        public void jsShareLink(String url) {
        }

        @Override
        public void jsOpenUrl(String params) {
            if (TextUtils.isEmpty(params)) {
                return;
            }
            // Runs onOpenUrl, which parses the JSON and picks the target activity.
            onOpenUrl(params);
        }

        @Override
        public void jsOpenOuterUrl(String param) {
            if (TextUtils.isEmpty(param)) {
                return;
            }
            try {
                // optString yields "" for a missing key, so the empty check covers both an absent
                // and an empty url. A parse error, or no activity able to open the link, ends in
                // the catch with no effect.
                String url = new JSONObject(param).optString("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {}
        }

        @Override
        public void jsBackClick() {
            // The soft keyboard is hidden through the fragment's view before the back handling
            // runs.
            WKeyboardUtil.hideSoftInput(getView());
            onBack();
        }

        @Override
        public void jsClosePage() {
            // Closing the page is handed to the host's back handling. jsCloseFunctionPage does the
            // same.
            onRequestHostBack();
        }

        @Override
        public void jsInviteTeam(String params) {
        }

        @Override
        public void jsJoinCooperation(final String path) {
        }

        @Override
        public void jsCheckNet(String callbackStr) {
            if (TextUtils.isEmpty(callbackStr)) {
                return;
            }
            try {
                // The value comes from WNetworkUtil, e.g. cb('{"result":true}') when a network is
                // available.
                String runJS = String.format("%s('%s')",
                        callbackStr,
                        new JSONObject().put("result", WNetworkUtil.isNetworkAvailable()).toString());
                evaluateJavascript(runJS);
            } catch (Exception ignored) {}
        }

        @Override
        public void jsUpdateFilesListener(String callback) {
            // Only stores the name. onActivityResult calls it when an opened page reports file
            // updates.
            mUpdateCallback = callback;
        }

        @Override
        public void jsUpdateFiles(String param, String callbackStr) {
            // The default onJsUpdateFiles puts param into the host activity's result without
            // finishing it.
            onJsUpdateFiles(param, callbackStr);
        }

        @Override
        public void jsCheckThirdAppInstalled(String param, String callbackStr) {
            if (TextUtils.isEmpty(param) || TextUtils.isEmpty(callbackStr)) {
                return;
            }
            try {
                // getString throws when "package" is missing. The catch then swallows it and the
                // page gets no reply. A found package gives cb('{"result":true}').
                String pkg = new JSONObject(param).getString("package");
                boolean appInstalled = WAppRuntime.isAppInstalled(pkg);
                String executeJS = String.format("%s('%s')",
                        callbackStr,
                        new JSONObject().put("result", appInstalled));
                evaluateJavascript(executeJS);
            } catch (Exception ignored) {}
        }

        @Override
        public void jsSetClipboard(String param, String callbackStr) {
            if (TextUtils.isEmpty(param) || TextUtils.isEmpty(callbackStr)) {
                return;
            }
            boolean result = false;
            try {
                // Html is checked second, so it wins the MIME type: text "a" with html "<b>a</b>"
                // gives text/html, and the item still carries both values. With neither set, the
                // early return skips the copy, but the finally still replies false.
                ClipBean clipBean = WJsonUtil.fromJson(param, ClipBean.class);

                String mimeType = null;
                if (!TextUtils.isEmpty(clipBean.text)) {
                    mimeType = ClipDescription.MIMETYPE_TEXT_PLAIN;
                }
                if (!TextUtils.isEmpty(clipBean.html)) {
                    mimeType = ClipDescription.MIMETYPE_TEXT_HTML;
                }
                if (TextUtils.isEmpty(mimeType)) {
                    return;
                }

                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null) {
                    return;
                }

                // Embedding clipId in the label after a fixed prefix lets jsGetClipboard read the
                // id back. Without an id, the label is "text".
                String label = TextUtils.isEmpty(clipBean.clipId) ?
                        "text" : "kdocs::android::" + clipBean.clipId;

                ClipData clip = new ClipData(label,
                        new String[]{mimeType},
                        new ClipData.Item(clipBean.text, clipBean.html));

                clipboard.setPrimaryClip(clip);
                result = true;
            } catch (Exception ignored) {} finally {
                // the page always gets the outcome, also on early return or failure
                try {
                    // This reply is not quoted: cb({"res":true}) hands the page an object, unlike
                    // the quoted-string replies elsewhere.
                    String runJS = String.format("%s(%s)",
                            callbackStr,
                            new JSONObject().put("res", result));
                    evaluateJavascript(runJS);
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void jsGetClipboard(String callbackStr) {
            if (TextUtils.isEmpty(callbackStr)) {
                return;
            }
            // Every early return leaves delivered false, so the finally block answers
            // cb({"res":false}).
            boolean delivered = false;
            try {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null) {
                    return;
                }

                ClipData primaryClip = clipboard.getPrimaryClip();
                if (primaryClip == null || primaryClip.getItemCount() == 0) {
                    return;
                }

                // Only the first clip item is read. A clip holding neither text nor html counts as
                // no content.
                ClipData.Item item = primaryClip.getItemAt(0);
                if (TextUtils.isEmpty(item.getText()) && TextUtils.isEmpty(item.getHtmlText())) {
                    return;
                }

                ClipBean clipBean = new ClipBean();
                // Text and html missing from the clip are left unset in the bean.
                if (!TextUtils.isEmpty(item.getText())) {
                    clipBean.text = item.getText().toString();
                }
                if (!TextUtils.isEmpty(item.getHtmlText())) {
                    clipBean.html = item.getHtmlText();
                }

                ClipDescription clipDescription = primaryClip.getDescription();
                if (clipDescription != null) {
                    String clipDescriptionLabel = null;
                    if (clipDescription.getLabel() != null) {
                        clipDescriptionLabel = clipDescription.getLabel().toString();
                    }
                    // A label made by jsSetClipboard with clipId "42" splits on "::" into three
                    // parts, and the third part, "42", is the id. Labels from other apps leave
                    // clipId unset.
                    if (!TextUtils.isEmpty(clipDescriptionLabel) &&
                            clipDescriptionLabel.startsWith("kdocs::android::")) {
                        clipBean.clipId = clipDescriptionLabel.split("::")[2];
                    }
                }
                // The bean's JSON is passed unquoted, e.g. cb({"text":"a"}).
                String runJS = String.format("%s(%s)",
                        callbackStr,
                        WJsonUtil.toJson(clipBean));
                evaluateJavascript(runJS);
                delivered = true;
            } catch (Exception ignored) {} finally {
                // report failure when no clip content was handed to the page
                if (!delivered) {
                    try {
                        String runJS = String.format("%s(%s)",
                                callbackStr,
                                new JSONObject().put("res", false));
                        evaluateJavascript(runJS);
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        @Override
        public void jsOpenFunctionPage(String param) {
            if (TextUtils.isEmpty(param)) {
                return;
            }
            // onOpenFunctionPage repeats the empty check, so direct calls from subclasses are
            // guarded too.
            onOpenFunctionPage(param);
        }

        @Override
        public void jsCloseFunctionPage() {
            onRequestHostBack();
        }

        @Override
        public void jsLoadedFinished() {
            // Records the moment the page's JS reports loading done, then runs the no-argument
            // onPageFinished hook, which is separate from the WebView's onPageFinished(String).
            mJSLoadedTime = System.currentTimeMillis();
            onPageFinished();
        }

        @Override
        public void jsCountLoadedTime(String callbackStr) {
            if (TextUtils.isEmpty(callbackStr)) {
                return;
            }
            try {
                // With a page start at 1000 and a JS-loaded time of 1800, this replies
                // cb('{"time":800}'). The value is only meaningful after jsLoadedFinished has run.
                String runJS = String.format("%s('%s')",
                        callbackStr,
                        new JSONObject().put("time", mJSLoadedTime - mPageStartTime));
                evaluateJavascript(runJS);
            } catch (Exception ignored) {}
        }

        @Override
        public void jsCountPageFinishTime(String callbackStr) {
            if (TextUtils.isEmpty(callbackStr)) {
                return;
            }
            try {
                // Uses the stamp set by onPageFinished(String); a start of 1000 and a finish of
                // 1500 give {"time":500}.
                String runJS = String.format("%s('%s')",
                        callbackStr,
                        new JSONObject().put("time", mPageFinishTime - mPageStartTime));
                evaluateJavascript(runJS);
            } catch (Exception ignore) {
            }
        }

        @Override
        public void jsRegisterListeners(String param) {
            registerListeners(param);
        }

        @Override
        public void jsOpenFullScreen() {
            // A second open request while already full screen does nothing.
            if (!mJSTitleBarVisible) {
                return;
            }
            mJSTitleBarVisible = false;
            setTitlebarVisible(false);
        }

        @Override
        public void jsCloseFullScreen() {
            if (mJSTitleBarVisible) {
                return;
            }
            mJSTitleBarVisible = true;
            // After the flag is restored, the bar shows whatever isTitlebarVisible() now returns,
            // rather than a fixed true.
            setTitlebarVisible(isTitlebarVisible());
        }

        @Override
        public void jsSetTopBarVisible(String param) {
            if (TextUtils.isEmpty(param)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(param);
                // getBoolean throws when "visible" is missing or not boolean-like. The flag and
                // title bar then stay as they were.
                mJSTitleBarVisible = jsonObject.getBoolean("visible");
                setTitlebarVisible(isTitlebarVisible());
            } catch (JSONException ignored) {}
        }

        @Override
        public void jsGetBattery(String callbackStr) {
            if (TextUtils.isEmpty(callbackStr)) {
                return;
            }

            // The battery level is read before the try. A level of 57 replies
            // cb('{"capacity":57}').
            int battery = WAppRuntime.getBatteryPercent();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("capacity", battery);
                evaluateJavascript(String.format("%s('%s')", callbackStr, jsonObject));
            } catch (JSONException ignored) {}
        }

        @Override
        public void jsOpenMeetingPage(String params) {
            if (TextUtils.isEmpty(params)) {
                return;
            }
            // Meeting pages are opened by the docs callback, and only for a non-empty parameter.
            WBrowser.docsCallback.jsOpenMeetingPage(requireActivity(), params);
        }

        @Override
        public void jsAPINotExist(String callbackStr) {
            if (TextUtils.isEmpty(callbackStr)) {
                return;
            }
            try {
                // Tells the page the requested API is absent: cb('{"result":"APINotExist"}').
                String executeJS = String.format("%1$s('%2$s')",
                        callbackStr,
                        new JSONObject()
                                .put("result", "APINotExist")
                                .toString());
                evaluateJavascript(executeJS);
            } catch (Exception ignored) {}
        }
    };

    /**
     * Registered under "group"; turns a successful share-group join into opening that chat.
     */
    protected YunJSCallback mJSCallbackGroup = new YunJSCallbackAdapter() {
        @Override
        public void joinShareGroupSuccess(String param) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                // The "name" value is unused, but getString still throws when it is missing, so no
                // chat is entered. "chatid" must be numeric.
                jsonObject.getString("name");
                long chatId = jsonObject.getLong("chatid");
                String assuemerId = jsonObject.getString("assumerid");
                enterChat(assuemerId, chatId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initWebView() {
        // The base web view setup runs first, then the JS bridge is registered.
        super.initWebView();
        initYunJsSdk();
    }

    private void initYunJsSdk() {
        // One interface holds all three callback groups, keyed by the names the page uses to pick
        // a group.
        YunJSInterface yjsi = new YunJSInterface();
        yjsi.addCallback("rili", mJSCallbackRili);
        yjsi.addCallback("yun", mJSCallbackYun);
        yjsi.addCallback("group", mJSCallbackGroup);
        mKWebView.addJavascriptInterface(yjsi, "WPSDoc");
        // The SDK object is given the web view and this bridge. No reference is kept here.
        new KBaseJsSdk(mKWebView, this);
    }

    private void newRiliBack(String url) {
        // Does nothing when detached or when the page sent no URL.
        if (getActivity() == null || TextUtils.isEmpty(url)) {
            return;
        }
        // When both chatId and chatType extras exist, the new calendar item is sent to that chat.
        // Otherwise the URL goes back as the activity result. Both paths close the activity
        // without a transition animation.
        String chatId = getActivity().getIntent().getExtras().getString("chatId");
        String chatType = getActivity().getIntent().getExtras().getString("chatType");
        String assumerId = getActivity().getIntent().getExtras().getString("assumerId");
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(chatType)) {
            WBrowser.calendarCallback.sendRili(getActivity(), url, assumerId, chatId, chatType);
        } else {
            Intent data = new Intent();
            data.putExtra(KEY_NEW_RILI_PARAM, url);
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        getActivity().overridePendingTransition(0, 0);
        getActivity().finish();
    }

    /**
     * 进入群组
     *
     * @param assumeId 接待人Id
     * @param chatId   会话Id
     */
    private void enterChat(String assumeId, long chatId) {
        // Entering a chat is skipped once the host activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        WBrowser.docsCallback.enterChat(this, assumeId, chatId);
    }

    protected void evaluateJavascript(String script) {
        // Calls made while no web view exists are dropped.
        if (mKWebView == null) {
            return;
        }
        // The script gets a "javascript:" prefix, so "cb('x')" runs as "javascript:cb('x')". The
        // returned value is ignored.
        final String js = String.format("javascript:%s", script);
        mKWebView.evaluateJavascript(js, s -> {});
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // Stamps the finish time after the base handling, for jsCountPageFinishTime.
        mPageFinishTime = System.currentTimeMillis();
    }

    /*******************************打开网页操作*******************************/

    /**
     * @param param {"url": "http://www.baidu.com", "fname": "baidu", "isYunDocUrl":"true"}
     */
    protected void onOpenUrl(String param) {
        // Every field is optional (optString gives ""), but an empty url ends the call.
        try {
            JSONObject jsonObject = new JSONObject(param);
            String url = jsonObject.optString("url");
            String fname = jsonObject.optString("fname");
            String isYunDocUrl = jsonObject.optString("isYunDocUrl");
            String needMoreVisible = jsonObject.optString("needMoreVisible");

            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The URL interceptor gets the first chance. A true result means the URL was handled
            // and nothing opens here.
            if (WBrowser.operationCallback.interceptUrl(getContext(), url, null)) {
                return;
            }
            Class targetActivity;
            int titlebarType;
            boolean moreButtonVisible;
            // isYunDocUrl "true" in any case picks the docs detail page, or KDocsBrowserActivity
            // as fallback, with title bar type 3, and hides the more button only for
            // needMoreVisible "false". Example: {"url":u,"isYunDocUrl":"TRUE"} gives type 3 with
            // the more button shown.
            if ("true".equalsIgnoreCase(isYunDocUrl)) {
                targetActivity = WBrowser.docsCallback.fetchDocsDetailPage();
                if (targetActivity == null) {
                    targetActivity = KDocsBrowserActivity.class;
                }
                titlebarType = 3;
                moreButtonVisible = !"false".equalsIgnoreCase(needMoreVisible);
            } else {
                targetActivity = KDocsBrowserActivity.class;
                titlebarType = 1;
                moreButtonVisible = true;
            }

            // Both branches open in a single-task stack, in landscape, with fname as the
            // pre-title.
            KimBrowser browser = KimBrowser.from(requireContext())
                    .setActivityClass(targetActivity)
                    .setTitlebarType(titlebarType)
                    .singleTaskStack()
                    .setPreTitle(fname)
                    .setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    .setMoreVisible(moreButtonVisible);
            // A float end position is set only when the onFloatEndPosition hook returns one.
            Rect rect = onFloatEndPosition();
            if (rect != null) {
                browser.setFloatEndPosition(rect);
            }
            browser.start(url);
        } catch (Exception ignored) {}
    }

    /**
     * 打开功能页面
     */
    protected void onOpenFunctionPage(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(param);
            String url = json.optString("url");
            String title = json.optString("title");
            // optBoolean yields false when "needTitleBar" is absent, so the title bar is hidden by
            // default.
            boolean mNeedTitleBar = json.optBoolean("needTitleBar");
            String useNewDocsPage = "";
            // useNewDocsPage stays "" when the key is absent, and that empty value selects the
            // for-result path below.
            if (json.has("isYunDocUrl")) {
                useNewDocsPage = json.optString("isYunDocUrl");
                WLog.log("useNewDocsPage:" + useNewDocsPage);
            }
            String needMoreVisible = json.optString("needMoreVisible");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (WBrowser.operationCallback.interceptUrl(getContext(), url, null)) {
                return;
            }
            Class targetActivity = WBrowser.docsCallback.fetchDocsDetailPage();
            if (targetActivity == null) {
                targetActivity = KDocsBrowserActivity.class;
            }
            int titlebarType = 3;
            boolean useFuzzy = true;
            boolean floatingVisible = false;
            // Only "false" switches to KDocsBrowserActivity with title bar type 1, no fuzzy
            // matching and a visible floating control. Any other value keeps the detail page with
            // type 3.
            if ("false".equalsIgnoreCase(useNewDocsPage)) {
                targetActivity = KDocsBrowserActivity.class;
                titlebarType = 1;
                useFuzzy = false;
                floatingVisible = true;
            }
            // Here the more button shows only for an explicit "true", the opposite default of
            // onOpenUrl.
            boolean moreButtonVisible = "true".equalsIgnoreCase(needMoreVisible);
            Intent intent;
            KimBrowser browser = KimBrowser.from(requireActivity())
                    .setActivityClass(targetActivity)
                    .setTitlebarType(titlebarType);
            Rect rect = onFloatEndPosition();
            if (rect != null) {
                browser.setFloatEndPosition(rect);
            }
            // With no isYunDocUrl key, the page opens for result so its file updates reach
            // onActivityResult. Example: {"url":u} opens the detail page for result, while
            // {"url":u,"isYunDocUrl":"false"} starts KDocsBrowserActivity normally in a
            // single-task stack.
            if (TextUtils.isEmpty(useNewDocsPage)) {
                intent = browser
                        .setFloatingVisible(floatingVisible)
                        .setTitle(title)
                        .setMoreVisible(moreButtonVisible)
                        .setTitleBarVisible(mNeedTitleBar)
                        .get(url);
                // A null intent from the builder means nothing is opened.
                if (intent == null) {
                    return;
                }
                startActivityForResult(intent, REQUEST_CODE_UPDATE_FILE);
            } else {
                intent = browser
                        .singleTaskStack()
                        .useFuzzyMatch(useFuzzy)
                        .setFloatingVisible(floatingVisible)
                        .setTitle(title)
                        .setMoreVisible(moreButtonVisible)
                        .setTitleBarVisible(mNeedTitleBar)
                        .get(url);
                if (intent == null) {
                    return;
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回悬浮窗终点位置
     */
    protected Rect onFloatEndPosition() {
        // Default: no float end position, so the builder keeps its own.
        return null;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        // For hosts matched by BrowserHostPath, reports the delay from mLoadUrlTime to page start
        // as text: a load at 5000 and a start at 5300 give "300".
        mPageStartTime = System.currentTimeMillis();
        if (BrowserHostPath.isKdocHost(url)) {
            WBrowser.docsCallback.trackingCloudFileOnPageStart(String.valueOf(mPageStartTime - mLoadUrlTime));
        }
    }

    /*******************************打开网页操作*******************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_UPDATE_FILE) {
            String updateParam = data.getStringExtra(KEY_UPDATE_FILE_PARAM);
            // Forwarding needs both a registered listener and an update parameter.
            if (TextUtils.isEmpty(mUpdateCallback) || TextUtils.isEmpty(updateParam)) {
                return;
            }
            // The parameter goes in raw inside single quotes: listener "onUp" with "x" runs
            // onUp('x').
            evaluateJavascript(String.format("%1$s('%2$s')", mUpdateCallback, updateParam));
        }
    }

    protected void onJsUpdateFiles(String param, String callbackStr) {
        // Only sets the host activity's result, without finishing it. The opener's
        // onActivityResult forwards it when this activity later finishes.
        Intent data = new Intent();
        data.putExtra(KEY_UPDATE_FILE_PARAM, param);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, data);
    }

    @Override
    public JSONObject onMethodJsCallBack(String callbackMethodName, JSONObject param) {
        // Default: no reply object for JS SDK method callbacks.
        return null;
    }

    /**
     * Hook run by jsLoadedFinished; empty by default.
     */
    protected void onPageFinished() {
    }

    /**
     * Hook for jsRegisterListeners; empty by default.
     */
    protected void registerListeners(String param) {
    }

    protected void onJsSelectPath(String param) {
        try {
            JSONObject json = new JSONObject(param);
            // "data" holds JSON as a string, e.g. {"data":"{\"parentid\":1,\"groupid\":2}"}. A
            // missing "data" gives "", whose parse throws, and the selection is dropped. Missing
            // ids default to 0.
            JSONObject data = new JSONObject(json.optString("data"));
            long parentid = data.optLong("parentid");
            long groupid = data.optLong("groupid");
            Intent intent = new Intent();
            intent.putExtra(GROUP_ID_KEY, groupid);
            intent.putExtra(PARENT_ID_KEY, parentid);
            // Returns the chosen group and parent ids as the activity result and closes without
            // animation.
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().overridePendingTransition(0, 0);
            requireActivity().finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ShareDialog getShareDialog() {
        // Created lazily against the current activity, then reused for later shares.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(requireActivity());
        }
        return mShareDialog;
    }

    /**
     * 页面跳转
     */
    protected void goNavigate(String params) {
    }
}
