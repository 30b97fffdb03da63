/*
 * Models a templated notification message read from JSON, with nested types for its body, its
 * action links and a per-platform link. Gson fills the fields by their serialized names, and the
 * nested types can also move through Android Parcels and Java serialization. Convenience getters
 * such as getBodyContent and getActionUrl read through body and href and return an empty string
 * when either is absent, so callers need no null checks on those objects. Equality and hashing
 * cover the scalar fields, body, href and operator, but not hrefs.
 */
package com.velberia.kim.kit.message.ext.message.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage;
import com.velberia.kim.sdk.docs.model.temp.SimpleUser;

import java.io.Serializable;
import java.util.Objects;

public class NewTmpNotifierMsg extends KIMCoreCustomizeMessage {
    /**
     * The appid value that isDrive tests for.
     */
    public static final String APP_ID_DRIVE = "drive";

    @SerializedName("appid")
    protected String appid;

    @SerializedName("app_ctx_id")
    protected String appCtxId;

    @SerializedName("biz_type")
    protected String bizType;

    @SerializedName("title")
    protected String title;

    @SerializedName("expire_time")
    protected String expireTime;

    @SerializedName("body")
    protected NewTmpBody body;

    @SerializedName("href")
    protected NewTmpHref href;

    @SerializedName("hrefs")
    protected NewTmpHref[] hrefs;

    @SerializedName("operate_info")
    private SimpleUser operator;

    public boolean isDrive() {
        // Calling equals on the constant keeps this null-safe: a null appid yields false rather
        // than an exception.
        return APP_ID_DRIVE.equals(appid);
    }

    public String getBodyType() {
        // A missing body yields an empty string, while a present body returns its type unchanged,
        // which may itself be null.
        return body != null ?  body.type : "";
    }

    public String getBodyContent() {
        // Delegates to NewTmpBody.getContent, so an unrecognised body type gives the placeholder
        // text rather than raw content; only a missing body gives an empty string.
        return body != null ? body.getContent() : "";
    }

    public String getActionText() {
        return href != null ? href.text : "";
    }

    public String getActionUrl() {
        return href != null ? href.getUrl() : "";
    }

    /**
     * Holds a link per platform; only the android entry is carried, and its Parcel form is that
     * single string.
     */
    public static class PlatformUrl implements Parcelable, Serializable {
        @SerializedName("android")
        public String android;

        protected PlatformUrl(Parcel in) {
            android = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(android);
        }

        public static final Creator<PlatformUrl> CREATOR = new Creator<PlatformUrl>() {
            @Override
            public PlatformUrl createFromParcel(Parcel in) {
                return new PlatformUrl(in);
            }

            @Override
            public PlatformUrl[] newArray(int size) {
                return new PlatformUrl[size];
            }
        };
    }

    /**
     * One action link with its label, target and display flags; STYLE_SECONDARY and STYLE_WARN are
     * the style values this class names.
     */
    public static class NewTmpHref implements Parcelable, Serializable {
        public static final String STYLE_SECONDARY = "secondary";

        public static final String STYLE_WARN = "warn";

        @SerializedName("text")
        public String text;

        @SerializedName("url")
        public String url;

        @SerializedName("platform_url")
        public PlatformUrl platformUrl;

        @SerializedName("disable")
        public boolean disable;

        @SerializedName("style")
        public String style;

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is text, url, platformUrl, disable, style; the Parcel constructor reads
            // in the same order, and changing one without the other misaligns every later field.
            dest.writeString(this.text);
            dest.writeString(this.url);
            dest.writeParcelable(this.platformUrl, flags);
            // disable is stored as a single byte, 1 for true and 0 for false; the reader treats
            // any non-zero byte as true.
            dest.writeByte(this.disable ? (byte) 1 : (byte) 0);
            dest.writeString(this.style);
        }

        public NewTmpHref() {
        }

        protected NewTmpHref(Parcel in) {
            this.text = in.readString();
            this.url = in.readString();
            this.platformUrl = in.readParcelable(PlatformUrl.class.getClassLoader());
            this.disable = in.readByte() != 0;
            this.style = in.readString();
        }

        public static final Creator<NewTmpHref> CREATOR = new Creator<NewTmpHref>() {
            @Override
            public NewTmpHref createFromParcel(Parcel source) {
                return new NewTmpHref(source);
            }

            @Override
            public NewTmpHref[] newArray(int size) {
                return new NewTmpHref[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewTmpHref that = (NewTmpHref) o;
            // Only text, url and platformUrl decide equality, so two links that differ just in
            // disable or style compare equal; hashCode uses the same three fields.
            return Objects.equals(text, that.text) && Objects.equals(url, that.url) && Objects.equals(platformUrl, that.platformUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(text, url, platformUrl);
        }
    }

    /**
     * 消息内容
     */
    public static class NewTmpBody implements Parcelable, Serializable {
        public static final String MARKDOWN = "markdown";

        public static final String HTML = "html";

        public static final String TEXT = "plainText";

        @SerializedName("type")
        public String type;

        /**
         * Returns content only when type is one of the three named formats; a null type or any
         * other value, for example "image", returns the fixed placeholder text instead. Matching
         * is case-sensitive, so "Markdown" is not accepted.
         */
        public String getContent() {
            // This check is required because switching on a null String throws
            // NullPointerException.
            if (type == null) {
                return "[移动端暂不支持此类消息]";
            }
            switch (type) {
                case HTML:
                case MARKDOWN:
                case TEXT:
                    return content;
                default:
                    return "[移动端暂不支持此类消息]";
            }
        }

        public boolean isPlainText() {
            // TextUtils.equals tolerates a null type and returns false for it.
            return TextUtils.equals(TEXT, type);
        }

        public boolean isMarkdown() {
            return TextUtils.equals(MARKDOWN, type);
        }

        public boolean isHtml() {
            return TextUtils.equals(HTML, type);
        }

        @SerializedName("content")
        public String content;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // type is written before content, the same order the Parcel constructor reads them
            // back.
            dest.writeString(this.type);
            dest.writeString(this.content);
        }

        public NewTmpBody() {
        }

        protected NewTmpBody(Parcel in) {
            this.type = in.readString();
            this.content = in.readString();
        }

        public static final Creator<NewTmpBody> CREATOR = new Creator<NewTmpBody>() {
            @Override
            public NewTmpBody createFromParcel(Parcel source) {
                return new NewTmpBody(source);
            }

            @Override
            public NewTmpBody[] newArray(int size) {
                return new NewTmpBody[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewTmpBody body = (NewTmpBody) o;
            return Objects.equals(type, body.type) && Objects.equals(content, body.content);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, content);
        }
    }

    public NewTmpNotifierMsg() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewTmpNotifierMsg that = (NewTmpNotifierMsg) o;
        // hrefs is left out, so two messages that differ only in their hrefs array compare equal;
        // hashCode uses the same fields to stay consistent.
        return Objects.equals(appid, that.appid) && Objects.equals(appCtxId, that.appCtxId) && Objects.equals(bizType, that.bizType) && Objects.equals(title, that.title) && Objects.equals(expireTime, that.expireTime) && Objects.equals(body, that.body) && Objects.equals(href, that.href) && Objects.equals(operator, that.operator);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appid, appCtxId, bizType, title, expireTime, body, href, operator);
    }

    /**
     * Reads fields in a fixed order: appid, appCtxId, bizType, title, expireTime, body, href,
     * hrefs, operator; the Parcel must have been written in exactly this order, or every later
     * field is misread.
     */
    protected NewTmpNotifierMsg(Parcel in) {
        this.appid = in.readString();
        this.appCtxId = in.readString();
        this.bizType = in.readString();
        this.title = in.readString();
        this.expireTime = in.readString();
        // Each nested Parcelable is read with its own class's loader so that its concrete type can
        // be resolved.
        this.body = in.readParcelable(NewTmpBody.class.getClassLoader());
        this.href = in.readParcelable(NewTmpHref.class.getClassLoader());
        // hrefs is read as a typed array through NewTmpHref.CREATOR, so it must have been written
        // as a typed array rather than as separate Parcelables.
        this.hrefs = in.createTypedArray(NewTmpHref.CREATOR);
        this.operator = in.readParcelable(SimpleUser.class.getClassLoader());
    }

    public String getAppCtxId() {
        return appCtxId;
    }

    public String getAppid() {
        return appid;
    }

    public String getBizType() {
        return bizType;
    }

    public NewTmpBody getBody() {
        return body;
    }

    public NewTmpHref getHref() {
        return href;
    }

    public NewTmpHref[] getHrefs() {
        // Returns the stored array itself, so changes made through it affect this message; it is
        // null when absent.
        return hrefs;
    }

    public SimpleUser getOperator() {
        return operator;
    }

    public String getTitle() {
        return title;
    }

    public void setAppCtxId(String appCtxId) {
        this.appCtxId = appCtxId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBody(NewTmpBody body) {
        this.body = body;
    }

    public void setHref(NewTmpHref href) {
        this.href = href;
    }

    public void setOperator(SimpleUser operator) {
        this.operator = operator;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
