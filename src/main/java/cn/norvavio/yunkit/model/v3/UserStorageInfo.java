package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

/**
 * Storage use of a user.
 */
public class UserStorageInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public UserStorageInfo() {
    }
}
