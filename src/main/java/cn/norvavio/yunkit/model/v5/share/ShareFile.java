/*
 * One shared file, mapped by Gson through its annotations or built from a JSONObject that uses the
 * same keys.
 */
package cn.norvavio.yunkit.model.v5.share;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ShareFile extends YunData {
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("groupid")
    public String groupid;

    @Expose
    @SerializedName("ftype")
    public String ftype;

    @Expose
    @SerializedName("fname")
    public String fname;

    @Expose
    @SerializedName("fsize")
    public long fsize;

    @Expose
    @SerializedName("ctime")
    public long ctime;

    @Expose
    @SerializedName("mtime")
    public long mtime;

    @Expose
    @SerializedName("linkgroupid")
    public String linkgroupid;

    public ShareFile() {
    }

    /**
     * Missing keys give empty strings for the text fields and 0 for fsize, ctime and mtime, so 0
     * also stands for an absent size or timestamp.
     */
    public ShareFile(JSONObject jsonObject) {
        super(jsonObject);
        id = jsonObject.optString("id");
        groupid = jsonObject.optString("groupid");
        ftype = jsonObject.optString("ftype");
        fname = jsonObject.optString("fname");
        fsize = jsonObject.optLong("fsize");
        ctime = jsonObject.optLong("ctime");
        mtime = jsonObject.optLong("mtime");
        linkgroupid = jsonObject.optString("linkgroupid");
    }

    /**
     * Null in, null out; any other input goes to the JSONObject constructor.
     */
    public static ShareFile fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new ShareFile(jsonObject);
    }

}
