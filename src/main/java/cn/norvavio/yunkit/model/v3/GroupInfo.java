/*
 * Holds one group record: identity, ownership, member counts, the caller's role and several flags,
 * each field bound by Gson annotations to a JSON key. Records are built from a JSONObject through
 * fromJsonObject or fromJsonArray. The JSON constructor reads every field with org.json opt
 * getters, so a missing key falls back to 0, false or an empty string. The two deprecated value
 * constructors fill only the older fields directly. recent_members and creator are parsed by
 * GroupMember and GroupCreator. All fields but adminFilePerm, externalType and pinned are final.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfo extends YunData {
    /**
     * Not final and set only by the JSON constructor, so the deprecated constructors leave it
     * false; externalType (0) and pinned (false) behave the same way.
     */
    @Expose
    @SerializedName("admin_file_perm")
    public boolean adminFilePerm;
    @Expose
    @SerializedName("external_type")
    public int externalType;

    /**
     * Deprecated, but still the value returned by getGroupId; 0 when the JSON has no id.
     */
    @Expose
    @SerializedName("id")
    @Deprecated
    public final long id;
    @Expose
    @SerializedName("corpid")
    public final long corpid;
    @Expose
    @SerializedName("name")
    public final String name;
    @Expose
    @SerializedName("type")
    public final String type;
    @Expose
    @SerializedName("default_type")
    public final String default_type;
    /**
     * The JSON constructor reads this from the key "default", not from the "_default" name given
     * to Gson.
     */
    @Expose
    @SerializedName("_default")
    public final boolean _default;
    @Expose
    @SerializedName("ctime")
    public final long ctime;
    @Expose
    @SerializedName("mtime")
    public final long mtime;
    @Expose
    @SerializedName("creator")
    public final GroupCreator creator;
    @Expose
    @SerializedName("member_count")
    public final long member_count;
    @Expose
    @SerializedName("member_count_limit")
    public final long member_count_limit;

    /**
     * Null when the JSON has no recent_members array, because GroupMember.fromJsonArray returns
     * null for a null array; check for null before iterating.
     */
    @Expose
    @SerializedName("recent_members")
    public final ArrayList<GroupMember> recent_members;
    @Expose
    @SerializedName("user_role")
    public final String user_role;
    @Expose
    @SerializedName("event_alert")
    public final long event_alert;
    @Expose
    @SerializedName("secure")
    public final boolean secure;
    @Expose
    @SerializedName("company_name")
    public final String company_name;

    @Expose
    @SerializedName("group_type")
    public final String groupType;

    /**
     * Private and readable only through isForbidden(); false unless the JSON sets forbid_flag.
     */
    @Expose
    @SerializedName("forbid_flag")
    private final boolean forbidFlag;//是否被禁用

    @Expose
    @SerializedName("pinned")
    public boolean pinned;

    private static final long serialVersionUID = 1352375937208909084L;

    /**
     * Delegates with an empty company_name and otherwise behaves like the full deprecated
     * constructor.
     */
    @Deprecated
    public GroupInfo(long id, long corpid, String name, String type, String default_type,
                     boolean _default, long ctime, long mtime, GroupCreator creator, long member_count,
                     long member_count_limit, ArrayList<GroupMember> recent_members,
                     String user_role, long event_alert, boolean secure) {
        this(id, corpid, name, type, default_type, _default, ctime, mtime, creator, member_count,
                member_count_limit, recent_members, user_role, event_alert, secure, "");
    }

    @Deprecated
    public GroupInfo(long id, long corpid, String name, String type, String default_type,
                     boolean _default, long ctime, long mtime, GroupCreator creator, long member_count,
                     long member_count_limit, ArrayList<GroupMember> recent_members,
                     String user_role, long event_alert, boolean secure, String company_name) {
        super(EMPTY_JSON);
        this.id = id;
        this.corpid = corpid;
        this.name = name;
        this.type = type;
        this.default_type = default_type;
        this._default = _default;
        this.ctime = ctime;
        this.mtime = mtime;
        this.creator = creator;
        this.member_count = member_count;
        this.member_count_limit = member_count_limit;
        this.recent_members = recent_members;
        this.user_role = user_role;
        this.event_alert = event_alert;
        this.secure = secure;
        this.company_name = company_name;
        // These fields have no parameters, so they get fixed defaults: an empty groupType and not
        // forbidden.
        this.groupType = "";
        this.forbidFlag = false;
    }

    /**
     * Each opt getter returns a default instead of throwing on a missing key; for example, a
     * payload of only {"id":5} yields id 5, an empty name and member_count 0.
     */
    public GroupInfo(JSONObject json) throws JSONException {
        super(json);
        this.id = json.optLong("id");
        this.corpid = json.optLong("corpid");
        this.name = json.optString("name");
        this.type = json.optString("type");
        this.default_type = json.optString("default_type");
        this._default = json.optBoolean("default");
        this.ctime = json.optLong("ctime");
        this.mtime = json.optLong("mtime");
        this.creator = GroupCreator.fromJsonObject(json.optJSONObject("creator"));
        this.member_count = json.optLong("member_count");
        this.member_count_limit = json.optLong("member_count_limit");
        this.recent_members = GroupMember.fromJsonArray(json.optJSONArray("recent_members"));
        this.user_role = json.optString("user_role");
        this.event_alert = json.optLong("event_alert");
        this.secure = json.optBoolean("secure");
        this.company_name = json.optString("company_name");
        this.groupType = json.optString("group_type");
        this.adminFilePerm = json.optBoolean("admin_file_perm");
        this.forbidFlag = json.optBoolean("forbid_flag");
        this.externalType = json.optInt("external_type");
        this.pinned = json.optBoolean("pinned");
    }

    /**
     * Returns null for a null object, so callers can pass an optJSONObject result straight
     * through.
     */
    public static GroupInfo fromJsonObject(JSONObject json) throws JSONException {
        if (json == null)
            return null;
        GroupInfo ret = new GroupInfo(json);
        return ret;
    }

    /**
     * Unlike GroupMember.fromJsonArray, this needs a non-null array, and getJSONObject throws
     * JSONException if any element is not an object, so one bad entry fails the whole list.
     */
    public static ArrayList<GroupInfo> fromJsonArray(JSONArray group_list_json) throws JSONException {
        ArrayList<GroupInfo> groupArray = new ArrayList<GroupInfo>(group_list_json.length());
        for (int i = 0; i < group_list_json.length(); i++) {
            GroupInfo group = GroupInfo.fromJsonObject(group_list_json.getJSONObject(i));
            groupArray.add(group);
        }
        return groupArray;
    }

    /**
     * Prints only id, corpid, name, user_role and secure; the other fields do not appear in logs.
     */
    @Override
    public String toString() {
        return "GroupInfo{" +
                "id=" + id +
                ", corpid=" + corpid +
                ", name='" + name + '\'' +
                ", user_role='" + user_role + '\'' +
                ", secure=" + secure +
                '}';
    }

    /**
     * Gives callers the deprecated id without reading the field directly.
     */
    public long getGroupId() {
        return id;
    }

    public boolean isForbidden() {
        return forbidFlag;
    }
}
