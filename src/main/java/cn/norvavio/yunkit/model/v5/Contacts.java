/*
 * Collects contact ids in three groups: plain accounts, company users and recent accounts. Each
 * list starts as null and is created on its first add, so an untouched group stays null rather
 * than empty, and Gson omits it from its output by default.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class Contacts extends YunData {

    @SerializedName("account")
    @Expose
    private List<Long> account;

    @SerializedName("company")
    @Expose
    private List<ContactCompanyUser> company;

    @SerializedName("recent")
    @Expose
    private List<Long> recent;

    /**
     * Duplicates are kept, and LinkedList preserves insertion order.
     */
    public void addAccount(long account) {
        if (this.account == null) {
            this.account = new LinkedList<>();
        }
        this.account.add(account);
    }

    public void addRecentAccount(long recent) {
        if (this.recent == null) {
            this.recent = new LinkedList<>();
        }
        this.recent.add(recent);
    }

    public void addCompanyUser(ContactCompanyUser user) {
        if (this.company == null) {
            this.company = new LinkedList<>();
        }
        this.company.add(user);
    }

    /**
     * True only when all three groups are null or empty. It returns false as soon as accounts or
     * company users hold an entry, and one recent id alone also gives false.
     */
    public boolean isEmpty() {
        boolean emptyAccount = (account == null || account.isEmpty());
        if (!emptyAccount) return false;

        boolean emptyComapnyUser = company == null || company.isEmpty();
        if (!emptyComapnyUser) return false;

        boolean emptyRecent = recent == null || recent.isEmpty();

        return emptyRecent;
    }

}
