/*
 * Describes a share link: its id, file, owner, access code, click count, range, permissions,
 * expiry and creator, with most fields final. fromJsonObject reads each key with the lenient opt
 * accessors and passes the values to the full constructor. The shorter constructor takes
 * everything except a separate link permission. Gson annotations name the same JSON keys that
 * fromJsonObject reads.
 */
package cn.norvavio.yunkit.model.v3.links;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkInfo extends YunData {
    private static final long serialVersionUID = 3079897736329116711L;
    @Expose
    @SerializedName("sid")
    public final String sid;
    @Expose
    @SerializedName("fileid")
    public final long fileid;
    @Expose
    @SerializedName("userid")
    public final long userid;
    @Expose
    @SerializedName("chkcode")
    public final String chkcode;
    @Expose
    @SerializedName("clicked")
    public final long clicked;
    @Expose
    @SerializedName("groupid")
    public final long groupid;
    @Expose
    @SerializedName("status")
    public final String status;
    @Expose
    @SerializedName("ranges")
    public final String ranges;
    @Expose
    @SerializedName("permission")
    public final String permission;
    /**
     * Kept separate from permission. The 13-argument constructor sets it to an empty string rather
     * than taking a value.
     */
    @Expose
    @SerializedName("link_permission")
    public final String linkPermission;
    @Expose
    @SerializedName("expire_period")
    public final long expire_period;
    @Expose
    @SerializedName("expire_time")
    public final long expire_time;
    /**
     * These three fields are not final and are not assigned by either constructor or by
     * fromJsonObject. download_perm, link_url and ctime therefore stay 0 or null until set
     * directly on the instance.
     */
    @Expose
    @SerializedName("download_perm")
    public int download_perm;
    @Expose
    @SerializedName("link_url")
    public String link_url;
    @Expose
    @SerializedName("ctime")
    public long ctime;

    @Expose
    @SerializedName("creator")
    public final LinkCreator creator;
    @Expose
    @SerializedName("collaboration_switch")
    public final String collaborationSwitch;

    public LinkInfo(String sid, long fileid, long userid, String chkcode, long clicked, long groupid, String status, String ranges,
                    String permission, String link_permission, long expire_period, long expire_time, LinkCreator creator, String collaborationSwitch) {
        super();
        this.sid = sid;
        this.fileid = fileid;
        this.userid = userid;
        this.chkcode = chkcode;
        this.clicked = clicked;
        this.groupid = groupid;
        this.status = status;
        this.ranges = ranges;
        this.permission = permission;
        this.linkPermission = link_permission;
        this.expire_period = expire_period;
        this.expire_time = expire_time;
        this.creator = creator;
        this.collaborationSwitch = collaborationSwitch;
    }

    /**
     * Same as the full constructor except linkPermission, which is fixed to an empty string.
     */
    public LinkInfo(String sid, long fileid, long userid, String chkcode, long clicked, long groupid, String status, String ranges,
                    String permission, long expire_period, long expire_time, LinkCreator creator, String collaborationSwitch) {
        super();
        this.sid = sid;
        this.fileid = fileid;
        this.userid = userid;
        this.chkcode = chkcode;
        this.clicked = clicked;
        this.groupid = groupid;
        this.status = status;
        this.ranges = ranges;
        this.permission = permission;
        this.linkPermission = "";
        this.expire_period = expire_period;
        this.expire_time = expire_time;
        this.creator = creator;
        this.collaborationSwitch = collaborationSwitch;
    }

    /**
     * Null input gives null. Missing keys yield empty strings or 0, and a missing or non-object
     * creator value reaches LinkCreator.fromJsonObject as null. For example,
     * {"sid":"a","clicked":3} gives sid a, clicked 3, fileid 0 and an empty permission.
     */
    public static LinkInfo fromJsonObject(JSONObject object) throws JSONException {
        return (object == null) ?
                null :
                new LinkInfo(object.optString("sid"),
                        object.optLong("fileid"),
                        object.optLong("userid"),
                        object.optString("chkcode"),
                        object.optLong("clicked"),
                        object.optLong("groupid"),
                        object.optString("status"),
                        object.optString("ranges"),
                        object.optString("permission"),
                        object.optString("link_permission"),
                        object.optLong("expire_period"),
                        object.optLong("expire_time"),
                        LinkCreator.fromJsonObject(object.optJSONObject("creator")),
                        object.optString("collaboration_switch"));
    }
}
