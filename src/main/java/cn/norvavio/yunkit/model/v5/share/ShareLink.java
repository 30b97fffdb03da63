/*
 * Link record of a share: its sid, target file id, permission, owning group, expiry and status. It
 * can be filled by Gson or from a JSONObject.
 */
package cn.norvavio.yunkit.model.v5.share;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ShareLink extends YunData {

    @Expose
    @SerializedName("sid")
    public String sid;

    @Expose
    @SerializedName("fileid")
    public String fileid;

    @Expose
    @SerializedName("link_permission")
    public String link_permission;

    @Expose
    @SerializedName("groupid")
    public String groupid;

    @Expose
    @SerializedName("group_corpid")
    public String group_corpid;

    @Expose
    @SerializedName("expire_time")
    public long expire_time;

    @Expose
    @SerializedName("status")
    public String status;

    public ShareLink() {

    }

    /**
     * Reads the same keys that Gson maps. expire_time falls back to 0 when absent, so a 0 cannot
     * be told apart from a missing expiry here.
     */
    public ShareLink(JSONObject jsonObject) {
        super(jsonObject);
        sid = jsonObject.optString("sid");
        fileid = jsonObject.optString("fileid");
        link_permission = jsonObject.optString("link_permission");
        groupid = jsonObject.optString("groupid");
        group_corpid = jsonObject.optString("group_corpid");
        expire_time = jsonObject.optLong("expire_time");
        status = jsonObject.optString("status");
    }

    /**
     * Returns null for null input, which lets ShareLinkInfo store null when its "link" entry is
     * missing.
     */
    public static ShareLink fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new ShareLink(jsonObject);
    }

}
