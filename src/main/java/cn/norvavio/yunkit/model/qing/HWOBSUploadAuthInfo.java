package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A signed upload to HWOBSUploadAuthInfo:Huawei OBS: where to PUT, and the date and authorization to send.
 */
public class HWOBSUploadAuthInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("upload_url")
    private String mUploadUrl;
    @Expose
    @SerializedName("date")
    private String mDate;
    @Expose
    @SerializedName("authorization")
    private String mAuthorization;

    public String getUploadUrl() {
        return mUploadUrl;
    }

    public String getDate() {
        return mDate;
    }

    public String getAuthorization() {
        return mAuthorization;
    }
}
