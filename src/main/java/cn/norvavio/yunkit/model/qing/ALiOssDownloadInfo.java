package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Where to download a file from Aliyun OSS: its url, a static url that may be used instead, and the
 * hashes to verify it with.
 */
public class ALiOssDownloadInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("static_url")
    public String staticUrl;
    @Expose
    @SerializedName("md5")
    public String md5;
    @Expose
    @SerializedName("sha1")
    public String sha1;

    public ALiOssDownloadInfo(JSONObject o) {
        super(o);
        url = o.optString("url");
        staticUrl = o.optString("static_url");
        md5 = o.optString("md5");
        sha1 = o.optString("sha1");
    }
}
