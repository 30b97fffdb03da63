/*
 * Asks the server to join the stored parts of a block upload into one object. The key, upload id
 * and store name the upload, and parts lists each stored part by its number and the etag the
 * storage returned. The caller builds it with setters, and Gson writes it under the
 * @SerializedName keys.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Asks to join the stored parts of a block upload into one object.
 */
public class MergeRequest extends YunData {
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
     * Internal is a primitive boolean, so it goes out as false unless setInternal(true) is called.
     */
    @Expose
    @SerializedName("internal")
    private boolean mInternal;
    /**
     * The parts go out in the order given; nothing here sorts them or checks their numbers.
     */
    @Expose
    @SerializedName("parts")
    private List<PartInfo> mPartInfos;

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

    public boolean isInternal() {
        return mInternal;
    }

    public void setInternal(boolean value) {
        mInternal = value;
    }

    public List<PartInfo> getPartInfos() {
        return mPartInfos;
    }

    public void setPartInfos(List<PartInfo> value) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // in what gets serialized.
        mPartInfos = value;
    }

    /**
     * One stored part: its number (from 1) and the etag the storage gave it.
     */
    public static class PartInfo extends YunData {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("part_number")
        private long mPartNumber;
        /**
         * The etag is the value found in the storage's reply at the place that
         * BaseUploadResp.Response names.
         */
        @Expose
        @SerializedName("etag")
        private String mEtag;

        public long getPartNumber() {
            return mPartNumber;
        }

        public void setPartNumber(long partNumber) {
            mPartNumber = partNumber;
        }

        public String getEtag() {
            return mEtag;
        }

        public void setEtag(String etag) {
            mEtag = etag;
        }
    }
}
