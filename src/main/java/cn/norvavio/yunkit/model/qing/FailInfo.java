/*
 * Holds one failed file: its id, result and message, read from the "fileid", "result" and "msg"
 * keys.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file an operation failed for, with the reason.
 */
public class FailInfo extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("fileid")
    public String fileid;
    @Expose
    @SerializedName("result")
    public String result;
    @Expose
    @SerializedName("msg")
    public String msg;

    public FailInfo() {
    }
}
