package cn.norvavio.yunkit.model.store;

import cn.norvavio.yunkit.model.qing.UploadInfo;

import org.json.JSONObject;

/**
 * The Qiniu form upload: what to send (url, upload token, object key) and what Qiniu answers.
 */
public class QiNiu {

    public static class QiNiuUploadInfo {
        public final String url;
        public final String token;
        public final String key;

        public QiNiuUploadInfo(String url, String token, String key) {
            this.url = url;
            this.token = token;
            this.key = key;
        }

        /**
         * The token and key are parameters of the upload info.
         */
        public static QiNiuUploadInfo fromJsonObject(UploadInfo info) {
            String key = info.getParamsString("key");
            return new QiNiuUploadInfo(info.getUrl(), info.getParamsString("token"),
                    key.isEmpty() ? info.getKey() : key);
        }
    }

    /**
     * Qiniu's reply: the hash (etag) of the stored object, and the sha1 of the file sent.
     */
    public static class QiNiuUploadResult {
        public final String hash;
        public final String sha1;

        public QiNiuUploadResult(String hash, String sha1) {
            this.hash = hash;
            this.sha1 = sha1;
        }

        public static QiNiuUploadResult fromJsonObject(JSONObject json, String sha1) {
            return new QiNiuUploadResult(json.optString("hash"), sha1);
        }
    }
}
