package cn.norvavio.yunkit.model.store;

import org.json.JSONObject;

/**
 * What ks3 answered for an uploaded object: its etag, the sha1 it computed and the new name it
 * was stored under.
 */
public class Ks3Upload {
    private final String mETag;
    private final String mSha1;
    private final String mNewfilename;

    public Ks3Upload(String eTag, String sha1, String newfilename) {
        mETag = eTag;
        mSha1 = sha1;
        mNewfilename = newfilename;
    }

    /**
     * The upload reply; the etag is the ETag header that ApiRequest adds to it.
     */
    public static Ks3Upload fromJsonObject(JSONObject json) {
        String eTag = json.optString("ETag", json.optString("Etag", json.optString("etag")));
        return new Ks3Upload(eTag, json.optString("sha1"), json.optString("newfilename"));
    }

    public String getETag() {
        return mETag;
    }

    public String getSha1() {
        return mSha1;
    }

    public String getNewfilename() {
        return mNewfilename;
    }
}
