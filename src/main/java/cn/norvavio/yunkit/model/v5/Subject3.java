/*
 * Same shape as Subject, but both ids are ints, so unset ids read as 0. Gson maps the fields to
 * snake_case keys.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Subject3 extends YunData implements Cloneable {

    @SerializedName("subject_ext_id")
    @Expose
    private int subjectExtId;

    @SerializedName("subject_id")
    @Expose
    private int subjectId;

    @SerializedName("subject_type")
    @Expose
    private String subjectType;

    public Subject3() {
    }

    /**
     * Delegates straight to YunData.
     */
    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject();
    }

    /**
     * Example: {subject_ext_id:'2', subject_id:'15', subject_type:'x'}. Keys are unquoted and
     * values are single-quoted, so this text is not valid JSON.
     */
    @Override
    public String toString() {
        return "{" +
                "subject_ext_id:'" + subjectExtId + '\'' +
                ", subject_id:'" + subjectId + '\'' +
                ", subject_type:'" + subjectType + '\'' +
                '}';
    }

    public int getSubjectExtId() {
        return subjectExtId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectExtId(int subjectExtId) {
        this.subjectExtId = subjectExtId;
    }

    /**
     * Takes an int, unlike Subject's String id setter, so code moving between the two types must
     * convert the id.
     */
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }
}
