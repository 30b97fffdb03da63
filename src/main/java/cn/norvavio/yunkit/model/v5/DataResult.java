/*
 * Holds the result and msg strings of a reply, filled by Gson from the keys of the same names.
 * Either field stays null when its key is absent.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply that carries a result and data.
 */
public class DataResult extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("result")
    public String result;
    @Expose
    @SerializedName("msg")
    public String msg;

    public DataResult() {
    }
}
