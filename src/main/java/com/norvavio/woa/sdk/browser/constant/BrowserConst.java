package com.norvavio.woa.sdk.browser.constant;

import com.google.gson.annotations.SerializedName;

public class BrowserConst {
    public static final String WOA_QING = "qing";
    /**
     * 水印枚举参数
     */
    public static final String PARAM_WATERMARK = "watermark";
    /**
     * TITLEBAR 是否可见
     */
    public static final String KEY_TITLEBART_VISIBLE = "needTitleBar";

    /**
     * right More button is visible
     */
    public static final String KEY_USE_NEED_MORE_VISIBLE = "needMoreVisible";

    /**
     * 网页 标题
     */
    public static final String KEY_WEB_TITLE = "title";
    /**
     * 网页文件名
     */
    public static final String KEY_WEB_FILE_NAME = "fname";

    /**
     * 网页加载的URL
     */
    public static final String KEY_WEB_URL = "url";

    /**
     * 是否为云文档页面
     */
    public static final String KEY_YUN_DOCS_PAGE = "isYunDocUrl";


    /**
     * 消息tag
     */
    public static final String TAG_WEBVIEW = "browser-webview";

    /**
     * web-office JS 交互 统一名称
     */
    public static final String WEBOFFICE_JS_NAME = "NativeMessageHandle";

    /**
     * 云文档 JS; 注入名称
     */
    public static final String YUN_JS_NAME = "WPSDoc";

    /**
     * clipboard label
     */
    public static final String CLIP_CUSTOM_LABEL = "kdocs::android::";

    /**
     * clipboard copy content separator
     */
    public static final String CLIP_JOINER = "::";

    /**
     * 待办自定义数据
     */
    public static class TodoCustomData {

        /**
         * Each field maps to a JSON key with the same camel-case name; seq is text, while chatId
         * and msgId are numbers.
         */
        @SerializedName("chatId")
        public long chatId;
        @SerializedName("msgId")
        public long msgId;
        @SerializedName("chatName")
        public String chatName;
        @SerializedName("seq")
        public String seq;
    }

    public static class TodoAppMsg {
        /**
         * 消息具体内容
         */
        @SerializedName("summary")
        public String summary;
        /**
         * 办结时间
         */
        @SerializedName("endTime")
        public Long endTime = null;
        /**
         * 事件类型
         */
        @SerializedName("eventType")
        public int eventType = 1;

        /**
         * 自定义数据
         */
        @SerializedName("customData")
        public TodoCustomData customData;

        /**
         * Sets only summary and customData. endTime stays null, which Gson's default settings
         * leave out of the JSON, and eventType stays 1.
         */
        public TodoAppMsg(String summary, long seq, long chatId, long msgId, String chatName) {
            this.summary = summary;

            TodoCustomData customData = new TodoCustomData();
            customData.chatId = chatId;
            customData.msgId = msgId;
            customData.chatName = chatName;
            // The long sequence number is stored as its decimal text, so a seq of 42 is sent as
            // the JSON string "42".
            customData.seq = String.valueOf(seq);

            this.customData = customData;
        }
    }

}
