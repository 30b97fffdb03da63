/*
 * Collects the fields of one diff-update trace event and flattens them into a string map reported
 * under TRACE_EVENT_NAME. status holds a TRACE_DIFF_* code, and getMessageByStatus turns it into a
 * label unless message is set. toMap and toString both call getMessageByStatus, so a subclass
 * override, as in ProjectPatchStat, changes the message in both.
 */
package cn.norvavio.comb.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 差分机制触发的生命周期
 */
public class PatchTraceStat {

    public static final String TRACE_EVENT_NAME = "comb_diff_trace_exc";

    public static final int TRACE_DIFF_START = 0;
    public static final int TRACE_DIFF_FAIL = 1;
    public static final int TRACE_DIFF_SUCC = 2;
    public static final int TRACE_DIFF_FAIL_TRY_ALL_START = 3;
    public static final int TRACE_DIFF_FAIL_TRY_ALL_FAIL = 4;
    public static final int TRACE_DIFF_FAIL_TRY_ALL_SUCC = 5;

    @Expose
    @SerializedName("client_ver")
    public String client_ver = "v3";

    @Expose
    @SerializedName("project_id")
    public int project_id;

    @Expose
    @SerializedName("config_url")
    public String config_url;

    @Expose
    @SerializedName("diff_url")
    public String diff_url;

    @Expose
    @SerializedName("cur_config_ver")
    public int cur_config_ver;

    @Expose
    @SerializedName("latest_config_ver")
    public int latest_config_ver;

    /**
     * 共六个值
     * #define TRACE_DIFF_START 0
     * #define TRACE_DIFF_FAIL 1
     * #define TRACE_DIFF_SUCC 2
     * #define TRACE_DIFF_FAIL_TRY_ALL_START 3
     * #define TRACE_DIFF_FAIL_TRY_ALL_FAIL 4
     * #define TRACE_DIFF_FAIL_TRY_ALL_SUCC 5
     */
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("diff_fail_status")
    public int diff_fail_status;


    public PatchTraceStat() {
    }

    public String getMessageByStatus(){
        // An explicit message wins over the status label; only null falls through, so an empty
        // message is returned as is.
        if(message!=null){
            return message;
        }
        switch (status) {
            case TRACE_DIFF_START:
                return "diff_start";
            case TRACE_DIFF_SUCC:
                return "diff_succ";
            case TRACE_DIFF_FAIL:
                return "diff_fail";
            case TRACE_DIFF_FAIL_TRY_ALL_START:
                return "diff_fail_try_all_start";
            case TRACE_DIFF_FAIL_TRY_ALL_FAIL:
                return "diff_fail_try_all_fail";
            case TRACE_DIFF_FAIL_TRY_ALL_SUCC:
                return "diff_fail_try_all_succ";
            // A code outside 0 to 5 gives an empty label rather than null.
            default:
                return "";
        }
    }


    /**
     * Ints become decimal strings through +"", and null url fields are stored as null values,
     * which HashMap allows. Example: status 1 with message null gives "status" to "1" and
     * "message" to "diff_fail".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("client_ver",
                client_ver);

        map.put("project_id",
                project_id+"");

        map.put("config_url",
                config_url);

        map.put("diff_url",
                diff_url);

        map.put("cur_config_ver",
                cur_config_ver+"");

        map.put("latest_config_ver",
                latest_config_ver+"");


        map.put("status",
                status+"");

        map.put("message",
                getMessageByStatus());

        map.put("diff_fail_status",
                diff_fail_status+"");
        return map;
    }

    @Override
    public String toString() {
        return "PatchTraceStat{" +
                "client_ver='" + client_ver + '\'' +
                ", project_id=" + project_id +
                ", config_url='" + config_url + '\'' +
                ", diff_url='" + diff_url + '\'' +
                ", cur_config_ver=" + cur_config_ver +
                ", latest_config_ver=" + latest_config_ver +
                ", status=" + status +
                ", message='" + getMessageByStatus() + '\'' +
                ", diff_fail_status=" + diff_fail_status +
                '}';
    }
}
