package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

/**
 * Rights on a security document.
 */
public class SecurityFileRight extends YunData {
    private static final long serialVersionUID = 1L;

    public SecurityFileRight() {
    }
}
