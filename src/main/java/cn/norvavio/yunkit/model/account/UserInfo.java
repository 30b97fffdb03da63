/*
 * One user whose userid, nickname and avatar Gson fills as strings. UserInfos builds one of these
 * from each object of its "userinfos" array.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user.
 */
public class UserInfo extends YunData {
    private static final long serialVersionUID = 1L;
    /**
     * Each field stays null when its key is absent.
     */
    @Expose
    @SerializedName("userid")
    public String userid;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("avatar")
    public String avatar;

    public UserInfo() {
    }
}
