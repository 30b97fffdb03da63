package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where to download a file from (v5): the store, the url, the size, and the checksums to verify
 * it with.
 */
public class UnivDownloadInfoV5 extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("store")
    public String store;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("fsize")
    public long fsize;
    @Expose
    @SerializedName("checksums")
    public CheckSum checksum;

    public static class CheckSum extends YunData {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("md5")
        public String md5;
        @Expose
        @SerializedName("sha1")
        public String sha1;
        @Expose
        @SerializedName("sha256")
        public String sha256;
    }
}
