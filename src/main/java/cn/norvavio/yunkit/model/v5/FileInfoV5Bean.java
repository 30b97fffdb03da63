/*
 * Reads the file part of a v5 file entry by hand from a JSON object into public fields, with the
 * Gson annotations naming the same keys for serialization. The ids, size, version and times are
 * longs, and the name, hash and type are strings. The creator is built from the nested creator
 * object.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.v3.RoleBaseInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The file part of a v5 file entry.
 */
public class FileInfoV5Bean extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public long fileId;
    @Expose
    @SerializedName("groupid")
    public long groupId;
    @Expose
    @SerializedName("parentid")
    public long parentId;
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
    @SerializedName("link_group_id")
    public long linkGroupId;
    @Expose
    @SerializedName("user_nickname")
    public String user_nickname;
    @Expose
    @SerializedName("creator")
    public RoleBaseInfo creator;

    public FileInfoV5Bean(JSONObject o) throws JSONException {
        super(o);
        // The opt getters never throw for a missing key: longs become 0 and strings become "".
        // optLong also parses numeric strings, so "42" gives 42 and "abc" gives 0.
        fileId = o.optLong("id");
        groupId = o.optLong("groupid");
        parentId = o.optLong("parentid");
        fname = o.optString("fname");
        fsize = o.optLong("fsize");
        fsha = o.optString("fsha");
        ftype = o.optString("ftype");
        fver = o.optLong("fver");
        ctime = o.optLong("ctime");
        mtime = o.optLong("mtime");
        linkGroupId = o.optLong("link_group_id");
        user_nickname = o.optString("user_nickname");
        // optJSONObject gives null when creator is missing or is not an object, and that null is
        // passed on to RoleBaseInfo.fromJsonObject.
        creator = RoleBaseInfo.fromJsonObject(o.optJSONObject("creator"));
    }

    /**
     * There is no null check here, unlike the fromJsonObject methods that return null; the object
     * goes straight to the constructor, which calls optLong on it.
     */
    public static FileInfoV5Bean fromJsonObject(JSONObject o) throws JSONException {
        return new FileInfoV5Bean(o);
    }
}
