/*
 * Holds a download url, its expiration and optional content hashes, read from JSON or given
 * directly.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CFileDownloadInfo extends YunData {
    @Expose
    @SerializedName("url")
    public final String url;

    /**
     * Kept as text and read with getString, whereas CFilePreviewInfo stores its expiration as a
     * long.
     */
    @Expose
    @SerializedName("expiration")
    public final String expiration;

    @Expose
    @SerializedName("hashes")
    public final CHashes hashes;

    public CFileDownloadInfo(final String url, final String expiration, final CHashes hashes) {
        super(EMPTY_JSON);

        this.url = url;
        this.expiration = expiration;
        this.hashes = hashes;
    }

    public CFileDownloadInfo(final JSONObject json) throws JSONException {
        super(json);

        // url and expiration are required and throw JSONException when missing; hashes is null
        // when its key is absent or not an object.
        this.url = json.getString("url");
        this.expiration = json.getString("expiration");
        this.hashes = CHashes.fromJsonObject(json.optJSONObject("hashes"));
    }

    public static CFileDownloadInfo fromJsonObject(final JSONObject json)
            throws JSONException {
        if (json == null) {
            return null;
        }
        return new CFileDownloadInfo(json);
    }
}
