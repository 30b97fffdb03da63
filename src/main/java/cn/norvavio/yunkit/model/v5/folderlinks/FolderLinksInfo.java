/*
 * Plain data holder that Gson fills from a folder share-link response: the folder's own details,
 * the link's settings, a result string and a setup flag. Each public field is mapped to its JSON
 * key through @SerializedName, and Gson creates the two nested static classes for the "folderinfo"
 * and "linkinfo" objects. No parsing code lives here, so any field whose key is absent keeps its
 * Java default of null, 0 or false.
 */
package cn.norvavio.yunkit.model.v5.folderlinks;

import cn.norvavio.yunkit.model.v3.links.LinkCreator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FolderLinksInfo {

    @Expose
    @SerializedName("folderinfo")
    public FolderInfo folderInfo;

    @Expose
    @SerializedName("linkinfo")
    public FolderLinksInfoBean linkInfo;

    @Expose
    @SerializedName("result")
    public String result;

    /**
     * Stays false when the response omits "allow_setup", so a false value cannot be told apart
     * from a missing key.
     */
    @Expose
    @SerializedName("allow_setup")
    public boolean allowSetup;

    @Override
    public String toString() {
        return "FolderLinksInfo{" +
                "folderInfo=" + folderInfo +
                ", linkInfo=" + linkInfo +
                ", result='" + result + '\'' +
                ", allowSetup=" + allowSetup +
                '}';
    }

    /**
     * Static nested, so Gson can create it without an enclosing FolderLinksInfo instance.
     */
    public static class FolderInfo {
        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("fname")
        public String fname;
        @Expose
        @SerializedName("ctime")
        public long ctime;
        @Expose
        @SerializedName("mtime")
        public long mtime;

        @Override
        public String toString() {
            return "FolderInfo{" +
                    "id=" + id +
                    ", fname='" + fname + '\'' +
                    ", ctime=" + ctime +
                    ", mtime=" + mtime +
                    '}';
        }
    }

    public static class FolderLinksInfoBean {

        @Expose
        @SerializedName("sid")
        public String sid;

        @Expose
        @SerializedName("folderid")
        public long folderid;

        @Expose
        @SerializedName("link_permission")
        public String linkPermission;

        @Expose
        @SerializedName("groupid")
        public long groupid;

        @Expose
        @SerializedName("status")
        public String status;

        @Expose
        @SerializedName("ranges")
        public String ranges;

        @Expose
        @SerializedName("expire_time")
        public long expireTime;

        @Expose
        @SerializedName("link_url")
        public String linkUrl;

        @Expose
        @SerializedName("download_perm")
        public int downloadPerm;

        /**
         * Creator details reuse the LinkCreator type from the v3 links model, so changes to that
         * class also change how this object maps to JSON.
         */
        @Expose
        @SerializedName("creator")
        public LinkCreator creator;

        /**
         * The nested creator is printed through its own toString, or as null when absent.
         */
        @Override
        public String toString() {
            return "FolderLinksInfoBean{" +
                    "sid='" + sid + '\'' +
                    ", folderid=" + folderid +
                    ", linkPermission='" + linkPermission + '\'' +
                    ", groupid=" + groupid +
                    ", status='" + status + '\'' +
                    ", ranges='" + ranges + '\'' +
                    ", expireTime=" + expireTime +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", downloadPerm=" + downloadPerm +
                    ", creator=" + creator +
                    '}';
        }
    }
}
