/*
 * Holds the same recovery file record as RecoveryInfo and parses JSON the same way, with three
 * differences: the size is bound to the key "fszie", there is no root field, and groupName comes
 * last in the value constructor. Missing mandatory core fields make parsing fail. Placement
 * fields, group_name and the three people are optional. Construction goes through the public
 * fromJsonObject, since both constructors are package-private.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryInfoV3 extends YunData {
    @Expose
    @SerializedName("fsha")
    public final String fsha;
    @Expose
    @SerializedName("ctime")
    public final long ctime;
    @Expose
    @SerializedName("parentid")
    public final String parentid;
    /**
     * Both the Gson name and the JSON constructor use the key "fszie", so a payload that carries
     * only "fsize" fails to parse with this class.
     */
    @Expose
    @SerializedName("fszie")
    public final long fszie;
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
    @SerializedName("storeid")
    public final String storeid;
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

    @Expose
    @SerializedName("group_name")
    public final String groupName;

    private static final long serialVersionUID = 5205868305102550421L;

    /**
     * FileCreatorInfo arguments are stored in RoleBaseInfo fields, so FileCreatorInfo must be a
     * RoleBaseInfo.
     */
    RecoveryInfoV3(String fsha, long ctime, String parentid, long fszie, long fver, String ftype, String fname,
                   long mtime, String groupid, String fileid, int store, String storeid,
                   boolean deleted, FileCreatorInfo creator, FileCreatorInfo modifier, FileCreatorInfo operator, String groupName) {
        super(EMPTY_JSON);
        this.fsha = fsha;
        this.ctime = ctime;
        this.parentid = parentid;
        this.fszie = fszie;
        this.fver = fver;
        this.ftype = ftype;
        this.fname = fname;
        this.mtime = mtime;
        this.groupid = groupid;
        this.fileid = fileid;
        this.storeid = storeid;
        this.store = store;
        this.deleted = deleted;
        this.creator = creator;
        this.modifier = modifier;
        this.operator = operator;
        this.groupName = groupName;
    }

    /**
     * The get getters for fsha, ctime, fszie, fver, ftype, fname and mtime throw JSONException
     * when a key is missing. The opt getters give the rest an empty string, 0 or false.
     */
    RecoveryInfoV3(JSONObject json) throws JSONException {
        super(json);
        fsha = json.getString("fsha");
        ctime = json.getLong("ctime");
        parentid = json.optString("parentid");
        fszie = json.getLong("fszie");
        fver = json.getLong("fver");
        ftype = json.getString("ftype");
        fname = json.getString("fname");
        mtime = json.getLong("mtime");
        groupid = json.optString("groupid");
        fileid = json.optString("fileid");
        storeid = json.optString("storeid");
        store = json.optInt("store");
        deleted = json.optBoolean("deleted");

        // An absent group_name becomes an empty string, not null.
        groupName = json.optString("group_name");

        // optJSONObject screens out missing and non-object values, so getJSONObject cannot throw
        // here and the person is null in either case; modifier and operator below follow the same
        // rule.
        if (json.optJSONObject("creator") != null) {
            creator = new RoleBaseInfo(json.getJSONObject("creator"));
        } else {
            creator = null;
        }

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
     * Expects a non-null object; a JSONException from a missing mandatory key propagates to the
     * caller.
     */
    public static RecoveryInfoV3 fromJsonObject(JSONObject json) throws JSONException {
        return new RecoveryInfoV3(json);
    }
}
