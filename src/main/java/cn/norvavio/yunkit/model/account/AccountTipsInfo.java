/*
 * Immutable set of account tip flags plus a result string, built either by the constructor or by
 * Gson from the matching @Expose keys.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountTipsInfo extends YunData {
    private static final long serialVersionUID = -27085888577777L;
    @Expose
    @SerializedName("result")
    public final String result;

    @Expose
    @SerializedName("is_migrate_change")
    public final boolean isMigrateChange;

    @Expose
    @SerializedName("is_account_tips")
    public final boolean isAccountTips;

    @Expose
    @SerializedName("is_change_entry_tips")
    public final boolean isChangeEntryTips;

    @Expose
    @SerializedName("is_login_account_tips")
    public final boolean isLoginAccountTips;


    @Override
    public String toString() {
        // Prints the fields in constructor order, not in declaration order.
        return "AccountTipsInfo{" +
                "result='" + result + '\'' +
                ", isMigrateChange=" + isMigrateChange +
                ", isAccountTips=" + isAccountTips +
                ", isLoginAccountTips=" + isLoginAccountTips +
                ", isChangeEntryTips=" + isChangeEntryTips +
                '}';
    }


    /**
     * Parameter order differs from field order, with isLoginAccountTips fourth and
     * isChangeEntryTips fifth, so a call ("ok", false, true, true, false) sets isLoginAccountTips
     * true and isChangeEntryTips false.
     */
    public AccountTipsInfo(String result, boolean isMigrateChange,
                           boolean isAccountTips, boolean isLoginAccountTips, boolean isChangeEntryTips) {
        this.result = result;
        this.isMigrateChange = isMigrateChange;
        this.isAccountTips = isAccountTips;
        this.isChangeEntryTips = isChangeEntryTips;
        this.isLoginAccountTips = isLoginAccountTips;
    }
}
