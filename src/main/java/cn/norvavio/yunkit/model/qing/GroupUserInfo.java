/*
 * Holds one member's user id, nickname and role, read from the "userid", "nickname" and "role"
 * keys.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member of a group.
 */
public class GroupUserInfo extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("userid")
    public String userid;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("role")
    public String role;

    public GroupUserInfo() {
    }
}
