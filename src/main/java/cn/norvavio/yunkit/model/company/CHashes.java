/*
 * Holds an md5 and sha1 digest pair, parsed leniently from JSON and written back through
 * toJSONObject.
 */
package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CHashes extends YunData {
    @Expose
    @SerializedName("md5")
    public final String md5;

    @Expose
    @SerializedName("sha1")
    public final String sha1;

    public CHashes(final String md5, final String sha1) {
        super(EMPTY_JSON);

        this.md5 = md5;
        this.sha1 = sha1;
    }

    /**
     * Both keys are optional and default to empty strings, and this constructor declares no
     * checked exception.
     */
    public CHashes(final JSONObject json) {
        super(json);

        this.md5 = json.optString("md5");
        this.sha1 = json.optString("sha1");
    }

    /**
     * Wraps any JSONException from put in a YunException, so callers handle the library's own
     * exception type.
     */
    public JSONObject toJSONObject() throws YunException {
        final JSONObject json = new JSONObject();
        try {
            json.put("md5", this.md5);
            json.put("sha1", this.sha1);
            return json;
        } catch (final JSONException e) {
            throw new YunException(e);
        }
    }

    public static CHashes fromJsonObject(final JSONObject json) {
        // Null input gives null, which CCommitInfo and CFileDownloadInfo rely on when their hashes
        // key is absent.
        if (json == null) {
            return null;
        }
        return new CHashes(json);
    }
}
