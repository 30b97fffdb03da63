/*
 * Holds a merged-forward message: a title, a time range, the forwarded message ids and a preview
 * for each. The title and each preview's name and content are looked up by the app's current
 * locale tag and fall back to the plain value. The map key must match the tag exactly, so a key
 * "en" does not serve an "en-US" locale.
 */
package com.velberia.kim.core.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WLanguageUtil;

import java.util.List;
import java.util.Map;

public class KIMMergeForward extends KIMMessageContent {

    /**
     * 消息内容的预览
     */
    public static class KIMMsgPreview {
        @SerializedName("name")
        private String name;

        @SerializedName("ctime")
        private long ctime;

        @SerializedName("msgId")
        private long msgId;

        @SerializedName("sender")
        private String sender;

        @SerializedName("contentPreviews")
        private String contentPreviews;

        @SerializedName("name_i18n")
        public Map<String, String> nameI18n;

        @SerializedName("contentPreviews_i18n")
        public Map<String, String> contentPreviewsI18NMap;

        /**
         * Looks up the current locale tag in the i18n map and returns a non-empty match. Otherwise
         * it uses the plain preview, or "" when that is null.
         */
        public String getContentPreviews() {
            if (contentPreviewsI18NMap != null) {
                // The tag is read on every call, so a language change shows on the next read
                // without rebuilding the object.
                String dialect = WLanguageUtil.INSTANCE.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag();
                String contentPreviewDialect = contentPreviewsI18NMap.get(dialect);
                if (!TextUtils.isEmpty(contentPreviewDialect)) {
                    return contentPreviewDialect;
                }
            }
            // An empty localized string is skipped, so {"en-US": ""} still falls back here.
            return contentPreviews != null ? contentPreviews : "";
        }

        /**
         * Follows the same lookup as getContentPreviews.
         */
        public String getName() {
            if (nameI18n != null) {
                String dialect = WLanguageUtil.INSTANCE.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag();
                String nameDialect = nameI18n.get(dialect);
                if (!TextUtils.isEmpty(nameDialect)) {
                    return nameDialect;
                }
            }
            // Unlike the other getters, this fallback can return null.
            return name;
        }

        public long getCtime() {
            return ctime;
        }

        public long getMsgId() {
            return msgId;
        }

        public String getSender() {
            return sender;
        }
    }

    @SerializedName("title")
    private String title;

    @SerializedName("title_i18n")
    private Map<String, String> titleI18n;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("msg_previews")
    private List<KIMMsgPreview> msgPreview;

    @SerializedName("msg_ids")
    private List<Long> msgIds;

    /**
     * With titleI18n {"en-US": "History"} and locale en-US the result is "History". Under fr-FR
     * the plain title is returned, or "" when it is null.
     */
    public String getTitle() {
        if (titleI18n != null) {
            String dialect = WLanguageUtil.INSTANCE.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag();
            String dialectTitle = titleI18n.get(dialect);
            if (!TextUtils.isEmpty(dialectTitle)) {
                return dialectTitle;
            }
        }
        // Null becomes "" so callers can show the title directly.
        return title == null ? "" : title;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself, which is null when never set; the same holds for
     * getMsgPreview.
     */
    public List<Long> getMsgIds() {
        return msgIds;
    }

    public List<KIMMsgPreview> getMsgPreview() {
        return msgPreview;
    }

    public long getStartTime() {
        return startTime;
    }

}
