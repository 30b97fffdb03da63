/*
 * Has no JSON constructor of its own. Gson fills used and total from the keys of the same names,
 * and both stay 0 when those keys are absent.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cloud space of a user in bytes.
 */
public class V3SpaceInfo extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("used")
    public long used;
    @Expose
    @SerializedName("total")
    public long total;

    public V3SpaceInfo() {
    }
}
