/*
 * Keeps the upload token for the avatar store, which Gson reads into the token field from the
 * reply's "token" key.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Upload token of the avatar store.
 */
public class AvatarQiNiuToken extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("token")
    public String token;

    public AvatarQiNiuToken() {
    }
}
