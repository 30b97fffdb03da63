package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Temporary S3 credentials for one upload: the keys and session token, and where the object goes
 * (upload host, region, bucket, key).
 */
public class S3UploadAuthInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("accesskey")
    public String accesskey;
    @Expose
    @SerializedName("secretkey")
    public String secretkey;
    @Expose
    @SerializedName("sessiontoken")
    public String sessiontoken;
    @Expose
    @SerializedName("uploadhost")
    public String uploadhost;
    @Expose
    @SerializedName("region")
    public String region;
    @Expose
    @SerializedName("bucket")
    public String bucket;
    @Expose
    @SerializedName("key")
    public String key;
}
