package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * The vip levels of an account.
 */
public class AccountVips extends YunData {
    private static final long serialVersionUID = 1L;

    public AccountVips() {
    }
}
