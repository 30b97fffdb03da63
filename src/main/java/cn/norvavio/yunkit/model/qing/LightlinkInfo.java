/*
 * Represents a lightlink, built either from explicit values or from a reply. The JSON constructor
 * reads the link's fields from the nested "lightlink" object when there is one, or from the reply
 * itself. The file name is taken from the top level in preference to the link. Missing numbers
 * become 0, except expire_period, which becomes -1.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A lightlink (a share link of one file). A reply holding one nests it under "lightlink", next to
 * the file's name.
 */
public class LightlinkInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("sid")
    public final String sid;
    @Expose
    @SerializedName("fileid")
    public final String fileid;
    @Expose
    @SerializedName("groupid")
    public final String groupid;
    @Expose
    @SerializedName("userid")
    public final String userid;
    @Expose
    @SerializedName("status")
    public final String status;
    @Expose
    @SerializedName("permission")
    public final String permission;
    @Expose
    @SerializedName("chkcode")
    public final String chkcode;
    @Expose
    @SerializedName("ranges")
    public final String ranges;
    @Expose
    @SerializedName("link_url")
    public final String linkUrl;
    @Expose
    @SerializedName("fname")
    public final String fname;
    @Expose
    @SerializedName("fsize")
    public final Long fsize;
    @Expose
    @SerializedName("ctime")
    public final Long ctime;
    @Expose
    @SerializedName("mtime")
    public final Long mtime;
    @Expose
    @SerializedName("creator_name")
    public final String creatorName;
    @Expose
    @SerializedName("creator_avatar")
    public final String creatorAvatar;
    /**
     * A primitive long, unlike the other times, because the JSON path always supplies a value and
     * falls back to -1.
     */
    @Expose
    @SerializedName("expire_period")
    public final long expirePeriod;
    @Expose
    @SerializedName("expire_time")
    public final Long expireTime;

    /**
     * Sets every field from the arguments as given, with no JSON; boxed values may be null here,
     * unlike on the JSON path.
     */
    public LightlinkInfo(String sid, String fileid, String groupid, String userid, String status,
                         String permission, String chkcode, String ranges, String linkUrl,
                         String fname, Long fsize, Long ctime, Long mtime, String creatorName,
                         String creatorAvatar, long expirePeriod, Long expireTime) {
        this.sid = sid;
        this.fileid = fileid;
        this.groupid = groupid;
        this.userid = userid;
        this.status = status;
        this.permission = permission;
        this.chkcode = chkcode;
        this.ranges = ranges;
        this.linkUrl = linkUrl;
        this.fname = fname;
        this.fsize = fsize;
        this.ctime = ctime;
        this.mtime = mtime;
        this.creatorName = creatorName;
        this.creatorAvatar = creatorAvatar;
        this.expirePeriod = expirePeriod;
        this.expireTime = expireTime;
    }

    public LightlinkInfo(JSONObject o) {
        super(o);
        // Replies that hold a link nest it under "lightlink"; a bare link object is read as is.
        JSONObject link = o.optJSONObject("lightlink");
        if (link == null) {
            link = o;
        }
        sid = link.optString("sid");
        fileid = link.optString("fileid");
        groupid = link.optString("groupid");
        userid = link.optString("userid");
        status = link.optString("status");
        permission = link.optString("permission");
        chkcode = link.optString("chkcode");
        ranges = link.optString("ranges");
        linkUrl = link.optString("link_url");
        // The outer reply's "fname" wins, even when it is empty. For
        // {"fname":"a.txt","lightlink":{"fname":"b.txt"}} the name is "a.txt"; without an outer
        // "fname" it is "b.txt".
        fname = o.has("fname") ? o.optString("fname") : link.optString("fname");
        // optLong returns 0 for a missing key, so fsize, ctime, mtime and expireTime are 0, never
        // null, on this path.
        fsize = link.optLong("fsize");
        ctime = link.optLong("ctime");
        mtime = link.optLong("mtime");
        creatorName = link.optString("creator_name");
        creatorAvatar = link.optString("creator_avatar");
        // A missing expire_period gives -1, not 0, so a missing period can be told apart from a
        // period of 0.
        expirePeriod = link.optLong("expire_period", -1L);
        expireTime = link.optLong("expire_time");
    }
}
