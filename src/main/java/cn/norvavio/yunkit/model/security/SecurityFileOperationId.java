/*
 * Collects the integer operation ids listed under operationids in a JSON reply into a list that
 * starts empty and is filled once during construction.
 */
package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityFileOperationId extends YunData {

    private static final long serialVersionUID = -3638788782698478259L;

    @Expose
    @SerializedName("operationids")
    public final List<Integer> operationids = new ArrayList<>();

    /**
     * Leaves the list empty.
     */
    public SecurityFileOperationId(){}

    public SecurityFileOperationId(JSONObject json) throws JSONException
    {
        super(json);

        JSONArray ids = json.optJSONArray("operationids");
        // A missing or non-array operationids leaves the list empty; each element is read with
        // getInt, so an entry that cannot be read as an int throws JSONException and aborts the
        // parse.
        if (ids != null){
            for (int i=0; i<ids.length(); i++){
                operationids.add(ids.getInt(i));
            }
        }
    }


    public static SecurityFileOperationId fromJsonObject(JSONObject json) throws JSONException
    {
        return new SecurityFileOperationId(json);
    }

}
