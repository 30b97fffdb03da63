/*
 * Holds one entry of the device folder listing as Gson reads it: each public field takes the JSON
 * key of the same name, with ids, size, version and the two times as long values and the name,
 * hash, type and store id as strings.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file in the user's "my device" folder, read with Gson.
 */
public class MyDeviceFile extends YunData {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as long, like the other ids, so a large value is read without narrowing.
     */
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("groupid")
    public long groupid;
    @Expose
    @SerializedName("parentid")
    public long parentid;
    @Expose
    @SerializedName("fname")
    public String fname;
    @Expose
    @SerializedName("fsize")
    public long fsize;
    @Expose
    @SerializedName("fsha")
    public String fsha;
    @Expose
    @SerializedName("ftype")
    public String ftype;
    @Expose
    @SerializedName("fver")
    public long fver;
    @Expose
    @SerializedName("ctime")
    public long ctime;
    @Expose
    @SerializedName("mtime")
    public long mtime;
    @Expose
    @SerializedName("storeid")
    public String storeid;
}
