package cn.norvavio.dns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The online (server-delivered) switches of the cloud client. The host puts the values it
 * received with set or setAll; a missing or malformed value gives the default of its getter.
 */
public class OnlineParameter {
    public static final String KEY_HTTP_DNS_V3 = "httpdns_v3_strategy";
    public static final String KEY_DOWNLOAD_SPEED_LIMIT = "download_speed_limit";
    public static final String KEY_DOWNLOAD_SPEED_WAVE = "download_speed_wave";
    public static final String KEY_HTTP_IP_DNS = "http_ip_dns";
    public static final String KEY_KS3_STATIC_URL_RATIO = "ks3_static_url_ratio";
    public static final String KEY_KS3_DOWNLOAD_STATIC_URL_RATIO = "ks3_download_static_url_ratio";
    public static final String KEY_STORE_STAT = "store_stat";
    public static final String KEY_BLOCK_UPLOAD_SIZE = "block_upload_size";
    public static final String KEY_UPLOAD_RETRY_RESULTS = "upload_retry_results";
    public static final String KEY_RAPID = "rapid_upload";
    public static final String KEY_BLOCK_RAPID = "block_rapid_upload";

    private static final long DEFAULT_BLOCK_UPLOAD_SIZE = 4L * 1024 * 1024;

    private static final OnlineParameter INSTANCE = new OnlineParameter();

    private final Map<String, String> mValues = new ConcurrentHashMap<>();

    public static OnlineParameter getInstance() {
        return INSTANCE;
    }

    public void set(String key, String value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }

    public void setAll(Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            set(e.getKey(), e.getValue());
        }
    }

    /**
     * A boolean switch named by the key, e.g. the HTTP proxy domain; off unless set to "true"
     * or "1".
     */
    public boolean getParameter(String key) {
        return getBoolean(key, false);
    }

    public boolean enableHttpDnsV3Strategy() {
        return getBoolean(KEY_HTTP_DNS_V3, false);
    }

    /**
     * 0 or less means the caller's default limit.
     */
    public int getDownloadSpeedLimitBytePerSecond() {
        return getInt(KEY_DOWNLOAD_SPEED_LIMIT, 0);
    }

    /**
     * Negative means the caller's default wave.
     */
    public int getDownloadSpeedWaveBytePerSecond() {
        return getInt(KEY_DOWNLOAD_SPEED_WAVE, -1);
    }

    /**
     * Hosts (comma separated in the value) that are resolved through HTTP DNS as well.
     */
    public List<String> getHttpIpDns() {
        return getList(KEY_HTTP_IP_DNS);
    }

    /**
     * Percent of uploads that use the static ks3 URL.
     */
    public int getKs3StaticUrlRatio() {
        return getInt(KEY_KS3_STATIC_URL_RATIO, 0);
    }

    public int getKs3DownloadStaticUrlRatio() {
        return getInt(KEY_KS3_DOWNLOAD_STATIC_URL_RATIO, 0);
    }

    public boolean isStoreStatEnable() {
        return getBoolean(KEY_STORE_STAT, false);
    }

    /**
     * Files of this size or larger are uploaded in blocks.
     */
    public long getBlockUploadSize() {
        String v = mValues.get(KEY_BLOCK_UPLOAD_SIZE);
        try {
            return v != null ? Long.parseLong(v.trim()) : DEFAULT_BLOCK_UPLOAD_SIZE;
        } catch (NumberFormatException e) {
            return DEFAULT_BLOCK_UPLOAD_SIZE;
        }
    }

    /**
     * Server results after which an upload is tried again.
     */
    public List<String> getUploadRetryResults() {
        return getList(KEY_UPLOAD_RETRY_RESULTS);
    }

    public boolean isSupportRapid() {
        return getBoolean(KEY_RAPID, true);
    }

    public boolean isSupportBlockRapid() {
        return getBoolean(KEY_BLOCK_RAPID, true);
    }

    private boolean getBoolean(String key, boolean def) {
        String v = mValues.get(key);
        if (v == null) {
            return def;
        }
        v = v.trim();
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    private int getInt(String key, int def) {
        String v = mValues.get(key);
        try {
            return v != null ? Integer.parseInt(v.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private List<String> getList(String key) {
        String v = mValues.get(key);
        if (v == null || v.trim().isEmpty()) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        for (String s : Arrays.asList(v.split(","))) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }
}
