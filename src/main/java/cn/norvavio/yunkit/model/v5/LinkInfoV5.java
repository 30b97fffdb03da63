/*
 * Models one share link of the v5 API as plain public fields that Gson fills from the
 * @SerializedName keys, with no hand-written parsing. Absent keys leave objects and strings null
 * and numbers 0. FileLinkInfoV5 holds this type twice, once for linkinfo and once for clink.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.v3.links.LinkCreator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A share link of the v5 API, read with Gson.
 */
public class LinkInfoV5 extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("sid")
    public String sid;
    @Expose
    @SerializedName("fileid")
    public String fileId;
    @Expose
    @SerializedName("groupid")
    public String groupId;
    @Expose
    @SerializedName("group_corpid")
    public String groupCorpid;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("ranges")
    public String ranges;
    @Expose
    @SerializedName("permission")
    public String permission;
    @Expose
    @SerializedName("link_permission")
    public String linkPermission;
    @Expose
    @SerializedName("chkcode")
    public String chkcode;
    /**
     * download_perm and clicked are ints, while the period and time fields are longs, so a value
     * outside the int range in these two fails the Gson parse.
     */
    @Expose
    @SerializedName("download_perm")
    public int downloadPerm;
    @Expose
    @SerializedName("clicked")
    public int clicked;
    @Expose
    @SerializedName("expire_period")
    public long expirePeriod;
    @Expose
    @SerializedName("expire_time")
    public long expireTime;
    @Expose
    @SerializedName("ctime")
    public long ctime;
    @Expose
    @SerializedName("link_url")
    public String linkUrl;
    /**
     * ext_perm_list stays null, not empty, when the key is absent.
     */
    @Expose
    @SerializedName("ext_perm_list")
    public List<String> extPermList;
    /**
     * Gson fills the creator field by field and does not call LinkCreator's JSONObject
     * constructor.
     */
    @Expose
    @SerializedName("creator")
    public LinkCreator creator;
}
