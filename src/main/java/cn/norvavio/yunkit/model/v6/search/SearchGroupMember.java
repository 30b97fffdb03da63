/*
 * Holds one group member returned by a search, adding role, status, account and contact strings to
 * the id, name, nick name and user id kept by the base class. Instances come from the constructors
 * or from org.json objects. fromJsonArray runs each array element through fromJsonObject, which
 * calls the JSON constructor. The Gson annotations give the same wire names for reflective
 * serialization, and every field is final once built.
 */
package cn.norvavio.yunkit.model.v6.search;

import cn.norvavio.yunkit.model.v3.RoleBaseInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupMember extends RoleBaseInfo {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -6914569167316931680L;
    /**
     * 角色
     */
    @Expose
    @SerializedName("role")
    public final String role;
    /**
     * 新角色
     */
    @Expose
    @SerializedName("new_role")
    public final String newRole;
    /**
     * 状态
     */
    @Expose
    @SerializedName("status")
    public final String status;
    /**
     * 账号
     */
    @Expose
    @SerializedName("account")
    public final String account;
    /**
     * 个人备注名
     */
    @Expose
    @SerializedName("comment")
    public final String comment;
    /**
     * 邮箱
     */
    @Expose
    @SerializedName("email")
    public final String email;
    /**
     * 电话
     */
    @Expose
    @SerializedName("phone")
    public final String phone;

    /**
     * 成员信息
     *
     * @param role     角色
     * @param status   状态
     * @param account  账号
     * @param comment  个人备注名
     * @param email    邮箱
     * @param phone    电话
     */
    public SearchGroupMember(long id, String name, String nickName, long userId, String role, String status, String account, String comment, String email, String phone) {
        // Delegates with newRole set to null, so members built this way hold null for that field
        // rather than the empty string that JSON parsing gives.
        this(id, name, nickName, userId, role, null, status, account, comment, email, phone);
    }

    public SearchGroupMember(long id, String name, String nickName, long userId, String role, String newRole, String status, String account, String comment, String email, String phone) {
        super(id, name, nickName, userId);
        this.newRole = newRole;
        this.role = role;
        this.status = status;
        this.account = account;
        this.comment = comment;
        this.email = email;
        this.phone = phone;
    }

    public SearchGroupMember(JSONObject jsonObject) throws JSONException {
        // The base class reads its own fields from the same object first; optString then yields an
        // empty string for any absent key, so none of the string fields below is null after
        // parsing.
        super(jsonObject);
        // other properties
        this.role = jsonObject.optString("role");
        this.newRole = jsonObject.optString("new_role");
        this.status = jsonObject.optString("status");
        this.account = jsonObject.optString("account");
        this.comment = jsonObject.optString("comment");
        this.email = jsonObject.optString("email");
        this.phone = jsonObject.optString("phone");
    }

    public static SearchGroupMember fromJsonObject(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        return new SearchGroupMember(jsonObject);
    }

    /**
     * Returns null for a null array but an empty list for an empty array, so callers must handle
     * both.
     */
    public static ArrayList<SearchGroupMember> fromJsonArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        ArrayList<SearchGroupMember> datas = new ArrayList<SearchGroupMember>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and fromJsonObject
            // passes that null on, so the list keeps one entry per element: [{...}, 5] gives a
            // list of size two whose second entry is null.
            datas.add(fromJsonObject(jsonArray.optJSONObject(i)));
        }
        return datas;
    }

    @Override
    public String toString() {
        // Prints only role, new role, status and account; the comment, email, phone and base-class
        // fields are left out.
        return "SearchGroupMember{" +
                "role='" + role + '\'' +
                ", newRole='" + newRole + '\'' +
                ", status='" + status + '\'' +
                ", account='" + account + '\'' +
                '}';
    }
}
