package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Authorization status of a cloud document.
 */
public class KfcAuthInfoStatusResult extends YunData {
    private static final long serialVersionUID = 1L;

    public KfcAuthInfoStatusResult() {
    }
}
