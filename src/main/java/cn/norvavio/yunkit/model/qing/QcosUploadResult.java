package cn.norvavio.yunkit.model.qing;

import org.json.JSONObject;

/**
 * What Tencent COS answered for an uploaded object: its etag (the ETag header ApiRequest adds to
 * the reply).
 */
public class QcosUploadResult {
    private final String mEtag;

    public QcosUploadResult(JSONObject json) {
        mEtag = json.optString("ETag", json.optString("Etag", json.optString("etag")));
    }

    public String getEtag() {
        return mEtag;
    }
}
