/*
 * Carries one flag from a JSON reply, copy_control, read with optBoolean, so a missing or
 * non-boolean value gives false.
 */
package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityFileActCtrlData extends YunData {

    private static final long serialVersionUID = 2351793787163220092L;

    @Expose
    @SerializedName("copy_control")
    public boolean isCopyCtrl = false;

    /**
     * Leaves isCopyCtrl at its false initializer.
     */
    public SecurityFileActCtrlData(){}

    public SecurityFileActCtrlData(JSONObject json) throws JSONException
    {
        super(json);
        isCopyCtrl = json.optBoolean("copy_control");
    }


    public static SecurityFileActCtrlData fromJsonObject(JSONObject json) throws JSONException
    {
        return new SecurityFileActCtrlData(json);
    }
}
