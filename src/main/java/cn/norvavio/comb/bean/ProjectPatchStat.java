/*
 * Extends the diff trace record with the outcome of a patch merge: md5 values before and after,
 * expected and used algorithm versions, and the merge error code. Here status holds a STATUS_*
 * code instead of a TRACE_DIFF_* one, so 0 means success rather than start, and getMessageByStatus
 * is overridden to match. That status and the override feed toMap and toString.
 */
package cn.norvavio.comb.bean;

import cn.norvavio.builder.StringBuilders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 补丁合并的统计信息，包含md5校验结果
 */
public class ProjectPatchStat extends PatchTraceStat{

    public static final String PATCH_EVENT_NAME = "comb_diff_patch_exc";

    /**
     * These codes reuse the numbers 0 to 7 in the inherited status field, so read a status through
     * the class that set it: 1 is a lib load failure here but a diff failure in PatchTraceStat.
     */
    public static final int STATUS_PATCH_SUCCESS = 0;
    public static final int STATUS_LOAD_LIB_FAIL = 1;
    public static final int STATUS_ALGORITHM_FAIL = 2;
    public static final int STATUS_SRC_FILE_FAIL = 3;
    public static final int STATUS_PATCH_FILE_FAIL = 4;
    public static final int STATUS_MERGE_PATCH_FAIL = 5;
    public static final int STATUS_CHECK_MD5_FAIL = 6;
    public static final int STATUS_UNKNOWN_EXCEPTION = 7;

    /**
     * 调用补丁合并前的旧文件的md5
     */
    @Expose
    @SerializedName("old_all_md5")
    public String old_all_md5;

    /**
     * 期望补丁文件的md5
     */
    @Expose
    @SerializedName("exp_diff_md5")
    public String exp_diff_md5;

    @Expose
    @SerializedName("exp_all_md5")
    public String exp_all_md5;
    /**
     * 补丁合并后生成的新文件的md5
     */
    @Expose
    @SerializedName("act_all_md5")
    public String act_all_md5;

    /**
     * 期望算法版本
     */
    @Expose
    @SerializedName("exp_algorithm")
    public int exp_algorithm;

    /**
     * 当前成功的算法版本
     */
    @Expose
    @SerializedName("act_algorithm")
    public int act_algorithm;

    /**
     * 合并补丁失败时的错误码
     */
    @Expose
    @SerializedName("patch_code")
    public int patch_code;

    @Override
    public String getMessageByStatus(){
        if(message!=null){
            return message;
        }

        switch (status) {
            case STATUS_PATCH_SUCCESS:
                return "ok";
            case STATUS_LOAD_LIB_FAIL:
                return "load patch lib fail";
            case STATUS_ALGORITHM_FAIL:
                return "diff algorithm not support";
            case STATUS_SRC_FILE_FAIL:
                return "check src file fail";
            case STATUS_PATCH_FILE_FAIL:
                return "check patch file fail";
            case STATUS_MERGE_PATCH_FAIL:
                // The only label built from a field: with patch_code -3 it reads "patch fail
                // code:-3".
                return StringBuilders.newBuilder("patch fail code:").append(patch_code).toString();
            case STATUS_CHECK_MD5_FAIL:
                return "check md5 fail";
            case STATUS_UNKNOWN_EXCEPTION:
                return "unknown exception";

            default:
                // Unknown codes give "unknown" here, where the parent gives an empty string.
                return "unknown";
        }
    }


    @Override
    public Map<String, String> toMap() {
        // Builds its own map instead of extending super.toMap(), so there is no diff_fail_status
        // key, and patch_code appears only inside message.
        Map<String, String> map = new HashMap<>();
        map.put("client_ver",
                client_ver);

        map.put("project_id",
                project_id+"");

        map.put("config_url",
                config_url);

        map.put("diff_url",
                diff_url);

        // old_all_md5 and act_all_md5 are left out when null, while exp_diff_md5 and exp_all_md5
        // are always put, possibly as null values.
        if(old_all_md5!=null){
            map.put("old_all_md5", old_all_md5);
        }

        map.put("cur_config_ver",
                cur_config_ver+"");
        map.put("latest_config_ver",
                latest_config_ver+"");

        map.put("exp_diff_md5",
                exp_diff_md5);
        map.put("exp_all_md5",
                exp_all_md5);
        if(act_all_md5!=null){
            map.put("act_all_md5",
                    act_all_md5);
        }
        map.put("exp_algorithm",
                exp_algorithm+"");
        map.put("act_algorithm",
                act_algorithm+"");

        map.put("status",
                status+"");

        map.put("message",
                getMessageByStatus());

        return map;
    }

    @Override
    public String toString() {
        return "ProjectPatchStat{" +
                "client_ver='" + client_ver + '\'' +
                ", project_id=" + project_id +
                ", config_url='" + config_url + '\'' +
                ", diff_url='" + diff_url + '\'' +
                ", old_all_md5='" + old_all_md5 + '\'' +
                ", cur_config_ver='" + cur_config_ver + '\'' +
                ", latest_config_ver='" + latest_config_ver + '\'' +
                ", exp_diff_md5='" + exp_diff_md5 + '\'' +
                ", exp_all_md5='" + exp_all_md5 + '\'' +
                ", act_all_md5='" + act_all_md5 + '\'' +
                ", exp_algorithm='" + exp_algorithm + '\'' +
                ", act_algorithm='" + act_algorithm + '\'' +
                ", status=" + status +
                ", message='" + getMessageByStatus() + '\'' +
                ", patch_code=" + patch_code +
                '}';
    }
}
