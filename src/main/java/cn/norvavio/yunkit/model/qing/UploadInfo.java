package cn.norvavio.yunkit.model.qing;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Where to upload a file, as the drive server answers an upload create/update request: the
 * storage (store, object key), the signed request (url, headers, a static url that may be used
 * instead), extra parameters of the storage, and the stores still left to try if this one fails
 * ("retry_stores", joined with "_" like the client stores sent).
 */
public class UploadInfo {
    private final String mStore;
    private final String mKey;
    private final String mUrl;
    private final String mStaticUploadUrl;
    private final String mRetryStores;
    private final Map<String, String> mHeaders = new HashMap<>();
    private final JSONObject mParams;

    public UploadInfo(JSONObject json) {
        JSONObject info = json.optJSONObject("uploadinfo");
        if (info == null) {
            info = json;
        }
        mStore = info.optString("store");
        mKey = info.optString("key");
        mUrl = info.optString("url");
        mStaticUploadUrl = info.optString("static_upload_url", mUrl);
        mRetryStores = json.optString("retry_stores");
        JSONObject headers = info.optJSONObject("headers");
        if (headers != null) {
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mHeaders.put(key, headers.optString(key));
            }
        }
        JSONObject params = info.optJSONObject("params");
        mParams = params != null ? params : new JSONObject();
    }

    public String getStore() {
        return mStore;
    }

    public String getKey() {
        return mKey;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getStaticUploadUrl() {
        return mStaticUploadUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * A parameter of the storage, "" when absent.
     */
    public String getParamsString(String name) {
        return mParams.optString(name);
    }

    public JSONObject getParams() {
        return mParams;
    }

    public String getRetryStores() {
        return mRetryStores;
    }
}
