/*
 * Pairs an id with optional CHashes and CFileInfo values, parsing each nested part from JSON
 * through that type's own factory.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CCommitInfo extends YunData {
    @Expose
    @SerializedName("id")
    public final String id;

    @Expose
    @SerializedName("hashes")
    public final CHashes hashes;

    @Expose
    @SerializedName("file")
    public final CFileInfo file;

    public CCommitInfo(final String id, final CHashes hashes, final CFileInfo file) {
        super(EMPTY_JSON);

        this.id = id;
        this.hashes = hashes;
        this.file = file;
    }

    public CCommitInfo(final JSONObject json) throws JSONException {
        super(json);

        this.id = json.getString("id");
        // An absent or non-object hashes or file key gives null, because optJSONObject returns
        // null and both factories pass null through; a present file object still needs every
        // CFileInfo required key, or JSONException propagates.
        this.hashes = CHashes.fromJsonObject(json.optJSONObject("hashes"));
        this.file = CFileInfo.fromJsonObject(json.optJSONObject("file"));
    }

    public static CCommitInfo fromJsonObject(final JSONObject json)
            throws JSONException {
        if (json == null) {
            return null;
        }
        return new CCommitInfo(json);
    }
}
