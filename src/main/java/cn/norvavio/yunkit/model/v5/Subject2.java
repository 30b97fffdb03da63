/*
 * Like Subject but with a numeric id and no extension id. The private fields carry the JSON key
 * names, and Gson maps them through @SerializedName.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Subject2 extends YunData implements Cloneable {

    @SerializedName("subject_id")
    @Expose
    private int subject_id;

    @SerializedName("subject_type")
    @Expose
    private String subject_type;

    public Subject2() {
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject();
    }

    /**
     * Output begins with a space after the opening brace, e.g. { subject_id:'7',
     * subject_type:'null'} when the type is unset.
     */
    @Override
    public String toString() {
        return "{" +
                " subject_id:'" + subject_id + '\'' +
                ", subject_type:'" + subject_type + '\'' +
                '}';
    }

    public int getSubjectId() {
        return subject_id;
    }

    public String getSubjectType() {
        return subject_type;
    }

    public void setSubjectId(int subjectId) {
        this.subject_id = subjectId;
    }

    public void setSubjectType(String subjectType) {
        this.subject_type = subjectType;
    }
}
