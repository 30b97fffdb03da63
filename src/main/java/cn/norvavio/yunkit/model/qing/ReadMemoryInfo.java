/*
 * Pairs a file id with its stored reading-position text. Instances are immutable and come either
 * from the constructor or from a reply object.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Where the user stopped reading a file: the "read_memory" profile value stored for it.
 */
public class ReadMemoryInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("fileid")
    public final String fileid;
    @Expose
    @SerializedName("value")
    public final String value;

    public ReadMemoryInfo(String fileid, String value) {
        this.fileid = fileid;
        this.value = value;
    }

    public static ReadMemoryInfo fromJsonObject(String fileid, JSONObject o) {
        // "read_memory" wins over "value", and with neither key the value is "". For example,
        // {"value":"p3"} gives "p3".
        return new ReadMemoryInfo(fileid, o.optString("read_memory", o.optString("value")));
    }
}
