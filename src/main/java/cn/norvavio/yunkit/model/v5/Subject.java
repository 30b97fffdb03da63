/*
 * Describes a subject by an int extension id, a text id and a type. Gson maps these to snake_case
 * JSON keys, and they are set through setters.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Subject extends YunData implements Cloneable {

    @SerializedName("subject_ext_id")
    @Expose
    private int subjectExtId;

    @SerializedName("subject_id")
    @Expose
    private String subjectId;

    @SerializedName("subject_type")
    @Expose
    private String subjectType;

    public Subject() {
    }

    /**
     * Only delegates to YunData, which produces the JSON.
     */
    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject();
    }

    /**
     * Brace-wrapped text that puts every value in single quotes, the int included, e.g.
     * {subject_ext_id:'0', subject_id:'u1', subject_type:'x'}. An unset string prints as 'null'.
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

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectExtId(int subjectExtId) {
        this.subjectExtId = subjectExtId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }
}
