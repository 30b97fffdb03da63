/*
 * Plain holder for one file history entry: its id, the HistoryInfo record and a result string. It
 * is filled through setters or by Gson through the serialized names.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.v3.HistoryInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileHistoryV5Info extends YunData {

    @SerializedName("historyId")
    @Expose
    private long mHistoryId;

    @SerializedName("fileInfo")
    @Expose
    private HistoryInfo mHistoryInfo;

    @SerializedName("result")
    @Expose
    private String mResult;

    public FileHistoryV5Info() {
    }

    /**
     * Boxes the primitive field, so it never returns null, and an unset id reads as 0.
     */
    public Long getHistoryId() {
        return mHistoryId;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setHistoryId(Long historyId) {
        mHistoryId = historyId;
    }

    public HistoryInfo getHistoryInfo() {
        return mHistoryInfo;
    }

    public String getResult() {
        return mResult;
    }

    public void setHistoryInfo(HistoryInfo historyInfo) {
        mHistoryInfo = historyInfo;
    }

    public void setResult(String result) {
        mResult = result;
    }
}
