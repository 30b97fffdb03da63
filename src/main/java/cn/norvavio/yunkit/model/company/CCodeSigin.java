/*
 * Holds a companyid, userid, wps_sid string, accessid and secretkey, built from explicit values or
 * parsed from JSON; this class offers no way back to JSON.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CCodeSigin extends YunData {
    @Expose
    @SerializedName("companyid")
    public final long companyid;

    @Expose
    @SerializedName("wps_sid")
    public final String wps_sid;

    @Expose
    @SerializedName("userid")
    public final long userid;

    @Expose
    @SerializedName("accessid")
    public final String accessid;

    @Expose
    @SerializedName("secretkey")
    public final String secretkey;

    public CCodeSigin(final long companyid, final String wps_sid, final long userid, final String accessid, final String secretkey) {
        super(EMPTY_JSON);

        this.companyid = companyid;
        this.wps_sid = wps_sid;
        this.userid = userid;
        this.accessid = accessid;
        this.secretkey = secretkey;
    }

    public CCodeSigin(final JSONObject json) throws JSONException {
        super(json);

        // companyid, wps_sid and userid are required and throw JSONException when missing, while
        // accessid and secretkey are optional and default to empty strings.
        this.companyid = json.getLong("companyid");
        this.wps_sid = json.getString("wps_sid");
        this.userid = json.getLong("userid");
        this.accessid = json.optString("accessid");
        this.secretkey = json.optString("secretkey");
    }

    public static CCodeSigin fromJsonObject(final JSONObject json)
            throws JSONException {
        // Null input gives null, so a caller can pass an optJSONObject result straight in.
        if (json == null) {
            return null;
        }
        return new CCodeSigin(json);
    }
}
