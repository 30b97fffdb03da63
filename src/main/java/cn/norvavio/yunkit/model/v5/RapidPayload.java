/*
 * Carries a size and six digest strings (md5, sha1, sha224, sha256, sha384 and sha512), read and
 * written through getters and setters. Gson maps the fields to the same key names.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RapidPayload extends YunData implements Cloneable {

    @SerializedName("md5")
    @Expose
    private String mMd5;

    @SerializedName("sha1")
    @Expose
    private String mSha1;

    @SerializedName("sha224")
    @Expose
    private String mSha224;

    @SerializedName("sha256")
    @Expose
    private String mSha256;

    @SerializedName("sha384")
    @Expose
    private String mSha384;

    @SerializedName("sha512")
    @Expose
    private String mSha512;

    @SerializedName("size")
    @Expose
    private long mSize;

    public RapidPayload() {
    }

    /**
     * Object.clone makes a field-by-field copy, so the copy and the original share the same digest
     * strings, which are immutable. On CloneNotSupportedException it returns null instead of
     * throwing, so callers need to check the result.
     */
    @Override
    public RapidPayload clone() {
        try {
            return (RapidPayload) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String getMd5() {
        return mMd5;
    }

    public String getSha1() {
        return mSha1;
    }

    public String getSha224() {
        return mSha224;
    }

    public String getSha256() {
        return mSha256;
    }

    public String getSha384() {
        return mSha384;
    }

    public String getSha512() {
        return mSha512;
    }

    public long getSize() {
        return mSize;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setSha1(String sha1) {
        mSha1 = sha1;
    }

    public void setSha224(String sha224) {
        mSha224 = sha224;
    }

    public void setSha256(String sha256) {
        mSha256 = sha256;
    }

    public void setSha384(String sha384) {
        mSha384 = sha384;
    }

    public void setSha512(String sha512) {
        mSha512 = sha512;
    }

    /**
     * The long type holds values such as 3000000000 that would overflow an int. No range check is
     * made, so a negative value is stored as given.
     */
    public void setSize(long size) {
        mSize = size;
    }
}
