/*
 * Holds one group's id, name and type, read from the "groupid", "name" and "type" keys.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One group (team or shared folder).
 */
public class GroupInfo extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("groupid")
    public String groupid;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("type")
    public String type;

    public GroupInfo() {
    }
}
