/*
 * Group a share belongs to, filled in one of two ways like the other share models: by Gson through
 * annotations, or by the JSONObject constructor.
 */
package cn.norvavio.yunkit.model.v5.share;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ShareGroup extends YunData {

    @Expose
    @SerializedName("groupid")
    public String groupid;

    @Expose
    @SerializedName("group_corpid")
    public String group_corpid;

    @Expose
    @SerializedName("mtime")
    public long mtime;

    @Expose
    @SerializedName("user_role")
    public String user_role;

    public ShareGroup() {

    }

    /**
     * Field names keep the JSON snake_case keys unchanged. A missing mtime reads as 0 and missing
     * strings read as empty.
     */
    public ShareGroup(JSONObject jsonObject) {
        super(jsonObject);
        groupid = jsonObject.optString("groupid");
        group_corpid = jsonObject.optString("group_corpid");
        mtime = jsonObject.optLong("mtime");
        user_role = jsonObject.optString("user_role");
    }

    /**
     * Null-tolerant factory that ShareLinkInfo uses for its optional "group" object.
     */
    public static ShareGroup fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new ShareGroup(jsonObject);
    }
}
