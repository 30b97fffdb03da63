/*
 * Parses a wps3 upload reply into an immutable etag and sha1 pair, which can only be built through
 * fromJsonObject.
 */
package cn.norvavio.yunkit.model.store;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What wps3 answered for an uploaded object.
 */
public class Wps3UploadResult {
    private final String mEtag;
    private final String mSha1;

    private Wps3UploadResult(String etag, String sha1) {
        mEtag = etag;
        mSha1 = sha1;
    }

    public static Wps3UploadResult fromJsonObject(JSONObject json) throws JSONException {
        // A lowercase "etag" key is read first; without it "ETag", then "Etag", then "" is used. A
        // missing "sha1" also gives "".
        String etag = json.has("etag") ? json.getString("etag") : json.optString("ETag", json.optString("Etag"));
        return new Wps3UploadResult(etag, json.optString("sha1"));
    }

    public String getEtag() {
        return mEtag;
    }

    public String getSha1() {
        return mSha1;
    }
}
