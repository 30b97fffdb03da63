package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * The login state of an app sign.
 */
public class LoginStatusInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public LoginStatusInfo() {
    }
}
