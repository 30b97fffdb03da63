/*
 * Holds a response that lists logged-in users plus registration details. The constructor reads
 * each key from a JSONObject by hand and builds one AuthedUser per element of login_users. The
 * @Expose annotations let YunData.toJson write the same keys back out.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthedUsers extends YunData {
    @Expose
    @SerializedName("login_users")
    public List<AuthedUser> login_users = new ArrayList<>();

    @Expose
    @SerializedName("result")
    public String result; /* 请求结果话 */
    @Expose
    @SerializedName("need_register")
    public String need_register; /* 是否要注册 */
    @Expose
    @SerializedName("is_email_register")
    public String is_email_register; /*判断是否邮箱*/
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("auth_type")
    public String auth_type;
    @Expose
    @SerializedName("uzone")
    public String uzone; /*用户账户根域名，国外使用*/

    /**
     * A null object leaves every string null and login_users empty; otherwise optString turns a
     * missing key into an empty string.
     */
    public AuthedUsers(JSONObject o) throws JSONException {
        super(o);
        if (o == null) {
            return;
        }
        result = o.optString("result");
        // A missing or non-array login_users leaves the list empty; an element that is not an
        // object makes getJSONObject throw JSONException, which aborts the whole constructor.
        JSONArray jsonArray = o.optJSONArray("login_users");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                login_users.add(new AuthedUser(jsonArray.getJSONObject(i)));
            }
        }
        need_register = o.optString("need_register");
        is_email_register = o.optString("is_email_register");
        email = o.optString("email");
        auth_type = o.optString("auth_type");
        uzone = o.optString("uzone");
    }

    /**
     * The match ignores case, so "TRUE" gives true while "1", "" or null give false.
     */
    public boolean needRegister() {
        return "true".equalsIgnoreCase(need_register);
    }

    public static AuthedUsers fromJsonObject(JSONObject object) throws JSONException {
        return new AuthedUsers(object);
    }

    /**
     * Non-static inner class: each instance holds its enclosing AuthedUsers, so code outside this
     * class needs an outer instance, as in outer.new AuthedUser(obj).
     */
    public class AuthedUser extends YunData {
        public AuthedUser(JSONObject o) {
            super(o);
            if (o == null) {
                return;
            }
            userid = o.optString("userid");
            account = o.optString("account");
            nickname = o.optString("nickname");
            company_name = o.optString("company_name");
            avatar_url = o.optString("avatar_url");
        }
        @Expose
        @SerializedName("userid")
        public String userid;
        @Expose
        @SerializedName("account")
        public String account;
        @Expose
        @SerializedName("nickname")
        public String nickname;
        @Expose
        @SerializedName("company_name")
        public String company_name;
        @Expose
        @SerializedName("avatar_url")
        public String avatar_url;
    }
}
