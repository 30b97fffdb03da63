/*
 * Carries the has_group, has_member and result values for a user. fromJsonObject reads those three
 * keys and routes them through the value constructor, so the base class receives EMPTY_JSON rather
 * than the source object.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class GroupUserStatus extends YunData {
    @Expose
    @SerializedName("has_group")
    public final boolean has_group;
    @Expose
    @SerializedName("has_member")
    public final boolean has_member;
    @Expose
    @SerializedName("result")
    public final String result;

    private static final long serialVersionUID = 1328762571567665836L;

    public GroupUserStatus(boolean has_group, boolean has_member, String result) {
        super(EMPTY_JSON);
        this.has_group = has_group;
        this.has_member = has_member;
        this.result = result;
    }

    /**
     * Null input gives null; missing keys become false, false and an empty string.
     */
    public static GroupUserStatus fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        boolean has_group = json.optBoolean("has_group");
        boolean has_member = json.optBoolean("has_member");
        String result = json.optString("result");

        return new GroupUserStatus(has_group, has_member, result);
    }
}
