package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

/**
 * The licence of a user.
 */
public class LicenseInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public LicenseInfo() {
    }
}
