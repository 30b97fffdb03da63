package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

/**
 * Reply of a security document call.
 */
public class SecResp extends YunData {
    private static final long serialVersionUID = 1L;

    public SecResp() {
    }
}
