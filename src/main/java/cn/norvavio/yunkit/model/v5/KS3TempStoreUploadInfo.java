package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.qing.KS3UploadAuthInfo;

import org.json.JSONObject;

/**
 * Where a temporary file goes: its key in the temp store and the signed ks3 upload.
 */
public class KS3TempStoreUploadInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public final String key;
    public final KS3UploadAuthInfo authInfo;

    public KS3TempStoreUploadInfo(JSONObject o) {
        super(o);
        key = o.optString("key");
        JSONObject auth = o.optJSONObject("uploadinfo");
        authInfo = new KS3UploadAuthInfo(auth != null ? auth : o);
    }
}
