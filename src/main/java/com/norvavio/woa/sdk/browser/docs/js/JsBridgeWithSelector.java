/*
 * Lets a web page inside a document or folder picker Activity report what the user chose.
 * JavaScript calls select with a JSON string, which is parsed into SelectMsg and handed to
 * selectedFinish. That method puts the id, a success flag and the file type into a result Intent
 * under the three public keys, sets RESULT_OK and finishes the Activity with no transition. The
 * caller reads those extras back in its activity-result handler.
 */
package com.norvavio.woa.sdk.browser.docs.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.JsBridge;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;

/**
 * 提供一个可供选择文档/文件夹的 Activity 使用的 JsBridge
 *
 */
public class JsBridgeWithSelector extends JsBridge {

    public static final String SELECT_ID_KEY = "select_id_key";

    public static final String SELECT_ID_RESULT_KEY = "select_id_result_key";

    public static final String SELECT_ID_FILE_TYPE_KEY = "select_id_file_type_key";

    public JsBridgeWithSelector(Bridgeable bridgeable) {
        super(bridgeable);
    }

    /**
     * Android calls JavascriptInterface methods on a WebView background thread, not the main
     * thread.
     */
    @JavascriptInterface
    public void select(String params) {
        SelectMsg message = WJsonUtil.fromJson(params, SelectMsg.class);
        // Unparseable JSON, any eventName other than web_cloud_finder, or a missing data object
        // all finish the page with id -1, false and an empty file type. The caller still receives
        // RESULT_OK, so it must check the result flag.
        if (message == null || !"web_cloud_finder".equals(message.eventName)
                || message.data == null
        ) {
            selectedFinish(-1, false, "");
        } else {
            // Only a result string equal to success counts as success; a null or other value gives
            // false, but the id and file type are still passed on.
            selectedFinish(message.data.id, "success".equals(message.result), message.data.yunfiletype);
        }
    }

    private void selectedFinish(long id, boolean result, String yunFileType) {
        Activity activity = mBridgeHelper.getBridgeable().getActivity();
        // With no Activity attached, nothing is returned and nothing is finished.
        if (null== activity) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(SELECT_ID_KEY, id);
        intent.putExtra(SELECT_ID_RESULT_KEY, result);
        intent.putExtra(SELECT_ID_FILE_TYPE_KEY, yunFileType);
        // 结束页面时不使用过渡动效
        activity.setResult(Activity.RESULT_OK, intent);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    private static class SelectMsg {
        @SerializedName("eventName")
        public String eventName;
        @SerializedName("result")
        public String result;
        @SerializedName("data")
        public SelectMsgData data;
    }

    private static class SelectMsgData {
        @SerializedName("id")
        public long id;
        @SerializedName("yunfiletype")
        public String yunfiletype;
    }

}
