package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

/**
 * The users of a security document.
 */
public class SecurityUsersInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public SecurityUsersInfo() {
    }
}
