/*
 * Response to a collaborator removal: a result string and the list of ids that failed, filled by
 * Gson from the JSON text.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class RemoveCollaboratorResp extends YunData {

    @SerializedName("fail_list")
    @Expose
    private List<Long> failList;

    @SerializedName("result")
    @Expose
    private String result;

    public RemoveCollaboratorResp() {
    }

    public static RemoveCollaboratorResp fromJsonObject(JSONObject json) {
        String strJson = json.toString();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(strJson, RemoveCollaboratorResp.class);
    }

    /**
     * Example output: RemoveCollaboratorResp{fail_list=[5, 9], result='ok'}. A missing list prints
     * as null.
     */
    @Override
    public String toString() {
        return "RemoveCollaboratorResp{" +
                "fail_list=" + failList +
                ", result='" + result + '\'' +
                '}';
    }

    public List<Long> getFailList() {
        return failList;
    }

    public String getResult() {
        return result;
    }

    public void setFailList(List<Long> failList) {
        this.failList = failList;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
