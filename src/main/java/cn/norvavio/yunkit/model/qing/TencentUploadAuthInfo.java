package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A signed upload to Tencent COS: where to PUT, and the date and authorization to send.
 */
public class TencentUploadAuthInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("upload_url")
    public String upload_url;
    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("authorization")
    public String authorization;
}
