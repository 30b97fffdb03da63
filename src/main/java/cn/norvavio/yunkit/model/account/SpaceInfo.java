/*
 * Immutable triple of used, still available and total bytes, set once through the constructor and
 * named for serialization by the annotations.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cloud space of a user in bytes: used, still free and in all.
 */
public class SpaceInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("used")
    public final long used;

    @Expose
    @SerializedName("available")
    public final long available;

    @Expose
    @SerializedName("total")
    public final long total;

    /**
     * Values are stored as passed. Nothing checks that used plus available equals total, so 30, 80
     * and 100 are accepted the same as 30, 70 and 100.
     */
    public SpaceInfo(long used, long available, long total) {
        this.used = used;
        this.available = available;
        this.total = total;
    }
}
