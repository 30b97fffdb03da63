/*
 * Holds one collaborator record with user, company and permission fields, mapped to JSON keys
 * through Gson annotations. getListFromJson is a second path that fills the same fields from an
 * org.json array by hand through the setters, so a new field needs both an annotated declaration
 * and a line in that loop. The two member flags are boxed Booleans: Gson can leave them null when
 * a key is absent, while the manual path always stores true or false.
 */
package cn.norvavio.yunkit.model.plus;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Collaborator extends YunData {
    /**
     * Boxed so that a Gson-built instance can hold null for an absent key; isCompanyMember()
     * returns it as is, so callers must handle null.
     */
    @Expose
    @SerializedName("is_company_member")
    private Boolean isCompanyMember;
    @Expose
    @SerializedName("join_time")
    private long joinTime;
    @Expose
    @SerializedName("user_avatar")
    private String userAvatar;
    @Expose
    @SerializedName("user_id")
    private long userId;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("corpid")
    private long corpid;
    @Expose
    @SerializedName("account")
    private String account;
    @Expose
    @SerializedName("permission")
    private String permission;
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Boxed for the same reason as isCompanyMember: it may be null after Gson parsing, but never
     * after getListFromJson.
     */
    @Expose
    @SerializedName("is_clink_member")
    private Boolean isClinkMember;

    /**
     * Takes a primitive, so a value set here is never null; getListFromJson relies on this to
     * store false when the key is missing.
     */
    public void setCompanyMember(boolean isCompanyMember) {
        this.isCompanyMember = isCompanyMember;
    }

    public void setClinkMember(boolean isClinkMember) {
        this.isClinkMember = isClinkMember;
    }

    /**
     * Builds one Collaborator per JSON object in the array, in array order. A null array gives an
     * empty list, and elements that are not objects (a number or JSON null, say) are skipped, so
     * the result can be shorter than the array. Missing keys fall back to org.json defaults: false
     * for flags, 0 for numbers and an empty string for text, never null.
     */
    public static List<Collaborator> getListFromJson(JSONArray collaboratorsJson) throws JSONException {
        List<Collaborator> result = new ArrayList<>();
        if (null != collaboratorsJson) {
            for (int i = 0; i < collaboratorsJson.length(); ++i) {
                // optJSONObject returns null instead of throwing for a non-object element, which
                // the check below relies on.
                JSONObject item = collaboratorsJson.optJSONObject(i);
                if (null == item) {
                    continue;
                }
                Collaborator collaborator = new Collaborator();
                collaborator.setCompanyMember(item.optBoolean("is_company_member"));
                collaborator.setJoinTime(item.optLong("join_time"));
                collaborator.setUserAvatar(item.optString("user_avatar"));
                collaborator.setUserId(item.optLong("user_id"));
                collaborator.setUserName(item.optString("user_name"));
                collaborator.setId(item.optLong("id"));
                collaborator.setName(item.optString("name"));
                collaborator.setAvatar(item.optString("avatar"));
                collaborator.setCorpid(item.optLong("corpid"));
                collaborator.setAccount(item.optString("account"));
                collaborator.setPermission(item.optString("permission"));
                collaborator.setStatus(item.optString("status"));
                collaborator.setClinkMember(item.optBoolean("is_clink_member"));
                result.add(collaborator);
            }
        }
        return result;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCorpid() {
        return corpid;
    }

    public long getId() {
        return id;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public String getStatus() {
        return status;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Can return null for an instance created by Gson when is_clink_member was absent.
     */
    public Boolean isClinkMember() {
        return isClinkMember;
    }

    public Boolean isCompanyMember() {
        return isCompanyMember;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCorpid(long corpid) {
        this.corpid = corpid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
