/*
 * Holds a group invitation parsed by Gson from the fields named in the SerializedName annotations,
 * and carries it between components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, because the parcel stores values without names.
 * getShareLink adds a channel parameter on non-kit builds and getQrShareLink builds on that
 * result, so the QR code and the text link share one base.
 */
package com.velberia.kim.kit.group.ui.qrcode;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.group.ChatSettingServiceImpl;

import java.io.Serializable;
import java.util.List;

public class GroupQrcode implements Parcelable {

    @SerializedName("chat_info")
    public ChatInfo chat_info;

    @SerializedName("inviter_name")
    public String inviter_name;
    @SerializedName("token")
    public String token;
    @SerializedName("domain")
    public String domain;
    @SerializedName("ctime")
    public long ctime;
    /**
     * GroupDeepLinkFragment treats this as epoch milliseconds and compares it with
     * System.currentTimeMillis().
     */
    @SerializedName("expire_at")
    public long expire_at;
    @SerializedName("share_link")
    public String share_link;

    /**
     * Parcelable needs this so the framework can rebuild the object, for example when fragment
     * arguments are restored.
     */
    public static final Creator<GroupQrcode> CREATOR = new Creator<GroupQrcode>() {
        @Override
        public GroupQrcode createFromParcel(Parcel in) {
            return new GroupQrcode(in);
        }

        @Override
        public GroupQrcode[] newArray(int size) {
            return new GroupQrcode[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: chat_info, inviter_name, token, domain, ctime,
     * expire_at, share_link.
     */
    protected GroupQrcode(Parcel in) {
        chat_info = in.readParcelable(ChatInfo.class.getClassLoader());
        inviter_name = in.readString();
        token = in.readString();
        domain = in.readString();
        ctime = in.readLong();
        expire_at = in.readLong();
        share_link = in.readString();
    }

    /**
     * On non-kit builds the returned link carries one channel parameter; the field is left as it
     * is. For example, "a?b=1" gives "a?b=1&channel=c", and "a" gives "a?channel=c".
     */
    public String getShareLink() {
        String link = share_link;
        if (!ChatSettingServiceImpl.getOperationCallback().isKit()) {
            String channel = ChatSettingServiceImpl.getOperationCallback().channelCode();

            if (link != null && link.contains("?")) {
                link += "&channel=" + channel;
            } else {
                link += "?channel=" + channel;
            }
        }
        return link;
    }

    /**
     * Appends from=1 to whatever getShareLink returns; "a?channel=c" gives "a?channel=c&from=1",
     * while on a kit build a share_link of "a" gives "a?from=1".
     */
    public String getQrShareLink() {
        String linkToShare = getShareLink();
        if (hasQueryParam(linkToShare)) {
            return linkToShare + "&from=1";
        } else {
            return linkToShare + "?from=1";
        }
    }

    /**
     * A null or empty link counts as having no query, so getQrShareLink then uses "?".
     */
    private static boolean hasQueryParam(String shareLink) {
        if (TextUtils.isEmpty(shareLink)) {
            return false;
        }
        return shareLink.contains("?");
    }

    /**
     * 头像信息
     */
    public class AvatarBean implements Serializable {

        @SerializedName("type")
        public String type = null;
        @SerializedName("list")
        List<String> list=null;
    }

    /**
     * Only id, type and name go into the parcel; avatar does not, so a ChatInfo rebuilt by
     * createFromParcel has a null avatar and the fragments then show the default avatar.
     */
    public static class ChatInfo implements Parcelable {
        @SerializedName("id")
        public long id;
        @SerializedName("type")
        public int type;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public AvatarBean avatar;

        protected ChatInfo(Parcel in) {
            id = in.readLong();
            type = in.readInt();
            name = in.readString();
        }

        public static final Creator<ChatInfo> CREATOR = new Creator<ChatInfo>() {
            @Override
            public ChatInfo createFromParcel(Parcel in) {
                return new ChatInfo(in);
            }

            @Override
            public ChatInfo[] newArray(int size) {
                return new ChatInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeInt(type);
            dest.writeString(name);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(chat_info, flags);
        dest.writeString(inviter_name);
        dest.writeString(token);
        dest.writeString(domain);
        dest.writeLong(ctime);
        dest.writeLong(expire_at);
        dest.writeString(share_link);
    }
}
