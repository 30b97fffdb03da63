/*
 * Carries the parameters of a request asking where to store one part of a block upload: the same
 * key, upload id and store that BlockInfoV5 holds, plus this part's number, size and md5 and an
 * internal flag. Each field has a plain getter and setter, and Gson writes each one under its
 * @SerializedName key.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks where to store one part of a block upload.
 */
public class BlockPartRequest extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("key")
    private String mKey;
    @Expose
    @SerializedName("upload_id")
    private String mUploadId;
    @Expose
    @SerializedName("store")
    private String mStore;
    /**
     * Part numbers count from 1, as MergeRequest.PartInfo describes, and the merge later lists
     * each part by this same number.
     */
    @Expose
    @SerializedName("part_number")
    private long mPartNumber;
    /**
     * Part size and part number are primitive longs, so an unset value goes out as 0 rather than
     * being left out.
     */
    @Expose
    @SerializedName("part_size")
    private long mPartSize;
    @Expose
    @SerializedName("md5")
    private String mMd5;
    /**
     * Internal is a primitive boolean, so it is sent as false unless setInternal(true) is called.
     */
    @Expose
    @SerializedName("internal")
    private boolean mInternal;

    public String getKey() {
        return mKey;
    }

    public void setKey(String value) {
        mKey = value;
    }

    public String getUploadId() {
        return mUploadId;
    }

    public void setUploadId(String value) {
        mUploadId = value;
    }

    public String getStore() {
        return mStore;
    }

    public void setStore(String value) {
        mStore = value;
    }

    public long getPartNumber() {
        return mPartNumber;
    }

    public void setPartNumber(long value) {
        mPartNumber = value;
    }

    public long getPartSize() {
        return mPartSize;
    }

    public void setPartSize(long value) {
        mPartSize = value;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String value) {
        mMd5 = value;
    }

    public boolean isInternal() {
        return mInternal;
    }

    public void setInternal(boolean value) {
        mInternal = value;
    }
}
