/*
 * Immutable record of one member group's limits, set once by its constructor. MemberPrivilegeInfos
 * shifts the MB values of space and upload_limit left by 20 before passing them in, so 1024 MB
 * arrives here as 1073741824 bytes.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What one member group may do; sizes in bytes.
 */
public class MemberPrivilegeInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("groupid")
    public final long groupId;

    @Expose
    @SerializedName("space")
    public final long space;

    @Expose
    @SerializedName("upload_limit")
    public final long uploadLimit;

    /**
     * The file_num_limit, history_limit and recycle_days values are plain counts, not bytes, and
     * MemberPrivilegeInfos passes 0 for them when the reply lacks them.
     */
    @Expose
    @SerializedName("file_num_limit")
    public final long fileNumLimit;

    @Expose
    @SerializedName("history_limit")
    public final long historyLimit;

    @Expose
    @SerializedName("recycle_days")
    public final long recycleDays;

    /**
     * Every argument is stored as given, with no unit change or range check here.
     */
    public MemberPrivilegeInfo(long groupId, long space, long uploadLimit, long fileNumLimit,
                               long historyLimit, long recycleDays) {
        this.groupId = groupId;
        this.space = space;
        this.uploadLimit = uploadLimit;
        this.fileNumLimit = fileNumLimit;
        this.historyLimit = historyLimit;
        this.recycleDays = recycleDays;
    }
}
