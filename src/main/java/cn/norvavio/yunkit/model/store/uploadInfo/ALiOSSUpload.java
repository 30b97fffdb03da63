package cn.norvavio.yunkit.model.store.uploadInfo;

/**
 * The reply headers of an upload to Aliyun OSS.
 */
public class ALiOSSUpload {
    public String server;
    public String eTag;
    public String date;
    public String xOssRequestId;
    public String xOSSHashCrc;
    public String contentMd5;
    public String xOssServerTime;
}
