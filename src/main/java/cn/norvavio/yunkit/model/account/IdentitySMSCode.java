package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of the identity SMS code request.
 */
public class IdentitySMSCode extends YunData {
    private static final long serialVersionUID = 1L;

    public IdentitySMSCode() {
    }
}
