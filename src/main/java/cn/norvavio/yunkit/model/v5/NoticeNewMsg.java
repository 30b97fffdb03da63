/*
 * Holds the newest notice message: session type, message type, display text, url and icon. All
 * fields are final, and they are set either from explicit values or from a JSON object.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class NoticeNewMsg extends YunData {

    @SerializedName("sess_type")
    @Expose
    public final int sess_type;

    @SerializedName("msg_type")
    @Expose
    public final int msg_type;

    @SerializedName("display")
    @Expose
    public final String display;

    @SerializedName("url")
    @Expose
    public final String url;

    @SerializedName("icon")
    @Expose
    public final String icon;

    public NoticeNewMsg(int sess_type, int msg_type, String display, String url, String icon) {
        super(EMPTY_JSON);
        this.sess_type = sess_type;
        this.msg_type = msg_type;
        this.display = display;
        this.url = url;
        this.icon = icon;
    }

    /**
     * Absent keys give 0 for the two type codes and an empty string for display, url and icon. The
     * object itself must be non-null, which fromJsonObject checks first.
     */
    public NoticeNewMsg(JSONObject json) {
        super(json);
        this.sess_type = json.optInt("sess_type");
        this.msg_type = json.optInt("msg_type");
        this.display = json.optString("display");
        this.url = json.optString("url");
        this.icon = json.optString("icon");
    }

    /**
     * Returning null on null input lets NoticeInfo pass an optional new_msg straight through.
     */
    public static NoticeNewMsg fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new NoticeNewMsg(json);
    }
}
