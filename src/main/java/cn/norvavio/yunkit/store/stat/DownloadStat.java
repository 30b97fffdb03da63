/*
 * Immutable record of one download's outcome. Each field is exposed to Gson under the JSON key
 * named in its annotation, so a Gson instance that skips unexposed fields still writes all six
 * values.
 */
package cn.norvavio.yunkit.store.stat;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How one download from a storage host went, for the statistics report.
 */
public class DownloadStat extends YunData {
    /**
     * Fixed serialization id, kept so serialized forms of this class stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("error")
    public final String error;
    @Expose
    @SerializedName("cost")
    public final long cost;
    @Expose
    @SerializedName("host")
    public final String host;
    @Expose
    @SerializedName("size")
    public final long size;
    @Expose
    @SerializedName("http_code")
    public final int httpCode;
    @Expose
    @SerializedName("store")
    public final String store;

    public DownloadStat(String error, long cost, String host, long size, int httpCode, String store) {
        this.error = error;
        this.cost = cost;
        this.host = host;
        this.size = size;
        this.httpCode = httpCode;
        this.store = store;
    }
}
