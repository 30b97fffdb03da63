/*
 * One signed-in device whose three string fields Gson fills. DeviceInfos builds one of these from
 * each object of its "devices" array.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One device the user signed in on.
 */
public class DeviceInfo extends YunData {
    private static final long serialVersionUID = 1L;
    /**
     * Each field stays null when its key is absent.
     */
    @Expose
    @SerializedName("deviceid")
    public String deviceid;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("type")
    public String type;

    public DeviceInfo() {
    }
}
