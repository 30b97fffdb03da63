/*
 * Holds the signed url, content type, date and authorization for one multipart request. Each value
 * is read with optString, so a missing key gives "", and a null object throws
 * NullPointerException.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A signed request for one step of a ks3 multipart upload (a part, the completion or the abort).
 */
public class KS3BlockUploadInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("url")
    public final String url;
    @Expose
    @SerializedName("content_type")
    public final String content_type;
    @Expose
    @SerializedName("date")
    public final String date;
    @Expose
    @SerializedName("authorization")
    public final String authorization;

    public KS3BlockUploadInfo(JSONObject o) {
        super(o);
        url = o.optString("url");
        content_type = o.optString("content_type");
        date = o.optString("date");
        authorization = o.optString("authorization");
    }

    /**
     * Does the same as the constructor, for callers that map JSON objects through a static
     * factory.
     */
    public static KS3BlockUploadInfo fromJsonObject(JSONObject o) {
        return new KS3BlockUploadInfo(o);
    }
}
