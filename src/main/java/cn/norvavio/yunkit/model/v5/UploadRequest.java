/*
 * Describes a single-request upload as Gson writes it: each private field goes out under its own
 * short or snake-case JSON key, and plain getters and setters let callers read and change any
 * field with no checks. The caller fills in the file's identity (file, group and parent ids, name,
 * size, sha256) and the state of the attempt (stores tried, try count, internal and rapid flags)
 * before the object is serialized.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a single-request upload is for: the file (name, size, sha256, target folder), the attempt and the stores tried.
 */
public class UploadRequest extends YunData {
    private static final long serialVersionUID = 1L;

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
     * A long, so sizes above the int range fit; it stays 0 until setSize is called.
     */
    @Expose
    @SerializedName("size")
    private long mSize;
    @Expose
    @SerializedName("sha256")
    private String mSha256;
    @Expose
    @SerializedName("mac")
    private String mMac;
    /**
     * The stores tried so far, held as a single string whose format is up to the caller.
     */
    @Expose
    @SerializedName("tried_store")
    private String mTriedStore;
    /**
     * Starts at 0 until setTryTime is called.
     */
    @Expose
    @SerializedName("trytime")
    private int mTryTime;
    /**
     * Both flags start as false until their setters are called.
     */
    @Expose
    @SerializedName("internal")
    private boolean mInternal;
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

    public String getSha256() {
        return mSha256;
    }

    public void setSha256(String value) {
        mSha256 = value;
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

    public int getTryTime() {
        return mTryTime;
    }

    public void setTryTime(int value) {
        mTryTime = value;
    }

    public boolean isInternal() {
        return mInternal;
    }

    public void setInternal(boolean value) {
        mInternal = value;
    }

    public boolean isWithRapid() {
        return mWithRapid;
    }

    public void setWithRapid(boolean value) {
        mWithRapid = value;
    }
}
