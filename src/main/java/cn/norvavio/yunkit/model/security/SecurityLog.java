package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

/**
 * One log entry of a security document.
 */
public class SecurityLog extends YunData {
    private static final long serialVersionUID = 1L;

    public SecurityLog() {
    }
}
