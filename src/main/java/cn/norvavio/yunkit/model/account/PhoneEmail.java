/*
 * Holds the bound phone and e-mail as a string map that Gson fills from the reply's "detail"
 * object.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The bound phone and e-mail.
 */
public class PhoneEmail extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("detail")
    public Map<String,String> detail;

    public PhoneEmail() {
    }
}
