/*
 * Immutable record of one upload request's outcome; unlike the download record it also carries the
 * request method. Every field is exposed to Gson under the key in its SerializedName, so a Gson
 * instance that skips unexposed fields still writes all seven values.
 */
package cn.norvavio.yunkit.store.stat;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How one upload request to a storage host went, for the statistics report.
 */
public class UploadStat extends YunData {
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
    @SerializedName("method")
    public final String method;
    @Expose
    @SerializedName("size")
    public final long size;
    /**
     * Written under http_code, not under the Java field name.
     */
    @Expose
    @SerializedName("http_code")
    public final int httpCode;
    @Expose
    @SerializedName("store")
    public final String store;

    public UploadStat(String error, long cost, String host, String method, long size, int httpCode, String store) {
        this.error = error;
        this.cost = cost;
        this.host = host;
        this.method = method;
        this.size = size;
        this.httpCode = httpCode;
        this.store = store;
    }
}
