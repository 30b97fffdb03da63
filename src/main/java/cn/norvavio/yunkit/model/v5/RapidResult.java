package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a rapid upload: the stored object that already has the file's content.
 */
public class RapidResult extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("store")
    private String mStore;
    @Expose
    @SerializedName("etag")
    private String mETag;
    @Expose
    @SerializedName("key")
    private String mKey;

    public String getStore() {
        return mStore;
    }

    public String getETag() {
        return mETag;
    }

    public String getKey() {
        return mKey;
    }
}
