/*
 * Options a page sends to open the contact picker, read from JSON by Gson. Gson builds the object
 * through its no-argument constructor, so each initializer here is the value used when the page
 * omits that key.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChooseContactInvParam {
    @SerializedName("title")
    public String title;
    /**
     * Both selection switches default to true, so departments and group members can be picked
     * unless the page turns them off.
     */
    @SerializedName("isSupportSelectDepartment")
    public boolean isSupportSelectDepartment = true;
    @SerializedName("isSupportSelectGroupMember")
    public boolean isSupportSelectGroupMember = true;
    @SerializedName("executive") //执行选人
    public boolean executive = false;
    @SerializedName("relatedOrganizations") //其它企业选人
    public boolean relatedOrganizations = true;
    @SerializedName("multiple") //允许多选
    public boolean multiple = true;
    /**
     * Caps the selection at 500 users when the page sends no maxUsers.
     */
    @SerializedName("maxUsers")
    public int maxUsers = 500;
    @SerializedName("returnUserOnly") //是否只返回选人结果
    public boolean returnUserOnly = false;
    /**
     * The lists and arrays have no initializer, so they stay null when the page omits them and
     * every reader must check for null.
     */
    @SerializedName("pickedUsers")
    public List<Long> pickedUsers;
    @SerializedName("dataSourceUsers")
    public List<Long> dataSourceUsers;
    @SerializedName("pickedDepartments") //选人边界
    public long[] pickedDepartments;
    @SerializedName("pickedXzUsers")
    public long[] pickedXzUsers;
    @SerializedName("dataSourceXZUsers")
    public long[] dataSourceXZUsers;
    @SerializedName("returnXzUserId")
    public boolean returnXzUserId = false;
    @SerializedName("showRecentEntrance")
    public boolean showRecentEntrance = false; //显示最近入口
    @SerializedName("showExternalContactEntrance")
    public boolean showExternalContactEntrance = false; //显示外部联系人入口
    @SerializedName("showGroupEntrance")
    public boolean showGroupEntrance = false; //显示群组入口
    @SerializedName("recentChatType") //会话类型
    public int recentChatType = 1;
}
