/*
 * Login response holding the result, msg and changepwd strings and an optional Session, all read
 * from a JSONObject by the constructor.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.session.Session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult extends YunData {

    @Expose
    @SerializedName("result")
    public String result;
    @Expose
    @SerializedName("msg")
    public String msg;
    @Expose
    @SerializedName("changepwd")
    public String changepwd; /*是否要修改密码*/
    @Expose
    @SerializedName("session")
    public Session session;

    /**
     * A null object leaves every field null; otherwise missing keys become empty strings.
     */
    public LoginResult(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        if (jsonObject == null) {
            return;
        }
        result = jsonObject.optString("result");
        msg = jsonObject.optString("msg");
        changepwd = jsonObject.optString("changepwd");
        msg = jsonObject.optString("msg");
        // session is built only when the key holds a JSON object; otherwise it stays null.
        JSONObject sessionObj = jsonObject.optJSONObject("session");
        if (sessionObj!=null){
            session = Session.fromJson(sessionObj);
        }
    }

    /**
     * The match is case-sensitive, unlike AuthedUsers.needRegister, so "True" gives false here.
     */
    public boolean needChangePwd() {
        return "true".equals(changepwd);
    }

    public static LoginResult fromJsonObject(JSONObject object) throws JSONException {
        return new LoginResult(object);
    }
}
