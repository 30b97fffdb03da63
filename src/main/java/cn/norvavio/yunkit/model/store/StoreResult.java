package cn.norvavio.yunkit.model.store;

/**
 * What a storage service answered for a stored object: its etag and key.
 */
public class StoreResult {
    private final String mEtag;
    private final String mKey;

    public StoreResult(String etag, String key) {
        mEtag = etag;
        mKey = key;
    }

    public String getEtag() {
        return mEtag;
    }

    public String getKey() {
        return mKey;
    }
}
