package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of an identity verification.
 */
public class IdentityVerify extends YunData {
    private static final long serialVersionUID = 1L;

    public IdentityVerify() {
    }
}
