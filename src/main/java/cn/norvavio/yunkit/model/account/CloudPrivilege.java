/*
 * Mutable holder for one privilege entry with four long values that Gson fills from effect_at,
 * expire_at, time and total; a key absent from the JSON leaves its field at 0.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CloudPrivilege extends YunData {

    @Expose
    @SerializedName("effect_at")
    private long mEffectAt;

    @Expose
    @SerializedName("expire_at")
    private long mExpireAt;

    @Expose
    @SerializedName("time")
    private long mTime;

    @Expose
    @SerializedName("total")
    private long mTotal;

    /**
     * Lists mTotal and mTime first, the reverse of field order.
     */
    @Override
    public String toString() {
        return "CloudPrivilege{" +
                "mTotal=" + mTotal +
                ", mTime=" + mTime +
                ", mEffectAt=" + mEffectAt +
                ", mExpireAt=" + mExpireAt +
                '}';
    }

    public long getEffectAt() {
        return mEffectAt;
    }

    public long getExpireAt() {
        return mExpireAt;
    }

    public long getTime() {
        return mTime;
    }

    public long getTotal() {
        return mTotal;
    }

    /**
     * The setters let callers adjust an entry after parsing; nothing checks the values, so zero or
     * negative numbers are stored as given.
     */
    public void setEffectAt(long effectAt) {
        mEffectAt = effectAt;
    }

    public void setExpireAt(long expireAt) {
        mExpireAt = expireAt;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setTotal(long total) {
        mTotal = total;
    }
}
