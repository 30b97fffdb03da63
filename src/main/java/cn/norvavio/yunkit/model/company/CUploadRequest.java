/*
 * Holds an upload type string and the CHttpRequest that goes with it, parsed from JSON or given
 * directly.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CUploadRequest extends YunData {
    @Expose
    @SerializedName("type")
    public final String type;

    @Expose
    @SerializedName("request")
    public final CHttpRequest request;

    public CUploadRequest(final String type, final CHttpRequest request) {
        super(EMPTY_JSON);

        this.type = type;
        this.request = request;
    }

    public CUploadRequest(final JSONObject json) throws JSONException {
        super(json);

        // type is required; request becomes null when absent, and a present request object must
        // carry method and url, or JSONException propagates.
        this.type = json.getString("type");
        this.request = CHttpRequest.fromJsonObject(json.optJSONObject("request"));
    }

    public static CUploadRequest fromJsonObject(final JSONObject json)
            throws JSONException {
        if (json == null) {
            return null;
        }
        return new CUploadRequest(json);
    }
}
