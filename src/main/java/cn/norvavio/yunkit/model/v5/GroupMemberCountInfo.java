/*
 * Holds a group's id together with its current member count and its member limit, parsed from
 * JSON.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class GroupMemberCountInfo extends YunData {

    @SerializedName("groupid")
    @Expose
    public String groupid;
    @SerializedName("member_count")
    @Expose
    public long member_count;
    @SerializedName("member_count_limit")
    @Expose
    public long member_count_limit;

    public GroupMemberCountInfo(JSONObject json) {
        super(json);
        this.groupid = json.optString("groupid");
        this.member_count = json.optLong("member_count");
        this.member_count_limit = json.optLong("member_count_limit");
    }

    /**
     * Leaves groupid null and both counts at 0. The fields are public and can be set directly
     * afterwards.
     */
    public GroupMemberCountInfo() {
    }

    /**
     * Instance method whose receiver is never read. It returns a new object, or null for null
     * input.
     */
    public GroupMemberCountInfo fromJsom(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new GroupMemberCountInfo(json);
    }

}
