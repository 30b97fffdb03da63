/*
 * Tag association between an object and an owner, with the tagged file's and its group's details
 * nested inside. Gson maps every field by its JSON key. The object side (obj_id, obj_type) and the
 * owner side (own_id, own_type) are plain numbers, while fileinfo and groupinfo carry the extra
 * details. The same type serves as the element of BatchTagFileInfoV5 lists and of TagSelectArg's
 * objs.
 */
package cn.norvavio.yunkit.model.v5.tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagFileInfoV5 {
    /**
     * An inner class, not a static one: creating one in Java code needs an enclosing instance, as
     * in outer.new TagFile().
     */
    public class TagFile {
        @Expose
        @SerializedName("creator_id")
        public String creatorId;
        @Expose
        @SerializedName("user_id")
        public long userId;
        @Expose
        @SerializedName("store_id")
        public String storeId;
        @Expose
        @SerializedName("size")
        public long size;
        @Expose
        @SerializedName("mtime")
        public long mtime;
        @Expose
        @SerializedName("ctime")
        public long ctime;
        @Expose
        @SerializedName("hex_sha1")
        public String hexSha1;
        @Expose
        @SerializedName("file_id")
        public long fileId;
        @Expose
        @SerializedName("group_id")
        public long groupId;
        @Expose
        @SerializedName("parent_id")
        public long parentId;
        @Expose
        @SerializedName("deleted")
        public boolean deleted;
        @Expose
        @SerializedName("version")
        public int version;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("creator_name")
        public String creatorName;
        @Expose
        @SerializedName("path")
        public String path;
        @Expose
        @SerializedName("store_type_int")
        public int storeTypeInt;
        @Expose
        @SerializedName("type")
        public String type;
    }

    /**
     * Also an inner class, so constructing one directly needs an enclosing TagFileInfoV5 in the
     * same way.
     */
    public class TagGroup {
        @Expose
        @SerializedName("group_id")
        public long groupId;
        @Expose
        @SerializedName("corp_id")
        public long corpId;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("type")
        public String type;
        @Expose
        @SerializedName("mtime")
        public long mtime;
        @Expose
        @SerializedName("ctime")
        public long ctime;
    }

    @Expose
    @SerializedName("obj_id")
    public long objId;

    @Expose
    @SerializedName("obj_type")
    public int objType;

    @Expose
    @SerializedName("own_id")
    public long ownId;

    @Expose
    @SerializedName("own_type")
    public int ownType;

    @Expose
    @SerializedName("attr")
    public String attr;

    @Expose
    @SerializedName("mtime")
    public long mTime;

    @Expose
    @SerializedName("ctime")
    public long cTime;

    /**
     * rank is a double, so a whole-number rank in JSON still arrives here as a floating-point
     * value.
     */
    @Expose
    @SerializedName("rank")
    public double rank;

    @Expose
    @SerializedName("source")
    public int source;

    @Expose
    @SerializedName("tag_id")
    public long tagId;

    @Expose
    @SerializedName("fileinfo")
    public TagFile fileInfo;

    @Expose
    @SerializedName("groupinfo")
    public TagGroup groupInfo;

    /**
     * TagFile and TagGroup do not override toString, so fileInfo and groupInfo print as a class
     * name and hash code, or as null.
     */
    @Override
    public String toString() {
        return "TagFileInfoV5{" +
                "attr='" + attr + '\'' +
                ", cTime=" + cTime +
                ", mTime=" + mTime +
                ", fileInfo=" + fileInfo +
                ", groupInfo=" + groupInfo +
                ", objId=" + objId +
                ", objType=" + objType +
                ", ownId=" + ownId +
                ", ownType=" + ownType +
                ", rank=" + rank +
                ", source=" + source +
                ", tagId=" + tagId +
                '}';
    }
}
