/*
 * Holds a file sharing link together with the shared file's metadata, in a flat shape whose fields
 * mirror JSON keys. It is filled in one of two ways. fromJsonObject lets Gson map JSON keys onto
 * the @Expose fields. The FileLinkInfoV5 constructor copies values out of the nested file and link
 * objects, turning string ids into longs. Link details sit in the nested LinkBean, which can be
 * built from a LinkInfoV5 in the same way, and both toString methods only format fields for
 * display.
 */
package cn.norvavio.yunkit.model.v3.links;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v3.LinkMembersInfo;
import cn.norvavio.yunkit.model.v3.RoleBaseInfo;
import cn.norvavio.yunkit.model.v5.FileLinkInfoV5;
import cn.norvavio.yunkit.model.v5.LinkInfoV5;
import cn.norvavio.yunkit.util.ConvertUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileLinkInfo extends YunData {
    @Expose
    @SerializedName("result")
    public String result;
    @Expose
    @SerializedName("storeid")
    public String storeid;
    @Expose
    @SerializedName("store")
    public int store;
    @Expose
    @SerializedName("corpid")
    public long corpid;
    /**
     * In the V5 constructor this comes from clink or linkInfo, whichever branch is taken, and it
     * stays null when neither applies.
     */
    @Expose
    @SerializedName("link")
    public LinkBean link;


    @Expose
    @SerializedName("mtime")
    public long mtime;
    @Expose
    @SerializedName("fsize")
    public long fsize;
    @Expose
    @SerializedName("parentid")
    public long parentid;
    @Expose
    @SerializedName("deleted")
    public boolean deleted;
    @Expose
    @SerializedName("ctime")
    public long ctime;
    @Expose
    @SerializedName("fsha")
    public String fsha;

    @Expose
    @SerializedName("creator")
    public RoleBaseInfo creator;
    @Expose
    @SerializedName("modifier")
    public RoleBaseInfo modifier;
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("fver")
    public int fver;
    @Expose
    @SerializedName("groupid")
    public long groupid;
    @Expose
    @SerializedName("ftype")
    public String ftype;
    @Expose
    @SerializedName("user_permission")
    public String user_permission;
    @Expose
    @SerializedName("fname")
    public String fname;
    @Expose
    @SerializedName("extData")
    public Object extData;
    @Expose
    @SerializedName("link_members")
    public ArrayList<LinkMembersInfo> link_members;

    @Expose
    @SerializedName("link_url")
    public String link_url;

    /**
     * Stays null unless the JSON supplies ext_perm_list or the V5 constructor copies a list from
     * the chosen link source.
     */
    @Expose
    @SerializedName("ext_perm_list")
    public List<String> extPermList = null;

    /**
     * Both serialize and deserialize are false, so the Gson built in fromJsonObject ignores
     * link_type in both directions. The value stays 2 unless code assigns it.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("link_type")
    public int linkType = 2;

    /**
     * In the V5 constructor this is the same object as the source's clink, not a copy. The
     * permission assignment made there is therefore also visible through the caller's
     * FileLinkInfoV5.
     */
    @Expose
    @SerializedName("clink")
    public LinkInfoV5 clink;

    @Expose
    @SerializedName("share_id")
    public String shareId;

    /**
     * Gson uses this no-argument constructor, so field initializers such as linkType = 2 and
     * extPermList = null still apply to objects built by fromJsonObject.
     */
    public FileLinkInfo() {
        super();

    }

    @Expose
    public FileInfoV3 fileInfo;


    /**
     * A null source leaves every field at its default. hasFn5 only chooses where link, link_url,
     * corpid and extPermList come from; clink and user_permission are copied whatever its value.
     */
    public FileLinkInfo(FileLinkInfoV5 fileLinkInfo, boolean hasFn5) {
        super();

        if (fileLinkInfo == null) {
            return;
        }
        this.fileInfo = fileLinkInfo.fileInfo;
        // FileInfoV3
        if (fileInfo != null) {
            this.storeid = fileInfo.storeId;
            this.store = fileInfo.store;

            this.mtime = fileInfo.mtime;
            this.fsize = fileInfo.fsize;
            // String ids are turned into longs through ConvertUtil with 0 as the fallback
            // argument; id and groupid below are converted the same way.
            this.parentid = ConvertUtil.string2Long(fileInfo.parentId, 0);
            this.deleted = fileInfo.deleted;
            this.ctime = fileInfo.ctime;
            this.fsha = fileInfo.fsha;
            this.creator = fileInfo.creator;
            this.modifier = fileInfo.modifier;
            this.id = ConvertUtil.string2Long(fileInfo.fileId, 0);
            this.fver = fileInfo.fver;
            this.groupid = ConvertUtil.string2Long(fileInfo.groupId, 0);
            this.ftype = fileInfo.ftype;
            this.fname = fileInfo.fname;
        }

        // clink is used only when hasFn5 is true and clink exists, and otherwise linkInfo is used.
        // For example, hasFn5 false with both present takes linkInfo. If neither applies, link
        // stays null and link_url and corpid keep their defaults.
        if (hasFn5 && fileLinkInfo.clink != null) {
            this.link = new LinkBean(fileLinkInfo.clink);
            this.link_url = fileLinkInfo.clink.linkUrl;
            this.corpid = ConvertUtil.string2Long(fileLinkInfo.clink.groupCorpid, 0);
            this.extPermList = fileLinkInfo.clink.extPermList;
        } else if (fileLinkInfo.linkInfo != null) {
            this.link = new LinkBean(fileLinkInfo.linkInfo);
            this.link_url = fileLinkInfo.linkInfo.linkUrl;
            this.corpid = ConvertUtil.string2Long(fileLinkInfo.linkInfo.groupCorpid, 0);
            // extPermList still holds its initial null on this path, so linkInfo's list is taken.
            if (this.extPermList == null) {
                this.extPermList = fileLinkInfo.linkInfo.extPermList;
            }
        }

        this.clink = fileLinkInfo.clink;
        // Copies linkPermission into permission on the shared clink, so clink carries the same
        // permission value that LinkBean received from it.
        if (this.clink != null) {
            //补充file链接的字段
            this.clink.permission = fileLinkInfo.clink.linkPermission;
            this.clink.extPermList = fileLinkInfo.clink.extPermList;
        }

        // Copied even when the source has no file info and no link.
        this.user_permission = fileLinkInfo.userPermission;
    }

    public static FileLinkInfo fromJsonObject(JSONObject object) {
        if (object == null) {
            return null;
        } else {
            try {
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                return gson.fromJson(object.toString(), FileLinkInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "FileLinkInfo{" +
                "result='" + result + '\'' +
                ", storeid='" + storeid + '\'' +
                ", store=" + store +
                ", corpid=" + corpid +
                ", link=" + link +
                ", clink=" + clink +
                ", mtime=" + mtime +
                ", fsize=" + fsize +
                ", parentid='" + parentid + '\'' +
                ", deleted=" + deleted +
                ", ctime=" + ctime +
                ", fsha='" + fsha + '\'' +
                ", creator=" + creator +
                ", modifier=" + modifier +
                ", id='" + id + '\'' +
                ", fver=" + fver +
                ", groupid='" + groupid + '\'' +
                ", ftype='" + ftype + '\'' +
                ", user_permission='" + user_permission + '\'' +
                ", fname='" + fname + '\'' +
                ", extData=" + extData +
                ", link_members=" + link_members +
                ", link_url='" + link_url + '\'' +
                ", extPermList" + extPermList + '\'' + // 外部权限列表
                ", fileInfo='" + fileInfo + '\'' +
                '}';
    }

    /**
     * A flat link record. The no-argument constructor leaves every field at its default, and the
     * LinkInfoV5 constructor maps the V5 names onto these snake_case fields.
     */
    public static class LinkBean extends YunData {
        @Expose
        @SerializedName("sid")
        public String sid;
        @Expose
        @SerializedName("expire_period")
        public long expire_period;
        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("ranges")
        public String ranges;
        @Expose
        @SerializedName("userid")
        public long userid;
        @Expose
        @SerializedName("permission")
        public String permission;
        @Expose
        @SerializedName("chkcode")
        public String chkcode;
        @Expose
        @SerializedName("download_perm")
        public int download_perm;
        @Expose
        @SerializedName("expire_time")
        public long expire_time;
        @Expose
        @SerializedName("groupid")
        public long groupid;
        @Expose
        @SerializedName("fileid")
        public long fileid;
        @Expose
        @SerializedName("ctime")
        public long ctime;
        @Expose
        @SerializedName("clicked")
        public int clicked;
        @Expose
        @SerializedName("creator")
        public LinkCreator creator;
        @Expose
        @SerializedName("group_corpid")
        public String groupCorpid;

        public LinkBean() {
        }

        /**
         * A null source leaves all fields at their defaults.
         */
        public LinkBean(LinkInfoV5 linkInfo) {
            super();
            if (linkInfo == null) {
                return;
            }

            this.sid = linkInfo.sid;
            this.expire_period = linkInfo.expirePeriod;
            this.status = linkInfo.status;
            this.ranges = linkInfo.ranges;
            // userid falls back to 0 when the link has no creator, while creator itself is copied
            // as the same object.
            this.userid = linkInfo.creator != null ? linkInfo.creator.id : 0;
            this.permission = linkInfo.linkPermission;
            this.chkcode = linkInfo.chkcode;
            this.download_perm = linkInfo.downloadPerm;
            this.expire_time = linkInfo.expireTime;
            // groupId and fileId arrive as strings and pass through ConvertUtil with 0 as the
            // fallback argument.
            this.groupid = ConvertUtil.string2Long(linkInfo.groupId, 0);
            this.fileid = ConvertUtil.string2Long(linkInfo.fileId, 0);
            this.ctime = linkInfo.ctime;
            this.clicked = linkInfo.clicked;
            this.creator = linkInfo.creator;
            this.groupCorpid = linkInfo.groupCorpid;
            this.status = linkInfo.status;

        }

        @Override
        public String toString() {
            return "LinkBean{" +
                    "sid='" + sid + '\'' +
                    ", expire_period=" + expire_period +
                    ", status='" + status + '\'' +
                    ", ranges='" + ranges + '\'' +
                    ", userid=" + userid +
                    ", permission='" + permission + '\'' +
                    ", chkcode='" + chkcode + '\'' +
                    ", download_perm=" + download_perm +
                    ", expire_time=" + expire_time +
                    ", groupid='" + groupid + '\'' +
                    ", fileid='" + fileid + '\'' +
                    ", ctime=" + ctime +
                    ", clicked=" + clicked +
                    ", creator=" + creator +
                    ", groupCorpid='" + groupCorpid + '\'' +
                    '}';
        }
    }
}
