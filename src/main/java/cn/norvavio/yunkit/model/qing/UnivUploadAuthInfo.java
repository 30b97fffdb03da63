package cn.norvavio.yunkit.model.qing;

import org.json.JSONObject;

/**
 * The upload the drive server prepared for one of the stores the client asked for.
 */
public class UnivUploadAuthInfo {
    public final String store;
    public final UploadInfo uploadInfo;

    private UnivUploadAuthInfo(String store, UploadInfo uploadInfo) {
        this.store = store;
        this.uploadInfo = uploadInfo;
    }

    /**
     * The store is the one the reply names, else the one asked for.
     */
    public static UnivUploadAuthInfo fromJsonObject(JSONObject json, String requestedStore) {
        UploadInfo info = new UploadInfo(json);
        String store = info.getStore().isEmpty() ? requestedStore : info.getStore();
        return new UnivUploadAuthInfo(store, info);
    }
}
