/*
 * Models a templated notification message that Gson fills from JSON through the SerializedName
 * keys. Nested types describe the message body, an action link and a per-platform link, and each
 * can also be carried in an Android Parcel. The convenience getters read the body and the primary
 * link and return an empty string when either is missing, so display code does not have to
 * null-check them. Each nested type reads its parcel fields in the same order it writes them. The
 * message's own parcel constructor reads its fields in one fixed sequence that the writing side
 * must follow.
 */
package com.velberia.kim.sdk.docs.kit.message.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage;
import com.velberia.kim.sdk.docs.model.temp.SimpleUser;

import java.util.Objects;

public class NewTmpNotifierMsg extends KIMCoreCustomizeMessage {
    public static final String APP_ID_DRIVE = "drive";

    @SerializedName("appid")
    protected String appid;

    /**
     * The constant is the receiver of equals, so a null appid gives false instead of throwing.
     */
    public boolean isDrive() {
        return APP_ID_DRIVE.equals(appid);
    }

    /**
     * Returns an empty string only when no body was parsed; a body that is present with a null
     * type still yields null.
     */
    public String getBodyType() {
        return body != null ? body.type : "";
    }

    /**
     * Has three outcomes: an empty string when there is no body, a fixed placeholder when the type
     * is null or unrecognised, and otherwise the raw content, which may itself be null. For
     * example, a body of type "image" gives the placeholder.
     */
    public String getBodyContent() {
        return body != null ? body.getContent() : "";
    }

    /**
     * This getter and getActionUrl read only the single href, never the hrefs array, and fall back
     * to an empty string when href is absent.
     */
    public String getActionText() {
        return href != null ? href.text : "";
    }

    public String getActionUrl() {
        return href != null ? href.getUrl() : "";
    }

    @SerializedName("title")
    protected String title;

    @SerializedName("app_ctx_id")
    protected String appCtxId;

    @SerializedName("biz_type")
    protected String bizType;

    @SerializedName("body")
    protected NewTmpBody body;

    @SerializedName("href")
    protected NewTmpHref href;

    /**
     * Parsed separately from href; none of the convenience getters read it.
     */
    @SerializedName("hrefs")
    protected NewTmpHref[] hrefs;

    @SerializedName("expire_time")
    protected String expireTime;

    /**
     * Unlike the other fields it is private, so it is reached only through its getter and setter;
     * its JSON key is operate_info.
     */
    @SerializedName("operate_info")
    private SimpleUser operator;


    /**
     * Holds content tagged with its format; the three constants are the only types whose content
     * getContent hands out.
     */
    public static class NewTmpBody implements Parcelable {

        public static final String TEXT = "plainText";
        public static final String MARKDOWN = "markdown";
        public static final String HTML = "html";

        @SerializedName("type")
        public String type;
        @SerializedName("content")
        public String content;

        public String getContent() {
            // This check is required because a switch on a null String throws
            // NullPointerException.
            if (type == null) {
                return "[移动端暂不支持此类消息]";
            }
            switch (type) {
                case TEXT:
                case MARKDOWN:
                case HTML:
                    return content;
                default:
                    return "[移动端暂不支持此类消息]";
            }
        }

        /**
         * TextUtils.equals is null-safe, so a null type matches none of these three checks.
         */
        public boolean isPlainText() {
            return TextUtils.equals(TEXT, type);
        }

        public boolean isMarkdown() {
            return TextUtils.equals(MARKDOWN, type);
        }

        public boolean isHtml() {
            return TextUtils.equals(HTML, type);
        }

        public NewTmpBody() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewTmpBody newTmpBody = (NewTmpBody) o;
            return Objects.equals(type, newTmpBody.type) && Objects.equals(content, newTmpBody.content);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, content);
        }

        /**
         * Zero means that no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.content);
        }

        protected NewTmpBody(Parcel in) {
            this.type = in.readString();
            this.content = in.readString();
        }

        /**
         * Parcelable requires a public static CREATOR so the framework can rebuild single
         * instances and arrays.
         */
        public static final Parcelable.Creator<NewTmpBody> CREATOR = new Parcelable.Creator<NewTmpBody>() {
            @Override
            public NewTmpBody createFromParcel(Parcel source) {
                return new NewTmpBody(source);
            }

            @Override
            public NewTmpBody[] newArray(int size) {
                return new NewTmpBody[size];
            }
        };
    }

    /**
     * An action link made of a label, a URL, an optional per-platform URL, a disabled flag and a
     * style; the two constants name the known style values.
     */
    public static class NewTmpHref implements Parcelable {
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

        /**
         * Returns only the generic url; platformUrl is not consulted here.
         */
        public String getUrl() {
            return url;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.url);
            dest.writeParcelable(this.platformUrl, flags);
            // The boolean is stored as one byte, 1 for true and 0 for false, which the constructor
            // decodes with != 0.
            dest.writeByte(this.disable ? (byte) 1 : (byte) 0);
            dest.writeString(this.style);
        }

        public NewTmpHref() {
        }

        /**
         * Reads in the exact write order: text, url, platformUrl, the disable byte, then style.
         * Reordering either side shifts every later field.
         */
        protected NewTmpHref(Parcel in) {
            this.text = in.readString();
            this.url = in.readString();
            // The class loader lets the parcel locate PlatformUrl's CREATOR, and a null that was
            // written reads back as null.
            this.platformUrl = in.readParcelable(PlatformUrl.class.getClassLoader());
            this.disable = in.readByte() != 0;
            this.style = in.readString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewTmpHref newTmpHref = (NewTmpHref) o;
            return Objects.equals(text, newTmpHref.text) && Objects.equals(url, newTmpHref.url) && Objects.equals(platformUrl, newTmpHref.platformUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(text, url, platformUrl);
        }

        public static final Parcelable.Creator<NewTmpHref> CREATOR = new Parcelable.Creator<NewTmpHref>() {
            @Override
            public NewTmpHref createFromParcel(Parcel source) {
                return new NewTmpHref(source);
            }

            @Override
            public NewTmpHref[] newArray(int size) {
                return new NewTmpHref[size];
            }
        };
    }

    /**
     * Holds a platform-specific link; only the Android value is modelled.
     */
    public static class PlatformUrl implements Parcelable {

        @SerializedName("android")
        public String android;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.android);
        }

        protected PlatformUrl(Parcel in) {
            this.android = in.readString();
        }

        public static final Creator<PlatformUrl> CREATOR = new Creator<PlatformUrl>() {
            @Override
            public PlatformUrl createFromParcel(Parcel source) {
                return new PlatformUrl(source);
            }

            @Override
            public PlatformUrl[] newArray(int size) {
                return new PlatformUrl[size];
            }
        };
    }

    /**
     * Gives JSON parsing a no-argument constructor to create the object before it fills the
     * fields.
     */
    public NewTmpNotifierMsg() {
    }

    /**
     * Fields are read in a fixed order (appid, appCtxId, bizType, title, expireTime, body, href,
     * hrefs, operator), so whatever writes this parcel must use the same sequence.
     */
    protected NewTmpNotifierMsg(Parcel in) {
        this.appid = in.readString();
        this.appCtxId = in.readString();
        this.bizType = in.readString();
        this.title = in.readString();
        this.expireTime = in.readString();
        this.body = in.readParcelable(NewTmpBody.class.getClassLoader());
        this.href = in.readParcelable(NewTmpHref.class.getClassLoader());
        // Rebuilds each element of the array through NewTmpHref.CREATOR.
        this.hrefs = in.createTypedArray(NewTmpHref.CREATOR);
        this.operator = in.readParcelable(SimpleUser.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewTmpNotifierMsg notifierMsg = (NewTmpNotifierMsg) o;
        // Equality and the hash below use the same eight fields, which keeps equal messages
        // hash-equal.
        return Objects.equals(appid, notifierMsg.appid) && Objects.equals(appCtxId, notifierMsg.appCtxId) && Objects.equals(bizType, notifierMsg.bizType) && Objects.equals(title, notifierMsg.title) && Objects.equals(expireTime, notifierMsg.expireTime) && Objects.equals(body, notifierMsg.body) && Objects.equals(href, notifierMsg.href) && Objects.equals(operator, notifierMsg.operator);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appid, appCtxId, bizType, title, expireTime, body, href, operator);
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
