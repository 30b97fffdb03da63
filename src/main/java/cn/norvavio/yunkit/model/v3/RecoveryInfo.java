/*
 * Represents a file record used for recovery: hash, size, version, type, name, timestamps, group
 * and store placement, a deleted flag, and the creator, modifier and operator. Records are parsed
 * through the public fromJsonObject, since both constructors are package-private. The core file
 * fields are mandatory, and parsing fails when one is absent. Placement fields and the three
 * people are optional.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryInfo extends YunData {
    @Expose
    @SerializedName("fsha")
    public final String fsha;
    @Expose
    @SerializedName("ctime")
    public final long ctime;
    @Expose
    @SerializedName("parentid")
    public final String parentid;
    @Expose
    @SerializedName("fsize")
    public final long fsize;
    @Expose
    @SerializedName("fver")
    public final long fver;
    @Expose
    @SerializedName("ftype")
    public final String ftype;
    @Expose
    @SerializedName("fname")
    public final String fname;
    @Expose
    @SerializedName("mtime")
    public final long mtime;
    @Expose
    @SerializedName("groupid")
    public final String groupid;
    @Expose
    @SerializedName("fileid")
    public final String fileid;
    @Expose
    @SerializedName("group_name")
    public final String groupName;
    @Expose
    @SerializedName("storeid")
    public final String storeid;
    @Expose
    @SerializedName("root")
    public final int root;
    @Expose
    @SerializedName("store")
    public final int store;
    @Expose
    @SerializedName("deleted")
    public final boolean deleted;

    @Expose
    @SerializedName("creator")
    public final RoleBaseInfo creator;
    @Expose
    @SerializedName("modifier")
    public final RoleBaseInfo modifier;
    @Expose
    @SerializedName("operator")
    public final RoleBaseInfo operator;

    private static final long serialVersionUID = 5205868305102550420L;

    /**
     * The people arrive as FileCreatorInfo but are stored in RoleBaseInfo fields, which requires
     * FileCreatorInfo to be a RoleBaseInfo; note that store comes before root in the parameter
     * list.
     */
    RecoveryInfo(String fsha, long ctime, String parentid, long fsize, long fver, String ftype, String fname,
                 long mtime, String groupid, String fileid, String groupName, int store, int root, String storeid,
                 boolean deleted, FileCreatorInfo creator, FileCreatorInfo modifier, FileCreatorInfo operator) {
        super(EMPTY_JSON);
        this.fsha = fsha;
        this.ctime = ctime;
        this.parentid = parentid;
        this.fsize = fsize;
        this.fver = fver;
        this.ftype = ftype;
        this.fname = fname;
        this.mtime = mtime;
        this.groupid = groupid;
        this.fileid = fileid;
        this.groupName = groupName;
        this.storeid = storeid;
        this.root = root;
        this.store = store;
        this.deleted = deleted;
        this.creator = creator;
        this.modifier = modifier;
        this.operator = operator;
    }

    /**
     * fsha, ctime, fsize, fver, ftype, fname and mtime use get getters and throw JSONException
     * when missing or of the wrong type, so a record without fsize cannot be built at all. The
     * other scalars use opt getters and default to an empty string, 0 or false.
     */
    RecoveryInfo(JSONObject json) throws JSONException {
        super(json);
        fsha = json.getString("fsha");
        ctime = json.getLong("ctime");
        parentid = json.optString("parentid");
        fsize = json.getLong("fsize");
        fver = json.getLong("fver");
        ftype = json.getString("ftype");
        fname = json.getString("fname");
        mtime = json.getLong("mtime");
        groupid = json.optString("groupid");
        fileid = json.optString("fileid");
        groupName = json.optString("group_name");
        storeid = json.optString("storeid");
        store = json.optInt("store");
        root = json.optInt("root");
        deleted = json.optBoolean("deleted");

        // The opt check guards the following getJSONObject, which would throw on a missing key; a
        // creator that is present but not an object also ends up null.
        if (json.optJSONObject("creator") != null) {
            creator = new RoleBaseInfo(json.getJSONObject("creator"));
        } else {
            creator = null;
        }

        // Same rule as creator: an absent or non-object modifier becomes null.
        if (json.optJSONObject("modifier") != null) {
            modifier = new RoleBaseInfo(json.getJSONObject("modifier"));
        } else {
            modifier = null;
        }

        if (json.optJSONObject("operator") != null) {
            operator = new RoleBaseInfo(json.getJSONObject("operator"));
        } else {
            operator = null;
        }
    }

    /**
     * Requires a non-null object, because the constructor reads keys from it without a null check;
     * parsing errors reach the caller as JSONException.
     */
    public static RecoveryInfo fromJsonObject(JSONObject json) throws JSONException {
        return new RecoveryInfo(json);
    }
}
