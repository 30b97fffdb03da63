/*
 * Mutable, serializable account-and-name pair with no equals or hashCode, so two instances with
 * equal fields still compare by identity.
 */
package cn.edu.elvevel.taskcenter.bean.TaskBeans;

import java.io.Serializable;

/**
 * 用户：账号和姓名。
 */
public class OwnerPo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String account;
    private String name;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }
}
