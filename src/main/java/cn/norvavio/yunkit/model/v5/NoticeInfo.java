/*
 * Holds a notice summary: an active flag, an unread count, the newest message and a result string.
 * The message is parsed by NoticeNewMsg.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class NoticeInfo extends YunData {

    @SerializedName("active")
    @Expose
    public final boolean active;

    @SerializedName("unread_count")
    @Expose
    public final int unread_count;

    @SerializedName("new_msg")
    @Expose
    public final NoticeNewMsg new_msg;

    @SerializedName("result")
    @Expose
    public final String result;

    public NoticeInfo(boolean active, int unread_count, NoticeNewMsg new_msg, String result) {
        super(EMPTY_JSON);
        this.active = active;
        this.unread_count = unread_count;
        this.new_msg = new_msg;
        this.result = result;
    }

    /**
     * new_msg is null when its key is absent or not an object, because optJSONObject then gives
     * null and NoticeNewMsg.fromJsonObject passes the null through. active defaults to false and
     * unread_count to 0.
     */
    public NoticeInfo(JSONObject json) {
        super(json);
        this.active = json.optBoolean("active");
        this.unread_count = json.optInt("unread_count");
        this.new_msg = NoticeNewMsg.fromJsonObject(json.optJSONObject("new_msg"));
        this.result = json.optString("result");
    }

    /**
     * Null input gives null rather than an exception.
     */
    public static NoticeInfo fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new NoticeInfo(json);
    }
}
