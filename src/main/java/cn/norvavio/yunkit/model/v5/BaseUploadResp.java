/*
 * Models a server reply that describes one storage request; Gson fills its private fields from the
 * @SerializedName keys. The top level gives the store name, target url and HTTP method. The nested
 * Request gives the headers to send, and the nested Response tells where in the storage's reply
 * the etag and the key are found. There are getters only and no setters, so the values come only
 * from deserialization. BlockPartResp extends this class and swaps Request for a subtype that also
 * describes the body.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The server's description of a request to make to a storage service: where (url, method), with
 * which headers (request), and where in the storage's reply the etag and key are found
 * (response, as dot paths like "header.etag" or "body.key").
 */
public class BaseUploadResp extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("store")
    private String mStore;
    @Expose
    @SerializedName("url")
    private String mUrl;
    @Expose
    @SerializedName("method")
    private String mMethod;
    @Expose
    @SerializedName("request")
    private Request mRequest;
    @Expose
    @SerializedName("response")
    private Response mResponse;

    public String getStore() {
        return mStore;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getMethod() {
        return mMethod;
    }

    public Request getRequest() {
        return mRequest;
    }

    public Response getResponse() {
        return mResponse;
    }

    /**
     * The headers stay null when the reply has no headers key.
     */
    public static class Request extends YunData {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("headers")
        private Map<String, String> mHeaders;

        /**
         * Returns the deserialized map itself rather than a copy, so changes made through it show
         * up in this object.
         */
        public Map<String, String> getHeaders() {
            return mHeaders;
        }
    }

    /**
     * args_etag and args_key are the locations to read in the storage's reply; the matching *_name
     * values are kept alongside them exactly as received.
     */
    public static class Response extends YunData {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("args_etag")
        private String mArgsEtag;
        @Expose
        @SerializedName("args_etag_name")
        private String mArgsEtagName;
        @Expose
        @SerializedName("args_key")
        private String mArgsKey;
        @Expose
        @SerializedName("args_key_name")
        private String mArgsKeyName;

        public String getArgsEtag() {
            return mArgsEtag;
        }

        public String getArgsEtagName() {
            return mArgsEtagName;
        }

        public String getArgsKey() {
            return mArgsKey;
        }

        public String getArgsKeyName() {
            return mArgsKeyName;
        }
    }
}
