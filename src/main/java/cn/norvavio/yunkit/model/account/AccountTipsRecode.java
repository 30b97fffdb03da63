package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of the account tips record call.
 */
public class AccountTipsRecode extends YunData {
    private static final long serialVersionUID = 1L;

    public AccountTipsRecode() {
    }
}
