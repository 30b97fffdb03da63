package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

/**
 * The client settings of the user.
 */
public class ClientConfig extends YunData {
    private static final long serialVersionUID = 1L;

    public ClientConfig() {
    }
}
