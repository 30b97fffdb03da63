/*
 * Reads the name and avatar of a third-party user with no account yet, by hand through the
 * constructor. fromJsonObject only forwards to that constructor.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The third-party user not yet registered: its name and avatar.
 */
public class UnRegisterInfo extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("avatar")
    public String avatar;

    public UnRegisterInfo(JSONObject o) {
        super(o);
        // A null reply leaves both fields null.
        if (o == null) {
            return;
        }
        // optString turns a missing key into an empty string, so callers of a non-null reply see
        // "" rather than null for both fields.
        nickname = o.optString("nickname");
        avatar = o.optString("avatar");
    }

    public static UnRegisterInfo fromJsonObject(JSONObject o) {
        // Never returns null, even for a null object.
        return new UnRegisterInfo(o);
    }
}
