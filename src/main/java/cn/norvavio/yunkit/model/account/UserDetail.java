package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * Detail of the signed-in user.
 */
public class UserDetail extends YunData {
    private static final long serialVersionUID = 1L;

    public UserDetail() {
    }
}
