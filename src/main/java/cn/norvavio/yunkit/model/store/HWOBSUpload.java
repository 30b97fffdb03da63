package cn.norvavio.yunkit.model.store;

/**
 * The reply headers of an upload to Huawei OBS.
 */
public class HWOBSUpload {
    public String server;
    public String eTag;
    public String date;
    public String xObsRequestId;
    public String xObsId2;
}
