package cn.norvavio.yunkit.model.store;

/**
 * What OBS answered for an uploaded object: its etag.
 */
public class ObsUpload {
    private final String mETag;

    public ObsUpload(String eTag) {
        mETag = eTag;
    }

    public String getETag() {
        return mETag;
    }
}
