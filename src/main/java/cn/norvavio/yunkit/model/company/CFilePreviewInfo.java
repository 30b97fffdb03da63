/*
 * Holds a preview url and a numeric expiration, both required when parsed from JSON.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CFilePreviewInfo extends YunData {
    @Expose
    @SerializedName("url")
    public final String url;

    @Expose
    @SerializedName("expiration")
    public final long expiration;

    public CFilePreviewInfo(final String url, final long expiration) {
        super(EMPTY_JSON);

        this.url = url;
        this.expiration = expiration;
    }

    public CFilePreviewInfo(final JSONObject json) throws JSONException {
        super(json);

        this.url = json.getString("url");
        // Unlike CFileDownloadInfo, expiration is read as a long, so a missing or non-numeric
        // value throws JSONException.
        this.expiration = json.getLong("expiration");
    }

    public static CFilePreviewInfo fromJsonObject(final JSONObject json)
            throws JSONException {
        // Null input gives null rather than an exception.
        if (json == null) {
            return null;
        }
        return new CFilePreviewInfo(json);
    }
}
