/*
 * Pairs an app identity with a user identity, the form CFileInfo uses for created_by and
 * updated_by.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CIdentityObj extends YunData {
    @Expose
    @SerializedName("app")
    public final CIdentity app;

    @Expose
    @SerializedName("user")
    public final CIdentity user;

    public CIdentityObj(final CIdentity app, final CIdentity user) {
        super(EMPTY_JSON);

        this.app = app;
        this.user = user;
    }

    public CIdentityObj(final JSONObject json) throws JSONException {
        super(json);

        // Either side is null when its key is absent or not an object, and a present one without
        // an id makes the whole parse throw JSONException.
        this.app = CIdentity.fromJsonObject(json.optJSONObject("app"));
        this.user = CIdentity.fromJsonObject(json.optJSONObject("user"));
    }

    public static CIdentityObj fromJsonObject(final JSONObject json)
            throws JSONException {
        if (json == null) {
            return null;
        }
        return new CIdentityObj(json);
    }
}
