/*
 * Carries the authorization code of a passport reply, which Gson reads into the code field from
 * the "code" key.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An authorization code granted by the passport service.
 */
public class AuthorizeData extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("code")
    public String code;

    public AuthorizeData() {
    }
}
