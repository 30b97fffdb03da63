/*
 * Holds one agreement entry whose id, name and version fields Gson fills from the reply keys of
 * the same names.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One agreement version: its id and name.
 */
public class Agreement extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("version")
    public String version;

    public Agreement() {
    }
}
