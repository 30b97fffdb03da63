package cn.norvavio.yunkit.model.v5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the block part call: the storage request that stores one part. Its body is the part
 * ("file"), text given here ("data") or nothing ("empty").
 */
public class BlockPartResp extends BaseUploadResp {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("request")
    private Request mPartRequest;

    @Override
    public Request getRequest() {
        return mPartRequest;
    }

    public static class Request extends BaseUploadResp.Request {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("body_type")
        private String mBodyType;
        @Expose
        @SerializedName("body_data")
        private String mBodyData;

        public String getBodyType() {
            return mBodyType;
        }

        public String getBodyData() {
            return mBodyData;
        }
    }
}
