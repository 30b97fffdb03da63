package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the avatar upload token for S3.
 */
public class S3Auth extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("uptoken")
    public S3AuthInfo uptoken;

    public S3Auth() {
    }
}
