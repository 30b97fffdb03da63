/*
 * Describes one group in a search result: its ids, name, type strings, timestamps, creator, member
 * counts, recently joined members and the current user's role. It is filled either from an
 * org.json object or from the deprecated field-by-field constructors. The JSON path hands the
 * creator to GroupCreator.fromJsonObject and the member list to SearchGroupMember.fromJsonArray.
 * Gson annotations give the wire names for reflective serialization, and the private forbid flag
 * can be read from outside only through isForbidden.
 */
package cn.norvavio.yunkit.model.v6.search;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.v3.GroupCreator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchV6GroupDetail extends YunData {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 1352375937208909084L;
    /**
     * 群组ID
     */
    @Expose
    @SerializedName("id")
    @Deprecated
    public long id;
    /**
     * 团队id
     */
    @Expose
    @SerializedName("corpid")
    public long corpId;
    /**
     * 群组名称
     */
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * 群组类型
     */
    @Expose
    @SerializedName("type")
    public String type;
    /**
     * 默认场景类型
     */
    @Expose
    @SerializedName("default_type")
    public String defaultType;
    /**
     * 是否为默认群
     */
    @Expose
    @SerializedName(value = "_default", alternate = {"default"})
    public boolean constDefault;
    /**
     * 创建时间
     */
    @Expose
    @SerializedName("ctime")
    public long ctime;
    /**
     * 修改时间
     */
    @Expose
    @SerializedName("mtime")
    public long mtime;
    /**
     * 创建人信息
     */
    @Expose
    @SerializedName("creator")
    public GroupCreator creator;
    /**
     * 成员数量
     */
    @Expose
    @SerializedName("member_count")
    public long memberCount;
    /**
     * 成员数量限制
     */
    @Expose
    @SerializedName("member_count_limit")
    public long memberCountLimit;
    /**
     * 新入的几个成员列表
     */
    @Expose
    @SerializedName("recent_members")
    public ArrayList<SearchGroupMember> recentMembers;
    /**
     * 当前用户的角色
     */
    @Expose
    @SerializedName("user_role")
    public String userRole;
    /**
     * 群事件提醒开关
     */
    @Expose
    @SerializedName("event_alert")
    public long eventAlert;
    /**
     * 是否为重要团队
     */
    @Expose
    @SerializedName("secure")
    public boolean secure;
    /**
     * 公司名称
     */
    @Expose
    @SerializedName("company_name")
    public String companyName;
    /**
     * 群组类型
     */
    @Expose
    @SerializedName("group_type")
    public String groupType;
    /**
     * 禁用标识, true: 已停用    false: 未停用
     */
    @Expose
    @SerializedName("forbid_flag")
    private boolean forbidFlag;

    /**
     * 管理员文件权限标识
     */
    @Expose
    @SerializedName("admin_file_perm")
    public boolean adminFilePerm;


    @Deprecated
    public SearchV6GroupDetail(long id, long corpId, String name, String type, String defaultType, boolean constDefault, long ctime, long mtime,
                               GroupCreator creator, long memberCount, long memberCountLimit, ArrayList<SearchGroupMember> recentMembers, String userRole, long eventAlert, boolean secure) {
        // Fills the same fields as the wider deprecated constructor, passing an empty string as
        // the company name.
        this(id, corpId, name, type, defaultType, constDefault, ctime, mtime, creator, memberCount, memberCountLimit, recentMembers, userRole, eventAlert, secure, "");
    }

    @Deprecated
    public SearchV6GroupDetail(long id, long corpId, String name, String type, String defaultType, boolean constDefault, long ctime, long mtime,
                               GroupCreator creator, long memberCount, long memberCountLimit, ArrayList<SearchGroupMember> recentMembers, String userRole, long eventAlert, boolean secure
            , String companyName) {
        // The base class receives the shared EMPTY_JSON value rather than real data; everything
        // this class holds is set by the assignments below.
        super(EMPTY_JSON);
        this.id = id;
        this.corpId = corpId;
        this.name = name;
        this.type = type;
        this.defaultType = defaultType;
        this.constDefault = constDefault;
        this.ctime = ctime;
        this.mtime = mtime;
        this.creator = creator;
        this.memberCount = memberCount;
        this.memberCountLimit = memberCountLimit;
        this.recentMembers = recentMembers;
        this.userRole = userRole;
        this.eventAlert = eventAlert;
        this.secure = secure;
        this.companyName = companyName;
        // Fields with no parameter get fixed values: an empty group type and a false forbid flag,
        // while adminFilePerm keeps Java's default of false.
        this.groupType = "";
        this.forbidFlag = false;
    }


    public SearchV6GroupDetail(JSONObject jsonObject) throws JSONException {
        // Missing keys fall back to org.json defaults, 0 for longs, false for booleans and an
        // empty string for strings, so a sparse response still builds a full object.
        super(jsonObject);
        // other properties
        this.id = jsonObject.optLong("id");
        this.corpId = jsonObject.optLong("corpid");
        this.name = jsonObject.optString("name");
        this.type = jsonObject.optString("type");
        this.defaultType = jsonObject.optString("default_type");
        // Only the plain "default" key is read here, while the Gson mapping names "_default" first
        // and accepts "default" as an alternate; input that carries only "_default" leaves
        // constDefault false on this path.
        this.constDefault = jsonObject.optBoolean("default");
        this.ctime = jsonObject.optLong("ctime");
        this.mtime = jsonObject.optLong("mtime");
        // optJSONObject returns null when "creator" is missing or is not an object, and that null
        // is what GroupCreator.fromJsonObject receives.
        this.creator = GroupCreator.fromJsonObject(jsonObject.optJSONObject("creator"));
        this.memberCount = jsonObject.optLong("member_count");
        this.memberCountLimit = jsonObject.optLong("member_count_limit");
        // recentMembers stays null when the key is absent or not an array, and becomes an empty
        // list for an empty array.
        this.recentMembers = SearchGroupMember.fromJsonArray(jsonObject.optJSONArray("recent_members"));
        this.userRole = jsonObject.optString("user_role");
        this.eventAlert = jsonObject.optLong("event_alert");
        this.secure = jsonObject.optBoolean("secure");
        this.companyName = jsonObject.optString("company_name");
        this.groupType = jsonObject.optString("group_type");
        this.adminFilePerm = jsonObject.optBoolean("admin_file_perm");
        this.forbidFlag = jsonObject.optBoolean("forbid_flag");
    }

    /**
     * Returns null for null input instead of throwing, so an absent nested group maps to a null
     * detail.
     */
    public static SearchV6GroupDetail fromJsonObject(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        return new SearchV6GroupDetail(jsonObject);
    }

    @Override
    public String toString() {
        // Shows only id, corp id, name, user role and the secure flag, using the wire-style names
        // corpid and user_role for two of them.
        return "SearchV6GroupDetail{" +
                "id=" + id +
                ", corpid=" + corpId +
                ", name='" + name + '\'' +
                ", user_role='" + userRole + '\'' +
                ", secure=" + secure +
                '}';
    }

    /**
     * 获取群组id
     *
     * @return 返回 id
     */
    public long getGroupId() {
        // Gives the deprecated id field a non-deprecated accessor.
        return id;
    }

    /**
     * 获取群组禁用标识
     *
     * @return true: 已停用    false: 未停用
     */
    public boolean isForbidden() {
        // Objects built by the deprecated constructors always report false here.
        return forbidFlag;
    }
}
