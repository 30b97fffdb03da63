/*
 * Reads one file record into public fields. It can be built through its JSONObject constructor or
 * through Gson, which uses the Expose and SerializedName annotations with the same JSON keys. The
 * constructor first hands the whole object to YunData, then takes the record either from a nested
 * "fileinfo" object or from the object itself. Every field is filled with an opt read, so a
 * missing key gives "", 0 or false instead of throwing. Creator and modifier are parsed as
 * RoleBaseInfo only when they are present as objects.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file of the v3 drive API. A reply about one file may nest it under "fileinfo".
 */
public class FileInfoV3 extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String fileId;
    @Expose
    @SerializedName("groupid")
    public String groupId;
    @Expose
    @SerializedName("parentid")
    public String parentId;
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
    public int fver;
    @Expose
    @SerializedName("ctime")
    public long ctime;
    @Expose
    @SerializedName("mtime")
    public long mtime;
    @Expose
    @SerializedName("store")
    public int store;
    @Expose
    @SerializedName("storeid")
    public String storeId;
    @Expose
    @SerializedName("deleted")
    public boolean deleted;
    @Expose
    @SerializedName("link_group_id")
    public String linkGroupId;
    @Expose
    @SerializedName("creator")
    public RoleBaseInfo creator;
    @Expose
    @SerializedName("modifier")
    public RoleBaseInfo modifier;

    public FileInfoV3(JSONObject o) throws JSONException {
        super(o);
        // For {"fileinfo":{"fname":"a.txt"}} the fields come from the inner object; for
        // {"fname":"a.txt"} they come from o itself.
        JSONObject info = o.optJSONObject("fileinfo");
        if (info == null) {
            info = o;
        }
        fileId = info.optString("id");
        groupId = info.optString("groupid");
        parentId = info.optString("parentid");
        fname = info.optString("fname");
        // For a missing or non-numeric "fsize", optLong returns 0, so a size of 0 cannot be told
        // apart from an absent one.
        fsize = info.optLong("fsize");
        fsha = info.optString("fsha");
        ftype = info.optString("ftype");
        fver = info.optInt("fver");
        ctime = info.optLong("ctime");
        mtime = info.optLong("mtime");
        store = info.optInt("store");
        storeId = info.optString("storeid");
        deleted = info.optBoolean("deleted");
        linkGroupId = info.optString("link_group_id");
        // A missing or non-object "creator" or "modifier" leaves that field null, so readers must
        // check it before use.
        JSONObject c = info.optJSONObject("creator");
        creator = c != null ? RoleBaseInfo.fromJsonObject(c) : null;
        JSONObject m = info.optJSONObject("modifier");
        modifier = m != null ? RoleBaseInfo.fromJsonObject(m) : null;
    }

    /**
     * Passes o straight to the constructor with no null check, unlike the null-returning factories
     * of the role classes.
     */
    public static FileInfoV3 fromJsonObject(JSONObject o) throws JSONException {
        return new FileInfoV3(o);
    }
}
