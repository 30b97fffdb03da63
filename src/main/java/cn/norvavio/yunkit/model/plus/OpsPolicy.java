/*
 * Models an operations policy whose data entries carry their payload as raw JSON text in a string
 * value. getStepsData turns each entry into a StepsData object through Gson while keeping the
 * entry's type, so callers read typed steps instead of strings.
 */
package cn.norvavio.yunkit.model.plus;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.util.GsonUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpsPolicy extends YunData {
    @Expose
    @SerializedName("policy_id")
    private long policyId;
    @Expose
    @SerializedName("policy_name")
    private String policyName;
    @Expose
    @SerializedName("task_id")
    private long taskId;
    @Expose
    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("data")
    private List<Data<String>> data;

    /**
     * One typed, labelled entry; its fields are set only through the constructors and have no
     * setters.
     */
    public static class Data<T> extends YunData {
        @Expose
        @SerializedName("value")
        private T value;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("key")
        private String key;

        /**
         * Leaves key null.
         */
        @Deprecated
        public Data(T value, String type) {
            this(value, type, null);
        }

        public Data(T value, String type, String key) {
            this.type = type;
            this.value = value;
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public T getValue() {
            return value;
        }
    }

    /**
     * Returns a new list with one entry per data entry, in the same order; a null data list yields
     * an empty list. When a value fails to parse, the entry still appears, holding a freshly
     * constructed StepsData. The two-argument constructor is used, so every returned entry has a
     * null key.
     */
    public List<Data<StepsData>> getStepsData() {
        List<Data<StepsData>> dataList = new ArrayList<>();
        if (null != data) {
            for (Data<String> item : data) {
                StepsData stepsData = new StepsData();
                try {
                    // Parsing into a JSONObject first means the string must be a JSON object; its
                    // re-serialized text is what Gson reads.
                    JSONObject jsonObject = new JSONObject(item.getValue());
                    stepsData = GsonUtil.getInstance().fromJson(jsonObject.toString(), StepsData.class);
                } catch (JSONException ignore) {
                }
                dataList.add(new Data<>(stepsData, item.getType()));
            }
        }
        return dataList;
    }

    public List<Data<String>> getData() {
        return data;
    }

    public long getPolicyId() {
        return policyId;
    }

    public String getPolicyName() {
        return policyName;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getTotal() {
        return total;
    }
}
