/*
 * Describes one member of a group. The id, name, avatar and corpid come from RoleBaseInfo, and
 * this class adds the member's role, new role, status, account, relation and extension data. A
 * member is built either from JSON, where missing strings become empty, or through a chain of
 * value constructors, each shorter one filling a default and passing to the next. GroupInfo uses
 * fromJsonArray to fill its recent_members list.
 */
package cn.norvavio.yunkit.model.v3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMember extends RoleBaseInfo {
    @Expose
    @SerializedName("role")
    public final String role;
    @Expose
    @SerializedName("new_role")
    public final String newRole;
    @Expose
    @SerializedName("status")
    public final String status;
    @Expose
    @SerializedName("account")
    public final String account;
    @Expose
    @SerializedName("relation")
    public final String relation;
    @Expose
    @SerializedName("extends")
    public final ExtendsInfo extendsInfo;

    private static final long serialVersionUID = -6914569167316931680L;

    /**
     * Passes a null newRole, so a member built this way differs from one built from JSON, which
     * gets an empty string when new_role is absent.
     */
    public GroupMember(long id, String name, String avatar, long corpid,
                       String role, String status, String account, ExtendsInfo extendsInfo) {
        this(id, name, avatar, corpid, role, null, status, account, extendsInfo);
    }

    public GroupMember(long id, String name, String avatar, long corpid,
                       String role, String newRole, String status, String account, ExtendsInfo extendsInfo) {
        // Fills relation with an empty string and hands off to the full constructor.
        this(id, name, avatar, corpid, role, newRole, status, account, "", extendsInfo);
    }

    public GroupMember(long id, String name, String avatar, long corpid,
                       String role, String newRole, String status, String account, String relation
            , ExtendsInfo extendsInfo) {
        super(id, name, avatar, corpid);
        this.newRole = newRole;
        this.role = role;
        this.status = status;
        this.account = account;
        this.relation = relation;
        this.extendsInfo = extendsInfo;
    }

    public GroupMember(JSONObject json) throws JSONException {
        super(json);
        this.role = json.optString("role");
        this.newRole = json.optString("new_role");
        this.status = json.optString("status");
        this.account = json.optString("account");
        this.relation = json.optString("relation");
        // optJSONObject yields null when extends is missing or not an object;
        // ExtendsInfo.fromJsonObject decides what that null becomes.
        this.extendsInfo = ExtendsInfo.fromJsonObject(json.optJSONObject("extends"));
    }

    public static GroupMember fromJsonObject(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return new GroupMember(json);
    }

    /**
     * A null array gives null rather than an empty list. Elements that are not objects come back
     * from optJSONObject as null and become null entries, so the list keeps the array's length but
     * may hold nulls; for example, [{...}, 7] gives two entries, the second null.
     */
    public static ArrayList<GroupMember> fromJsonArray(JSONArray memberList) throws JSONException {
        if (memberList == null)
            return null;
        ArrayList<GroupMember> memberArray = new ArrayList<GroupMember>(memberList.length());
        for (int i = 0; i < memberList.length(); i++) {
            GroupMember member = GroupMember.fromJsonObject(memberList.optJSONObject(i));
            memberArray.add(member);
        }
        return memberArray;
    }

    /**
     * Prints only this class's own fields; the inherited id, name, avatar and corpid are not
     * shown.
     */
    @Override
    public String toString() {
        return "GroupMember{" +
                "role='" + role + '\'' +
                ", newRole='" + newRole + '\'' +
                ", status='" + status + '\'' +
                ", account='" + account + '\'' +
                ", relation='" + relation + '\'' +
                ", extendsInfo=" + extendsInfo +
                '}';
    }
}
