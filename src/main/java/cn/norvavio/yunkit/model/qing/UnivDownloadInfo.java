/*
 * Reads a download reply that may carry details for several stores. The constructor takes the
 * common fields and keeps the reply. Each store getter then builds its own info from that store's
 * nested object, or from the whole reply when there is none.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.company.CHashes;

import org.json.JSONObject;

/**
 * Where to download a file from: the store chosen (store, and real_store when another store
 * serves it), its url and hashes, and the store-specific details under the store's name.
 */
public class UnivDownloadInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public String store;
    public String real_store;
    public String url;
    public CHashes hashes;
    private final JSONObject mJson;

    public UnivDownloadInfo(JSONObject o) {
        super(o);
        mJson = o;
        store = o.optString("store");
        // real_store defaults to store, so both are "" when the reply has neither key.
        real_store = o.optString("real_store", store);
        url = o.optString("url");
        JSONObject h = o.optJSONObject("hashes");
        // Hashes come from a nested "hashes" object when present, else from the top-level "md5"
        // and "sha1".
        hashes = h != null ? new CHashes(h) : new CHashes(o.optString("md5"), o.optString("sha1"));
    }

    /**
     * A reply that names no store gets the one that was asked for.
     */
    public static UnivDownloadInfo fromJsonObject(JSONObject o, String store) {
        UnivDownloadInfo info = new UnivDownloadInfo(o);
        if (info.store.isEmpty()) {
            info.store = store;
            // real_store is replaced only while it is still empty. For example, {"url":"u"} asked
            // as "ks3" gets store and real_store "ks3", but a reply carrying only real_store "qn"
            // keeps "qn".
            if (info.real_store.isEmpty()) {
                info.real_store = store;
            }
        }
        return info;
    }

    private JSONObject storeJson(String name) {
        JSONObject o = mJson.optJSONObject(name);
        // Each getter calls this afresh, so every call builds a new object.
        return o != null ? o : mJson;
    }

    public KS3DownloadInfo getKS3DownloadInfo() {
        return new KS3DownloadInfo(storeJson("ks3"));
    }

    public TencentDownloadInfo getTencentDownloadInfo() {
        return new TencentDownloadInfo(storeJson("qcos"));
    }

    public QiNiuDownloadInfo getQiNiuDownloadInfo() {
        return new QiNiuDownloadInfo(storeJson("qn"));
    }

    public Wps3DownloadInfo getWps3DownloadInfo() {
        return new Wps3DownloadInfo(storeJson("wps3"));
    }

    public KPDownloadBlocksInfo getKPDownloadLBlocksInfo() {
        return new KPDownloadBlocksInfo(storeJson("kp"));
    }

    public S3DownloadInfo getS3DownloadInfo() {
        return new S3DownloadInfo(storeJson("s3"));
    }

    public HWOBSDownloadInfo getHWOBSDownloadInfo() {
        return new HWOBSDownloadInfo(storeJson("obs"));
    }

    public ALiOssDownloadInfo getAliOssDownloadInfo() {
        return new ALiOssDownloadInfo(storeJson("oss"));
    }
}
