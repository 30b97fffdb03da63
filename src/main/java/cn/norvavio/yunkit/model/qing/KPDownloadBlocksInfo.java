package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Where to download a file from the kp store: the url of each block in order, the RC4 key the
 * blocks are encrypted with, and the hashes of the whole file.
 */
public class KPDownloadBlocksInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("block_urls")
    public final List<String> blockUrls = new ArrayList<>();
    @Expose
    @SerializedName("secure_key")
    public final String secureKey;
    @Expose
    @SerializedName("md5")
    public final String md5;
    @Expose
    @SerializedName("sha1")
    public final String sha1;

    public KPDownloadBlocksInfo(JSONObject o) {
        super(o);
        JSONArray urls = o.optJSONArray("block_urls");
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                blockUrls.add(urls.optString(i));
            }
        }
        secureKey = o.optString("secure_key");
        md5 = o.optString("md5");
        sha1 = o.optString("sha1");
    }
}
