/*
 * Mutable holder for the data of a file commit: name, parent, store, SHA-1, ETag, size, tried
 * stores, retry count and flags. clone is shallow, so the arrays and the tried-store list are
 * shared between a copy and its source.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.yunkit.FileName;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.TextUtil;

import java.util.List;

public class BaseCommitInfo implements Cloneable {
    private String[] mCommitMetas;
    private String mETag;
    private String mGroupId;
    private boolean mInternal;
    private String mMac;
    private boolean mMustCreate;
    private FileName mName;
    private String mParentId;
    private String[] mParentPath;
    private String mRequestChannel;
    private String mSecureGuid;
    private String mSha1;
    private long mSize;
    private String mStore;
    /**
     * Stored by reference; changes to the caller's list show through getTriedStore.
     */
    private List<String> mTriedStore;
    private int mTryTime;
    /**
     * An object Boolean, so unlike the other flags it can also be null.
     */
    private Boolean mUnlimitedSize;
    /**
     * Starts true; it is changed by setEnableRapid and read by getSupportRapid.
     */
    private boolean mRapid = true;

    /**
     * Wraps a plain string in FileName.Static. The other overload takes any FileName.
     */
    public void setName(String fileName) {
        this.mName = new FileName.Static(fileName);
    }

    /**
     * Joins the tried stores with commas through TextUtil. It returns an empty string when no list
     * was set.
     */
    public String getTriedStore() {
        if (this.mTriedStore != null) {
            return TextUtil.join(',', this.mTriedStore);
        }
        return "";
    }

    /**
     * Encoded with flag 2 of the util Base64 class. BaseHeaderCommitStep calls this only after
     * checking that the channel is non-empty.
     */
    public String getRequestChannelBase64() {
        return Base64.encodeToString(mRequestChannel, 2);
    }

    @Override
    public BaseCommitInfo clone() {
        try {
            return (BaseCommitInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String[] getCommitMetas() {
        return mCommitMetas;
    }

    public String getETag() {
        return mETag;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public boolean getInternal() {
        return mInternal;
    }

    public String getMac() {
        return mMac;
    }

    public FileName getName() {
        return mName;
    }

    public String getParentId() {
        return mParentId;
    }

    public String[] getParentPath() {
        return mParentPath;
    }

    public String getRequestChannel() {
        return mRequestChannel;
    }

    public String getSecureGuid() {
        return mSecureGuid;
    }

    public String getSha1() {
        return mSha1;
    }

    public long getSize() {
        return mSize;
    }

    public String getStore() {
        return mStore;
    }

    public boolean getSupportRapid() {
        return mRapid;
    }

    public int getTryTime() {
        return mTryTime;
    }

    public Boolean getUnlimitedSize() {
        return mUnlimitedSize;
    }

    public boolean isMustCreate() {
        return mMustCreate;
    }

    public void setCommitMetas(String[] commitMetas) {
        mCommitMetas = commitMetas;
    }

    public void setETag(String ETag) {
        mETag = ETag;
    }

    public void setEnableRapid(boolean enableRapid) {
        mRapid = enableRapid;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public void setInternal(boolean internal) {
        mInternal = internal;
    }

    /**
     * Writes the same field as setSha1, so whichever of the two is called last wins.
     */
    public void setKey(String key) {
        mSha1 = key;
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    public void setMustCreate(boolean mustCreate) {
        mMustCreate = mustCreate;
    }

    public void setName(FileName name) {
        mName = name;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public void setParentPath(String[] parentPath) {
        mParentPath = parentPath;
    }

    public void setRequestChannel(String requestChannel) {
        mRequestChannel = requestChannel;
    }

    public void setSecureGuid(String secureGuid) {
        mSecureGuid = secureGuid;
    }

    public void setSha1(String sha1) {
        mSha1 = sha1;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public void setStore(String store) {
        mStore = store;
    }

    public void setTriedStore(List<String> triedStore) {
        mTriedStore = triedStore;
    }

    public void setTryTime(int tryTime) {
        mTryTime = tryTime;
    }

    public void setUnlimitedSize(Boolean unlimitedSize) {
        mUnlimitedSize = unlimitedSize;
    }
}
