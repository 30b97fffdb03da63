/*
 * Holds one identity: a required id plus optional external_id and display_name, used by
 * CIdentityObj for its app and user entries.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CIdentity extends YunData {
    @Expose
    @SerializedName("id")
    public final String id;

    @Expose
    @SerializedName("external_id")
    public final String external_id;

    @Expose
    @SerializedName("display_name")
    public final String display_name;

    public CIdentity(final String id, final String external_id, final String display_name) {
        super(EMPTY_JSON);

        this.id = id;
        this.external_id = external_id;
        this.display_name = display_name;
    }

    public CIdentity(final JSONObject json) throws JSONException {
        super(json);

        // id throws JSONException if missing, while the other two default to empty strings; for
        // example, {"id":"7"} gives an empty external_id and display_name.
        this.id = json.getString("id");
        this.external_id = json.optString("external_id");
        this.display_name = json.optString("display_name");
    }

    public static CIdentity fromJsonObject(final JSONObject json)
            throws JSONException {
        if (json == null) {
            return null;
        }
        return new CIdentity(json);
    }
}
