/*
 * Describes the file a block upload is for, built with setters and written by Gson under the
 * @SerializedName keys. The ids (fileid, groupid, parentid) and the target name say where the file
 * goes; size, sha1 and mac describe its content; tried_store and with_rapid steer how the server
 * treats the upload. It holds no logic, so every field is sent exactly as it was set.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a block upload is for: the file (name, size, hash, target folder) and whether to try a rapid upload first.
 */
public class BlockRequest extends YunData {
    private static final long serialVersionUID = 1L;

    /**
     * The file, group and parent ids are strings here, while FileInfoV5Bean reads the same keys as
     * longs.
     */
    @Expose
    @SerializedName("fileid")
    private String mFileId;
    @Expose
    @SerializedName("groupid")
    private String mGroupId;
    @Expose
    @SerializedName("parentid")
    private String mParentId;
    @Expose
    @SerializedName("name")
    private String mName;
    /**
     * Size is a primitive long, so an unset size goes out as 0.
     */
    @Expose
    @SerializedName("size")
    private long mSize;
    /**
     * The field is named mHash but travels under the sha1 key, so setHash is what fills sha1 on
     * the wire.
     */
    @Expose
    @SerializedName("sha1")
    private String mHash;
    @Expose
    @SerializedName("mac")
    private String mMac;
    @Expose
    @SerializedName("tried_store")
    private String mTriedStore;
    /**
     * with_rapid defaults to false, so a rapid upload is asked for only after setWithRapid(true).
     */
    @Expose
    @SerializedName("with_rapid")
    private boolean mWithRapid;

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String value) {
        mFileId = value;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String value) {
        mGroupId = value;
    }

    public String getParentId() {
        return mParentId;
    }

    public void setParentId(String value) {
        mParentId = value;
    }

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long value) {
        mSize = value;
    }

    public String getHash() {
        return mHash;
    }

    public void setHash(String value) {
        mHash = value;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String value) {
        mMac = value;
    }

    public String getTriedStore() {
        return mTriedStore;
    }

    public void setTriedStore(String value) {
        mTriedStore = value;
    }

    public boolean isWithRapid() {
        return mWithRapid;
    }

    public void setWithRapid(boolean value) {
        mWithRapid = value;
    }
}
