package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

/**
 * Action control of a security document.
 */
public class SecurityFileActCtl extends YunData {
    private static final long serialVersionUID = 1L;

    public SecurityFileActCtl() {
    }
}
