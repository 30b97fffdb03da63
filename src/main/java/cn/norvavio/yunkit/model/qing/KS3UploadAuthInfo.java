/*
 * Reads a ks3 upload plan from the reply itself or from its nested "uploadinfo" object. The signed
 * request fields become strings, with "" for a missing key, and "headers" is copied into a string
 * map. The flag x_kss_newfilename_in_body defaults to "true".
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * How to upload a file to ks3: the signed request (url, date, authorization, content type, extra
 * headers), the object it creates and a static url that may be used instead.
 */
public class KS3UploadAuthInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("upload_url")
    public String upload_url;
    @Expose
    @SerializedName("static_upload_url")
    public String static_upload_url;
    @Expose
    @SerializedName("object_key")
    public String object_key;
    @Expose
    @SerializedName("content_type")
    public String content_type;
    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("authorization")
    public String authorization;
    @Expose
    @SerializedName("encryption")
    public String encryption;
    @Expose
    @SerializedName("x_kss_newfilename_in_body")
    public String x_kss_newfilename_in_body;
    /**
     * Starts empty and stays empty when the reply has no "headers" object.
     */
    @Expose
    @SerializedName("headers")
    public Map<String, String> headers = new HashMap<>();

    public KS3UploadAuthInfo(JSONObject o) {
        super(o);
        // When "uploadinfo" is present every field comes from it, and keys next to it at the top
        // level are ignored; without it the top-level object is read.
        JSONObject info = o.optJSONObject("uploadinfo");
        if (info == null) {
            info = o;
        }
        upload_url = info.optString("upload_url");
        static_upload_url = info.optString("static_upload_url");
        object_key = info.optString("object_key");
        content_type = info.optString("content_type");
        date = info.optString("date");
        authorization = info.optString("authorization");
        encryption = info.optString("encryption");
        // Unlike the other fields, a missing key here gives "true" rather than "".
        x_kss_newfilename_in_body = info.optString("x_kss_newfilename_in_body", "true");
        JSONObject h = info.optJSONObject("headers");
        if (h != null) {
            Iterator<String> keys = h.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each header value is stored through optString, so a number such as 42 becomes
                // "42".
                headers.put(key, h.optString(key));
            }
        }
    }

}
