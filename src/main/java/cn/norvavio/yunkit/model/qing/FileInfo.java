/*
 * Represents one file or folder entry with its hash, size, version, timestamps, owner, group and
 * parent ids, tags and collaboration flag. Instances are built from JSON responses, from
 * FileInfoV3, FileInfoV5 and MyDeviceFile objects, or from explicit values, and the conversion
 * paths turn ids into strings so the rest of the code sees one shape. Apart from tags and tag_time
 * the fields are final, so each constructor must assign every one of them, and fields a source
 * lacks are filled with empty strings, zero or false.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v5.FileInfoV5;
import cn.norvavio.yunkit.model.v5.MyDeviceFile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileInfo extends YunData {
    private static final long serialVersionUID = -6236844660408821891L;

    /**
     * TYPE_FOLDER and TYPE_SHAREFILE are compared with ftype, ignoring case, by isFolder and
     * isShareFile.
     */
    public static final String TYPE_FOLDER = "folder";
    public static final String TYPE_FILE = "file";
    public static final String TYPE_SHAREFILE = "sharefile";

    /**
     * Converts a v3 record; the base gets EMPTY_JSON, so no source JSON is kept. Without a
     * creator, userid and user_nickname become empty strings. b64fname, remarkCount and
     * isCollaborative get fixed defaults, while tags stays null and tag_time 0.
     */
    public FileInfo(FileInfoV3 v3FileInfo) {
        super(EMPTY_JSON);
        result = "";
        fsha = v3FileInfo.fsha;
        ctime = v3FileInfo.ctime;
        parent = v3FileInfo.parentId;
        fsize = v3FileInfo.fsize;
        fver = v3FileInfo.fver;
        if (null != v3FileInfo.creator) {
            userid = String.valueOf(v3FileInfo.creator.id);
            user_nickname = v3FileInfo.creator.name;
        } else {
            userid = "";
            user_nickname = "";
        }
        ftype = v3FileInfo.ftype;
        fname = v3FileInfo.fname;
        mtime = v3FileInfo.mtime;
        groupid = v3FileInfo.groupId;
        fileid = v3FileInfo.fileId;
        b64fname = "";
        storeId = v3FileInfo.storeId;
        remarkCount = 0;
        linkGroupId = v3FileInfo.linkGroupId;
        isCollaborative = false;
    }

    /**
     * Returns null when f or its fileinfo is null. Ids are turned into strings by concatenation,
     * so an id of 42 becomes "42". b64fname and storeId are empty, remarkCount 0, tags null and
     * tag_time 0.
     */
    public static FileInfo fromFileInfoV5(FileInfoV5 f) {
        if (null == f || null == f.fileinfo) {
            return null;
        }
        String result = f.result;
        String fsha = f.fileinfo.fsha;
        long ctime = f.fileinfo.ctime;
        String parent = "" + f.fileinfo.parentId;
        long fsize = f.fileinfo.fsize;
        long fver = f.fileinfo.fver;
        // A missing creator gives an empty userid instead of an exception; the nickname below is
        // read from the file info, not the creator.
        String userid = f.fileinfo.creator != null ? "" + f.fileinfo.creator.id : "";
        String user_nickname = f.fileinfo.user_nickname;
        String ftype = f.fileinfo.ftype;
        String fname = f.fileinfo.fname;
        long mtime = f.fileinfo.mtime;
        String groupid = "" + f.fileinfo.groupId;
        String fileid = "" + f.fileinfo.fileId;
        String linkgroupid = "" + f.fileinfo.linkGroupId;
        return new FileInfo(result, fsha, ctime, parent, fsize, fver, userid, ftype, fname, mtime, groupid, fileid,
                user_nickname, "", "", 0, linkgroupid, false, null, 0);
    }

    /**
     * userid, user_nickname and linkGroupId are empty strings; parentid, groupid and id are
     * converted with String.valueOf. tags stays null and tag_time 0.
     */
    public FileInfo(MyDeviceFile myDeviceFile) {
        super(EMPTY_JSON);
        result = "";
        fsha = myDeviceFile.fsha;
        ctime = myDeviceFile.ctime;
        parent = String.valueOf(myDeviceFile.parentid);
        fsize = myDeviceFile.fsize;
        fver = myDeviceFile.fver;
        userid = "";
        user_nickname = "";
        ftype = myDeviceFile.ftype;
        fname = myDeviceFile.fname;
        mtime = myDeviceFile.mtime;
        groupid = String.valueOf(myDeviceFile.groupid);
        fileid = String.valueOf(myDeviceFile.id);
        b64fname = "";
        storeId = myDeviceFile.storeid;
        remarkCount = 0;
        linkGroupId = "";
        isCollaborative = false;
    }

    /**
     * Full constructor; the overload taking storid and remarkcount delegates here.
     */
    public FileInfo(String result, String fsha, long ctime, String parent, long fsize, long fver, String userid,
            String ftype, String fname, long mtime, String groupid, String fileid, String user_nick_name,
            String b64fname, String storid, int remarkcount, String linkgroupid, boolean collaborative,
            TagInfos tagInfos, long tag_time) {
        super(EMPTY_JSON);
        this.result = result;
        this.fsha = fsha;
        this.ctime = ctime;
        this.parent = parent;
        this.fsize = fsize;
        this.fver = fver;
        this.userid = userid;
        this.ftype = ftype;
        this.fname = fname;
        this.mtime = mtime;
        this.groupid = groupid;
        this.fileid = fileid;
        this.user_nickname = user_nick_name;
        this.b64fname = b64fname;
        this.storeId = storid;
        this.remarkCount = remarkcount;
        this.linkGroupId = linkgroupid;
        this.isCollaborative = collaborative;
        this.tags = tagInfos;
        this.tag_time = tag_time;
    }

    /**
     * Delegates with linkGroupId null, isCollaborative false, no tags and tag_time 0.
     */
    public FileInfo(String result, String fsha, long ctime, String parent, long fsize, long fver, String userid,
            String ftype, String fname, long mtime, String groupid, String fileid, String user_nick_name,
            String b64fname, String storid, int remarkcount) {
        this(result, fsha, ctime, parent, fsize, fver, userid, ftype, fname, mtime, groupid, fileid, user_nick_name,
                b64fname, storid, remarkcount, null, false, null, 0);
    }

    /**
     * Delegates with isCollaborative false; storeId and remarkCount end up as an empty string and
     * 0.
     */
    public FileInfo(String result, String fsha, long ctime, String parent, long fsize, long fver, String userid,
            String ftype, String fname, long mtime, String groupid, String fileid, String user_nick_name,
            String b64fname, String linkgroupid) {
        this(result, fsha, ctime, parent, fsize, fver, userid, ftype, fname, mtime, groupid, fileid, user_nick_name,
                b64fname, linkgroupid, false);
    }

    /**
     * Sets storeId to an empty string and remarkCount to 0 since no such parameters exist, and
     * leaves tags null.
     */
    public FileInfo(String result, String fsha, long ctime, String parent, long fsize, long fver, String userid,
            String ftype, String fname, long mtime, String groupid, String fileid,
            String user_nick_name, String b64fname, String linkgroupid, boolean collaborative) {
        super(EMPTY_JSON);
        this.result = result;
        this.fsha = fsha;
        this.ctime = ctime;
        this.parent = parent;
        this.fsize = fsize;
        this.fver = fver;
        this.userid = userid;
        this.ftype = ftype;
        this.fname = fname;
        this.mtime = mtime;
        this.groupid = groupid;
        this.fileid = fileid;
        this.user_nickname = user_nick_name;
        this.b64fname = b64fname;
        this.storeId = "";
        this.remarkCount = 0;
        this.linkGroupId = linkgroupid;
        this.isCollaborative = collaborative;
        this.tag_time = 0;
    }

    /**
     * Delegates with a null linkGroupId and isCollaborative false.
     */
    public FileInfo(String result, String fsha, long ctime, String parent, long fsize, long fver, String userid,
            String ftype, String fname, long mtime, String groupid, String fileid, String user_nick_name,
            String b64fname) {
        this(result, fsha, ctime, parent, fsize, fver, userid, ftype, fname, mtime, groupid, fileid, user_nick_name,
                b64fname, null, false);
    }

    /**
     * result and is_collaborative are read from the outer object; if it wraps a fileinfo object,
     * every remaining field comes from that inner object, otherwise from the outer one. Required
     * keys use get methods and throw JSONException when missing or of the wrong type, while
     * optional keys fall back to empty strings or 0.
     */
    public FileInfo(JSONObject info) throws JSONException {
        super(info);
        result = info.optString("result");
        isCollaborative = info.optBoolean("is_collaborative");

        JSONObject fileinfo = info.optJSONObject("fileinfo");
        if (fileinfo != null) {
            // Reassigning the parameter switches every later read to the nested object; super has
            // already received the outer one.
            info = fileinfo;
        }

        fsha = info.getString("fsha");
        ctime = info.getLong("ctime");
        parent = info.getString("parent");
        fsize = info.getLong("fsize");
        fver = info.getLong("fver");
        userid = info.getString("userid");
        ftype = info.getString("ftype");
        fname = info.getString("fname");
        mtime = info.getLong("mtime");
        groupid = info.getString("groupid");
        fileid = info.getString("fileid");
        user_nickname = info.optString("user_nickname");
        b64fname = info.optString("b64fname");
        // The JSON key is storid while the field is storeId.
        storeId = info.optString("storid");
        remarkCount = info.optInt("remarkcount");
        linkGroupId = info.optString("linkgroupid");
        // Checked with has so an absent key leaves tag_time at 0 instead of throwing.
        if (info.has("tag_time")) {
            tag_time = info.getLong("tag_time");
        }

        // tags stays null when the array is absent.
        JSONArray tagsJSONArray = info.optJSONArray("tags");
        if (tagsJSONArray != null) {
            tags = TagInfos.fromJSONArray(tagsJSONArray);
        }
    }

    public static FileInfo fromJsonObject(JSONObject info) throws JSONException {
        return new FileInfo(info);
    }

    public final String result;
    @Expose
    @SerializedName("is_collaborative")
    public final boolean isCollaborative;
    @Expose
    @SerializedName("fsha")
    public final String fsha;
    @Expose
    @SerializedName("ctime")
    public final long ctime;
    @Expose
    @SerializedName("parent")
    public final String parent;
    @Expose
    @SerializedName("fsize")
    public final long fsize;
    @Expose
    @SerializedName("fver")
    public final long fver;
    @Expose
    @SerializedName("userid")
    public final String userid;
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
    @SerializedName("user_nickname")
    public final String user_nickname;
    @Expose
    @SerializedName("b64fname")
    public final String b64fname;
    @Expose
    @SerializedName("storid")
    public final String storeId;
    @Expose
    @SerializedName("remarkcount")
    public final int remarkCount;
    @Expose
    @SerializedName("linkgroupid")
    public final String linkGroupId;
    /**
     * Not final: tags and tag_time may be left unset by constructors and changed after
     * construction.
     */
    @Expose
    @SerializedName("tags")
    public TagInfos tags;
    @Expose
    @SerializedName("tag_time")
    public long tag_time;

    /**
     * Case-insensitive; a null ftype gives false instead of an exception.
     */
    public boolean isFolder() {
        return TYPE_FOLDER.equalsIgnoreCase(ftype);
    }

    public boolean isShareFile() {
        return TYPE_SHAREFILE.equalsIgnoreCase(ftype);
    }

    /**
     * tags and tag_time are not included in the output.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                "result='" + result + '\'' +
                ", fsha='" + fsha + '\'' +
                ", ctime=" + ctime +
                ", parent='" + parent + '\'' +
                ", fsize=" + fsize +
                ", fver=" + fver +
                ", userid='" + userid + '\'' +
                ", ftype='" + ftype + '\'' +
                ", fname='" + fname + '\'' +
                ", mtime=" + mtime +
                ", groupid='" + groupid + '\'' +
                ", fileid='" + fileid + '\'' +
                ", user_nickname='" + user_nickname + '\'' +
                ", b64fname='" + b64fname + '\'' +
                ", storeId='" + storeId + '\'' +
                ", remarkCount=" + remarkCount +
                ", linkGroupId='" + linkGroupId + '\'' +
                ", isCollaborative=" + isCollaborative +
                '}';
    }
}
