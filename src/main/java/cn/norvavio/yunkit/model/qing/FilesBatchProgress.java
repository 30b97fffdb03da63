package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Progress of a batch task: its result and whether it is done.
 */
public class FilesBatchProgress extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("result")
    public String result;
    @Expose
    @SerializedName("done")
    public boolean done;

    public FilesBatchProgress() {
    }
}
