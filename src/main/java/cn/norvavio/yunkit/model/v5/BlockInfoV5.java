package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A block upload the server created: where the parts go (store, key, upload id) and the
 * checksums a rapid upload would need.
 */
public class BlockInfoV5 extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("store")
    private String mStore;
    @Expose
    @SerializedName("key")
    private String mKey;
    @Expose
    @SerializedName("upload_id")
    private String mUploadId;
    @Expose
    @SerializedName("checksums")
    private List<String> mChecksums;

    public String getStore() {
        return mStore;
    }

    public String getKey() {
        return mKey;
    }

    public String getUploadId() {
        return mUploadId;
    }

    public List<String> getChecksums() {
        return mChecksums;
    }
}
